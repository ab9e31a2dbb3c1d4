/*
 * Runs as a Javadoc doclet that turns tagged classes into JavaBean BeanInfo source files. It works
 * by filling placeholders in a template file. Javadoc calls optionLength to size each option and
 * then start. start first has readOptions fill the three static fields, and every later step reads
 * them. For each class, generateBeanInfo reads the template, replaces the placeholders from the
 * class's @ismpDetails, @ismpCategories and @ismpProperty tags, and writes the file only when all
 * three kinds are present. start then writes every processed class to a registry list file. Last,
 * it deletes the BeanInfo files named after each class's inner classes.
 */
package com.ibm.rtpwid.util;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.Tag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

//================================================================================
/**
 * Javadoc doclet that generates BeanInfo source files from a template file.
 *
 */
//================================================================================
public class BeanInfoDoclet
{	
	/**
	 * Set from the -d option; every BeanInfo path is built as this directory, the platform
	 * separator and the class name plus BeanInfo.java.
	 */
	private static String destinationDir = null;
	/**
	 * Set from -beaninfotemplate; start stops with an error while it is still null, before any
	 * file is written.
	 */
	private static String beanInfoTemplate = null;
	/**
	 * Set from -ismpregistrylist; names the file that receives one line per processed class.
	 */
	private static String ismpRegistryListFile = null;
	
	//=============================================================
	/**
	 * Main method invoked by the Javadoc process.
	 */
	//=============================================================
	public static boolean start(RootDoc root) 
	{
		// Read before the options so that the loop below can walk the same array that the
		// inner-class loop uses later.
		ClassDoc[] classes = root.classes();
		
		//	parse command line options
		readOptions(root.options());

		//	create BeanInfo files for each class
		String ismpRegistryText = "";
		// Each class is appended to the registry text even when generateBeanInfo decides not to
		// write a file for it, because that decision stays inside that method.
		for (int i=0; i < classes.length; i++)
		{
			try
			{
				// The check sits inside the loop, so when there are no classes the run skips it
				// and goes straight to writing an empty registry file.
				if (BeanInfoDoclet.beanInfoTemplate == null)
				{
					BeanInfoDoclet.printError("BeanInfo.template not found.", root);
					return false;
				}
				BeanInfoDoclet.printNotice("Creating BeanInfo: " + destinationDir + File.separator + classes[i].name() + "BeanInfo.java", root);
				BeanInfoDoclet.generateBeanInfo(classes[i], root);
				// Appends the ClassDoc's string form and the platform line separator, giving one
				// line per class in input order.
				ismpRegistryText = ismpRegistryText + classes[i] + System.getProperty("line.separator");
			}
			catch (IOException e)
			{
				// An IOException ends the whole run at once, and files already written for earlier
				// classes stay on disk.
				BeanInfoDoclet.printError("Cannot write BeanInfo file "+ classes[i].name() + "BeanInfo.java", root);
				System.err.println("Cannot write BeanInfo file "+ classes[i].name() + "BeanInfo.java");
				e.printStackTrace(System.err);
				return false;
			}
			catch (RuntimeException e)
			{
				// readBeanInfoTemplateFile wraps any read failure in a RuntimeException, which
				// arrives here; the template is read again for every class.
				BeanInfoDoclet.printError("Cannot read BeanInfo template " + beanInfoTemplate, root);
				e.printStackTrace(System.err);
				return false;
			}
		}
		
		try
		{
			// Written only after every class has been handled, so a failure in the loop means no
			// registry file is produced.
			writeIsmpRegistryFile(ismpRegistryText , ismpRegistryListFile);
		}
		catch (IOException e)
		{
			BeanInfoDoclet.printError("Cannot write ismpRegistryList file:" + ismpRegistryListFile, root);
			System.err.println("Cannot write ismpRegistryList file:" + ismpRegistryListFile);
			e.printStackTrace(System.err);
			return false;
		}

		//	delete the BeanInfo files of inner classes
		for (int i=0; i < classes.length; i++)
		{
			try
			{
				// Deletion problems are only printed, and start still returns true afterwards.
				deleteInnerClasses(classes[i], root);
			}
			catch (IOException e)
			{
				e.printStackTrace(System.err);
			}
		}

		// Returning true tells javadoc that the doclet finished successfully.
		return true;
	}

	//=============================================================
	/**
	 * Generate the JavaBean BeanInfo file using the template file.
	 */
	//=============================================================
	public static void generateBeanInfo(ClassDoc classDoc, RootDoc root) throws IOException
	{
		String	beanInfoFileText = "";
		String	generatedMessage = "";
		String beanInfoJavaFileName = "";
		
		// Read outside the try below, so a template failure escapes as a RuntimeException and
		// start reports it as a template error.
		beanInfoFileText = readBeanInfoTemplateFile();
		try
		{

			// Gives the weekday, the month/day/year, a 12-hour time with an AM/PM marker and the
			// zone name, joined by the literal word at.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE MM/dd/yyyy 'at' hh:mm:ss a zzz");
			Date currentTime = new Date();
			String dateString = sdf.format(currentTime);

			//	replace BeanInfo.java file name
			beanInfoJavaFileName = classDoc.name() + "BeanInfo.java";
			// Each replacement works on the text left by the one before it, so every placeholder
			// is filled on the fully built text.
			beanInfoFileText = replaceAll(beanInfoFileText, "%BeanInfoJavaFileName%", beanInfoJavaFileName);
	
			//	replace generation date message
			generatedMessage = "Generated on " + dateString;
			beanInfoFileText = replaceAll(beanInfoFileText, "%GeneratedMessage%", generatedMessage);
	
			//	replace the package name
			int index = classDoc.qualifiedName().indexOf(classDoc.name());
			// Takes everything before the dot that precedes the simple name: for com.x.Foo, index
			// is 6 and substring(0, 5) gives com.x. A class with no package gives index 0, so
			// substring throws, and the outer catch then only prints the trace.
			String packageName = classDoc.qualifiedName().substring(0, index-1);
			beanInfoFileText = replaceAll(beanInfoFileText, "%PackageName%", packageName);
	
			//	replace the class name
			beanInfoFileText = replaceAll(beanInfoFileText, "%ClassName%", classDoc.name());
	
			//	look for ismpDetails tag
			Tag detailsTag = getIsmpDetailsTag(classDoc.tags());
			// getIsmpDetailsTag keeps the last matching tag, so when several @ismpDetails tags
			// exist only the final one is used.
			if (detailsTag != null)
			{
				//	create a the details attribute and erases newlines.
				String detailsText = "";
				// The tokenizer treats each separator character as its own delimiter, so blank
				// lines vanish. For example, "First line" and "  second" become "First line
				// second" after the trim below.
				StringTokenizer st = new StringTokenizer(detailsTag.text(), System.getProperty("line.separator"));
				while (st.hasMoreTokens())
				{
					detailsText = detailsText + " " + st.nextToken().trim();
				}
		
				//	replace the setValue of the code template
				String detailsSetValue = 
					"bd.setValue(\"details\", \"" + detailsText.trim() + "\"" + ");"; 
				// Produces a statement such as bd.setValue("details", "First line second"); with
				// the tag text placed as it stands.
				beanInfoFileText = replaceAll(beanInfoFileText, "%DetailsSetValue%", detailsSetValue);
			}
			else
			{
				//	replace the details setValue method with an empty string
				beanInfoFileText = replaceAll(beanInfoFileText, "%DetailsSetValue%", "");
			}
	
			//	look for ismpCategories tag
			Tag categoriesTag = getIsmpCategoriesTag(classDoc.tags());
			// The tag text is wrapped in single quotes inside the literal, so a tag Util gives
			// bd.setValue("categories", "'Util'");.
			if (categoriesTag != null)
			{
				//	replace the setValue of the code template
				String categoriesSetValue = 
					"bd.setValue(\"categories\", \"'" + categoriesTag.text() + "'\"" + ");"; 
				beanInfoFileText = replaceAll(beanInfoFileText, "%CategoriesSetValue%", categoriesSetValue);
			}
			else
			{
				//	replace the categories setValue method with an empty string
				beanInfoFileText = replaceAll(beanInfoFileText, "%CategoriesSetValue%", "");
			}
		
	
			//	look for ismpProperty tags
			Tag[] ismpPropertyTags = classDoc.tags("ismpProperty");
			// Creates one parsed entry per @ismpProperty tag in source order; the position j
			// becomes the array index in the generated code.
			IsmpPropertyTag[] ismpProperties = getIsmpPropertyTags(ismpPropertyTags);
			// This count replaces %NumberOfProperties%, so it always equals the number of
			// @ismpProperty tags, even for entries whose parsing failed.
			String propLength =  Integer.toString(ismpProperties.length);
			
	
			//	replace the number of properties
			beanInfoFileText = replaceAll(beanInfoFileText, "%NumberOfProperties%", propLength);
	
			String propDesc = "";
			String tmpString = "";
			// Each property builds a block of generated statements in propDesc, which is then
			// appended to tmpString.
			for (int j=0; j < ismpProperties.length; j++)
			{
				try
				{
					//	construct property properties
					if (ismpProperties[j].getPropertyName() != "")
					{
						// Starts property j's block. For example, name color at j = 0 gives three
						// tabs and then propertyDescriptor[0] = new PropertyDescriptor("color",
						// beanClass);.
						propDesc = "\t\t\tpropertyDescriptor[" + j + "]"	
							+ " = new PropertyDescriptor("
							+ "\"" + ismpProperties[j].getPropertyName() + "\""
							+ ", beanClass);" 
							+ System.getProperty("line.separator");
					}
					
					if (ismpProperties[j].getPropertyDisplayName() != "")
					{
						propDesc = propDesc + "\t\t\t" 
							+ "propertyDescriptor" + "[" + j + "]" + ".setDisplayName(" 
							+ "\"" + ismpProperties[j].getPropertyDisplayName() + "\"" + ");"
							+ System.getProperty("line.separator");
					}
					
					if (ismpProperties[j].getPropertyShortDescription() != "")
					{
						propDesc = propDesc + "\t\t\t" 
							+ "propertyDescriptor" + "[" + j + "]" + ".setShortDescription(" 
							+ "\"" + ismpProperties[j].getPropertyShortDescription() + "\"" + ");"
							+ System.getProperty("line.separator");
					}
					
					if (ismpProperties[j].getPropertyEnumerationValues() != "")
					{
						try
						{
							String aToken = "";
							String objectType = "";
							String objectDisplayText = "";
							String objectTextValue = "";
							String objectString = "";
							String newString = "";
							
							int numEnumTokens = 0;
							// parse joined the enumeration entries with line separators, so each
							// token here is one entry.
							StringTokenizer st2 = new StringTokenizer(ismpProperties[j].getPropertyEnumerationValues(), System.getProperty("line.separator"));
							
							while (st2.hasMoreTokens()) {
								
								// get the token
								aToken = st2.nextToken();
								
								// the token is a ',' delimited string: object type, display text, value text
								StringTokenizer st3 = new StringTokenizer(aToken, ",");
								// get the first token (it is the object type)
								objectType=st3.nextToken().trim();
								// Each entry needs three comma-separated parts. A missing part
								// makes nextToken throw, and the empty catch below then drops this
								// property's whole enumerationValues statement while its other
								// statements stay.
								objectDisplayText=st3.nextToken().trim();
								objectTextValue=st3.nextToken().trim();
								// form the full object instancing string
								objectString ="\t\t\t\t\t\"" + objectDisplayText + "\"" + ", " + "new " + objectType + "(" + objectTextValue + ")" + ", " + "\"" + "\"";
								// A comma and line break go only between entries, so the last
								// entry has no trailing comma before the closing brace.
								if (st2.hasMoreTokens()) {
									objectString = objectString + "," + System.getProperty("line.separator"); }
								newString = newString + objectString;
								
							}
							
							// replace our buffer
							propDesc = propDesc + "\t\t\t" 
							+ "propertyDescriptor" + "[" + j + "]" + ".setValue(" 
							+ "\"" + "enumerationValues" + "\"" + ", " + "new Object[]"
							+ System.getProperty("line.separator") + "\t\t\t\t" + "{" + System.getProperty("line.separator")
							+ newString
							+ System.getProperty("line.separator") + "\t\t\t\t" + "});" 
							+ System.getProperty("line.separator");
							
						} catch (Exception e)
						{
						}
					}
					
					// The hidden value is inserted verbatim as a Java expression, so a value of
					// true gives setHidden(true);.
					if (ismpProperties[j].getPropertyHidden() != "")
					{
						propDesc = propDesc + "\t\t\t" 
							+ "propertyDescriptor" + "[" + j + "]" + ".setHidden(" 
							+ ismpProperties[j].getPropertyHidden() + ");"
							+ System.getProperty("line.separator");
					}
					
					// The editor class text is inserted verbatim, so it must already be a Java
					// expression such as a class literal.
					if (ismpProperties[j].getPropertyEditorClass() != "")
					{
						propDesc = propDesc + "\t\t\t" 
							+ "propertyDescriptor" + "[" + j + "]" + ".setPropertyEditorClass(" 
							+ ismpProperties[j].getPropertyEditorClass() + ");"
							+ System.getProperty("line.separator");
					}
					
					// A blank line separates one property's block from the next in the generated
					// file.
					propDesc = propDesc + System.getProperty("line.separator"); 
					tmpString = tmpString + propDesc;
				}
				catch(Exception e)
				{
					// A failure in one property only prints a trace, and the loop goes on with the
					// next property.
					e.printStackTrace(System.err);
				}
			}
			beanInfoFileText = replaceAll(beanInfoFileText, "%GeneratedPropertyDescriptors%", tmpString);
	
	
			//	write out the BeanInfo file text
			if ((detailsTag != null) && (categoriesTag != null) && (ismpProperties.length != 0))
			{
				writeBeanInfoFile(beanInfoFileText, destinationDir + File.separator + classDoc.name() + "BeanInfo.java");
			}
			
		}
		catch (Exception e)
		{
			// Other failures, such as the package-name substring above, are only printed, so the
			// caller sees a normal return and still lists the class.
			e.printStackTrace(System.err);
		}

	}

	//=============================================================
	/**
	 * Open and read the specified BeanInfo template file
	 */
	//=============================================================
	public static String readBeanInfoTemplateFile()
	{
		BufferedReader fileBuffer;
		String tmpString;
		String fileBufferString = "";

		try
		{
			// beanInfoTemplate must have been set by readOptions; start checks for null before any
			// call reaches here.
			fileBuffer = new BufferedReader(new FileReader(beanInfoTemplate));
			// ready() stops the loop once no buffered input remains; any read error is reported
			// to the caller.
			while ((fileBuffer != null) && (fileBuffer.ready()))
			{
				tmpString = fileBuffer.readLine();
				if (tmpString != null)
				{
					// Each line is ended again with the platform line separator, so the template's
					// own line endings are replaced by the platform's.
					fileBufferString = fileBufferString + tmpString + System.getProperty("line.separator");
				}
			}
			fileBuffer.close();
		}
		catch (Exception e)
		{
System.err.println("Error reading or File Not found " + e.getMessage());
			// The cause is chained so that start's stack trace shows the original I/O error.
			throw new RuntimeException("Error reading or File Not found " + beanInfoTemplate, e);
		}

		return fileBufferString;
	}

	//=============================================================
	/**
	 * Write the Text to a BeanInfo file
	 */
	//=============================================================
	public static void writeBeanInfoFile(String text, String filename) throws IOException
	{
		File beanInfoFile = new File(filename);
		if (beanInfoFile.exists())
		{
			beanInfoFile.delete();
		}
		
		// A missing destination directory makes the FileWriter constructor throw IOException,
		// which start reports as a write failure. The file is written in the platform default
		// charset.
		PrintWriter beanInfoOut = new PrintWriter(new FileWriter(beanInfoFile));
		beanInfoOut.write(text);
		beanInfoOut.close();
	}

	//=============================================================
	/**
	 * Write the Text to a registration file
	 */
	//=============================================================
	public static void writeIsmpRegistryFile(String text, String filename) throws IOException
	{
		File ismpRegistryFile = new File(filename);
		if (ismpRegistryFile.exists())
		{
			ismpRegistryFile.delete();
		}
		
		// Same delete-then-write steps as writeBeanInfoFile; the text is whatever start gathered,
		// and it is empty when no classes were processed.
		PrintWriter ismpRegistryOut = new PrintWriter(new FileWriter(ismpRegistryFile));
		ismpRegistryOut.write(text);
		ismpRegistryOut.close();
	}
	
	//=============================================================
	/**
	 * delete the BeanInfo file for inner classes
	 */
	//=============================================================
	public static void deleteInnerClasses(ClassDoc classDoc, RootDoc root) throws IOException
	{
		ClassDoc[] innerclasses;
		
		try
		{
			//	retrieve inner classes
			innerclasses = classDoc.innerClasses();
			// Builds each name with the same name() plus BeanInfo.java pattern as
			// generateBeanInfo, so it matches the file that method would have written for that
			// inner class.
			for (int i=0; i < innerclasses.length; i++)
			{
				//	construct the BeanInfo Java file name
				File innerClassFile = new File(destinationDir + File.separator + innerclasses[i].name() + "BeanInfo.java");
				if (innerClassFile.exists())
				{
					innerClassFile.delete();
				}
			}
		}
		catch (Exception e)
		{
			// Failures are printed here, so this body never hands start an IOException.
			e.printStackTrace(System.err);
		}
	}

	//=============================================================
	/**
	 * method to simplify search for ismpDetails tag
	 */
	//=============================================================
	private static Tag getIsmpDetailsTag(Tag[] classtags) 
	{
		Tag tag=null;
		for (int j=0; j<classtags.length;j++) 
		{
			// kind() returns the tag name with its leading @, and the match ignores case. The loop
			// does not stop at the first match, so the last matching tag wins.
			if (classtags[j].kind().equalsIgnoreCase("@ismpDetails"))
				tag=classtags[j];
		}
		return tag;
	}

	//=============================================================
	/**
	 * method to simplify search for ismpCategories tag
	 */
	//=============================================================
	private static Tag getIsmpCategoriesTag(Tag[] classtags) 
	{
		Tag tag=null;
		for (int j=0; j<classtags.length;j++) 
		{
			// Same search as getIsmpDetailsTag, for @ismpCategories; again the last match wins.
			if (classtags[j].kind().equalsIgnoreCase("@ismpCategories"))
				tag=classtags[j];
		}
		return tag;
	}

	
	//=============================================================
	/**
	 * method to simplify tag parsing of ismpProperty tag
	 */
	//=============================================================
	private static IsmpPropertyTag[] getIsmpPropertyTags(Tag[] classtags) 
	{
	
		// One entry per tag; an empty tag array gives a zero-length result, and generateBeanInfo
		// then writes no file.
		IsmpPropertyTag[] ismpProperties = new IsmpPropertyTag[classtags.length];
		for (int i=0; i<ismpProperties.length; i++)
		{
			// IsmpPropertyTag is a non-static inner class, so each instance needs an enclosing
			// BeanInfoDoclet. A new one is made here because start and this method are static.
			BeanInfoDoclet bid = new BeanInfoDoclet();
			ismpProperties[i] = bid.new IsmpPropertyTag();
			ismpProperties[i].parse(classtags[i].text());
		}
		return ismpProperties;
	}

	//=============================================================
	/**
	 * parse arguments
	 */
	//=============================================================
	public static void readOptions(String[][] options)
		{
			for (int i = 0; i < options.length; i++)
			{
				String[] opt = options[i];
				// opt[0] is the option name and opt[1] its single value, as optionLength declares.
				// A repeated option overwrites the earlier value.
				if (opt[0].equals("-d")) 
				{
					destinationDir = opt[1];
				}
				else if (opt[0].equals("-beaninfotemplate")) 
				{
					beanInfoTemplate = opt[1];
				}
				else if (opt[0].equals("-ismpregistrylist")) 
				{
					ismpRegistryListFile = opt[1];
				}
			}
		}

	//=============================================================
	/**
	 * return the number of arguments
	 */
	//=============================================================
	public static int optionLength(String option)
	{
		// Returning 2 tells javadoc that the option takes its name plus one value; 0 marks the
		// option as not belonging to this doclet.
		if (option.equals("-d"))
				return 2;
		if (option.equals("-beaninfotemplate"))
				return 2;
		if (option.equals("-ismpregistrylist"))
				return 2;
		return 0;
	}

	//=============================================================
	/**
	 * Report messages through the javadoc root
	 */
	//=============================================================
	public static void printNotice(String msg, RootDoc root) 
	{
		// All messages go through the RootDoc so that javadoc counts and prints them in its own
		// report.
		root.printNotice(msg);
		return;
	}

	public static void printError(String msg, RootDoc root) 
	{
		root.printError(msg);
		return;
	}

	public static void printWarning(String msg, RootDoc root) 
	{
		root.printWarning(msg);
		return;
	}

	//=============================================================
	/**
	 * replaceAll is the full replace method. This is a string replace on all occurrences
	 */
	//=============================================================
	public static String	replaceAll(String where, String what, String with)
	{
		// Rebuilds the whole string for every match. For example, replaceAll("a%X%b", "%X%", "Y")
		// finds index 1 and builds aYb.
		int start_index = where.indexOf(what);
	
		while (start_index != -1) // match found
		{
			int end_index = start_index + what.length();
			String	first_segment = where.substring(0, start_index);

			String	second_segment = where.substring(end_index, where.length());

			StringBuffer buf = new StringBuffer(first_segment.length() + second_segment.length() + with.length());
			buf.append(first_segment);
			buf.append(with);
			buf.append(second_segment);
			where = buf.toString();
	
			// The search resumes one character after where the replacement began, so text inside
			// the inserted value can be matched again; in the example above the search restarts at
			// index 2 and finds nothing.
			start_index = where.indexOf(what, start_index + 1);
		}
		return where;
	}

	//================================================================================
	/**
	 * Class to parse ismpProperty tags
	 *
	 */
	//================================================================================
	class IsmpPropertyTag
	{
		/**
		 * The first whitespace-delimited token of the tag text; it stays null when the tag text is
		 * empty.
		 */
		private				String	propertyName;
		private				String	propertyText;		//	this is a combined string of all input then displayName, shortDescription, etc. are
															//	removed.
		private				String	propertyDisplayName;
		private				String	propertyShortDescription;
		/**
		 * The enumeration entries, joined by the platform line separator, one entry per line.
		 */
		private				String	propertyEnumerationValues;
		private				String	propertyHidden;
		private				String	propertyEditorClass;
		
		/**
		 * A tag line that starts with any of these words is taken as that attribute, and the one
		 * character right after the word is skipped as its separator.
		 */
		private		String	strDisplayName = "displayName";
		private		String	strShortDescription = "shortDescription";
		private		String	strEnumValues = "enumerationValues";
		private		String	strHidden = "hidden";
		private		String	strPropEditorClass = "propertyEditorClass";
		
		//=============================================================
		/**
		 * IsmpPropertyTag constructor.
		 */
		//=============================================================
		public IsmpPropertyTag()
		{
			// Every field starts as null until parse sets it.
			setPropertyName(null);
			setPropertyText(null);			// general property text other than those below
			setPropertyDisplayName(null);
			setPropertyShortDescription(null);
			setPropertyEnumerationValues(null);
			setPropertyHidden(null);
			setPropertyEditorClass(null);
		}

		//=============================================================
		/**
		 * IsmpPropertyTag parse using the text of the tag
		 */
		//=============================================================
		public void parse(String tagText)
		{
			String	propertyText = "";
			String	displayNameText = "";
			String	shortDescriptionText = "";
			String	enumValuesText = "";
			String	hiddenText = "";
			String	propertyEditorClassText = "";
			
			try
			{
				//	get the property name
				StringTokenizer tagTokens = new StringTokenizer(tagText);
				// For example, tag text "color", then "displayName Color", then "hidden false" on
				// separate lines gives the name color, display name Color and hidden value false.
				setPropertyName(tagTokens.nextToken());
				
				//	parse the property into its components
				String propertyString = tagText.substring(getPropertyName().length() + 1, tagText.length()).trim();
				
				// The rest of the tag text is split into lines; each separator character counts as
				// a delimiter, so blank lines disappear.
				StringTokenizer st = new StringTokenizer(propertyString, System.getProperty("line.separator"));
				String thisToken;
				int i;
				while (st.hasMoreTokens())
				{
					thisToken = st.nextToken().trim();
					if (thisToken.startsWith(strDisplayName) == true)
					{
						// Skips the single separator after the keyword and then trims, so
						// "displayName Color" yields Color.
						displayNameText = thisToken.substring(strDisplayName.length()+1, thisToken.length()).trim();
					}
					else
					{
						if (thisToken.startsWith(strShortDescription) == true)
						{
							shortDescriptionText = thisToken.substring(strShortDescription.length()+1, thisToken.length()).trim();
						}
						else
						{
							if (thisToken.startsWith(strEnumValues) == true)
							{
								// The remaining lines are all taken as entries, so
								// enumerationValues must be the last attribute; any attribute
								// after it is read as an enumeration entry.
								enumValuesText = thisToken.substring(strEnumValues.length()+1, thisToken.length()).trim();
								//	add in Enumeration String values
								i = 0;
								while (st.countTokens() > 0)
								{
									enumValuesText = enumValuesText + System.getProperty("line.separator") + st.nextToken().trim();
									i++;
								}
							}
							else
							{
								if (thisToken.startsWith(strHidden) == true)
								{
									hiddenText = thisToken.substring(strHidden.length()+1, thisToken.length()).trim();
								}
								else
								{
									if (thisToken.startsWith(strPropEditorClass) == true)
									{
										propertyEditorClassText = thisToken.substring(strPropEditorClass.length()+1, thisToken.length()).trim();
									}
									else
									{
										// Lines that match no keyword are joined into the general
										// text with no separator between them.
										propertyText = propertyText + thisToken;
									}
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
			}
		
			//	set the properties
			setPropertyText(propertyText);
			// Attributes parsed before an exception are kept, and the rest stay empty strings
			// rather than null.
			setPropertyDisplayName(displayNameText);
			setPropertyShortDescription(shortDescriptionText);
			setPropertyEnumerationValues(enumValuesText);
			setPropertyHidden(hiddenText);
			setPropertyEditorClass(propertyEditorClassText);
		}
		
		public String getPropertyName()
		{
			return propertyName;
		}
		
		public void setPropertyName(String pn)
		{
			propertyName = pn;
		}

		public String getPropertyText()
		{
			return propertyText;
		}

		public void setPropertyText(String pt)
		{
			propertyText = pt;
		}

		public String getPropertyDisplayName()
		{
			return propertyDisplayName;
		}

		public void setPropertyDisplayName(String pt)
		{
			propertyDisplayName = pt;
		}

		public String getPropertyShortDescription()
		{
			return propertyShortDescription;
		}

		public void setPropertyShortDescription(String pt)
		{
			propertyShortDescription = pt;
		}

		public String getPropertyEnumerationValues()
		{
			return propertyEnumerationValues;
		}

		public void setPropertyEnumerationValues(String pt)
		{
			propertyEnumerationValues = pt;
		}

		public String getPropertyHidden()
		{
			return propertyHidden;
		}

		public void setPropertyHidden(String pt)
		{
			propertyHidden = pt;
		}

		public String getPropertyEditorClass()
		{
			return propertyEditorClass;
		}

		public void setPropertyEditorClass(String pt)
		{
			propertyEditorClass = pt;
		}
	}
}
