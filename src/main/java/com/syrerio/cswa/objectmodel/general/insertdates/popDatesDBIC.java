/*
 * Loads the TDDATE table as an install step, one row per day from a fixed start date. install
 * first calls MakeDates, an ordinary method that prepares the insert, turns auto-commit off and
 * positions the shared calendar. It must come first because insertDates, incrementDate and commit
 * all use the fields it sets. The loop then inserts a row and advances a day on each pass,
 * committing every 1000 rows and once more at the end.
 */
package com.syrerio.cswa.objectmodel.general.insertdates;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

public class popDatesDBIC extends DBInstallComp
{
	private PreparedStatement dateStatement;
	public Calendar cal;
	private DateFormat df;
	private int ctr;
	private Connection conn;

/**
 * Sets only the inherited name and level; the connection is supplied later through install.
 */
public popDatesDBIC()
{
	super();
	name = "popDatesDBIC";
	level = 60;
}

/**
 * Must run before any other instance method, because until it does, conn, dateStatement and cal
 * are null; an SQLException here is only printed.
 */
public void MakeDates(Connection conn)
 {
  this.conn = conn;
  try
  {
   dateStatement = conn.prepareStatement("INSERT INTO TDDATE (DATESEQ, FULLDATE, YEAR, QUARTER, QUARTERNAME, MONTH, MONTHNAME, " +
                                                             "WEEKNUMBERINYEAR, DAYOFWEEK, DAYNUMBERINMONTH, DWCREATEDATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
   conn.setAutoCommit(false);
  }
  catch(SQLException se)
  {
   System.out.println(se.getMessage());
   se.printStackTrace();
  }
  cal = Calendar.getInstance();
  df = new SimpleDateFormat("yyyy-MM-dd");
  // Day 0 of February rolls back under the lenient calendar, so the first row is 1995-01-31.
  cal.set(1995 , 1 , 0);
 }

 /**
  * The bundle is not read. The method returns 0 after the final commit, while an insert failure
  * propagates and skips that commit.
  */
 public int install (Connection conn, ResourceBundle bundle) throws SQLException
 {

   //
   // Prepare the insert statement and the starting date.
   //
  MakeDates(conn);

   //
   // Loop over 5475 days (15 yrs) from the starting date,
   // inserting records into the TDDATE table.
   //
  for (int ctr = 0; ctr < 5475; ctr++)
  {
   // The loop's ctr is a local that hides the field of the same name; the field only counts rows
   // between periodic commits.
   insertDates(ctr);
   incrementDate();
  }
  commit();
  return 0;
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
   dateStatement.setDate(2, Date.valueOf(df.format(cal.getTime())));
   dateStatement.setInt(3, cal.get(Calendar.YEAR));
   // Integer division comes first; for November, month 10 gives 10 / 3 = 3, plus 1 is quarter 4.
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
   throw se;
  }
  // A failed periodic commit is only printed, and the count still resets to zero.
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
  * Maps DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) to names; any other value gives UNKNOWN.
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
  * Maps zero-based months 0–11 to names; any other value gives UNKNOWN.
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
