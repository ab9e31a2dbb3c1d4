/*
 * Fills the TDDATE table with one row per calendar day, walking forward one day at a time from a
 * fixed start date. The constructor prepares one reusable insert, turns auto-commit off and
 * positions the shared Calendar. main then alternates insertDates, which binds the calendar's
 * current fields, with incrementDate, which moves the calendar on a day. Rows are committed in
 * batches of 1000 inside insertDates, and the last partial batch is committed by commit.
 */
package com.syrerio.cswa.objectmodel.general.insertdates;

import com.syrerio.cswa.connection.ConnectionPool;
import com.syrerio.cswa.connection.DBConnectionProxy;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MakeDates
{
 private PreparedStatement dateStatement;
 /**
  * Holds the day to insert next: insertDates only reads it, and incrementDate is what moves it.
  */
 public Calendar cal;
 private DateFormat df;

 //
 // Since this class is not running at Install time we Seize
 // directly from ConnectionPool.
 //
 private DBConnectionProxy conn;
 /**
  * Counts rows inserted since the last periodic commit; it is separate from the loop variable in
  * main.
  */
 private int ctr;

 public MakeDates(DBConnectionProxy conn)
 {
  this.conn = conn;
  try
  {
   dateStatement = conn.prepareStatement("INSERT INTO TDDATE (DATESEQ, FULLDATE, YEAR, QUARTER, QUARTERNAME, MONTH, MONTHNAME, " +
                                                             "WEEKNUMBERINYEAR, DAYOFWEEK, DAYNUMBERINMONTH, DWCREATEDATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
   // Keeps rows uncommitted until a batch or final commit; if preparing or this call fails, the
   // error is only printed and construction still completes.
   conn.setAutoCommit(false);
  }
  catch(SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
  }
  cal = Calendar.getInstance();
  df = new SimpleDateFormat("yyyy-MM-dd");
  // Month 1 is February, and day 0 rolls back under the default lenient calendar to the last day
  // of January, so the first row is 1995-01-31; the current time of day stays set but is dropped
  // when formatting.
  cal.set(1995 , 1 , 0);
 }


 public static void main(String [] args) throws SQLException
 {
   //
   // Create an instance of MakeDates.
   //
  MakeDates makedates = new MakeDates(ConnectionPool.seize());

   //
   // Loop over 5475 days (15 yrs) from the starting date,
   // inserting records into the TDDATE table.
   //
  for (int ctr = 0; ctr < 5475; ctr++)
  {
   // Inserting before incrementing pairs sequence 0 with the start date; 5475 rows give five batch
   // commits of 1000, and the final 475 rows are committed below.
   makedates.insertDates(ctr);
   makedates.incrementDate();
  }
  makedates.commit();
 }

 public void commit()
 {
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

 public void incrementDate()
 {
   //
   // This method will increment the date by one day.
   //
  cal.add(Calendar.DAY_OF_MONTH, 1);
 }


 public void insertDates(int dateBucket) throws SQLException
 {

  try
  {
   dateStatement.clearParameters();
   dateStatement.setInt(1, dateBucket);
   // Formatting to yyyy-MM-dd and parsing back with Date.valueOf removes the time of day.
   dateStatement.setDate(2, Date.valueOf(df.format(cal.getTime())));
   dateStatement.setInt(3, cal.get(Calendar.YEAR));
   // Division runs before the addition, so zero-based months 0–11 give quarters 1–4; for August, 7
   // / 3 = 2, giving 3.
   dateStatement.setInt(4, Math.abs(1 + cal.get(Calendar.MONTH) / 3));
   String quarterName = new StringBuffer(",QTR")
                        .append(Math.abs(1 + cal.get(Calendar.MONTH)/3)).toString();
   dateStatement.setString(5, quarterName);
   dateStatement.setInt(6, cal.get(Calendar.MONTH));
   dateStatement.setString(7, returnMonth(cal.get(Calendar.MONTH)));
   dateStatement.setInt(8, cal.get(Calendar.WEEK_OF_YEAR));
   dateStatement.setString(9, returnDay(cal.get(Calendar.DAY_OF_WEEK)));
   dateStatement.setInt(10, cal.get(Calendar.DAY_OF_MONTH));
   dateStatement.setTimestamp(11, new Timestamp(System.currentTimeMillis()));

   dateStatement.executeUpdate();
   ctr++;
  }
  catch (SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
   // Rethrown after printing, so main stops before its final commit.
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


 /**
  * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to day names; any other
  * value gives UNKNOWN.
  */
 public static String returnDay (int dayBucket)
 {
  String day = null;
  switch (dayBucket)
  {
   case 1:
   {
    day ="SUNDAY";
    break;
   }
   case 2:
   {
    day = "MONDAY";
    break;
   }
   case 3:
   {
    day = "TUESDAY";
    break;
   }
   case 4:
   {
    day = "WEDNESDAY";
    break;
   }
   case 5:
   {
    day ="THURSDAY";
    break;
   }
   case 6:
   {
    day = "FRIDAY";
    break;
   }
   case 7:
   {
    day = "SATURDAY";
    break;
   }
   default:
   {
    day = "UNKNOWN";
    break;
   }
  }
  return day;
 }

 /**
  * Maps zero-based Calendar.MONTH values, 0 for January through 11 for December, to month names;
  * any other value gives UNKNOWN.
  */
 public static String returnMonth(int monthBucket)
 {
  String month = null;
  switch (monthBucket)
  {
   case 0:
   {
    month = "JANUARY";
    break;
   }
   case 1:
   {
    month = "FEBRUARY";
    break;
   }
   case 2:
   {
    month = "MARCH";
    break;
   }
   case 3:
   {
    month = "APRIL";
    break;
   }
   case 4:
   {
    month = "MAY";
    break;
   }
   case 5:
   {
    month = "JUNE";
    break;
   }
   case 6:
   {
    month = "JULY";
    break;
   }
   case 7:
   {
    month = "AUGUST";
    break;
   }
   case 8:
   {
    month = "SEPTEMBER";
    break;
   }
   case 9:
   {
    month = "OCTOBER";
    break;
   }
   case 10:
   {
    month = "NOVEMBER";
    break;
   }
   case 11:
   {
    month = "DECEMBER";
    break;
   }
   default:
   {
    month = "UNKNOWN";
    break;
   }
  }
  return month;
 }
}
