/*
 * Finds installed DB2 products on Unix by running the platform's package tool: lslpp on AIX,
 * swlist on HP-UX, rpm on all three Linux variants, and pkginfo on SunOS. Each query_ method keeps
 * only the output lines that match an edition code, and each findDB2_ method parses them into
 * parallel arrays of signatures, install locations and optional Visual Explain data, which it
 * wraps in a DB2 object. The first command run stores its raw stdout in the query field, and every
 * later query_ call filters that same text. Parse failures surface as DB2InstanceException
 * carrying a message key. validateDB2Signature compares a found signature with a dotted reference
 * string.
 */
package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2Signature;
import com.ibm.db2pm.installer.db2.DB2VisualExplain;
import com.ibm.db2pm.installer.util.filter.DirectoriesOnlyFilter;
import com.ibm.db2pm.installer.wizard.AbstractRequirementsCheck;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds three edition lists, reachable through the accessors at the end. By default the supported
 * list has five codes and the illegal and not-supported lists are empty; each setter replaces the
 * whole array.
 */
public class DefaultRequirementsCheckOnUnix extends AbstractRequirementsCheck {
  
  
  /**
   * All DB2 editions that are illegal in whatsoever case.
   */
  protected String[] illegalEditions = new String[] { };
  
  /**
   * All DB2 editions that are offically not supported,
   * but with a very high probability to run properly.
   * If one of these is found, the installation is stopped.
   */
  protected String[] notSupportedEditions = new String[] { };
  
  /**
   * All DB2 editions that are offically supported.
   * If one of these is found, the installation is continued.
   */
  protected String[] supportedEditions = new String[] { "wlic", "elic", "xlic", "wssg", "essg" }; 
  
  
  /**
   * The result of the 'lslpp' or 'swlist' or ... command
   */
  private String query = null;
  
  
  /**
   * Builds the action.
   * 
   * @param _wbs The wizard builder support.
   */
  public void customBuild(WizardBuilderSupport _wbs) throws IOException {
    // Registers the base class, this class and the whole db2 package with the builder.
    _wbs.putClass("com.ibm.db2pm.installer.wizard.AbstractRequirementsCheck");
    _wbs.putClass("com.ibm.db2pm.installer.wizard.actions.DefaultRequirementsCheckOnUnix");
    _wbs.putPackage("com.ibm.db2pm.installer.db2");
    
    // A false result from checkBuild is only logged as an error event; the build goes on.
    if (this.checkBuild() == false) {
      _wbs.logEvent(this, "err", "Inconsistent classification of the DB2 editions!");
    }
  }
  
  
  /**
   * Find all DB2 instances on this computer,
   * that have such edition information.
   * 
   * @param _edition The DB2 edition information.
   * @param _dependencies The number of the dependencies. 
   */
  protected DB2 findDB2(String _edition, int _dependencies) throws DB2InstanceException {
    // Maps the OS code to a platform finder: 1 AIX, 2 HP-UX, 3 Linux, 4 and 5 the other Linux
    // variants, 6 SunOS. Any other code throws ERR_CURRENT_OS. Every finder returns null when no
    // package matches the edition.
    switch (currentOS()) {
      case 1:
        return findDB2_AIX(_edition, _dependencies);
      case 2:
        return findDB2_HPUX(_edition, _dependencies);
      case 3:
        return findDB2_Linux(_edition, _dependencies);
      case 4:
        return findDB2_pLinux(_edition, _dependencies);
      case 5:
        return findDB2_zLinux(_edition, _dependencies);
      case 6:
        return findDB2_SunOS(_edition, _dependencies);
      default:
        throw new DB2InstanceException("ERR_CURRENT_OS");
    }
  }
  
  private DB2 findDB2_AIX(String _edition, int _dependencies) throws DB2InstanceException {
    // Overwritten on each pass of the loop, so the DB2 object gets the version of the last
    // signature parsed.
    int db2version = 0;
    
    // A "wlic" lookup returns null whenever any "elic" package is listed, and an "elic" lookup
    // returns null whenever any "xlic" package is listed, so only the higher edition is reported.
    if (_edition.equals("wlic")) {
      if (this.query_AIX("elic").length != 0) {
        return null;
      }
    }
    
    else if (_edition.equals("elic")) {
      if (this.query_AIX("xlic").length != 0) {
        return null;
      }
    }
    
    String[] strings = this.query_AIX(_edition);
    if (strings.length == 0) {
      return null;
    }
    
    DB2Signature[] signatures = new DB2Signature[strings.length];
    DB2Location[] locations = new DB2Location[strings.length];
    DB2VisualExplain[] visualExplains = new DB2VisualExplain[strings.length];
    
    try {
      for (int i = 0 ; i < strings.length ; i++) {
        // Each lslpp -Lcq line is colon-separated: the first field is the package name, the second
        // is skipped, and the third is passed as the version text for the signature.
        StringTokenizer st = new StringTokenizer(strings[i], ":");
        String packageName = st.nextToken();
        st.nextToken();
        signatures[i] = makeDB2Signature(packageName, st.nextToken());
        db2version = signatures[i].getVersion();
        
        // lslpp -fcq lists the package's files. The shortest output line is taken, and the text
        // after its last colon, trimmed, becomes the install directory. For example, a line ending
        // in ":/usr/opt/db2_08_01" yields "/usr/opt/db2_08_01". Empty output leaves tool null, and
        // the resulting NullPointerException ends up as ERR_DB2_QUERY.
        String output = this.query("lslpp", new String[] { "-fcq", packageName });
        String tool = null;
        st = new StringTokenizer(output, "\n");
        while (st.hasMoreTokens()) {
          String line = st.nextToken();
          if ((tool == null) || (tool.length() > line.length())) {
            tool = line;
          }
        }
        
        String location = tool.substring(tool.lastIndexOf(':') + 1).trim();
        locations[i] = makeDB2Location(db2version, new File(location));
        visualExplains[i] = this.findDB2VisualExplain(signatures[i], locations[i]);
      }
    }
    catch (DB2InstanceException db2ie) {
      // Rethrows with the same key and arguments. Any other failure, such as a missing token
      // (NoSuchElementException), is converted to ERR_DB2_QUERY with the exception's message.
      throw new DB2InstanceException(db2ie.getKey(), db2ie.getArgs());
    }
    catch (Exception e) {
      throw new DB2InstanceException("ERR_DB2_QUERY", e.getLocalizedMessage());
    }
    
    return new DB2(_dependencies, db2version, _edition, makeDB2Prerequisite(db2version), makeDB2Recommendation(db2version), signatures, locations, visualExplains);
  }
  
  private DB2 findDB2_HPUX(String _edition, int _dependencies) throws DB2InstanceException {
    int db2version = 0;
    
    String[] strings = this.query_HPUX(_edition);
    if (strings.length == 0) {
      return null;
    }
    
    DB2Signature[] signatures = new DB2Signature[strings.length];
    DB2Location[] locations = new DB2Location[strings.length];
    DB2VisualExplain[] visualExplains = new DB2VisualExplain[strings.length];
    
    try {
      for (int i = 0 ; i < strings.length ; i++) {
        // Tokens are split on both tab and space, and there must be exactly three: product name,
        // revision and location. A location containing a space therefore fails this check.
        StringTokenizer st = new StringTokenizer(strings[i], "\t ");
        if (st.countTokens() != 3) {
          throw new DB2InstanceException("");
        }
        signatures[i] = makeDB2Signature(st.nextToken(), st.nextToken());
        db2version = signatures[i].getVersion();
        
        locations[i] = makeDB2Location(db2version, new File(st.nextToken()));
        visualExplains[i] = this.findDB2VisualExplain(signatures[i], locations[i]);
      }
    }
    catch (DB2InstanceException db2ie) {
      throw new DB2InstanceException(db2ie.getKey(), db2ie.getArgs());
    }
    catch (Exception e) {
      throw new DB2InstanceException("ERR_DB2_QUERY", e.getLocalizedMessage());
    }
    
    return new DB2(_dependencies, db2version, _edition, makeDB2Prerequisite(db2version), makeDB2Recommendation(db2version), signatures, locations, visualExplains);
  }
  
  private DB2 findDB2_Linux(String _edition, int _dependencies) throws DB2InstanceException {
    int db2version = 0;
    
    String[] strings = this.query_Linux(_edition);
    if (strings.length == 0) {
      return null;
    }
    
    DB2Signature[] signatures = new DB2Signature[strings.length];
    DB2Location[] locations = new DB2Location[strings.length];
    DB2VisualExplain[] visualExplains = new DB2VisualExplain[strings.length];
    
    try {
      for (int i = 0 ; i < strings.length ; i++) {
        // Splits only on tab, matching the rpm query format used in query_Linux: name,
        // version.release, directory names. Any count other than three throws, and the exception
        // is rewrapped below.
        StringTokenizer st = new StringTokenizer(strings[i], "\t");
        if (st.countTokens() != 3) {
          throw new DB2InstanceException("");
        }
        signatures[i] = makeDB2Signature(st.nextToken(), st.nextToken());
        db2version = signatures[i].getVersion();
        
        locations[i] = makeDB2Location(db2version, new File(st.nextToken()));
        visualExplains[i] = this.findDB2VisualExplain(signatures[i], locations[i]);
      }
    }
    catch (DB2InstanceException db2ie) {
      throw new DB2InstanceException(db2ie.getKey(), db2ie.getArgs());
    }
    catch (Exception e) {
      throw new DB2InstanceException("ERR_DB2_QUERY", e.getLocalizedMessage());
    }
    
    return new DB2(_dependencies, db2version, _edition, makeDB2Prerequisite(db2version), makeDB2Recommendation(db2version), signatures, locations, visualExplains);
  }
  
  private DB2 findDB2_pLinux(String _edition, int _dependencies) throws DB2InstanceException {
    // Both non-x86 Linux variants use the same rpm parsing.
    return this.findDB2_Linux(_edition, _dependencies);
  }
  
  private DB2 findDB2_zLinux(String _edition, int _dependencies) throws DB2InstanceException {
    return this.findDB2_Linux(_edition, _dependencies);
  }
  
  private DB2 findDB2_SunOS(String _edition, int _dependencies) throws DB2InstanceException {
    int db2version = 0;
    
    File tool = new File("");
    String[] strings = this.query_SunOS(_edition);
    if (strings.length == 0) {
      return null;
    }
    
    DB2Signature[] signatures = new DB2Signature[strings.length];
    
    try {
      for (int i = 0 ; i < strings.length ; i++) {
        // Each entry is two pkginfo -x lines joined by a tab. The package name is the text of the
        // first line before its first space. The version text is the second line after its first
        // space. A line without a space makes substring throw, which becomes ERR_DB2_QUERY.
        StringTokenizer st = new StringTokenizer(strings[i], "\t");
        if (st.countTokens() != 2) {
          throw new DB2InstanceException("");
        }
        String temp = st.nextToken();
        String name = temp.substring(0, temp.indexOf(' ')).trim();
        String description = st.nextToken();
        signatures[i] = makeDB2Signature(name, description.substring(description.indexOf(' ')).trim());
        db2version = signatures[i].getVersion();
      }
    }
    catch (DB2InstanceException db2ie) {
      throw new DB2InstanceException(db2ie.getKey(), db2ie.getArgs());
    }
    catch (Exception e) {
      throw new DB2InstanceException("ERR_DB2_QUERY", e.getLocalizedMessage());
    }
    
    // under SunOS: /opt/IBM/db2/
    File baseLocation;
    // Every version case currently selects the same base directory.
    switch (db2version) {
      case 8:
        baseLocation = new File("/opt/IBM/db2/");
        break;
      case 9:
        baseLocation = new File("/opt/IBM/db2/");
        break;
      default:
        baseLocation = new File("/opt/IBM/db2/");
    }
    // Locations come from scanning subdirectories of the base, not from the packages, so their
    // count can differ from the number of signatures. In that case the array overload of
    // findDB2VisualExplain throws.
    DB2Location[] locations = this.findDB2Location(db2version, baseLocation);
    DB2VisualExplain[] visualExplains = this.findDB2VisualExplain(signatures, locations);
    
    return new DB2(_dependencies, db2version, _edition, makeDB2Prerequisite(db2version), makeDB2Recommendation(db2version), signatures, locations, visualExplains);
  }
  
  
  private DB2Location[] findDB2Location(int _db2version, File _baseLocation) throws DB2InstanceException {
    // listFiles returns null when the base does not exist or cannot be read; the null check then
    // leaves the vector empty.
    File[] files = _baseLocation.listFiles(new DirectoriesOnlyFilter());
    
    Vector v = new Vector();
    if (files != null) {
      for (int i = 0 ; i < files.length ; i++) {
        try {
          // A subdirectory that makeDB2Location rejects is skipped. Only when all of them are
          // rejected, or none exist, does ERR_DB2_QUERY_LOCATION get thrown.
          v.add(makeDB2Location(_db2version, files[i]));
        }
        
        catch (DB2InstanceException db2ie) {
          // MUST BE IGNORED
        }
      }
    }
    
    if (v.size() == 0) {
      throw new DB2InstanceException("ERR_DB2_QUERY_LOCATION");
    }
    return (DB2Location[]) v.toArray(new DB2Location[v.size()]);
  }
  
  private DB2VisualExplain[] findDB2VisualExplain(DB2Signature[] _signatures, DB2Location[] _locations) throws DB2InstanceException {
    // Signatures and locations are paired by index, so the two arrays must be the same length.
    if (_signatures.length != _locations.length) {
      throw new DB2InstanceException((String) null);
    }
    
    DB2VisualExplain[] dve = new DB2VisualExplain[_locations.length];
    for (int i = 0 ; i < _locations.length ; i++) {
      dve[i] = this.findDB2VisualExplain(_signatures[i], _locations[i]);
    }
    return dve;
  }
  
  private DB2VisualExplain findDB2VisualExplain(DB2Signature _signature, DB2Location _location) {
    File bin = null;
    Vector v = new Vector();
    
    // Only a signature passing satisfies(8, -1, -1, 64) gets Visual Explain data: the location's
    // bin directory plus five absolute jar paths from the Java and tools directories. Every other
    // signature gives null, which is stored as a null array element.
    if (_signature.satisfies(8, -1, -1, 64)) {
      bin = new File(_location.getLocation(), "bin");
      v.add(new File(_location.getJavaLocation(), "Common.jar").getAbsolutePath());
      v.add(new File(_location.getToolsLocation(), "db2cmn.jar").getAbsolutePath());
      v.add(new File(_location.getToolsLocation(), "db2dgraph.jar").getAbsolutePath());
      v.add(new File(_location.getToolsLocation(), "db2explain.jar").getAbsolutePath());
      v.add(new File(_location.getToolsLocation(), "db2jdbcext.jar").getAbsolutePath());
    }
    
    String[] classpath = new String[v.size()];
    v.toArray(classpath);
    
    if (bin != null) {
      return new DB2VisualExplain(bin, null, classpath);
    }
    else {
      return null;
    }
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_AIX(String _edition) throws DB2InstanceException {
    String[] args = new String[] { "-Lcq", "db2_0*.*" };
    // String.matches needs the whole line to match, hence the trailing ".*". The pattern is
    // "db2_0", then any five characters, then the edition. For "wlic", "db2_08_01.wlic" matches,
    // because "8_01." fills the five places.
    String line = "^db2_0.{5}" + _edition + ".*";
    
    // The command runs at most once per instance. Later calls for other editions reuse the stored
    // output, which is why the arguments are not edition-specific.
    if (this.query == null) {
      this.query = this.query("lslpp", args);
    }
    
    StringTokenizer st = new StringTokenizer(this.query, "\n");
    Vector result = new Vector();
    
    while (st.hasMoreTokens()) {
      // Lines are trimmed before matching, so leading whitespace in the tool's output does not
      // stop a match.
      String valid = st.nextToken().trim();
      if (valid.matches(line)) {
        result.add(valid);
      }
    }
    
    return (String[]) result.toArray(new String[result.size()]);
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_HPUX(String _edition) throws DB2InstanceException {
    // Lists DB2V* products recursively with their revision and location attributes. A line matches
    // when it starts with "DB2V", has at least one more character, and contains the edition code
    // after that.
    String[] args = new String[] { "-R", "-arevision", "-alocation", "DB2V*.*" };
    String line = "^DB2V.+" + _edition + ".*";
    
    if (this.query == null) {
      this.query = this.query("/usr/sbin/swlist", args);
    }
    
    StringTokenizer st = new StringTokenizer(this.query, "\n");
    Vector result = new Vector();
    
    while (st.hasMoreTokens()) {
      String valid = st.nextToken().trim();
      if (valid.matches(line)) {
        result.add(valid);
      }
    }
    
    return (String[]) result.toArray(new String[result.size()]);
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_Linux(String _edition) throws DB2InstanceException {
    // The Java string holds a backslash followed by t or n, and rpm's query format turns these
    // into a tab and a newline. The output is then one package per line with three tab-separated
    // fields.
    String[] args = new String [] { "--qf", "%{NAME}\\t%{VERSION}.%{RELEASE}\\t%{DIRNAMES}\\n", "-qa" };
    String line = "^IBM_db2" + _edition + ".*";
    
    if (this.query == null) {
      this.query = this.query("rpm", args);
    }
    
    StringTokenizer st = new StringTokenizer(this.query, "\n");
    Vector result = new Vector();
    
    while (st.hasMoreTokens()) {
      String valid = st.nextToken().trim();
      if (valid.matches(line)) {
        result.add(valid);
      }
    }
    
    return (String[]) result.toArray(new String[result.size()]);
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_pLinux(String _edition) throws DB2InstanceException {
    // Delegates to the Linux query, so it shares its cached rpm output.
    return this.query_Linux(_edition);
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_zLinux(String _edition) throws DB2InstanceException {
    return this.query_Linux(_edition);
  }
  
  
  /**
   * @param _edition The DB2 edition.
   */
  private String[] query_SunOS(String _edition) throws DB2InstanceException {
    // pkginfo -x prints two lines per package. When a line matches, the loop consumes the
    // following line as well and joins the two with a tab.
    String[] args = new String[] { "-xi" };
    String line = "^db2" + _edition + ".*";
    
    if (this.query == null) {
      this.query = this.query("pkginfo", args);
    }
    
    StringTokenizer st = new StringTokenizer(this.query, "\n");
    Vector result = new Vector();
    
    while (st.hasMoreTokens()) {
      String valid = st.nextToken().trim();
      if (valid.matches(line)) {
        result.add(valid + "\t" + st.nextToken().trim());
      }
    }
    
    return (String[]) result.toArray(new String[result.size()]);
  }
  
  
  /**
   * Runs the command and returns its standard output.
   */
  private String query(String _command, String[] _arguments) throws DB2InstanceException {
    try {
      // Only stdout is returned. Any exception from running the command becomes
      // ERR_DB2_QUERY_COMMAND, with the command name as its argument.
      return CommandUtils.executeCommand(_command, _arguments).getStdout();
    }
    
    catch (Exception e) {
      throw new DB2InstanceException("ERR_DB2_QUERY_COMMAND", new String[] { _command });
    }
  }
  
  
  /**
   * @param _db2signature The DB2 signature to test against.
   * @param _reference The reference signature.
   */
  protected boolean validateDB2Signature(DB2Signature _db2signature, String _reference) {
    // OS code 3 (Linux) always passes, before the null and reference checks are reached.
    if (this.currentOS() == 3) {
      return true;
    }
    
    if (_db2signature == null) {
      return false;
    }
    
    // A blank reference accepts any non-null signature.
    if (_reference.trim().equals("")) {
      return true;
    }
    
    int v1, r1;
    try {
      StringTokenizer st = new StringTokenizer(_reference, ".");
      if (st.countTokens() != 4) {
        return false;
      }
      
      v1 = Integer.parseInt(st.nextToken());
      st.nextToken();
      st.nextToken();
      r1 = Integer.parseInt(st.nextToken());
    }
    
    catch (Exception e) {
      return false;
    }
    
    int v2 = _db2signature.getVersion();
    int r2 = _db2signature.getLevel();
    
    if (v1 > v2) {
      return false;
    }
    
    if (v1 == v2) {
      if (r1 > r2) {
        return false;
      }
    }
    
    return true;
  }
  
  
  
  // -------------------------------------------------------------------------------------
  // gets and sets
  // -------------------------------------------------------------------------------------
  public String[] getIllegalEditions() {
    // Returns the stored array itself, so changes made by the caller affect this object.
    return this.illegalEditions;
  }
  
  public void setIllegalEditions(String[] _illegalEditions) {
    // Replaces the list with the caller's array reference; no copy is made.
    this.illegalEditions = _illegalEditions;
  }
  
  
  public String[] getNotSupportedEditions() {
    return this.notSupportedEditions;
  }
  
  public void setNotSupportedEditions(String[] _notSupportedEditions) {
    this.notSupportedEditions = _notSupportedEditions;
  }
  
  
  /**
   * Like the other getters, this hands out the live array rather than a copy.
   */
  public String[] getSupportedEditions() {
    return this.supportedEditions;
  }
  
  public void setSupportedEditions(String[] _supportedEditions) {
    this.supportedEditions = _supportedEditions;
  }
}
