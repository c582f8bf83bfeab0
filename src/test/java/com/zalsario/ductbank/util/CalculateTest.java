/*
 * Tests the static helpers of Calculate: rounding, rounding to multiples of five, fixed-length
 * strings, MVA-to-amp conversion, date checks and date formatting, and reading ENUM/SET members
 * from a live database. runMain captures what Calculate.main prints, and lines builds the expected
 * text, so the main tests compare the whole output. The getEnumValues test needs a database
 * reachable at DB_URL, and it creates and drops its own table.
 */
package com.zalsario.ductbank.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class CalculateTest
{
	// The database that getEnumValues is tested against; TEST_DB_URL points it elsewhere.
	static final String DB_URL = System.getenv().getOrDefault("TEST_DB_URL",
		"jdbc:mariadb://localhost:3306/test?user=root");

	/**
	 * Swaps System.out for a buffer, runs main, then restores the stream in finally so an
	 * exception from main cannot leave later output redirected.
	 */
	private static String runMain(String... args)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush pushes each println into buf before toString reads it.
		System.setOut(new PrintStream(buf, true));
		try
		{
			Calculate.main(args);
		}
		finally
		{
			System.setOut(out);
		}
		return buf.toString();
	}

	/**
	 * Each println ends with the platform separator, so a trailing separator is added too:
	 * lines("a","b") gives "a", separator, "b", separator.
	 */
	private static String lines(String... lines)
	{
		return String.join(System.lineSeparator(), lines) + System.lineSeparator();
	}

	@Test
	public void mainPrintsRoundingsOfEachArgument()
	{
		assertEquals(lines("Testing Number: 17.3", "17.0", "17.3", "17.3", "17.3", "Round 5 Function: 15"),
			runMain("17.3"));
	}

	@Test
	public void mainWithoutArgumentsUsesDefaultNumber()
	{
		// With no arguments main uses 99.874, printing it rounded to 0, 1, 2 and 3 places and then
		// round5 of it.
		assertEquals(lines("Testing Number: 99.874", "100.0", "99.9", "99.87", "99.874", "100"), runMain());
	}

	@Test
	public void roundRoundsHalfUpAwayFromZero()
	{
		assertEquals(99.9, Calculate.round(99.874, 1), 0.0);
		// -2.345 becomes -2.35, so a negative half moves away from zero.
		assertEquals(-2.35, Calculate.round(-2.345, 2), 0.0);
		assertEquals(0.0, Calculate.round(0.0, 2), 0.0);
		// Both the double and float overloads round 2.5 up to 3.
		assertEquals(3L, Calculate.round(2.5));
		assertEquals(3, Calculate.round(2.5f));
	}

	@Test
	public void round5GoesToNearestMultipleOfFive()
	{
		assertEquals(15, Calculate.round5(17.3));
		assertEquals(10, Calculate.round5(12.4));
		assertEquals(100, Calculate.round5(97.6));
		// The nearest multiple of five is also found for negatives, so -17.3 becomes -15.
		assertEquals(-15, Calculate.round5(-17.3));
		assertEquals(0, Calculate.round5(0));
	}

	@Test
	public void fixedLenStringPadsOrCuts()
	{
		// Shorter input is padded with spaces on the right, and longer input keeps only its first
		// n characters.
		assertEquals("ab  ", Calculate.fixedLenString("ab", 4));
		assertEquals("abc", Calculate.fixedLenString("abcdef", 3));
	}

	@Test
	public void getEnumValuesReadsEnumAndSetColumns() throws SQLException
	{
		try (Connection conn = DriverManager.getConnection(DB_URL); Statement st = conn.createStatement())
		{
			// Drops any table left behind by an earlier run before creating a fresh one.
			st.execute("DROP TABLE IF EXISTS calculate_test");
			st.execute("CREATE TABLE calculate_test (state ENUM('on','off','stand by'),"
				+ " flags SET('a','b','c'), label VARCHAR(10))");
			try
			{
				assertEquals(Arrays.asList("on", "off", "stand by"),
					Calculate.getEnumValues(conn, "calculate_test", "state"));
				// The table name may be qualified with the catalog.
				assertEquals(Arrays.asList("a", "b", "c"),
					Calculate.getEnumValues(conn, conn.getCatalog() + ".calculate_test", "flags"));
				// A non-enum column and an absent column both give an empty Vector, while an
				// unknown table throws.
				assertEquals(new Vector(), Calculate.getEnumValues(conn, "calculate_test", "label"));
				assertEquals(new Vector(), Calculate.getEnumValues(conn, "calculate_test", "missing"));
				assertThrows(SQLException.class, () -> Calculate.getEnumValues(conn, "no_such_table", "state"));

				// The statement is closed after each call, also when the query fails.
				PreparedStatement[] ps = new PreparedStatement[1];
				// The proxy forwards every call to conn and records the last PreparedStatement it
				// hands out, so the test can see whether getEnumValues closed it.
				Connection watched = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
					new Class<?>[] { Connection.class }, (proxy, m, a) ->
					{
						Object r = m.invoke(conn, a);
						if (r instanceof PreparedStatement) ps[0] = (PreparedStatement) r;
						return r;
					});
				Calculate.getEnumValues(watched, "calculate_test", "state");
				assertTrue(ps[0].isClosed());
				assertThrows(SQLException.class, () -> Calculate.getEnumValues(watched, "no_such_table", "state"));
				assertTrue(ps[0].isClosed());
			}
			finally
			{
				// Runs in finally so failed assertions still remove the table.
				st.execute("DROP TABLE calculate_test");
			}
		}
	}

	@Test
	public void mva2ampsUsesVoltageTable()
	{
		assertEquals(460f, Calculate.mva2amps(10f, 12f), 0.001f);
		assertEquals(240f, Calculate.mva2amps(1f, 2.4f), 0.001f);
		assertEquals(130f, Calculate.mva2amps(1f, 4.16f), 0.001f);
		// Voltages the conversion does not list, such as 7, return the MVA value unchanged.
		assertEquals(3f, Calculate.mva2amps(3f, 7f), 0.0f);
		// The double overload returns an int, so 10 at 66 yields 83.
		assertEquals(83, Calculate.mva2amps(10.0, 66.0));
		assertEquals(240, Calculate.mva2amps(1.0, 2.4));
		assertEquals(130, Calculate.mva2amps(1.0, 4.16));
		assertEquals(3, Calculate.mva2amps(3.0, 7.0));
	}

	@Test
	public void isValidDateChecksMonthDayAndSlashes()
	{
		assertTrue(Calculate.isValidDate("12/31/2024"));
		assertFalse(Calculate.isValidDate("13/31/2024"));
		assertFalse(Calculate.isValidDate("12/32/2024"));
		assertFalse(Calculate.isValidDate("12-31-2024"));
		assertFalse(Calculate.isValidDate(""));
		// A non-digit day fails even when the slashes are present.
		assertFalse(Calculate.isValidDate("1/x/2024"));
	}

	@Test
	public void formatDateTurnsSqlDateIntoMonthDayYear()
	{
		assertEquals("03/05/2024", Calculate.formatDate("2024-03-05"));
		// A null date formats as "00/00/0000".
		assertEquals("00/00/0000", Calculate.formatDate(null));
	}

	@Test
	public void formatDateBKTurnsMonthDayYearIntoSqlOrder()
	{
		// A two-digit year is taken as 20xx, and leading zeros are dropped in the result.
		assertEquals("2024-3-5", Calculate.formatDateBK("3/5/24"));
		assertEquals("1999-3-5", Calculate.formatDateBK("3/5/1999"));
	}

	@Test
	public void addDayAddsOneToTheDay()
	{
		assertEquals("3/6/24", Calculate.addDay("3/5/24"));
		// The day rolls over month and year ends, 2024 is treated as a leap year, and the year
		// keeps the digit count it was given.
		assertEquals("2/29/24", Calculate.addDay("2/28/24"));
		assertEquals("2/1/2024", Calculate.addDay("1/31/2024"));
		assertEquals("1/1/25", Calculate.addDay("12/31/24"));
	}
}
