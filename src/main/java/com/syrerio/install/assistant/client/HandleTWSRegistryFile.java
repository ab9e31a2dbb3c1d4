/*
 * Reads a text registry file of key=value rows into a static array of lines that all instances
 * share, and answers lookups on it the way a directory service would: instance ids come back as a
 * NamingEnumeration and attribute values as string arrays. A row's key is the context path, '/',
 * the instance id, "_DN_" and the attribute name. The location is set by initTWSRegistryFile or
 * setRegistryFileLocation, and the file is read on the first call that finds the cache null; later
 * lookups reuse those rows. getAllIstances chains listInstances and getAttributes to build one
 * record per instance, and the single-field getters reach getAttributes through
 * getAttributeValues.
 */
package com.syrerio.install.assistant.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;

/**
 * This class reads attributes from a file in the same way we manage an LDAP connection
 */
public class  HandleTWSRegistryFile{

  private String value=null;
  /**
   * Default context path that getAllIstances and getAttributeValues put in front of instance ids.
   */
  private static String ctxPath="Tivoli/Workload_Scheduler";

  /**
   * Empty until set; initTWSRegistryFile treats the empty string as "not set" and falls back to a
   * system property.
   */
  private static String registryFileLocation="";
  //contain the content of the file
  private static String[] fileRows=null;

  public static String ID="ID";
  public static String MAJORVERSION="MajorVersion";
  public static String MINORVERSION="MinorVersion";
  public static String MAINTENANCE="Maintenance";
  public static String PATCHVERSION="PatchVersion";
  public static String USEROWNER="UserOwner";
  public static String INSTALLATIONPATH="InstallationPath";
  public static String OBJECTCLASS="objectClass";
  public static String PACKAGENAME="PackageName";
  public static String FEATURELIST="FeatureList";
  public static String PRODUCTID="ProductID";
  public static String OU="ou";
  public static String MAINTENANCEVERSION="MaintenanceVersion";
  public static String AGENT="Agent";
  public static String LPNAME="LPName";
  public static String LPLIST="LPList";

  /**
   * The order matters: getAllIstances stores the value of ALLFIELDS[k] at item[k+1], and the
   * mandatory indexes 0, 1, 4, 5 and 12 pick MajorVersion, MinorVersion, UserOwner,
   * InstallationPath and Agent from this array.
   */
  private static String[] ALLFIELDS={MAJORVERSION,MINORVERSION,MAINTENANCE,PATCHVERSION,USEROWNER,
                              INSTALLATIONPATH,OBJECTCLASS,PACKAGENAME,FEATURELIST,PRODUCTID,
                              OU,MAINTENANCEVERSION,AGENT,LPNAME,LPLIST};

  //indexes (0-based) of ALLFIELDS indicating the mandatory fields
  //for an item to be considered valid
  private static int[] ALLMANDATORYFIELDS= {0,1,4,5,12};

  public static void initTWSRegistryFile(){
    //the file has not been set,then is looked for the system property
    //IPR_LOCATION
    if (registryFileLocation.equals(""))
      registryFileLocation=System.getProperty("IPR_LOCATION");
    if (registryFileLocation.startsWith("file:///"))
        registryFileLocation=registryFileLocation.substring("file:///".length());

  }

  /**
   * Loads the file only if no rows are cached yet; a later call changes the stored location but
   * keeps the rows already read.
   */
  public static void setRegistryFileLocation(String location){
      registryFileLocation=location;
      if(fileRows==null)
          fileRows=fillFromFile(new File(registryFileLocation));
  }
  public static String getRegistryFileLocation(){
	  return registryFileLocation;
  }
  /**
   * The parameter shadows the static ctxPath. Each id is added once, in the order it is first
   * seen.
   */
  public NamingEnumeration listInstances(String ctxPath) throws NamingException{

    Vector res= new Vector();

    if(fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    for (int i=0;i < fileRows.length;i++){

      //trying to match an instance value
      //the line is like
      //Tivoli/Workload_Scheduler/DomainCA_DN_MajorVersion
      if (fileRows[i].indexOf(ctxPath) != -1){
        
        // For a row "<ctxPath>/X_DN_MajorVersion=43" the start is one past the path, which skips
        // the '/', and the end is the "_DN_" position, so the id is "X".
        int startIndex=fileRows[i].indexOf(ctxPath) + ctxPath.length()+1;
        int endIndex=fileRows[i].indexOf("_DN_",startIndex);

        //the endIndex must be greater than startIndex
        if ((endIndex != -1) && (endIndex > startIndex)){
          //adding at the list of the instance
          addToVectorIfNotPresent(fileRows[i].substring(startIndex,endIndex).trim(),res,false);
        }
      }
    }
    return new NamingEnumerationImpl(res);
  }

  public void saveFile(){

  }
  public void modifyAttributes(String name,
				int mod_op,
				Attributes attrs)
  throws NamingException{

  }
  public void addAttributes(String name,
			     Attributes attrs)
  throws NamingException{

  }

  /**
   * Each result slot starts as "", so missing attributes come back empty rather than null. Rows
   * are scanned in file order, so when several rows match the same key the last one wins.
   */
  public String[] getAttributes(String Dn,
				String[] names) throws NamingException{

    String[] res=new String[names.length];

    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    //initialize the array of values
    for (int i=0;i < res.length;i++){
      res[i]="";
    }

    for (int j=0;j < fileRows.length;j++){
      for (int i=0;i < names.length;i++){

        //the file lines are like
        //Tivoli/Workload_Scheduler/DomainCA_DN_MajorVersion=43
        String key = Dn + "_DN_" + names[i];
        int keyPos = fileRows[j].indexOf( key );
        String rest = keyPos == -1 ? "" : fileRows[j].substring(keyPos + key.length()).trim();
        // The key must be followed by nothing or by '='. So "Maintenance" does not match a row for
        // "MaintenanceVersion=3", whose remainder "Version=3" starts with 'V'.
        if (  keyPos != -1 && (rest.length() == 0 || rest.charAt(0) == '=') ){
          // The value is everything after the row's first '=', trimmed.
          res[i]= fileRows[j].substring(fileRows[j].indexOf('=')+1).trim();
        }
      }
    }

    return res;
  }

  /**
   * Builds one array of 16 slots per instance: item[0] is the id and item[k+1] holds the value of
   * ALLFIELDS[k]. Instances missing any mandatory field are left out.
   */
  public Vector getAllIstances() throws NamingException{
    Vector res=new Vector();

    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    NamingEnumerationImpl instances=(NamingEnumerationImpl)listInstances(ctxPath);

    while(instances.hasMore()){

      String nextInstance=(String)instances.next();

      String[] item=new String[ALLFIELDS.length+1];

      for (int i=0;i< item.length;i++){
        item[i]="";
      }

      //adding the id
      item[0]= nextInstance;

      String[] ids=getAttributes(ctxPath + "/"+ nextInstance,ALLFIELDS);
      for (int i=0;i<ids.length;i++){
        item[i+1]=ids[i];
      }

      //checking if an instance item is valid
      //and so if it can be added to the vector or not
      boolean toBeAdded=true;
      // ALLMANDATORYFIELDS holds ALLFIELDS indexes, so one is added to step past the id in
      // item[0].
      for (int i=0;i<ALLMANDATORYFIELDS.length;i++){
        if (item[ALLMANDATORYFIELDS[i]+1].equals(""))
          toBeAdded=false;
      }


      //adding only the valid items
      if(toBeAdded)
        res.addElement(item);
    }

    return res;
  }

  /**
   * Only the value of the first requested name is returned; an empty name array gives "".
   */
  public String getAttributeValues(String Dn,
				String[] name) throws NamingException{

    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] res=getAttributes(ctxPath + "/" +Dn,name);

    if (res.length > 0)
      return res[0];
    else
      return "";
  }

  /**
   * Reads one attribute of the instance under the default context path, or "" if no row holds it;
   * the other single-field getters below work the same way.
   */
  public String getInstallationPath(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={INSTALLATIONPATH};

    return getAttributeValues(instanceId,fields);

  }
  public String getInstallationPath2(String instanceId) throws NamingException{
		if (fileRows==null)
			  fileRows=fillFromFile(new File(registryFileLocation));

		String[] fields={INSTALLATIONPATH};

		return getAttributeValues(instanceId,fields);

		}

  public String getFeatureList(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={FEATURELIST};

    return getAttributeValues(instanceId,fields);


  }
  public String getPackageName(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={PACKAGENAME};

    return getAttributeValues(instanceId,fields);

  }
  public String getLPName(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={LPNAME};

    return getAttributeValues(instanceId,fields);
  }

  public String getLPList(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={LPLIST};

    return getAttributeValues(instanceId,fields);

  }
  public String getAgent(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={AGENT};

    return getAttributeValues(instanceId,fields);






  }
  public String getUserOwner(String instanceId) throws NamingException{
    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    String[] fields={USEROWNER};

    return getAttributeValues(instanceId,fields);
  }
  /**
   * Compares case-insensitively against slot 5 of each valid instance, which holds UserOwner
   * (ALLFIELDS[4] plus one for the id). Instances dropped by getAllIstances are not searched.
   */
  public boolean existUser(String userName){

    boolean res=false;

    if (fileRows==null)
      fileRows=fillFromFile(new File(registryFileLocation));

    Vector allInstances=null;
  
    try{
      allInstances=getAllIstances();
    }catch(NamingException ne){
      System.out.println(ne);
    }

    String[] fieldsValues=new String[6];
    for(int i=0;i < allInstances.size();i++){
      fieldsValues=(String[])allInstances.get(i);
  
      //the user is saved in the field number 5
      if (userName.equalsIgnoreCase(fieldsValues[5])){
        res=true;
        break;
      }
    }

    return res;
  }
  public void updateVersions(String instanceId,String major,
			      String minor,String mantenanceVersion,
			      String maintenanceMod) throws NamingException{

  }
  public void updateFeatureList(String instanceId,
			         String newList) throws NamingException{

  }
  public void updateLPList(String instanceId,
			    String newList) throws NamingException{

  }
  public void updateAgent(String instanceId,
			   String newAgent) throws NamingException{


  }
  public void removeIstance(String instanceId) throws NamingException{

  }

  /**
   * Reads the whole file in one read sized by available(), decodes it with the platform default
   * charset and splits it into trimmed, non-blank lines. On an IOException it prints the error and
   * returns an empty array; callers cache that array, so the lazy loaders never read the file
   * again.
   */
  protected static String[] fillFromFile(File thisFile) {

    FileInputStream f=null;
    String[] res=new String[0] ;
    try {
       f = new FileInputStream(thisFile);
       byte[] content=null;
       content = new byte[f.available()];
       f.read(content);
       res= com.syrerio.install.assistant.client.HandleTWSRegistryFile.split(new String(content),"\n");
       f.close();
    } catch (IOException ex) {
       System.out.println(ex);
    }
    return res;
 }

 /**
  * delimiters is a set of single characters, not a string to match. Tabs become spaces first,
  * empty tokens are skipped and each token is trimmed, so "a\n\n b\t\n" yields {"a", "b"}.
  */
 public static String[] split(String s, String delimiters) {
  //elimina anche i tab
  s=s.replace('\t',' ');
  StringTokenizer t = new StringTokenizer(s, delimiters);
  String result[] = new String[t.countTokens()];
  int i = 0;
  while (t.hasMoreTokens()) {
      result[i] = t.nextToken().trim();
      i++;
  }
  return result;
}
 /**
  * Returns false and leaves the vector unchanged when an equal string is already present. With
  * order set, the string goes before the first larger element, so adding "b" to ["a","c"] gives
  * ["a","b","c"]; otherwise it is appended.
  */
 public static boolean addToVectorIfNotPresent(String aString,
                                               Vector aVector,
                                               boolean order) {

  for (int i=0; i<aVector.size(); i++)
    if (((String)aVector.elementAt(i)).equals(aString))
      return false;
  if (order) {
    for (int i=0; i<aVector.size(); i++)
      if (((String)aVector.elementAt(i)).compareTo(aString)>0) {
        aVector.insertElementAt(aString, i);
        return true;
      }
    aVector.add(aString);
  }
  else aVector.add(aString);
  return true;
 }



}
