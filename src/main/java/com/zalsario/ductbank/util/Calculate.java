package com.zalsario.ductbank.util;

	public class Calculate 
	{	
	
	
		public Calculate()
		{
		}
	
	
		/***************Start of rounding methods ****************************/
		public static double round(double number, int decimalPlace)
		{
		double factor;
		int sign=1;
			//get the sign of the number
			sign=(int)(number/Math.abs(number));
			number=Math.abs(number);
			
			//raise the number by the factor supplied
			factor=java.lang.Math.pow(10.0,decimalPlace);
			
			//convert to an integer and then a double
			return(sign*((long)((number+0.5/factor)*factor)/factor));
		}
		
		public static long round(double d) {
			return Math.round(d);
		}
		
		public static int round(float f) {
			return Math.round(f);
		}
			
	
		/**
		 * Rounds a numerical value up or down to the
			closest multiple of 5.
		 * @param x value to round
		 * @return int
		 */
		public static int round5(double x)
		{
			int sign;
			double dec;
			int intpart;
			
			// Zero gives a sign of 0, so it returns 0.
			sign=(int)(x/Math.abs(x));
			x=Math.abs(x);
			//truncate to the nearest lower multiple of 10
			intpart = (int)(x/10.0);
			intpart=intpart*10;
			dec=x-intpart;
		
			// A remainder of 2.5 or more goes up to 5, and 7.5 or more goes to the next 10. For
			// example, 17.3 leaves 7.3, which gives 15.
			if((dec>=2.5)&&(dec<7.5))
			{
				intpart+=5;
			}
			else
			{
				if(dec>=7.5)intpart+=10;
			}
		
			return(sign*intpart);
		}
		/* End of Rounding Methods ****/
				
		/***************Begin Utility Functions *****************************/
		/**
		* Pads or truncates a string in order to result in
		*  string of specified length.  Additional characters are
		* filled with spaces.
		*/
		
		public static String fixedLenString(String s, int len)
		{
		int copylen = s.length();
		char [] buf = new char[len];
		
			// Shorter strings are space-padded, so ("ab",4) gives "ab  ". Longer ones are cut to
			// len.
			if (s.length() <= len)
				for (int i = copylen; i < len; i++) buf[i] = 0x20;
			else
				copylen = len;
			System.arraycopy(s.toCharArray(), 0, buf, 0, copylen);
				return new String(buf);
		}
		
		/***********Function that returns vector containing 
		Enum values *******************/
		public static java.util.Vector getEnumValues(java.sql.Connection dbConn, String table, String col) throws java.sql.SQLException
		{
			java.util.Vector enumValues = new java.util.Vector();
			try (java.sql.PreparedStatement ps = dbConn.prepareStatement("Show Columns From "+quoteIdentifier(table)+" Like ?"))
			{
				ps.setString(1, col);
				java.sql.ResultSet rs = ps.executeQuery();
				// Column 2 of the result is the type text, such as enum('on','off'). Only enum or set
				// types are parsed. An unknown column or any other type gives an empty vector.
				if(rs.next()&&(rs.getString(2).length()>3&&
					(rs.getString(2).substring(0,3).equals("enu")||rs.getString(2).substring(0,3).equals("set"))))
				{
				String enumStr = rs.getString(2).substring(rs.getString(2).indexOf('(')+1,rs.getString(2).length()-1);
				java.util.StringTokenizer st=new java.util.StringTokenizer(enumStr, ",");
					while(st.hasMoreTokens())
					{
					String eString=st.nextToken();
						// Strips the surrounding quotes, so 'on' becomes on.
						eString=eString.substring(1,eString.length()-1);
						enumValues.add(eString);
					}
				}
			}
			return enumValues;
		}
		
		private static String quoteIdentifier(String name)
		{
			// With limit -1, trailing empty parts are kept. db.tbl becomes `db`.`tbl`, and
			// embedded backticks are doubled.
			String[] parts = name.split("\\.", -1);
			StringBuilder quoted = new StringBuilder();
			for (int i = 0; i < parts.length; i++)
			{
				if (i > 0) quoted.append('.');
				quoted.append('`').append(parts[i].replace("`", "``")).append('`');
			}
			return quoted.toString();
		}
			
		
		public static float mva2amps(float mva, float volt)
		{
		float amps=mva;
		
			if (volt == 2.4f) volt = 24.0f;
			if (volt == 4.16f) volt = 416.0f;
			
			// The switch truncates volt to an int, so 2.4 and 4.16 are remapped above to 24 and
			// 416 so they do not fall into cases 2 or 4. A voltage not listed returns mva
			// unchanged. For example, 10 MVA at 12 gives 460.
			switch((int)volt)
			{
				//kv
				case 12: 
					amps=(float)(mva*46.00);
					break;
				case 16:
					amps=(float)(mva*34.00);
					break;
				case 24:
					amps=(float)(mva*240.00);
					break;
			case 25:
					amps=(float)(mva*25.00);
					break;
				case 33:
					amps=(float)(mva*17.00);
					break;
				case 66:
					amps=(float)(mva*8.30);
					break;
				case 115:
					amps=(float)(mva*5.00);
					break;
				case 220:
					amps=(float)(mva*2.50);
					break;
				case 416:
					amps=(float)(mva*130.00);
					break;
			} //end of swich statement
			
			return amps;
		
		}//End of mva2amps
	
		//double variant returning the amps rounded to an int
		public static int mva2amps(double mva, double volt)
		{
		double amps=mva;
		
			if (volt == 2.4) volt = 24.0;
			if (volt == 4.16) volt = 416.0;
			
			// Same table as the float version. The result is rounded to the nearest int on return.
			switch((int)volt)
			{
				//kv
				case 12: 
					amps=(mva*46.00);
					break;
				case 16:
					amps=(mva*34.00);
					break;
				case 24:
					amps=(mva*240.00);
					break;
			case 25:
					amps=(mva*25.00);
					break;
				case 33:
					amps=(mva*17.00);
					break;
				case 66:
					amps=(mva*8.30);
					break;
				case 115:
					amps=(mva*5.00);
					break;
				case 220:
					amps=(mva*2.50);
					break;
				case 416:
					amps=(mva*130.00);
					break;
			} //end of swich statement
			
			return (int)Math.round(amps);
		
		}//End of mva2amps
	
	
		/********************* method isValidDate **********
		* Validates if a date string is in correct date format
		*
		*/
		public static boolean isValidDate(String dateStr)
		{
		int firstSlashLocation = dateStr.indexOf('/');
		int lastSlashLocation = dateStr.lastIndexOf('/');
		
			// Two distinct slashes are required. Only month 1-12 and day 1-31 are checked, and any
			// parseable year passes.
			if ((firstSlashLocation != -1) && (lastSlashLocation != -1) && (firstSlashLocation != lastSlashLocation) )
			{
				try 
				{
				int  month = Integer.parseInt(dateStr.substring(0, firstSlashLocation));
				int  day = Integer.parseInt(dateStr.substring(firstSlashLocation+1, lastSlashLocation));
				int  year = Integer.parseInt(dateStr.substring(lastSlashLocation+1, dateStr.length()));
					if ((month < 1) || (month > 12)) return false;
					if ((day < 1) || (day > 31)) return false;
				}
			catch (Exception e) 
			{
			return false;
			}
			}
			else return false;
		
		return true;//if no errors, must be valid
	
	}//end of isValidDate
	
			/********************* method formatDate **********
			* Formats an SQL date value in the format CCYY-MM-DD to one
			* in the format MM/DD/CCYY
			*
			*/
			public static String formatDate(String dateIn)
			{
			
			// Expects CCYY-MM-DD. The month is taken from 5-7, the day from 8-10 and the year from
			// 0-4.
			if(dateIn == null)
			return "00/00/0000";
			else
			return dateIn.substring(5,7)+"/"+dateIn.substring(8,10)+"/"+dateIn.substring(0,4);
			
			}
	
		public static String formatDateBK(String dateIn)
		{
		
			//parse out the month,day, and year from MM/DD/YY format
		String month = dateIn.substring(0,dateIn.indexOf('/'));
		String day=dateIn.substring(dateIn.indexOf('/')+1,dateIn.lastIndexOf('/'));
		String year = dateIn.substring(dateIn.lastIndexOf('/')+1);
		
			// A two-digit year is assumed to be 20YY. Month and day are not zero-padded.
			if(year.length()==2)year="20"+year;
	
		return year+"-"+month+"-"+day;
	
		}
	
		
	public static String addDay(String dateIn)
	{
	
		//parse out the month,day, and year from MM/DD/YY format
	String month = dateIn.substring(0,dateIn.indexOf('/'));
	String day=dateIn.substring(dateIn.indexOf('/')+1,dateIn.lastIndexOf('/'));
	String year = dateIn.substring(dateIn.lastIndexOf('/')+1);
	
	// Past the month's last day it rolls to day 1 of the next month, and after December to the
	// next year. Otherwise month and year pass through as given.
	day = ""+(Integer.parseInt(day)+1);
	if (Integer.parseInt(day) > java.time.YearMonth.of(Integer.parseInt(year), Integer.parseInt(month)).lengthOfMonth())
	{
		day = "1";
		if (Integer.parseInt(month) == 12)
		{
			month = "1";
			year = ""+(Integer.parseInt(year)+1);
		}
		else month = ""+(Integer.parseInt(month)+1);
	}
		return month+"/"+day+"/"+year;
	
	}
		
		//Testing area
		public static void main(String[] args)
		{
			double num2=0;
			
			if(args.length==0)
			{
			
			//hardcode here
			num2=99.874;
			System.out.println("Testing Number: "+num2);
			System.out.println(Calculate.round(num2,0));
			System.out.println(Calculate.round(num2,1));
			System.out.println(Calculate.round(num2,2));
			System.out.println(Calculate.round(num2,3));
			System.out.println(Calculate.round5(num2));
			}
		
			for(int j=0;j<args.length;j++)
			{
			num2=Double.parseDouble(args[j]);
			System.out.println("Testing Number: "+num2);
			System.out.println(Calculate.round(num2,0));
			System.out.println(Calculate.round(num2,1));
			System.out.println(Calculate.round(num2,2));
			System.out.println(Calculate.round(num2,3));
			System.out.println("Round 5 Function: "+Calculate.round5(num2));
			}
		}
	}
