package com.syrerio.xtela.core.objectmodel.scripts.generic;

import com.syrerio.xtela.core.objectmodel.scripts.DBInstallComp;
import com.syrerio.xtela.core.security.ClientCrypto;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Class: popMgmtServDBIC
 *
 * Populates the management server tables with the local information
 * required for local management server configuration.
 */

public class popMgmtServDBIC extends DBInstallComp
{

  /** Unique identifier of the management server, as a hex string */
  String fUUID;
  /** The domain that the managed server will be in */
  String  fDomainName = "UKNOWN";
  /** Description of managed server (typically installation date/time) */
  String fDescription = "";
  /** 0 (MgmtServer.LOCAL) for the local mgmtserver; foreign ones are 1 */
  int fLocal;
  /** The server url, generated when the install script is run */
  String fServerURL = "mgmtserver.example";
  /** Credential lifetime for proxies connecting to this mgmt, by default in milliseconds */
  long fCredLifetime = 14400000l; // 4 hours
  /** The default protocol proxies will use to connect */
  String fDefaultProtocol = "https";
  /** The management server password */
  String fPassword = "";
  /** The certificate used by this mgmt server, once created */
  int fCertificateId = 0;
  /** The default jdbc url used by the management server */
  String fDBURL ;
  /** Database user name */
  String fDBUser ;
  /** The database password used for the management server */
  String fDBPasswd ;
  /** The jdbc driver */
  String fDBDriver ;
  /** The name of the interpreter used by the managed server */
  String fDBInterp;
  /** The host name for the mgmt server */
  String fHost;
  /** The mgmt server port, default is 2000 */
  String fPort = "2000";
  /** The base directory */
  String fBasedir;
  /** The name of the directory in which the package files were installed */
  String fPkg;
  /** The encryption key*/
  String fXSKey;
        
  /**
   * Decimal text passed to makeHexUUID when the bundle has no TEST_UUID, so fUUID is always set
   * from a parsable long.
   */
  private static final String UUID_DEFAULT = "12345697810";

  /**
 * This is a security character used in the db passwd encoding
 */
private static final int sentinelChar = 21;



private static final String PROPERTIES_DIR = "properties";
  private static final String POLICYFILES_DIR = "policyfiles";
  private static final String DBCONFIG_NAME = "dbconfig.properties";

  private static final String DEF_XMIT_TOGGLE = "1";
  private static final String DEF_XMIT_THREADS = "64";
  private static final String DEF_XMIT_IDXCACHE = "5";
  private static final String DEF_XMIT_DISKCACHE = "32";
  private static final String DEF_XMIT_COMPRESSION = "1";
  private static final String DEF_XMIT_COMPRESSIONLEVEL = "MEDIUM"; 
  private static final String DEF_XMIT_INPUTTIMEOUT = "20";
  private static final String DEF_XMIT_OUTPUTTIMEOUT = "120";
  private static final String DEF_XMIT_LOGROLLBACK = "WEEKLY";
  private static final String DEF_XMIT_CERTIFICATEID = "0";
        
  /**
 * @see com.syrerio.xtela.core.objectmodel.scripts.InstallComp
 */
public popMgmtServDBIC()
  { 
    name  = "popMgmtServDBIC";
    // Level value used by DBInstallComp when ordering install components.
    level = 83;
  }

  /**
 * Write the database and management configuration information to
 * dbconfig.properties:
 *
 *  dbinterp
 *  dbdriver
 *  dburl
 *  dbuserid
 *  dbpasswd (encrypted)
 *  dbminconn, dbmaxconn
 *  dbmgmtsrvurl
 *  dbmgmtsrvlocal
 *
 * @throws IOException
 */

  private void createDbConfig() throws IOException {
	//try to write the db config information files. First write them to the lib/properties
	// directory. If that fails, fall back to writing to the current working directory
	
		PrintWriter pw;
		String dirSep = System.getProperty("file.separator");
	String coreLibDir = fBasedir + dirSep + fPkg + dirSep + "lib";
	File file = null;
	try {		
			file = new File(coreLibDir + dirSep + PROPERTIES_DIR
							+ dirSep + DBCONFIG_NAME);
		// The preferred location is <BASEDIR>/<PKG>/lib/properties/dbconfig.properties. A
		// FileWriter failure there, such as a missing directory, falls back to the working
		// directory.
		pw = new PrintWriter(new FileWriter(file));
	} catch (IOException ioe) {
		//write it to the current directory
		System.out.println("File IO Exception writing to file: " + ioe.getMessage());
		System.out.println("Trying to write dbconfig.properties file to the current working directory");
		file = new File(DBCONFIG_NAME);
		// If this second attempt also fails, the IOException propagates to the caller.
		pw = new PrintWriter(new FileWriter(file));
	}
							
	

   // specify the rdbms plusin	
	pw.println("#");
   pw.println("# Specify the name of the RDBMS to use.");
   pw.println("# Valid values are: DB2, Oracle8");
   pw.println("#");	
   pw.println("dbinterp = "+fDBInterp);
   	
		// specify the JDBC driver
		  pw.println("#");
		  pw.println("# Specify the name of the JDBC driver to use.");
		  pw.println("#");				
    pw.println("dbdriver = "+fDBDriver);

		// specify the JDBC url
        pw.println("#");
        pw.println("# Specify the URL that the JDBC driver uses to connect to a database.");
		  pw.println("#");
		pw.println("dburl = "+fDBURL);


		// specify the DB user id
		pw.println("#");
        pw.println("# Specify a database user id.");
	    pw.println("#");
		pw.println("dbuserid = "+fDBUser);
		
	   // database password
	   pw.println("#");
	   pw.println("# Specify a database password.");
	   pw.println("#");
	   //
	   // Encrypt the clear text password with ClientCrypto.
		// For the purpose of recognizing that this is encrypted, precede it with a sentinel character
		fDBPasswd = new String(new byte [] { sentinelChar }) +
		                            new ClientCrypto("49bmhw").encrypt(fDBPasswd);		
		Properties myProps = new Properties ();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		myProps.put("dbpasswd", fDBPasswd);
		// Properties.save writes a comment header and possibly a date line before the entries, and
		// it escapes special characters in the value. This matters because the sentinel character
		// is a control character.
		myProps.save(os, null);
		// Let Properties escape the encrypted password, then pick out the line with it
		// from the saved output.
		BufferedReader rdr = new BufferedReader ( new StringReader (os.toString() ));
		String line = "";
		// Stops at the first line whose trimmed, lower-cased text starts with "dbpasswd". If no
		// line matches, the loop runs to the end and line is null, so the println below writes
		// "null".
		while (( line = rdr.readLine() )!= null) {
			if (line.trim().toLowerCase().startsWith("dbpasswd"))
				break;
		}
		// Writes the escaped dbpasswd line exactly as Properties produced it, so Properties.load
		// can read back the same value.
		pw.println(line);		

	
	   // specify the database connection pool limits
	   pw.println("#");
	   pw.println("# Specify the lower limit on pre-allocated connections to the database.");
	   pw.println("#");	
		pw.println("dbminconn = 5");
		pw.println("#");
		pw.println("# Specify the upper limit on pre-allocated connections to the database.");
	   pw.println("#");	
	   pw.println("dbmaxconn = 20");
	   
		// specify the server url
		pw.println("#");
		pw.println("# Specify the URL Proxies will use to contact the management server.");
		pw.println("#");
		// fServerURL must already have been rebuilt by installMgmtServerTBL. Otherwise the field
		// default is written here.
		pw.println("dbmgmtsrvurl = "+fDefaultProtocol+"://"+fServerURL+"/");

		// specifiy whether a mgmtserver is also running in this jvm
		pw.println("#");
		pw.println("# Set to true for the management server");
		pw.println("#");
	   pw.println("dbmgmtsrvlocal = true");
	   
	   // specify the log file
	   pw.println("#");
	   pw.println("# Specify the log files for tracing jdbc calls");
	   pw.println("# dbmgmttracejdbc=logfilename");
	   pw.close();

   }
      

  /** 
 * Initialize from the bundle
 *
 * @param bundle ResourceBundle with initialization keys
 */
private void initFromBundle ( ResourceBundle bundle )
  {
    try {
      // Unique Identifier
      String testUUID = null;
      try {
		// getString throws rather than returning null when the key is absent. The catch below
		// leaves testUUID null, so the default is used.
		testUUID = bundle.getString("TEST_UUID");
      }
      catch (MissingResourceException mre) {
		// TEST_UUID is optional; the default is used instead
	}
      if (testUUID != null) {
		fUUID = makeHexUUID (testUUID);
      }
      else {
		fUUID = makeHexUUID (UUID_DEFAULT);
      }      
      fDomainName = bundle.getString("LOC_DOMAIN");
      fDescription= bundle.getString("INSTDATE");
      fHost = bundle.getString("LOC_MSHOST");      
      fPort = bundle.getString("LOC_MSPORT");      
      fDefaultProtocol = bundle.getString("PROTOCOL");
      // The key comes from a system property, not the bundle. When it is unset, checkWord returns
      // both passwords unchanged.
      fXSKey = System.getProperty("XSKEY");

      fPassword = checkWord(bundle.getString("MSPASSWD"), fXSKey);

      fDBInterp = bundle.getString("DBINTERP");
      fDBUser   = bundle.getString("DBUSER");
      fDBPasswd = checkWord(bundle.getString("DBPASSWD"), fXSKey);
      fDBURL = bundle.getString("DBURL");
      fDBDriver = bundle.getString("DBDRIVER");
      fBasedir = bundle.getString("BASEDIR");
	  fPkg = bundle.getString("PKG");

    }
    catch (MissingResourceException e) {
      System.out.println(e);
      e.printStackTrace();
      // Any missing required key aborts the install with an unchecked exception, after the fields
      // read so far have been assigned.
      throw new RuntimeException("Expected init parameter not found in bundle");
    }
  }

  /**
 * Convert the input string UUID (a long represented as a decimal value)
 * to a hex string
 */
private static String makeHexUUID(String uuidFragment) {
    // Parses the fragment as a decimal long and returns its lowercase hex digits. For example,
    // "255" becomes "ff". Text that is not a decimal long, or is out of range, throws
    // NumberFormatException.
    return Long.toHexString(new Long(uuidFragment).longValue());
  }

  /**
 * Doubles each single quote so the value can sit inside a quoted SQL literal.
 */
private static String sqlQuote(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\'') sb.append('\'');
      sb.append(c);
    }
    return sb.toString();
  }

  // Construct a MessageFormat that we can use to fill in the
  // management server row.
  // msID, msDomain, msDesc, msLocal, msServerURL, msCredLifeTime, msDefaultProtocol, msPassword, msCertificateID,

  static MessageFormat insertmsMF = new MessageFormat("insert into MgmtServer values (''{0}'', ''{1}'', ''{2}'', {3,number,integer}, ''{4}'', {5,number,#}, ''{6}'', ''{7}'', {8,number, integer}) ");
  /** Used to delete the placeholder management server record with id 1. */
static MessageFormat deletemsMF = new MessageFormat("delete from MgmtServer where mgmtsrvid = ''1''");
  static MessageFormat msidUpdateMF = new MessageFormat("update {0} set mgmtsrvid = ''{1}''");
  static MessageFormat principalRoleMapUpdateMF = new MessageFormat("update PRINCIPALROLEMAP set ROLEMGMTSRVID = ''{1}'' ");
  static MessageFormat principalRoleMapUpdate2MF = new MessageFormat("update PRINCIPALROLEMAP set MGMTSRVID = ''{1}'' where RESOURCETYPE in (''SITE'', ''USER'', ''CHANNEL'' )");
  static MessageFormat principalRoleMapUpdate3MF = new MessageFormat("update PRINCIPALROLEMAP set RESOURCEID = ''{1}'' where RESOURCETYPE in (''MGMTSERVER'')");

  // Format parameters for insert into EndPoint, split over two formats
  static MessageFormat insertEndPointMF1 = new MessageFormat("insert into EndPoint values (''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{3}'', ''{4}'', ''{5}'', ''{3}'', {6,number,integer}, ");
  static MessageFormat insertEndPointMF2 = new MessageFormat("''{3}'', {7,number,integer}, {8,number,integer}, ''{9}'', ''{3}'', '''', ''1.6'' )");
  static MessageFormat insertUserTableMF = new MessageFormat("insert into UserTable values (''{0}'', ''{1}'', ''{2}'', ''{3}'', ''{4}'', {5,number,integer})");
static String endPointDesc = "This is a place holder for management server use.";

  private int installEndPointRow(Connection con, ResourceBundle bundle) throws SQLException {
    // Only indexes 0 to 9 are filled, and the two EndPoint formats reference no index above 9.
    Object[] endPointTable = new Object[13];
    String[] insertEndPointTable = new String [1] ;
    // endPointID
    endPointTable[0] = "0";
    endPointTable[1] = fHost;
    endPointTable[2] = endPointDesc;
    endPointTable[3] = "";
    endPointTable[4] = "0";
    endPointTable[5] = fUUID;
    endPointTable[6] = new Integer(fCertificateId);
    endPointTable[7] = new Integer(0);
    endPointTable[8] = new Integer(0);
    endPointTable[9] = "";
    String formatted1 = insertEndPointMF1.format(endPointTable);
    String formatted2 = insertEndPointMF2.format(endPointTable);
    // The EndPoint insert is built from two formats over the same argument array. Index 3 (an
    // empty string) is used for several columns.
    insertEndPointTable[0] = formatted1 + formatted2;

    // Write the insert into the batch creation for the script
    return install(con, insertEndPointTable);
  }
      
  private int installUserTableRow(Connection con, ResourceBundle bundle) throws SQLException {
    Object[] tableObj1 = new Object[6];
    String[] inserttableObj1 = new String [1] ;
    // userID, mgmtSrvID, principalID, description, wguserID, certificateID
    tableObj1[0] = "0";
    tableObj1[1] = fUUID;
    tableObj1[2] = "PlaceHolderUser";
    tableObj1[3] = endPointDesc;
    tableObj1[4] = "";
    tableObj1[5] = new Integer(fCertificateId);
    inserttableObj1[0] = insertUserTableMF.format(tableObj1);

    // Write the insert into the batch creation for the script
    return install(con, inserttableObj1);
  }

  /**
 * Builds the management server insert, the management server id updates
 * and the removal of the placeholder record, and installs them.
 *
 * @param con
 * @param bundle
 * @return the result of installing the statements
 * @exception SQLException
 */
private int installMgmtServerTBL(Connection con, ResourceBundle bundle) throws SQLException
         {
    Object[] tableObj = new Object[10];
    // Do this because the ServerURL is built on the value of fHost and fPort which were
    // set in initFromBundle() ...
    fServerURL = fHost + ":"+fPort+"/servlet";
    tableObj[0] = fUUID;
    tableObj[1] = sqlQuote(fDomainName);
    tableObj[2] = sqlQuote(fDescription);
    tableObj[3] = new Integer(fLocal);
    tableObj[4] = fServerURL;
    // Stored as a Long so that the {5,number,#} format writes plain digits with no grouping
    // separators. For example, 14400000 stays "14400000".
    tableObj[5] = new Long(fCredLifetime);
    tableObj[6] = fDefaultProtocol;
    tableObj[7] = sqlQuote(fPassword);
    tableObj[8] = new Integer(fCertificateId);

    String [] updatemsidTables = new String[]
    {"ROLE", "USERTABLE", "PERMISSIONROLEMAP"} ;
    int ntables = updatemsidTables.length;
    String[] msTable = null ;
    Object [] tableObj2 = null;
    // Three per-table updates, three PRINCIPALROLEMAP updates, the insert and the delete come to 8
    // statements, but the array has ntables+7 = 10 slots. Slot 4 is skipped by the pre-increment
    // below, and slot 9 is never assigned.
    msTable = new String[ntables+7];
    tableObj2 = new Object[2] ;
    tableObj2[1] = fUUID;
    // The management server row is inserted first, so the mgmtsrvid updates that follow point at
    // an id that already exists.
    msTable[0]  = insertmsMF.format(tableObj);
    int key = 0;
    for (;key<ntables;key++)
    {
        // Every row of each listed table is moved to fUUID, with no where clause.
        tableObj2[0] = updatemsidTables[key];
        msTable[key+1] = msidUpdateMF.format(tableObj2);
    }
    
    // After the loop, key equals ntables (3), so this increment moves past slot 4. The remaining
    // statements land in slots 5 to 8.
    ++key;
    msTable[key] = principalRoleMapUpdateMF.format(tableObj2);
    // msTable for changing the mgmtsrvid column ... and so forth
    ++key;
    msTable[key] = principalRoleMapUpdate2MF.format(tableObj2);
    ++key;
    msTable[key] = principalRoleMapUpdate3MF.format(tableObj2);

    ++key;
    // get rid of the placeholder record
    msTable[key] = deletemsMF.format(null);
    return install( con, msTable );
  } // end installMgmtServerTBL()
  
  /** 
 * Populates the management server, user table and end point rows and
 * writes the database configuration file.
 *
 * @param con Database Connection.
 * @param bundle ResourceBundle with initialization keys
 * @returns the sum of the results of the installs
 * @throws SQLException arising when processing the statements
 */
public int install(Connection con, ResourceBundle bundle)  throws SQLException
  {
    initFromBundle (bundle);

    // Order matters: initFromBundle must run first to set fUUID, fHost, fPort and the passwords.
    // The management server row is inserted before the user and end point rows that reference
    // fUUID.
    int msLen = installMgmtServerTBL(con, bundle);
    msLen += installUserTableRow(con, bundle);
    msLen += installEndPointRow(con, bundle);
   // A failure to write the config file is printed but not rethrown. The database rows stay
   // installed and the count is still returned.
   try {
      createDbConfig();
   }catch (IOException e) {
   	e.printStackTrace();
   }
    return msLen;
  }

    /**
 * This routine decrypts the given password with the key if both are
 * present.
 */
private static String checkWord(String anString, String xskey) {
		String word = anString;
     // Decryption is attempted only when both the text and the key are non-null; otherwise the
     // input is returned as is.
     if (anString != null && xskey != null) {
		     Crypto c = new Crypto();
			 try {
		      word = c.decrypt(anString, xskey);
             } catch (IOException ioe) {
				 // presumably, this was a clear password so we return it unchanged
				 return anString;
		}  
     }
     return word;
	 }
}
