package com.syrerio.cswa.objectmodel.general.insertdates;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class MakeTimes
{
 private PreparedStatement timeStatement;
 private Calendar cal;
 private DateFormat df;

 //
 // Since this class is not running at Install time we Seize
 // directly from ConnectionPool.
 //
 private DBConnectionProxy conn;
 private int ctr;

 public MakeTimes(DBConnectionProxy conn)
 {
  this.conn = conn;
  try
  {
   timeStatement = conn.prepareStatement("INSERT INTO TDTIME (TIMESEQ,  TIMEOFDAY, MINOFHOUR, HOUR24NBR, " +
                                                             "HOUR12NBR, AMPMSW,  DWCREATEDATE) VALUES (?, ?, ?, ?, ?, ?, ?)");
   // With autocommit off, rows stay uncommitted until insertTime reaches 1000 or commit is called.
   conn.setAutoCommit(false);
  }
  catch(SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
  }
  cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
  df = new SimpleDateFormat("HH:mm:ss");
  df.setTimeZone(cal.getTimeZone());
  // Only the time fields are cleared, so the calendar's date stays today's (in GMT, where every day
  // has 86400 seconds) and the milliseconds stay as they were; the HH:mm:ss format keeps the
  // milliseconds out of the stored time.
  cal.set(Calendar.HOUR_OF_DAY , 0);
  cal.set(Calendar.MINUTE , 0);
  cal.set(Calendar.SECOND , 0);
 }

 public void printTime()
 {
  //
  // Prints the current time fields of the calendar to standard out.
  //
  System.out.println(new StringBuffer("Time: ").append(df.format(cal.getTime())).toString());
  System.out.println(new StringBuffer("Minute: ").append(cal.get(Calendar.MINUTE)).toString());
  System.out.println(new StringBuffer("Hour24: ").append(cal.get(Calendar.HOUR_OF_DAY)).toString());
  System.out.println(new StringBuffer("Hour12: ").append(cal.get(Calendar.HOUR)).toString());
  System.out.println(new StringBuffer("AM_PM: ").append(cal.get(Calendar.AM_PM)).toString());
 }


 public void insertTime(int timeBucket) throws SQLException
 {
  //
  // Insert a record for the current time of day into
  // Table TDTIME.
  //
  try
  {
   timeStatement.clearParameters();
   timeStatement.setInt(1, timeBucket);
   timeStatement.setTime(2, Time.valueOf(df.format(cal.getTime())));
   timeStatement.setInt(3, cal.get(Calendar.MINUTE));
   timeStatement.setInt(4, cal.get(Calendar.HOUR_OF_DAY));
   // Calendar.HOUR is 0 to 11, so midnight and noon are both stored as 0 here.
   timeStatement.setInt(5, cal.get(Calendar.HOUR));
   timeStatement.setString(6, AMPM(cal.get(Calendar.AM_PM)));
   timeStatement.setTimestamp(7, new Timestamp(System.currentTimeMillis()));

   timeStatement.executeUpdate();
   ctr++;
  }
  catch (SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
   throw se;
  }
  // Every 1000 inserted rows are committed, and the count starts again from zero.
  if (ctr == 1000)
  {
   try
   {
    conn.commit();
   }
   catch(SQLException se)
   {
    System.out.println(se.getMessage());
    se.printStackTrace();
   }
   ctr = 0;
  }
 }

 public void increment()
 {
  //
  // Advance the calendar by one second.
  //
  cal.add(Calendar.SECOND, 1);
 }
 public void commit()
 {
   //
   // Issue a DB commit.  Since we are in autocommit false mode
   // we must issue commits programmatically.
   //
  try
  {
   conn.commit();
  }
  catch (SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
  }
 }

 /**
  * Takes the Calendar.AM_PM value, where 0 is AM and 1 is PM.
  */
 public String AMPM(int bucket)
 {
  //
  // This method takes an integer and returns a 
  // String representation of AM or PM.
  //
  String AMPM = null;
  switch (bucket)
  {
   case 0:
   {
    AMPM = "AM";
    break;
   }
   case 1:
   {
    AMPM = "PM";
    break;
   }
   default:
   {
    AMPM = "UNKNOWN";
   }
  }
  return AMPM;
 }

 public static void main(String [] args) throws SQLException
 {
  MakeTimes maketime = new MakeTimes(ConnectionPool.seize());
  int ctr = 0;

  //
  // Loop through the Times of the Day inserting records into
  // the Time dimension.
  //
  while (ctr < 86400)
  {
   maketime.insertTime(ctr);
   maketime.increment();
   ctr++;
  }
  // This commit covers the last 400 rows, since 86400 is not a multiple of 1000.
  maketime.commit();
 }
}
