package com.ibm.db2pm.installer.wizard;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2IllegalEditionException;
import com.ibm.db2pm.installer.db2.DB2InstanceException;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.ibm.db2pm.installer.db2.DB2Signature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Base of the checks of the installed DB2 copies: finds them over all classified editions, keeps
 * them for the later beans (value "DB2") and judges their edition and level.
 */
public abstract class AbstractRequirementsCheck extends AbstractWizardAction {
  
  /**
   * The DB2 copies found, set by storeDB2.
   */
  protected DB2[] allDB2s = new DB2[0];
  
  /**
   * The lowest accepted level of each DB2 version, as "version.release.modification.level".
   */
  private String[] prerequisites = new String[0];
  
  
  protected abstract DB2 findDB2(String _edition, int _dependencies) throws DB2InstanceException;
  
  protected abstract boolean validateDB2Signature(DB2Signature _db2signature, String _reference);
  
  public abstract String[] getIllegalEditions();
  
  public abstract String[] getNotSupportedEditions();
  
  public abstract String[] getSupportedEditions();
  
  
  /**
   * Finds the DB2 copies of all classified editions; those of the supported editions are used by
   * the product (one dependency), the others are only reported.
   */
  protected DB2[] findDB2() throws DB2InstanceException {
    Vector v = new Vector();
    String[][] editions = new String[][] { getSupportedEditions(), getNotSupportedEditions(), getIllegalEditions() };
    for (int i = 0 ; i < editions.length ; i++) {
      for (int j = 0 ; j < editions[i].length ; j++) {
        DB2 db2 = this.findDB2(editions[i][j], (i == 0) ? 1 : 0);
        if (db2 != null) {
          v.add(db2);
        }
      }
    }
    return (DB2[]) v.toArray(new DB2[v.size()]);
  }
  
  protected void storeDB2(DB2[] _db2s) {
    this.allDB2s = _db2s;
    setValue("DB2", _db2s);
  }
  
  protected boolean hasDB2() {
    return this.allDB2s.length > 0;
  }
  
  /**
   * @return Whether every DB2 copy found is of a supported edition and level.
   */
  protected boolean validateDB2() {
    try {
      for (int i = 0 ; i < this.allDB2s.length ; i++) {
        if (!this.validateDB2Type(this.allDB2s[i]) || !this.validateDB2Signature(this.allDB2s[i])) {
          return false;
        }
      }
    }
    catch (DB2IllegalEditionException e) {
      return false;
    }
    return true;
  }
  
  protected boolean validateDB2Type(DB2 _db2) throws DB2IllegalEditionException {
    if (Arrays.asList(getIllegalEditions()).contains(_db2.getEdition())) {
      throw new DB2IllegalEditionException(_db2.getEdition());
    }
    return Arrays.asList(getSupportedEditions()).contains(_db2.getEdition());
  }
  
  protected boolean validateDB2Signature(DB2 _db2) {
    DB2Signature[] signatures = _db2.getSignatures();
    for (int i = 0 ; i < signatures.length ; i++) {
      if (!this.validateDB2Signature(signatures[i], _db2.getPrerequisite())) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * @return Whether no edition is classified twice.
   */
  protected boolean checkBuild() {
    HashSet all = new HashSet();
    String[][] editions = new String[][] { getSupportedEditions(), getNotSupportedEditions(), getIllegalEditions() };
    for (int i = 0 ; i < editions.length ; i++) {
      for (int j = 0 ; j < editions[i].length ; j++) {
        if (!all.add(editions[i][j])) {
          return false;
        }
      }
    }
    return true;
  }
  
  protected void printDB2(PrintStream _out) {
    for (int i = 0 ; i < this.allDB2s.length ; i++) {
      DB2 db2 = this.allDB2s[i];
      _out.println("DB2 V" + db2.getVersion() + " edition " + db2.getEdition() + (db2.isUsed() ? " (used)" : ""));
      for (int j = 0 ; j < db2.getSignatures().length ; j++) {
        _out.println("  " + db2.getSignatures()[j] + " at " + db2.getLocations()[j]);
      }
    }
  }
  
  protected void logDB2() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    this.printDB2(new PrintStream(bytes, true));
    logEvent(this, "msg1", bytes.toString());
  }
  
  /**
   * @param _level The level as "version.release.modification.level".
   */
  protected DB2Signature makeDB2Signature(String _package, String _level) throws DB2InstanceException {
    StringTokenizer st = new StringTokenizer(_level.trim(), ".");
    if (st.countTokens() != 4) {
      throw new DB2InstanceException("ERR_DB2_QUERY", _package + " " + _level);
    }
    return new DB2Signature(_package, Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
        Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
  }
  
  protected DB2Location makeDB2Location(int _version, File _location) throws DB2InstanceException {
    if (!_location.isDirectory()) {
      throw new DB2InstanceException("ERR_DB2_QUERY_LOCATION", _location.getPath());
    }
    return new DB2Location(_location);
  }
  
  /**
   * @return The reference level of this DB2 version, blank when none is set.
   */
  protected String makeDB2Prerequisite(int _version) {
    for (int i = 0 ; i < this.prerequisites.length ; i++) {
      if (this.prerequisites[i].startsWith(_version + ".")) {
        return this.prerequisites[i];
      }
    }
    return "";
  }
  
  protected String makeDB2Recommendation(int _version) {
    return this.makeDB2Prerequisite(_version);
  }
  
  
  public String[] getPrerequisites() {
    return this.prerequisites;
  }
  
  public void setPrerequisites(String[] _prerequisites) {
    this.prerequisites = _prerequisites;
  }
}
