package com.syrerio.cswa.util.indexParser;

import com.syrerio.xtela.core.framework.event.EventDispatcherProxy;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.task.ExecutionFailedException;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.util.BASE64Encoder;
import com.syrerio.xtela.core.util.DateUtility;
import com.syrerio.xtela.core.util.FileDesc;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.helpers.ParserFactory;

public class URIHandlerDriver 
{
   static final String parserClass = "com.syrerio.xtela.core.appsupport.parser.sax.HTMLParser";
   private Vector uris = new Vector();
   private Vector dirs = new Vector();
   private Vector stamps = new Vector();
	private Vector logfiles = new Vector();
   private int serverFlag;
	
	
   public URIHandlerDriver() { super(); }
   
   /**
    * Walks a directory listing breadth-first from url and returns one FileDesc per file, with
    * name, time and size taken from the listing text.
    */
   public Vector parse(String url, String username, String password, Task task)
		throws ExecutionFailedException
	{
		
		try {
			URIHandler handler = new URIHandler();
       
      
			Parser parser = ParserFactory.makeParser(parserClass);
			parser.setDocumentHandler(handler);
		
		
			// The type is taken once from the first response and applied to every subdirectory.
			int serverType = 0; // Fake enum for Server type, 1 == Netscape, 2 == IIS, 3 == Apache
			boolean more = true;
			String str2add = new String();
			Vector temp_inner_dirs = new Vector();
			Vector temp_uris = new Vector();
			Vector temp_stamps = new Vector();
       
      //Start parsing the first page with the URL provided
			dirs.addElement(url);
		

			// Find server type from the Server header of the first URL (or bail)
	
			URLConnection conn1 = (new URL( (String)dirs.elementAt(0) )).openConnection();
  
		String auth = "";
        if (username != null && password != null) {
            String prepserver = username + ":" + password;
            // Basic authentication encodes "username:password" in Base64; without both values no
            // header is sent on any request.
            String code1 = (new BASE64Encoder()).encode(prepserver.getBytes());
            auth = "Basic " + code1;
            conn1.setRequestProperty("Authorization", auth);
            // HEAD fetches only the headers needed to read the Server field.
            if ( conn1 instanceof HttpURLConnection )
					(( HttpURLConnection )conn1).setRequestMethod( "HEAD" );
        }

		conn1.connect();
		int responseCode = 500;
		String responseMessage = "";

		if ( conn1 instanceof HttpURLConnection )
		{
			// Retrieve the response code and message
			responseCode = (( HttpURLConnection )conn1).getResponseCode();
			responseMessage = (( HttpURLConnection )conn1).getResponseMessage();
			if ( responseMessage == null )
				responseMessage = "";
		}

		// A non-HTTP connection keeps code 500 and so fails here too.
		if ( responseCode != HttpURLConnection.HTTP_OK )
		{
			throw new IOException( "Server index HTTP response a non-200 value:" + responseCode + " " + responseMessage );
		}
		else
		{
			String serverstring = conn1.getHeaderField("Server");
			if ( serverstring == null )
			{
				throw new IOException( "Server index response does not include Server header; cannot identify the Server type." );
			}
			else
			{
				// The Server header can name several products, so check for
				// the ones we support, in this order.
				if( serverstring.lastIndexOf("Netscape") != -1 )
				{
					serverType = 1;
				}
				else if( serverstring.lastIndexOf("Microsoft") != -1 )
				{
					serverType = 2;
				}
				else if( serverstring.lastIndexOf("Apache") != -1 )
				{
					serverType = 3;
				}
			}
		}

		// dirs is a queue: the head is fetched, removed, and subdirectories are appended at the
		// tail. A non-200 response also removes the head, and that directory is skipped.
		while( more )
		{
			String currentDir = (String)dirs.elementAt(0);
			URLConnection conn = (new URL(currentDir)).openConnection();
			if (auth.length()>0)
				conn.setRequestProperty("Authorization", auth);

			conn.connect();
			responseCode = 500;
			if ( conn instanceof HttpURLConnection )
			{
				// Retrieve the response code
				responseCode = (( HttpURLConnection )conn).getResponseCode();
			}
			
			if ( responseCode == HttpURLConnection.HTTP_OK ) 
			{
				try
				{
					InputSource source = new InputSource(conn.getInputStream());
				
				   parser.parse(source);
				} 
				catch (Exception e)
				{
					// Over https a parse failure is printed and the partial results are still
					// used; over plain http it aborts the task.
					if (url.startsWith("https")) 
					{
						System.out.println("Caught Exception: "+e);
					} else {
						throw new ExecutionFailedException();
					}
				}
                       
				// The same handler serves every page, so these vectors hold all content gathered
				// so far.
				temp_uris = handler.getURIVector();
				temp_inner_dirs = handler.getInnerDirs();
				temp_stamps = handler.getStampVector();
			
				dirs.removeElementAt(0); // Get this task done.
				// Consolidate stamps so they can be related to an HREF
				for( int i = 0; i < temp_stamps.size(); i++)
				{
					stamps.addElement(temp_stamps.elementAt(i));
				}
				temp_stamps.removeAllElements(); // empty it for the next page
	
				// Next, we need to track the current URL, looking for URIs for the vector defined as 'uris'
				if( serverType == 1 ) // 1 == Netscape
				{
					for (int i=0; i < temp_uris.size(); i++)
					{
						uris.addElement(currentDir+ temp_uris.elementAt(i));
					}
				}
				else if( serverType == 2 ) // 2 == IIS, keep only the part after the last '/'
				{
					for (int i=0; i<temp_uris.size(); i++)
					{
						String geturi = new String((String)temp_uris.elementAt(i));
						int startpos = geturi.lastIndexOf("/");
						int len = geturi.length();
						String tmpuri = geturi.substring(startpos+1, len);

						uris.addElement(currentDir+tmpuri);
					}
				}
				else if( serverType == 3 )	// 3 == Apache, skip the first four links of the listing
				{
					// Entries are taken from index 4 onward; with four or fewer links nothing is
					// added from the page.
					for (int i=4; i < temp_uris.size(); i++)
					{
						uris.addElement(currentDir+ temp_uris.elementAt(i));
					}
				}	
				temp_uris.removeAllElements();

									  // If we find innerdirs (directories), keep track of them for parsing also.
				if(!temp_inner_dirs.isEmpty())
				{
					if( serverType == 1 ) // 1 == Netscape
					{
						for(int i=0;i<temp_inner_dirs.size();i++)
						{
							dirs.addElement(currentDir+ temp_inner_dirs.elementAt(i));
						}
					}
					else if( serverType == 3 ) // 3 == Apache
					{
						for(int i=0;i<temp_inner_dirs.size();i++)
						{
							dirs.addElement(currentDir+ temp_inner_dirs.elementAt(i));
						}			
					}
					else if( serverType == 2 )	// 2 == IIS, keep only the part after the last '/'
					{
						for(int i=0;i<temp_inner_dirs.size();i++)
						{
							String geturi = new String((String)temp_inner_dirs.elementAt(i));
							int startpos = geturi.lastIndexOf("/");
							int len = geturi.length();
							String tmpuri = geturi.substring(startpos+1, len);					
							dirs.addElement(currentDir+tmpuri);
						}
					}	
				}
				temp_inner_dirs.removeAllElements();
			}
			else
			{
				dirs.removeElementAt(0);
			}

			if (dirs.isEmpty()) 
			{
				more = false;
			}
		}

		// Finally, grab the date information we tracked earlier

		if( serverType == 1 || serverType == 3 )	// 1 & 3 == Netscape & Apache use LONG date
		{
			// The i-th URI is paired with the i-th stamp, so both vectors must line up in count
			// and order.
			for (int i = 0; i < uris.size(); i++)
			{
				boolean kbFlag=false;
				int chkKb=0;
				FileDesc desc = new FileDesc();
				desc.setFileName((String)uris.elementAt(i));			
				StringTokenizer stStamps = new StringTokenizer((String)stamps.elementAt(i));
			
			StringBuffer date=new StringBuffer (stStamps.nextToken());
			String date_format;
			SimpleDateFormat sdf;

			// A 9-character first token is read as a two-digit year, e.g. "05-Mar-01"; anything
			// else is read as a four-digit year.
			if (date.length()==9)
			{
				date_format="dd-MMM-yy:HH:mm";
				sdf = new SimpleDateFormat(date_format, Locale.ENGLISH);
			 }
			 else
			 {
				date_format="dd-MMM-yyyy:HH:mm";
				sdf = new SimpleDateFormat(date_format, Locale.ENGLISH);
			}
		
			// The time token is joined with ':' to match the pattern, e.g. "05-Mar-01:14:30".
			date.append(":"+stStamps.nextToken());
			Date dt = sdf.parse(date.toString());
			desc.setTimestamp(new java.sql.Timestamp(dt.getTime()));

			String k = new String(stStamps.nextToken());

			if (k.endsWith("M")) 
			{
				kbFlag = true;
			}
			// The last character is the unit and is always removed; a decimal part is truncated,
			// so "1.5M" becomes 1*1024 = 1024 while "12K" becomes 12.
			k = k.substring(0, k.length() - 1);

			int ndx = k.indexOf(".");
			if (ndx != -1) 
			{
				k = k.substring(0, ndx);
			}
			Integer j = new Integer(k);

			if (kbFlag == false) 
			{
				desc.setFileSize(j.longValue());
			} 
			else 
			{
				desc.setFileSize(1024*j.longValue());
			}

			logfiles.addElement(desc);
			}//for...
		}//if serverType==1 or serverType==3 (Netscape or Apache server)
		else if( serverType == 2 )	// 2 == IIS
		{
			// We need this at the file level, not the entire server.  This requires date, size, and name information.
			for(int i = 0; i < uris.size(); i++)
			{
				FileDesc desc = new FileDesc();
				desc.setFileName((String)uris.elementAt(i));
	
				StringTokenizer stStamps = new StringTokenizer((String)stamps.elementAt(i));
				String date_format = "MM/dd/yy:HH:mm";
				SimpleDateFormat sdf2 = new SimpleDateFormat(date_format);

				String date_format2 = "yyyy-MM-dd HH:mm";
				SimpleDateFormat sdf3 = new SimpleDateFormat(date_format2);
			
				String date_format3 = "dd.MM.yy HH:mm";
				SimpleDateFormat sdf4 = new SimpleDateFormat(date_format3);

				StringBuffer date = new StringBuffer (stStamps.nextToken());
				String time = stStamps.nextToken();
				String AMPM = stStamps.nextToken();
	
				// Three different date-format possibilities...
				if (AMPM.startsWith("A") || AMPM.startsWith("P"))
				{
					StringTokenizer tTime = new StringTokenizer (time,":");
				
					if (new String(AMPM).compareTo("PM") == 0)
					{	
						String h = tTime.nextToken();
						int H = new Integer(h);
						// 12-hour to 24-hour conversion: "3:05 PM" gives 15 and "12 PM" stays 12.
						if (H < 12)
							H+=12;

						h = String.valueOf(H);

						date.append(":" + h + ":" + tTime.nextToken());	// h, m, [s]?
					}
					else		// AMPM == "AM" 
					{
						String h = tTime.nextToken();
						// "12 AM" is midnight, hour 00.
						if (h.equals("12"))
							h = "00";
						date.append(":" + h + ":" +tTime.nextToken());
					}
				
					Date dt = sdf2.parse(date.toString());
					desc.setTimestamp(new java.sql.Timestamp(dt.getTime()));
					String k = new String(stStamps.nextToken());	//size token

					// Convert into kilobytes, rounding up
					long div = 0;
					Integer intK = new Integer(k);		
					long llk = intK.longValue();	//no rounding error here

					// Divides bytes by 1000, rounding up: 1500 gives 2, 2000 gives 2, and 0 gives
					// 0.
					if (llk % 1000 > 0)	// truncated value < true value
					{
						div = llk/1000;				
						long kb = div + 1;
						desc.setFileSize(kb);
					}
					else 				//truncated value == true value
					{		
						div = llk/1000;
						long kb = div;
						desc.setFileSize(kb);				
					}
					logfiles.addElement(desc);		

				}
				else if (date.length() != 8)
				{
					StringBuffer dateStr = date.append(" " + time);
					Date dt = sdf3.parse(dateStr.toString());
					desc.setTimestamp(new java.sql.Timestamp(dt.getTime()));

					String k4 = AMPM;            //size token

					// Convert into kilobytes, rounding up

					long div = 0;
					Integer intK4 = new Integer(k4);        
					long llk = intK4.longValue();      //no rounding error here

					if (llk % 1000 > 0)       // truncated value < true value
					{
						div = llk/1000;
						long kb = div + 1;
						desc.setFileSize(kb);            
					}
					else                            //truncated value = true value
					{
						div = llk/1000;
						long kb = div;
						desc.setFileSize(kb);    
					}
					logfiles.addElement(desc);
				}
				else
				{			//European date format 'dd.mm.yy'
					StringBuffer dateStr = date.append(" " + time);
					Date dt = sdf4.parse(dateStr.toString());
					desc.setTimestamp(new java.sql.Timestamp(dt.getTime()));

					String k3 = AMPM;	//size token
					// Convert into kilobytes, rounding up

					long div = 0;
					Integer intK3 = new Integer(k3);		
					long llk = intK3.longValue();	//no rounding error here

					if (llk % 1000 > 0)	// truncated value < true value
					{
						div = llk/1000;				
						long kb = div + 1;
						desc.setFileSize(kb);
					}
					else 				//truncated value = true value
					{		
						div = llk/1000;
						long kb = div;
						desc.setFileSize(kb);				
					}
					logfiles.addElement(desc);
				}

			}		// End of massive if & for loop & else
		}

	} catch(Exception e) {
		String errname;
		if (e instanceof MalformedURLException) {
			errname = "MalformedURLException: " + e.getMessage();
		} else if (e instanceof IOException) {
			errname = "IOException: " + e.getMessage();
		} else if (e instanceof ParseException) {
			errname = "ParseException: " + e.getMessage();
		} else if (e instanceof RuntimeException) {
			errname = "Runtime Exception: " + e.getMessage();
		} else {
			errname = "Exception: " + e.getMessage();
		}
		System.err.println("At URIHandlerDriver: " + errname);
		e.printStackTrace();     
		// Report the failure as an event
		try {
			(new EventDispatcherProxy()).notify(
				"0x120000",
				40,
				task.getEndPointID(),
				task.getEndPointID(),
				DateUtility.timestampToString(System.currentTimeMillis()),
				task.getTaskID(),
				"",
				task.getName() + " failed with " + errname);
		} catch (MalformedURLException ee) {
		} catch (IOException eee) {
		} catch (WmiException eeee) {
		}
		/* throw the error back to the agent */
		throw new ExecutionFailedException("TaskID: "+task.getTaskID() + " failed with " + errname);
	}
	
	return(logfiles);
   }

}
