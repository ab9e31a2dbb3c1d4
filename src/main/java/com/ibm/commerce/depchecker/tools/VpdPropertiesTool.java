package com.ibm.commerce.depchecker.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Convenience class for reading field data from an ISMP vpd.properties file.
 * In the file, each line defines formatted information (separated with "|" delimeters)
 * about a component, and that information is divided into fields. 
 * <P>
 * Fields can be addressed either by index number or by symbolic name
 * (for example "UID" or "VERSION_FORMATTED").
 */

public class VpdPropertiesTool
{
   
   private static final String COPYRIGHT = " Licensed Materials - Property of Sample Vendor (c) Copyright Sample Vendor 1997, 2002.  All Rights Reserved."
      + "   US Government Users Restricted Rights - "
      + "Use, duplication or  disclosure restricted by GSA ADP "
      + "Schedule Contract with Sample Vendor.";

   /** Field separator used in the properties file */
   private static final String FIELD_DELIM = "|";
    
   /** Separator to use between data when multiple fields are requested */
   private static final String MULTIPLE_FIELD_SEPARATOR = "|";
    
   /** Index of field containing the component UID */
   public static final int FIELD_UID = 0;
   
   /** Index of the field containing the component major version */
   public static final int FIELD_VERSION_MAJOR = 1;
   /** Index of the field containing the component minor version */
   public static final int FIELD_VERSION_MINOR = 2;
   /** Index of the field containing the component maintenance number */
   public static final int FIELD_VERSION_MAINT = 3;
   /** Index of the field containing the component update number */
   public static final int FIELD_VERSION_UPDATE = 4;
   /** Index of the field containing the formatted component version string */
   public static final int FIELD_VERSION_FORMATTED = 5;
   
   /** Index of the field containing the component name */
   public static final int FIELD_NAME = 6;
   
   /** Index of the field containing the component symbolic name */
   public static final int FIELD_COMPONENT_NAME = 7;
   
   /** Index of the field containing the component display name */
   public static final int FIELD_DISPLAY_NAME = 8;
   
   /** Index of the field containing the component manufacturer */
   public static final int FIELD_COMPANY = 9;
   
   /** Index of the field containing the component web site */
   public static final int FIELD_WEB_SITE = 10;
   
   /** Unknown Index of the field containing the component field 12 */
   public static final int FIELD_FIELD12 = 11;
   
   /** Index of the field containing the component installation path */
   public static final int FIELD_INSTALL_LOCATION = 12;
   
   /** Index of the field containing the component status */
   public static final int FIELD_STATUS = 13;
   
   /** Index of the field containing the component removal options */
   public static final int FIELD_REMOVE_OPTION = 14;
   
   /** Index of the field containing the component replace installation options */
   public static final int FIELD_REPLACE_OPTION = 15;
   
   /** Index of the field containing the main product's UID */
   public static final int FIELD_PRODUCT_UID = 16;
   
   /** Index of the field containing the main product's major version */
   public static final int FIELD_PRODUCT_VERSION_MAJOR = 17;
   /** Index of the field containing the main product's minor version */
   public static final int FIELD_PRODUCT_VERSION_MINOR = 18;
   /** Index of the field containing the main product's update number */
   public static final int FIELD_PRODUCT_VERSION_UPDATE = 19;
   /** Index of the field containing the main product's maintenance number */
   public static final int FIELD_PRODUCT_VERSION_MAINT = 20;
   /** Index of the field containing the main product's formatted version string */
   public static final int FIELD_PRODUCT_VERSION_FORMATTED = 21;
   
   /** Unknown Index of the field containing the component field 23 */
   public static final int FIELD_FIELD23 = 22;
   
   /** Unknown Index of the field containing the component field 24 */
   public static final int FIELD_FIELD24 = 23;
   
   /** Index of the field containing the component shareable flag */
   public static final int FIELD_SHAREABLE = 24;
   
   /** Index of the field containing the component uninstall flag */
   public static final int FIELD_UNINSTALL = 25;
   
   /** Index of the field containing the component active flag */
   public static final int FIELD_ACTIVE = 26;
   
   /** Unknown Index of the field containing the component field 28 */
   public static final int FIELD_FIELD28 = 27;
   
   /** Index of the field containing the UID of this component's dependency */
   public static final int FIELD_COMP_UID = 28;
   
   /** Index of the field containing the major version of this dependency */
   public static final int FIELD_COMP_VERSION_MAJOR = 29;
   /** Index of the field containing the minor version of this dependency */
   public static final int FIELD_COMP_VERSION_MINOR = 30;
   /** Index of the field containing the update number of this dependency */
   public static final int FIELD_COMP_VERSION_UPDATE = 31;
   /** Index of the field containing the maintenance number of this dependency */
   public static final int FIELD_COMP_VERSION_MAINT = 32;
   
   /** Unknown Index of the field containing the component field 34 */
   public static final int FIELD_FIELD34 = 33;
   
   /** Unknown Index of the field containing the component field 35 */
   public static final int FIELD_FIELD35 = 34;
   
   /** Unknown Index of the field containing the component field 36 */
   public static final int FIELD_FIELD36 = 35;
   
   /**
    * Highest valid field index is 35, yet the numeric range checks accept up to 36; an index of 36
    * matches no field, so such a request only yields nothing.
    */
   private static final int TOTAL_FIELDS = 36;

   /** Maps symbolic field names to field indexes */
   private static HashMap s_nameToFieldNumMap = new HashMap();
   /**
    * Symbolic names map to the FIELD_ constants; lookups are tried before numeric parsing, so a
    * name always wins over a number.
    */
   static
   {
      s_nameToFieldNumMap.put("UID",                   new Integer(FIELD_UID));
      s_nameToFieldNumMap.put("VERSION_MAJOR",         new Integer(FIELD_VERSION_MAJOR));
      s_nameToFieldNumMap.put("VERSION_MINOR",         new Integer(FIELD_VERSION_MINOR));
      s_nameToFieldNumMap.put("VERSION_MAINT",         new Integer(FIELD_VERSION_MAINT));
      s_nameToFieldNumMap.put("VERSION_UPDATE",        new Integer(FIELD_VERSION_UPDATE));
      s_nameToFieldNumMap.put("VERSION_FORMATTED",     new Integer(FIELD_VERSION_FORMATTED));
      s_nameToFieldNumMap.put("NAME",                  new Integer(FIELD_NAME));
      s_nameToFieldNumMap.put("COMPONENT_NAME",        new Integer(FIELD_COMPONENT_NAME));
      s_nameToFieldNumMap.put("DISPLAY_NAME",          new Integer(FIELD_DISPLAY_NAME));
      s_nameToFieldNumMap.put("COMPANY",               new Integer(FIELD_COMPANY));
      s_nameToFieldNumMap.put("WEB_SITE",              new Integer(FIELD_WEB_SITE));
      s_nameToFieldNumMap.put("FIELD12",               new Integer(FIELD_FIELD12));
      s_nameToFieldNumMap.put("INSTALL_LOCATION",      new Integer(FIELD_INSTALL_LOCATION));
      s_nameToFieldNumMap.put("STATUS",                new Integer(FIELD_STATUS));
      s_nameToFieldNumMap.put("REMOVE_OPTION",         new Integer(FIELD_REMOVE_OPTION));
      s_nameToFieldNumMap.put("REPLACE_OPTION",        new Integer(FIELD_REPLACE_OPTION));
      s_nameToFieldNumMap.put("PRODUCT_UID",           new Integer(FIELD_PRODUCT_UID));
      s_nameToFieldNumMap.put("PRODUCT_VERSION_MAJOR", new Integer(FIELD_PRODUCT_VERSION_MAJOR));
      s_nameToFieldNumMap.put("PRODUCT_VERSION_MINOR", new Integer(FIELD_PRODUCT_VERSION_MINOR));
      s_nameToFieldNumMap.put("PRODUCT_VERSION_UPDATE",new Integer(FIELD_PRODUCT_VERSION_UPDATE));
      s_nameToFieldNumMap.put("PRODUCT_VERSION_MAINT", new Integer(FIELD_PRODUCT_VERSION_MAINT));
      s_nameToFieldNumMap.put("PRODUCT_VERSION_FORMATTED", new Integer(FIELD_PRODUCT_VERSION_FORMATTED));
      s_nameToFieldNumMap.put("FIELD23",               new Integer(FIELD_FIELD23));
      s_nameToFieldNumMap.put("FIELD24",               new Integer(FIELD_FIELD24));
      s_nameToFieldNumMap.put("SHAREABLE",             new Integer(FIELD_SHAREABLE));
      s_nameToFieldNumMap.put("UNINSTALL",             new Integer(FIELD_UNINSTALL));
      s_nameToFieldNumMap.put("ACTIVE",                new Integer(FIELD_ACTIVE));
      s_nameToFieldNumMap.put("FIELD28",               new Integer(FIELD_FIELD28));
      s_nameToFieldNumMap.put("COMP_UID",              new Integer(FIELD_COMP_UID));
      s_nameToFieldNumMap.put("COMP_VERSION_MAJOR",    new Integer(FIELD_COMP_VERSION_MAJOR));
      s_nameToFieldNumMap.put("COMP_VERSION_MINOR",    new Integer(FIELD_COMP_VERSION_MINOR));
      s_nameToFieldNumMap.put("COMP_VERSION_UPDATE",   new Integer(FIELD_COMP_VERSION_UPDATE));
      s_nameToFieldNumMap.put("COMP_VERSION_MAINT",    new Integer(FIELD_COMP_VERSION_MAINT));
      s_nameToFieldNumMap.put("FIELD34",               new Integer(FIELD_FIELD34));
      s_nameToFieldNumMap.put("FIELD35",               new Integer(FIELD_FIELD35));
      s_nameToFieldNumMap.put("FIELD36",               new Integer(FIELD_FIELD36));
   }
   
   
   

   /**
    * Determine if the specified component is present as specified by a property file.  A
    * component line in the file must begin with the UID followed by the field delimiter.
    * 
    * @param sPropertyFilePath    The ISMP properties file path
    * @param sUidMatch            The UID of the component to match to a line
    * @return boolean             <code>true</code> if the component is present
    */
   public static boolean isInstalled(String sPropertyFilePath, String sUidMatch)
   {
      // The scan stops at the first line that starts with the UID; later duplicates are never
      // read.
      boolean isInstalled = false;
      try
      {
         // The reader is never closed here, so each call keeps a file handle until it is garbage
         // collected.
         BufferedReader br = new BufferedReader(new FileReader(sPropertyFilePath));
         if (br == null)
            return false;
         String sLine = null;
         // Appending the delimiter stops a UID from matching a longer UID that merely starts with
         // it, e.g. "ABC" does not match "ABCD|...".
         String sUidLabel = sUidMatch + FIELD_DELIM;
         
         // The loop also stops when ready() reports false, so reading may end before end of file
         // on a stream that is not ready.
         while (!isInstalled && br.ready() && (sLine = br.readLine()) != null)
         {
            if (sLine.startsWith(sUidLabel))
               isInstalled = true;
         }
      }
      catch (Exception e)
      {
         // Any failure, including a missing file, is rethrown unchecked with only the message of
         // the cause.
         throw new RuntimeException("Error reading ISMP properties file " + sPropertyFilePath + ": " + e.getMessage());
      }
      return isInstalled;
   }
   
   /**
    * Extract the specified field value from a line matching the "comp" value to the
    * first field.  If several lines match, the value from the last one is returned.
    * 
    * @param sPropertyFilePath    The ISMP properties file path
    * @param sCompMatch           The first field value to match to a line
    * @param sFieldNumber         The number of the field to return
    * @return String              The field value, or an empty string if none was found
    */
   public static String getField(String sPropertyFilePath, String sCompMatch, String sFieldNumber)
   {
      // Stays empty when no line matches or the line has fewer fields than requested.
      String result = "";
      try
      {
         BufferedReader br = new BufferedReader(new FileReader(sPropertyFilePath));
         String sLine = null;
         String sIdLabel = sCompMatch + FIELD_DELIM;
         // A non-numeric field number throws NumberFormatException, which surfaces as the
         // RuntimeException below.
         int fieldNumber = Integer.parseInt(sFieldNumber);
         
         // Every matching line overwrites the result, so the value from the last matching line is
         // returned.
         while (br != null && br.ready() && (sLine = br.readLine()) != null)
         {
            if (sLine.startsWith(sIdLabel))
            {
               // StringTokenizer drops empty tokens, so an empty field such as "a||b" shifts later
               // field numbers down by one.
               StringTokenizer st = new StringTokenizer(sLine, FIELD_DELIM);
               int fieldsLeft = fieldNumber;
               while (st != null && st.hasMoreTokens())
               {
                  // The count decrements once per token; for field 2 the third token is returned.
                  if (fieldsLeft-- == 0)
                  {
                     result = st.nextToken();
                     break;
                  }
                  st.nextToken();
               }
            }
         }
      }
      catch (Exception e)
      {
         throw new RuntimeException("Error reading ISMP properties file " + sPropertyFilePath + ": " + e.getMessage());
      }
      return result;
   }
   
   /**
    * Find records in a VPD properties file that contain desired values in a specific field,
    * and return the value of the desired field from the same record.  The fields can be
    * specified by either index number or symbolic name.
    * 
    * @param datafile              The ISMP properties file path
    * @param idFieldNumOrName      The field index value or field name of the field to match right values to
    * @param idFieldValue          The value that must be present in the chosen field, case sensitive
    * @param desiredFieldNumOrName The field index value or field name of the field whose value to return
    * @return Vector   The values found, or an empty Vector
    */
   public static Vector getFieldMatching(String datafile, String idFieldNumOrName, String idFieldValue, String desiredFieldNumOrName)
   {
      // -1 marks an unresolved field; any unresolved field makes the result an empty Vector and
      // the file is not read.
      int idFieldNumber = -1;
      int desiredFieldNumber = -1;
      
      // Validate the fields first
      Integer mappedValue = null;
      mappedValue = (Integer)s_nameToFieldNumMap.get(idFieldNumOrName);
      if (mappedValue != null)
      {
         idFieldNumber = mappedValue.intValue();
      }
      else
      {
         try
         {
            int iValue = java.lang.Integer.parseInt(idFieldNumOrName);
            // Out-of-range or non-numeric values are silently ignored and leave the index at -1.
            if (iValue >= 0 && iValue <= TOTAL_FIELDS)
               idFieldNumber = iValue;
         }
         catch (NumberFormatException nfe) {}
      }
      mappedValue = (Integer)s_nameToFieldNumMap.get(desiredFieldNumOrName);
      if (mappedValue != null)
      {
         desiredFieldNumber = mappedValue.intValue();
      }
      else
      {
         try
         {
            int iValue = java.lang.Integer.parseInt(desiredFieldNumOrName);
            if (iValue >= 0 && iValue <= TOTAL_FIELDS)
               desiredFieldNumber = iValue;
         }
         catch (NumberFormatException nfe) {}
      }
      
      // Get the field data
      Vector resultList;
      if (idFieldNumber >= 0 && desiredFieldNumber >= 0)
      {
         resultList = getFieldMatching(datafile, idFieldNumber, idFieldValue, desiredFieldNumber);
      }
      else
      {
         resultList = new Vector();  // Empty data
      }
      return resultList;
   }
   
   /**
    * Find records in a VPD properties file that contain desired values in a specific field,
    * and return the values of several desired fields from the same record.  The fields can be
    * specified by either index number or symbolic name.  The desired fields are given as a
    * space separated list; the values found in one record are joined with "|".
    * 
    * @param datafile          The ISMP properties file path
    * @param idFieldNumOrName  The field index value or field name of the field to match right values to
    * @param idFieldValue      The value that must be present in the chosen field, case sensitive
    * @param desiredFieldNames The space separated field index values or field names of the fields whose values to return
    * @return Vector   The values found, or an empty Vector
    */
   public static Vector getMultipleFieldsMatching(String datafile, String idFieldNumOrName, String idFieldValue, String desiredFieldNames)
   {
      int idFieldNumber = -1;
      int desiredFieldNumber = -1;
      int[] desiredFieldNumberArray = null;
      // Stays false when desiredFieldNames is null, which gives an empty result.
      boolean valid = false;
      
      // Validate the fields first
      Integer mappedValue = null;
      mappedValue = (Integer)s_nameToFieldNumMap.get(idFieldNumOrName);
      if (mappedValue != null)
      {
         idFieldNumber = mappedValue.intValue();
      }
      else
      {
         try
         {
            int iValue = java.lang.Integer.parseInt(idFieldNumOrName);
            if (iValue >= 0 && iValue <= TOTAL_FIELDS)
               idFieldNumber = iValue;
         }
         catch (NumberFormatException nfe) {}
      }
      if (desiredFieldNames != null)
      {
         valid = true;
         ArrayList fieldNumberList = new ArrayList();
         StringTokenizer st = new StringTokenizer(desiredFieldNames, " ");
         // One unknown name or out-of-range number invalidates the whole list and ends the scan.
         while (valid && st.hasMoreTokens())
         {
            // Because the tokenizer splits on single spaces, repeated spaces yield no empty names.
            String desiredFieldName = st.nextToken().trim();
            mappedValue = (Integer)s_nameToFieldNumMap.get(desiredFieldName);
            if (mappedValue != null)
            {
               fieldNumberList.add(mappedValue);
               continue;
            }
            else
            {
               valid = false;
               try
               {
                  int iValue = java.lang.Integer.parseInt(desiredFieldName);
                  if (iValue >= 0 && iValue <= TOTAL_FIELDS)
                  {
                     fieldNumberList.add(new Integer(iValue));
                     valid = true;
                  }
               }
               catch (NumberFormatException nfe) {}
            }
         }
         // An empty but non-null name list leaves valid true and produces a zero-length array, so
         // each matching record yields an empty string.
         if (valid)
         {
            desiredFieldNumberArray = new int[fieldNumberList.size()];
            for (int index=0; index < desiredFieldNumberArray.length; index++)
            {
               desiredFieldNumberArray[index] = ((Integer)fieldNumberList.get(index)).intValue();
            }
         }
      }
      
      // Get the field data
      Vector resultList;
      if (idFieldNumber >= 0 && valid)
      {
         resultList = getMultipleFieldsMatching(datafile, idFieldNumber, idFieldValue, desiredFieldNumberArray);
      }
      else
      {
         resultList = new Vector();  // Empty data
      }
      return resultList;
   }
   
   /**
    * Find records in a VPD properties file that contain a desired value in a specific field,
    * and return the value of the desired field from the same record.
    * 
    * @param datafile           The ISMP properties file path
    * @param idFieldNumber      The field to match right values to
    * @param idFieldValue       The value that must be present in the chosen field, case sensitive
    * @param desiredFieldNumber The field whose value to return
    * @return Vector   The values found, or an empty Vector
    */
   public static Vector getFieldMatching(String datafile, int idFieldNumber, String idFieldValue, int desiredFieldNumber)
   {
      Vector resultList = new Vector();
      
      try
      {
         BufferedReader br = new BufferedReader(new FileReader(datafile));
         String sLine = null;

         // Check each record for the right field value
         while (br != null && br.ready() && (sLine = br.readLine()) != null)
         {
            // Empty fields are skipped by the tokenizer, so field numbers count only non-empty
            // fields.
            StringTokenizer st = new StringTokenizer(sLine, FIELD_DELIM);
            String value = null;
            boolean found = false;
            int fieldCount = 0;
            // Walk down the fields to find the one to match and the desired one
            while (st != null && st.hasMoreTokens())
            {
               if (fieldCount == idFieldNumber)
               {
                  // Trimmed before comparison, so surrounding spaces in the file do not prevent a
                  // match.
                  String fieldValue = st.nextToken().trim();
                  if (fieldValue.equals(idFieldValue))
                  {
                     found=true;
                     // When the desired field comes first it was already captured earlier in the
                     // walk, so reading can stop.
                     if (idFieldNumber > desiredFieldNumber)
                     {
                        break;
                     }
                     else if (idFieldNumber == desiredFieldNumber)
                     {
                        value = fieldValue;
                        break;
                     }
                  }
               }
               else if (fieldCount == desiredFieldNumber)
               {
                  value = st.nextToken().trim();
                  // When the match field comes first and has already been checked, nothing further
                  // is needed; otherwise the walk goes on to reach the match field.
                  if (idFieldNumber < desiredFieldNumber)
                  {
                     break;  // Already found; don't wander farther than needed
                  }
               }
               else
               {
                  st.nextToken();
               }
               fieldCount++;   // Track by field number
            }
            
            // A record counts only if the match field equals the value and the desired field
            // exists; a short line contributes nothing.
            if (found && value != null)
            {
               resultList.add(value);  // Got a desired value from this record
            }
         }
      }
      catch (Exception e)
      {
         throw new RuntimeException("Error reading ISMP properties file " + datafile + ": " + e.getMessage());
      }
      return resultList;
   }
   
   /**
    * Find records in a VPD properties file that contain a desired value in a specific field,
    * and return the values of the desired fields from the same record, joined with "|".
    * 
    * @param datafile            The ISMP properties file path
    * @param idFieldNumber       The field to match right values to
    * @param idFieldValue        The value that must be present in the chosen field, case sensitive
    * @param desiredFieldNumbers An array of fields whose value to return
    * @return Vector   The values found, or an empty Vector
    */
   public static Vector getMultipleFieldsMatching(String datafile, int idFieldNumber, String idFieldValue, int[] desiredFieldNumbers)
   {
      Vector resultList = new Vector();
      
      // Find the maximum desired number
      int desiredFieldCount = desiredFieldNumbers.length;
      // Starting at 0 means an empty desired array gives a maximum of 0.
      int maxDesiredFieldNumber = 0;  // leftmost field default
      for (int index=0; index < desiredFieldCount; index++)
      {
         if (desiredFieldNumbers[index] > maxDesiredFieldNumber)
            maxDesiredFieldNumber = desiredFieldNumbers[index];
      }
         
      try
      {
         BufferedReader br = new BufferedReader(new FileReader(datafile));
         String sLine = null;

         // Check each record for the right field value
         while (br != null && br.ready() && (sLine = br.readLine()) != null)
         {
            String[] fieldValues = new String[desiredFieldCount];
            StringTokenizer st = new StringTokenizer(sLine, FIELD_DELIM);
            boolean found = false;
            int fieldCount = 0;
            // Walk down the fields to find all the ones to match and desire
            while (st != null && st.hasMoreTokens())
            {
               if (fieldCount == idFieldNumber)
               {
                  // Unlike the single-field variant, this value is not trimmed, so a field padded
                  // with spaces never matches.
                  String fieldValue = st.nextToken();
                  if (fieldValue.equals(idFieldValue))
                  {
                     found=true;
                     // Every desired field lies before the match field and is already stored, so
                     // the rest of the line is skipped.
                     if (idFieldNumber > maxDesiredFieldNumber)
                     {
                        break;
                     }
                     else
                     {
                        int desiredPos = arrayPosition(desiredFieldNumbers, fieldCount);
                        if (desiredPos >= 0)
                           fieldValues[desiredPos] = fieldValue;
                     }
                  }
               }
               else
               {
                  int desiredPos = arrayPosition(desiredFieldNumbers, fieldCount);
                  if (desiredPos >= 0)
                  {
                     fieldValues[desiredPos] = st.nextToken().trim();  // Got a desired value
                     // Stop only once the match is confirmed; otherwise the match field may still
                     // lie further right.
                     if (found && fieldCount == maxDesiredFieldNumber)  // Found target and rightmost desired
                        break;  // Done
                  }
                  else
                  {
                     st.nextToken();
                  }
               }
               fieldCount++;   // Track by field number
            }
            
            if (found)
            {
               // Construct a result string
               StringBuffer valueBuffer = new StringBuffer();
               // Missing fields leave empty slots, so positions stay fixed; fields A, missing and
               // C give "A||C".
               for (int index=0; index < fieldValues.length; index++)
               {
                  if (index > 0)
                     valueBuffer.append(MULTIPLE_FIELD_SEPARATOR);
                  String sValue = fieldValues[index];
                  if (sValue != null)
                     valueBuffer.append(sValue);
               }
               resultList.add(valueBuffer.toString());
            }
         }
      }
      catch (Exception e)
      {
         throw new RuntimeException("Error reading ISMP properties file " + datafile + ": " + e.getMessage());
      }
      return resultList;
   }
   
   /**
    * Return the position of an index in an array
    * 
    * @param intArray The array to search
    * @param search   The int value to find
    * @return int     The index of the value, or -1 if the value was not found
    */
   private static int arrayPosition(int[] intArray, int search)
   {
      int result = -1;
      // Returns the first occurrence, so a field listed twice fills only its first slot and the
      // second stays empty.
      for (int index=0; result < 0 && index < intArray.length; index++)
      {
         if (intArray[index] == search)
            result = index;
      }
      return result;
   }
   
}
