package com.ibm.log;

import com.ibm.log.util.LogUtil;

import java.security.AccessControlException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

/**
 * <code>DailyFileHandler</code> is a <code>FileHandler</code> that starts a new
 * log file when the date changes.  The date is added to the base of the file
 * name, so the files are named <code>&lt;base&gt;_&lt;date&gt;&lt;ext&gt;</code>.
 * <p>
 * The date pattern can be any pattern recognized by the
 * <code>SimpleDateFormat</code> class.  It is set with the
 * <code>setDateFormat</code> methods or the <code>dateFormat</code> property.
 * <p>
 * A new <code>DailyFileHandler</code> uses a single file per day
 * (<code>maxFiles</code> is 1); size based roll-over only happens when
 * <code>maxFiles</code> is changed.
 *
 * @see		com.ibm.log.FileHandler
 * @see		java.text.SimpleDateFormat
 */
public class DailyFileHandler extends FileHandler {
/** 
  * Use serialVersionUID for interoperability. 
  */ 
    static final long serialVersionUID = -806977129507474071L;

	/**
	 * Store the number of milliseconds in an hour.
	 */
	private static final long	MS_IN_HOUR = 3600000L;	// 1000 * 60 * 60;
	/**
	 * Store the number of milliseconds in a day.
	 */
	private static final long	MS_IN_DAY = 86400000L;	// 1000 * 60 * 60 * 24;
	
	/** Formatter used to put the date on the file name. */
	private transient	Formatter		dateFormatter = new Formatter();
	
	/** Whether daylight saving time was in effect when the current day was computed. */
	private transient		boolean			daylightTime;

	/** Number of the current day, used to detect a date change. */
	private transient	long			today = System.currentTimeMillis() / MS_IN_DAY;

	private static final String CR = "(C) Copyright Acme Ltd. 2001."; 

	/**
	 * Construct a new <code>DailyFileHandler</code>.
	 */
	public DailyFileHandler() {
		super();
		init();
	}


	/**
	 * Construct a new <code>DailyFileHandler</code> using the specified identifier.
	 * @param		id		the handler identifier.
	 */
	public DailyFileHandler(String id) {
		super(id);
		init();
	}


	/**
	 * Construct a new <code>DailyFileHandler</code> using the specified identifier
	 * to write to the specified file.
	 * @param		id		the handler identifier.
	 * @param		path		name of the log file.
	 */
	public DailyFileHandler(String id, String path) {
		super(id, path);
		init();
	}


	/**
	 * Construct a new <code>DailyFileHandler</code> using the specified identifier
	 * to write to the specified file using the specified encoding.
	 * @param		id		the handler identifier.
	 * @param		path		name of the log file.
	 * @param		enc		file encoding.
	 */
	public DailyFileHandler(String id, String path, String enc) {
		super(id, path, enc);
		init();
	}


	/**
	 * Construct the name of the working file based on the name of the file
	 * and the date.
	 */ 
	protected
		void buildWorkingName() throws AccessControlException
	{
		// The parent splits the path into workingDir, workingBase and workingExt; the date is then
		// inserted before the extension, so log.txt becomes log_<date>.txt.
		super.buildWorkingName();	// Build initial file name and break it apart

		// The formatter is transient and is null after deserialization, so it is recreated before
		// use.
		if(null == dateFormatter)
		{
			dateFormatter = new Formatter();
		}

		// Now put the date in the file name
		workingBase = workingBase + "_" + dateFormatter.getDate(System.currentTimeMillis());

		// Build the name again
		workingName = workingDir + workingBase + (null == workingExt ? "" : workingExt);
	}


	/**
	 * Returns the configuration parameters of the
	 * <code>DailyFileHandler</code>.
	 */
	public
		Properties getConfig() 
	{
		Properties props = super.getConfig();

		// Add the date format
		props.put("dateFormat", getDateFormat().toPattern());

		return props;
	}


	public
		SimpleDateFormat getDateFormat()
	{
		return dateFormatter.getDateFormat();
	}

	/**
	 * Number of the day containing the given time in the local time zone.
	 */
	private long getToday(long now)
	{
		long adjustedNow = now;
		// The raw offset excludes daylight saving, so the hour is added back from the flag
		// captured when the current day was last computed rather than from the clock at this
		// instant.
		long  skew      = (long) TimeZone.getDefault().getRawOffset();

		if(daylightTime)
		{
			skew += MS_IN_HOUR;
		}
			
		adjustedNow += skew;
		
		// Integer division of local milliseconds since the epoch; in UTC+1 without daylight time,
		// 23:30 UTC is 00:30 local and lands in the next day number.
		return (adjustedNow / MS_IN_DAY);
	}
	
	private void init()
	{
		// A daily handler starts with one file per day; setConfig can later raise maxFiles to
		// enable size roll-over within a day.
		setMaxFiles(1);
		
		long now = System.currentTimeMillis();
		daylightTime = isDaylightTime(now);
		today = getToday(now);
	}

	private boolean isDaylightTime(long now)
	{
		boolean result = false;
		
		if(TimeZone.getDefault().inDaylightTime(new Date(now)))
		{
			result = true;
		}

		return result;
	}

	/**
	 * Open the file for writing.
	 * @exception 	java.lang.Exception	if an error occurs.
	 */
	public
		void open() throws Exception
	{
		synchronized( deviceLock )
		{
			// Determine if new log file is needed
			boolean rollover = (getMaxFiles() != 1) && (fileSize >= getMaxFileSize() * 1024L);

			long now = System.currentTimeMillis();
			long nowDays = getToday(now);
			// Determine if open or date change
			if(       (false    == open)
				   || (true     == rollover)
				   || (today     != nowDays)
			  )
			{
				// The date change must be recorded and the daylight flag refreshed before
				// buildWorkingName, because the new name carries the date of the new day.
				close();	// Close previous file
				today = nowDays;
				
				// Refreshed only on a day change, so a daylight saving switch mid-day moves the
				// day boundary only from the next rollover on.
				daylightTime = isDaylightTime(now);	
				
				buildWorkingName();
				super.open();
			}
		}
	}


	/**
	 * Set the configuration parameters for this
	 * <code>DailyFileHandler</code>.
	 * @param	props 	the <code>Properties</code> to set.
   */
	public
		void setConfig(Properties props)
	{
		super.setConfig(props);
		
		String value;
		
		// Applied after the parent config, so a dateFormat property only replaces the pattern and
		// leaves the file settings as the parent set them.
		if( null != (value = props.getProperty("dateFormat")) )
		{
			setDateFormat(value);
		}
	}


	/**
	 * Set the date format used in the file name.
	 * @param format String representation of the <code>SimpleDateFormat</code> to use.
	 */
	public
		void setDateFormat(String format)
	{
		// A null pattern is reported and ignored, keeping the previous pattern.
		if(null != format)
		{
			dateFormatter.setDateFormat(format);
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_NULL_PARM",
					new StringBuffer().append(getClass().getName())
					.append(".setDateFormat").append("(String)").toString()
				));
		}
	}


	/**
	 * Set the date format used in the file name.
	 * @param format <code>SimpleDateFormat</code> to use.
	 */
	public
		void setDateFormat(SimpleDateFormat format)
	{
		// A null format is reported and ignored, keeping the previous format.
		if(null != format)
		{
			dateFormatter.setDateFormat(format);
		}
		else
		{
			LogUtil.errorMsg(
				LogUtil.getLogMsg(
					"ERR_NULL_PARM",
					new StringBuffer().append(getClass().getName())
	       			.append(".setDateFormat").append("(SimpleDateFormat)").toString()
				));
		}
	}


} // End DailyFileHandler class
