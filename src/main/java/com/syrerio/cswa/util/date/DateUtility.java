package com.syrerio.cswa.util.date;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Helper class for Date information
 */
public class DateUtility {
	/**
	 * Each formatter is created once and shared by every caller, so a returned instance must not
	 * be reconfigured or kept across threads. The getters are synchronized but parse and format
	 * calls on the shared instance are not.
	 */
	private static SimpleDateFormat gmtFullDateFormatter = null;
	private static SimpleDateFormat currentFullDateFormatter = null;
	private static SimpleDateFormat gmtTimeFormatter = null;
	private static SimpleDateFormat currentTimeFormatter = null;
	private static SimpleDateFormat gmtDateFormatter = null;
	private static SimpleDateFormat currentDateFormatter = null;

	  /**
	   * Converts a GMT date and time to the default timezone
	   * @param date  - date that is in GMT
	   * @return date in the default timezone
	   */
	  public static String convertDate(String date) {
	  	
	  	String currentDate = null;
	  	
	  	if (date == null){
	  		return null;
	  	}
	  	
		try	{
		
			// Input must match "yyyy-MM-dd HH:mm:ss" in GMT. Unparseable input yields null because
			// the exception is swallowed.
			DateFormat df = getGMTFullDateFormatter();
		
			java.util.Date temp1 = df.parse(date);
			
			// Same pattern, so only the zone changes. For example "2003-01-01 12:00:00" in GMT
			// becomes "2003-01-01 07:00:00" when the default zone is GMT-5.
			df = getCurrentFullDateFormatter();
			currentDate = df.format(temp1);
			
		} catch(ParseException pe) {
			pe.getMessage();
		}
		
		return currentDate;
	  }

	  /**
	   * Converts a GMT time to the default timezone
	   * @param time  - time that is in GMT
	   * @return time in the default timezone
	   */
	  public static String convertTime(String time) {

	  	String currentTime = null;
	  
	  	if (time == null){
	  		return null;
	  	}
	  	
		try {
	
			DateFormat df = getGMTTimeFormatter();
			
			java.util.Date temp1 = df.parse(time);
			
			df = getCurrentTimeFormatter();
			currentTime = df.format(temp1);
			
		} catch(ParseException pe) {
			System.out.println(pe.getMessage());
		}
  
		return currentTime;
	  }

	  /**
	   * Takes a timestamp and returns a string representation of the date
	   * @param timestamp  - timestamp to get the date part of
	   * @return date
	   */
	  public static String getDatePart(String timestamp) {
	
	  	String datePart = null;
	  
	  	if (timestamp == null){
	  		return null;
	  	}
	  		
		try {
	
			DateFormat df = getGMTFullDateFormatter();
		   
			java.util.Date temp1 = df.parse(timestamp);
			 
			// Parses and formats in GMT, so the date part stays as written in the input and is not
			// shifted into the default zone.
			df = getGMTDateFormatter();
				
			datePart = df.format(temp1);
			
		} catch(ParseException pe) {
			System.out.println(pe.getMessage());
		}
	  
		return datePart;
	  }

	  /**
	   * Takes a timestamp and returns a string representation of the time 
	   * @param timestamp  - contains the time part to extract
	   * @return actual time
	   */
	  public static String getTimePart(String timestamp) {

	  	String timePart = null;
	  
	  	if (timestamp == null){
	  		return null;
	  	}
		try {
		
			DateFormat df = getGMTFullDateFormatter();
			
			java.util.Date temp1 = df.parse(timestamp);
			
			df = getGMTTimeFormatter();
			timePart = df.format(temp1);
			
		} catch(ParseException pe) {
			System.out.println(pe.getMessage());
		}
  
		return timePart;
	  }

	  public static synchronized SimpleDateFormat getGMTFullDateFormatter(){
		  	
		  if (gmtFullDateFormatter == null){
		  	gmtFullDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  }
		  
		  // The zone is reset on every call, so a caller that changed the zone on this shared
		  // instance is overridden on the next use.
		  gmtFullDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		  return gmtFullDateFormatter;
	  }
	  

	  public static synchronized SimpleDateFormat getCurrentFullDateFormatter(){
		  	
		  if (currentFullDateFormatter == null){
		  	currentFullDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  }
		  
		  // TimeZone.getDefault() is read on every call, so a change to the JVM default zone takes
		  // effect without recreating the formatter.
		  currentFullDateFormatter.setTimeZone(TimeZone.getDefault());
		  return currentFullDateFormatter;
	  }
	  
	  public static synchronized SimpleDateFormat getGMTDateFormatter(){
		  	
		  if (gmtDateFormatter == null){
		  	gmtDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
		  }
		  
		  gmtDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		  return gmtDateFormatter;
	  }
	  
	  public static synchronized SimpleDateFormat getGMTTimeFormatter(){
		  	
		  if (gmtTimeFormatter == null){
		  	gmtTimeFormatter = new SimpleDateFormat("HH:mm:ss");
		  }
		  
		  gmtTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		  return gmtTimeFormatter;
	  }
	  
	  public static synchronized SimpleDateFormat getCurrentTimeFormatter(){
		  	
		  if (currentTimeFormatter == null){
		  	currentTimeFormatter = new SimpleDateFormat("HH:mm:ss");
		  }
		  
		  currentTimeFormatter.setTimeZone(TimeZone.getDefault());
		  return currentTimeFormatter;
	  }

	  /**
	   * Retrieves GMT offset value from the timezone information as a formated string
	   * @param timezone
	   * @return int
	   */
	  public static int gmtValue(String timezone) {

	  	if (timezone == null){
	  		return 0;
	  	}
	  	
	  	String gmtValue = "0";
	  	
		// A leading "+" is stripped, so "+5" and "5" both give 5 and "-5" gives -5. Empty or
		// non-numeric input gives 0, the same as null.
		if (timezone.startsWith("+")) {
			gmtValue = timezone.substring(1);
		} else {
			gmtValue = timezone;
		}
		
		int k = 0;
		try {
			k = Integer.valueOf(gmtValue).intValue();
		} catch (NumberFormatException nfe) {
		}
		
		return k;
	  }
  
	  public static long getCurrentTimeMillis() {
	  	return System.currentTimeMillis();
	  }

}//End Class
