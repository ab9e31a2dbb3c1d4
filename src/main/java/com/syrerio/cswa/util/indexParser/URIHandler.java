package com.syrerio.cswa.util.indexParser;

import com.syrerio.xtela.core.appsupport.parser.sax.util.BaseSelectiveDocumentHandler;

import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.SAXException;

/**
*Parses an HTML directory index and collects the HREF values, the inner
*directories and the timestamp texts it contains.
*/
public class URIHandler
	extends BaseSelectiveDocumentHandler
{
	Vector uriVector=new Vector();
	Vector innerDirs = new Vector();	
	Vector stampVector=new Vector();
	/**
	 * These fields are static, so all handler instances share one set of stamp positions and
	 * counters.
	 */
	static int[] stampNumArray=new int[255];  /* grown by extendArray()	*/
	static int arrayLength=255;
	static int stampArrayLength=0;
	static int filePlaceHolder=0;
	/**
	 * Set to 1 once any text has a '-' after position 27; getStampVector then returns the raw
	 * texts and clears it.
	 */
	static int apacheFlag=0;

	public URIHandler()
	{
		setNotifyEventProperty("characters", true);
		setNotifyEventProperty("startDocument", true);
		setNotifyEventProperty("endDocument", true);
		setNotifyEventProperty("startElement", true);
		setNotifyEventProperty("endElement", true);
		setNotifyEventProperty("ignorableWhitespace", false);
		setNotifyEventProperty("processingInstruction", false);
	}

	public void characters(char[] ch, int start, int length)
		throws org.xml.sax.SAXException
	{
		try
		{ 
			String characters = new String(ch, start, length);	
			boolean addflg=true;

			// Only text containing ':' can hold a time, so everything else is ignored.
			if(characters.indexOf(":" )==-1)
			{
				return;
			}	
					
			if((characters.lastIndexOf("-")) > 27)
			{
				addflg=false;	//don't save it
				apacheFlag=1;
			}
			if(addflg==true)
			{		
				stampVector.addElement(characters);
			}
		}
		catch (Exception ex)
		{
			throw new SAXException(ex);
		}
	}

	public void startElement(String name, AttributeList atts)
    	throws org.xml.sax.SAXException
	{
		String attrVal = new String();
		boolean linkattr = false;
                try
                {
            	for(int i = 0; i < atts.getLength(); i++)
	    		{	
				if(atts.getName(i).equals("HREF"))	// check if the <attr> is a HREF tag
					{
		        	// Counts every HREF, kept or not, so each kept link records its ordinal among
		        	// all links.
		        	filePlaceHolder++;		/* filePlaceHolder tracks the number of files in a dir	*/ 
		        		linkattr = true;
					}
				if(linkattr == true)			// if it's a HREF element, save it
				{
		        		attrVal = atts.getValue(i);
						int end = attrVal.length()-1;
						// check for inner dirs
 						if(attrVal.charAt(end)=='/')
						{
							innerDirs.addElement( attrVal.substring(0, end) );
						}
		        		// A one-character HREF, or one ending in '/', is not stored as a file.
		        		if (end == 0 || attrVal.charAt(end) == '/')                               //not included if a single character or ending in '/'
					{
		            			//nothing
					}
		        		else		
					{
		            			uriVector.addElement(attrVal);
						stampNumArray[stampArrayLength]=filePlaceHolder;
						stampArrayLength++;
					
						// Grows the array one slot early, so the next write at stampArrayLength
						// always fits.
						if(stampArrayLength==arrayLength-1)
						{	
							extendArray();
						}
	        			}
				}
				linkattr=false;
			}	
	    	}
                catch (Exception ex)
                {
                    throw new SAXException(ex);
                }
	}                                   
	
	public Vector getInnerDirs()
	{
		if( !innerDirs.isEmpty() )
		{
			// The first directory-style link is dropped before returning.
			innerDirs.removeElementAt(0);
		}

		return(innerDirs);
	}

	public Vector getURIVector()
	{
    		return(uriVector);
	}
	public Vector getStampVector()
	{
		Vector workVector=new Vector();

		// Maps each kept link to the stamp text two places before its ordinal, e.g. the 5th HREF
		// takes stamp index 3.
		if(apacheFlag==0)
		{
			for(int x=0; x<stampArrayLength; x++)
			{
				int y=stampNumArray[x];
				String futureStamp=(String) stampVector.elementAt(y-2);
				workVector.addElement(futureStamp);			
			}
			// Clears the shared state so the next page starts counting from zero.
			stampVector.removeAllElements();
			stampArrayLength=0;
			filePlaceHolder=0;
			return(workVector);
		}
		else
		{
			apacheFlag=0;
			stampArrayLength=0;
			filePlaceHolder=0;
			return(stampVector);
		}
	}
	/**
	 * Doubles the capacity and copies the old entries, e.g. 255 becomes 510.
	 */
	static void extendArray()
	{
		int i;
		int[] workArray=new int[arrayLength];
		int oldArrayLength=arrayLength;

		for(i=0; i<arrayLength; i++)
		{

			workArray[i]=stampNumArray[i];

		}
		arrayLength=arrayLength*2;
		stampNumArray=new int[arrayLength];
		for(i=0; i<oldArrayLength; i++)
		{
			stampNumArray[i]=workArray[i];
		}
	}
}
