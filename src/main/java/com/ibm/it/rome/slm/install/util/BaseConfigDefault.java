/*
 * Picks default values for a ten-slot database configuration and marks which slots a user is
 * shown. defaultConfig checks the two caller-owned parallel arrays: dbConfigData holds the values
 * and showed holds SHOWN or NOT_SHOWN. createDefaultConfig then routes on the integration and
 * migration flags and the dbPresent status to one leaf method. Each leaf writes slots 0 to 8 of
 * both arrays and returns its own step code, so the caller learns which default set was applied.
 * Every ERROR_CODE return leaves both arrays untouched, and the class keeps no mutable state
 * between calls.
 */
package com.ibm.it.rome.slm.install.util;

import com.installshield.util.LocalizedStringResolver;

public class BaseConfigDefault
{

  
  public static final String CR = Copyright.COPYRIGHT_2001;

  //Number for error code
  public static final int ERROR_CODE = 100;

  /**
   * Values accepted for dbPresent; FRESH_STATUS to MIGRATION_STATUS each have their own case in
   * createDefaultConfig.
   */
  public static final int UNDEFINED_STATUS = 0;
  public static final int FRESH_STATUS = 1;
  public static final int ADM_STATUS = 2;
  public static final int RTM_STATUS = 3;
  public static final int BOTH_STATUS = 4;
  public static final int MIGRATION_STATUS = 5;

  // Number for type values
  public static final String FULL_TYPE = "full";
  public static final String CUSTOM_TYPE = "custom";

  // Number for parameters index
  public static final int USE_SAME_PWDS_INDEX = 0;
  public static final int CUSTOMER_NAME_INDEX = 1;
  public static final int RUNTIME_NAME_INDEX = 2;
  public static final int ADMIN_SERVER_HOST_INDEX = 3;
  public static final int ADMIN_SERVER_PORT_INDEX = 4;
  public static final int ENABLE_SSL_INDEX = 5;
  public static final int SSL_PORT_INDEX = 6;
  public static final int DIVISION_NAME_INDEX = 7;
  public static final int TMR_NAME_INDEX = 8;
  /**
   * Required length of both arrays; defaultConfig rejects any other length. Only slots 0 to 8 are
   * written here, so slot 9 keeps whatever the caller put in it.
   */
  public static final int PARAMETERS_SIZE = 10;

  // PARAMETERS Status values; 
  public static final int NOT_SHOWN = 0;
  public static final int SHOWN = 1;    

  // PARAMETERS values; 
  public static final String IFL_VALUE = "IFL";
  public static final String CP_VALUE = "CP";

  // Number for DEFAULT values
  private static final String DEFAULT_PORT = "80";
  private static final String DEFAULT_SSLPORT = "443";
  private static final String DEFAULT_HOST_NAME = "$W(localhost.fullHostname)";
  /**
   * Resolved once, when the class is initialized, from the InstallMessage bundle; later calls
   * reuse that stored string.
   */
  private static final String DEFAULT_CUSTOMER_NAME = LocalizedStringResolver.resolve("InstallMessage", "defaultOrganization");
  /**
   * Joins the localhost-name placeholder with a localized suffix; only the suffix is resolved
   * here.
   */
  private static final String DEFAULT_RUNTIME_NAME =  "$W(localhost.name)"+LocalizedStringResolver.resolve("InstallMessage", "defaultRuntime");
  
  private static final String DEFAULT_TMR_NAME = "TMR_runtime";
  private static final String DEFAULT_DIVISION_NAME = "DIV_CM";

  // Number for configuration (Defaults) step
  private static final int BOTH_DEF_CONFIG = 1;
  private static final int RTM_NOT_ADM_DEF_CONFIG = 2;
  private static final int RTM_ADM_DEF_CONFIG = 3;
  private static final int ADB_RUN_DEF_CONFIG = 4;
  private static final int ADM_NOT_DEF_CONFIG = 5;
  private static final int FRESH_FULL_DEF_CONFIG = 6;
  private static final int FRESH_TYP_BOTH_DEF_CONFIG = 7;
  private static final int FRESH_TYP_RUN_DEF_CONFIG = 8;
  private static final int FRESH_TYP_ADM_DEF_CONFIG = 9;
  private static final int FRESH_CUSTOM_BOTH_DEF_CONFIG = 10;
  private static final int FRESH_CUSTOM_RTM_DEF_CONFIG = 11;
  private static final int FRESH_CUSTOM_ADM_DEF_CONFIG = 12;
  private static final int FRESH_CUSTOM_DB_DEF_CONFIG = 13;
  private static final int MIG_DEF_CONFIG = 14;
  private static final int INTEGRATION_DB_DEF_CONFIG = 15; 

  /**
   * Public entry point. Returns ERROR_CODE without touching the arrays if either array is null, if
   * either length is not PARAMETERS_SIZE, or if upgrade is true; otherwise it returns
   * createDefaultConfig's code. For example, arrays of length 9 fail the check even though only
   * indexes 0 to 8 are ever written.
   */
  public static int defaultConfig(boolean upgrade, boolean integration, boolean migre, int dbPresent, 
		  boolean itmPresent, boolean adbRun, String previousType, String[] dbConfigData, int [] showed)
  {
    int retVal = ERROR_CODE;
    // dbPresent holds one of the *_STATUS values
  
    if (dbConfigData != null && showed != null 
        && dbConfigData.length == PARAMETERS_SIZE
        && showed.length == PARAMETERS_SIZE) 
      {
        if (upgrade) 
          {
            // upgrade is not supported
	          return ERROR_CODE;
          }
        else
          {
            retVal = createDefaultConfig(integration, migre, dbPresent, itmPresent, adbRun, previousType, dbConfigData, showed);
          }
      }
    else
      {
        retVal = ERROR_CODE;
      }
    return retVal;
  }
    
  /**
   * Public and callable directly, but unlike defaultConfig it does not check the arrays. Any path
   * that writes needs at least nine slots in each array, or an ArrayIndexOutOfBoundsException is
   * thrown.
   */
  public static int createDefaultConfig(boolean integration, boolean migre, int dbPresent, 
			                                  boolean itmPresent, boolean adbRun, String previousType, 
                                        String[] dbConfigData, int [] showed)
  {    
	int retVal = ERROR_CODE;
	// Integration with migration takes precedence over dbPresent: when both flags are true the
	// status is ignored, while either flag alone falls through to the switch.
	if(integration && migre){
		retVal = createIntegrationConfig(adbRun, previousType, dbConfigData, showed);
		return retVal;
	}
	
    // No default branch: UNDEFINED_STATUS or any unknown number leaves retVal at ERROR_CODE and
    // the arrays unchanged.
    switch (dbPresent) 
      {
      case FRESH_STATUS:
        //NEW
        retVal = createFreshDefaultConfig(itmPresent, adbRun, previousType, dbConfigData, showed); 
      break;
      // adbRun goes on as adbDbPresent; itmPresent is consulted only when adbRun is false.
      case ADM_STATUS:
        //Only aidb run
        retVal = createAdmDefaultConfig(itmPresent, adbRun, dbConfigData, showed);
      break;
      // adbRun and previousType play no part for this status; only itmPresent chooses between two
      // sets.
      case RTM_STATUS:
        // Only dbcm (Profile type + Runtime type) is present
        retVal = createRtmDefaultConfig(itmPresent, dbConfigData, showed);
      break;
      // BOTH_STATUS and MIGRATION_STATUS ignore every flag and write fixed sets with all slots
      // hidden.
      case BOTH_STATUS:
        retVal = createBothDefaultConfig(dbConfigData, showed);
      break;
      case MIGRATION_STATUS:
    	retVal = createMigrationDefaultConfig(dbConfigData, showed);
      break;
      }
    return retVal;
  }
  
  /**
   * Writes every slot as hidden, with empty strings except the two boolean slots, and returns
   * MIG_DEF_CONFIG (14).
   */
  private static int createMigrationDefaultConfig(String[] dbConfigData, int [] showed)
  {
    // The array holds strings, so booleans are stored as the text "true" or "false".
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN;    
    
    dbConfigData[CUSTOMER_NAME_INDEX]="";
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;      	  
	  
    return MIG_DEF_CONFIG;
  }
  
  /**
   * Proceeds only when adbRun is false and previousType equals "custom" ignoring case, since the
   * condition reduces to adbRun || !custom. Example: adbRun=false with previousType="Full" gives
   * ERROR_CODE. previousType is dereferenced only when adbRun is false, so a null there throws
   * NullPointerException.
   */
  private static int createIntegrationConfig (boolean adbRun, String previousType, 
	                                        String[] dbConfigData, int [] showed){
		if (adbRun || (!adbRun && !previousType.equalsIgnoreCase(CUSTOM_TYPE))) return ERROR_CODE;
		
		return createIntegrationDefaultConfig(dbConfigData, showed);
  }
  
  /**
   * Shows the customer, division and TMR name slots, filled with DEFAULT_CUSTOMER_NAME, "DIV_CM"
   * and "TMR_runtime". Every other slot is hidden and empty apart from the two boolean slots.
   * Returns INTEGRATION_DB_DEF_CONFIG (15).
   */
  private static int createIntegrationDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]=DEFAULT_CUSTOMER_NAME;    
    showed[CUSTOMER_NAME_INDEX]=SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]=DEFAULT_DIVISION_NAME;
    showed[DIVISION_NAME_INDEX]=SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]=DEFAULT_TMR_NAME;
    showed[TMR_NAME_INDEX]=SHOWN;      	  
	  
    return INTEGRATION_DB_DEF_CONFIG;
  }
  
  /**
   * Same content as the migration set, but returns BOTH_DEF_CONFIG (1), so the caller can tell the
   * two cases apart.
   */
  private static int createBothDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]="";    
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;      	  
	  
    return BOTH_DEF_CONFIG;
  }
  
  /**
   * itmPresent false gives RTM_NOT_ADM_DEF_CONFIG (2); true gives RTM_ADM_DEF_CONFIG (3).
   */
  private static int createRtmDefaultConfig(boolean itmPresent, String[] dbConfigData, int [] showed)
  { 
    int retVal = ERROR_CODE; 
	if (itmPresent == false)
      {
        retVal = createRtmNotAdmDefaultConfig(dbConfigData, showed);
      }
    else
      {
        retVal = createRtmAdmDefaultConfig(dbConfigData, showed);
      } 
    return retVal;
  }
  
  /**
   * All slots hidden and empty apart from the two boolean slots.
   */
  private static int createRtmNotAdmDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]="";    
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;      
	  
    return RTM_NOT_ADM_DEF_CONFIG;
  }
  
  /**
   * Differs from createRtmNotAdmDefaultConfig only by storing DEFAULT_SSLPORT "443" in the SSL
   * port slot, which stays hidden.
   */
  private static int createRtmAdmDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]="";    
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]=DEFAULT_SSLPORT;
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;      
	  
    return RTM_ADM_DEF_CONFIG;
  }

  /**
   * adbDbPresent true always yields ADB_RUN_DEF_CONFIG (4), whatever itmPresent is. False defers
   * to createAdmNotRunDefaultConfig, which returns ERROR_CODE when itmPresent is also false.
   */
  private static int createAdmDefaultConfig(boolean itmPresent, boolean adbDbPresent, 
                                String[] dbConfigData, int [] showed)
  {
    int retVal = ERROR_CODE;	 
    if (adbDbPresent == true)
      {
        retVal = createAdmRunDefaultConfig(dbConfigData, showed);
      }
    else
      {
        retVal = createAdmNotRunDefaultConfig(itmPresent, dbConfigData, showed);
    }  
    return retVal;
  }
  
  /**
   * Shows same-passwords, customer, runtime, admin port and the SSL switch with their defaults.
   * The host placeholder and SSL port "443" are filled in but hidden, and division and TMR stay
   * empty.
   */
  private static int createAdmRunDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]=DEFAULT_CUSTOMER_NAME;    
    showed[CUSTOMER_NAME_INDEX]=SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]=DEFAULT_RUNTIME_NAME;    
    showed[RUNTIME_NAME_INDEX]=SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]=DEFAULT_HOST_NAME;    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]=DEFAULT_PORT;    
    showed[ADMIN_SERVER_PORT_INDEX]=SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]=DEFAULT_SSLPORT;
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN; 
	  
    return ADB_RUN_DEF_CONFIG;
  }
  
  /**
   * Starts from ADM_NOT_DEF_CONFIG (5) and writes the hidden, empty set only when itmPresent is
   * true. Otherwise it returns ERROR_CODE and leaves both arrays as they were.
   */
  private static int createAdmNotRunDefaultConfig(boolean itmPresent,
                          String[] dbConfigData, int [] showed)
  {
    int retVal=ADM_NOT_DEF_CONFIG;
    if (itmPresent)
      {
        dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
        showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

        dbConfigData[CUSTOMER_NAME_INDEX]="";    
        showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

        dbConfigData[RUNTIME_NAME_INDEX]="";    
        showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
        
        dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
        showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
        
        dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
        showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
            
        dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
        showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
        
        dbConfigData[SSL_PORT_INDEX]="";
        showed[SSL_PORT_INDEX]=NOT_SHOWN;    
        
        dbConfigData[DIVISION_NAME_INDEX]="";
        showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
        
        dbConfigData[TMR_NAME_INDEX]="";
        showed[TMR_NAME_INDEX]=NOT_SHOWN;
      }
    else 
      {
        retVal = ERROR_CODE;
      }
    return retVal;
  }
  
  /**
   * Public; previousType must be non-null, since equalsIgnoreCase is called on it. "full" in any
   * case is tested first, then "custom"; any other text gives ERROR_CODE.
   */
  public static int createFreshDefaultConfig(boolean itmPresent, boolean adbDbPresent, String previousType, 
                                      String[] dbConfigData, int [] showed)
  {
    int retVal = ERROR_CODE;	

    if (previousType.equalsIgnoreCase(FULL_TYPE))  
      {
        retVal = createFreshFullDefaultConfig(dbConfigData, showed);
      } 
    else if (previousType.equalsIgnoreCase(CUSTOM_TYPE))
      {
        retVal = createFreshCustomDefaultConfig(itmPresent, adbDbPresent, dbConfigData, showed);
      }
    else 
      { 
        retVal = ERROR_CODE;
      }
    return retVal;
  }

  /**
   * Only the customer name is shown. Runtime name, host and port get their defaults but stay
   * hidden, and the SSL slots hold "false" and an empty string. Returns FRESH_FULL_DEF_CONFIG (6).
   */
  private static int createFreshFullDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]=DEFAULT_CUSTOMER_NAME;    
    showed[CUSTOMER_NAME_INDEX]=SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]=DEFAULT_RUNTIME_NAME;    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]=DEFAULT_HOST_NAME;    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]=DEFAULT_PORT;    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;
	  
    return FRESH_FULL_DEF_CONFIG;
  }

  /**
   * Maps the two flags to four sets: both true gives 10, adbDbPresent alone gives 11, itmPresent
   * alone gives 12, and neither gives 13. Example: adbDbPresent=true with itmPresent=false reaches
   * createFreshCustomRuntimeDefaultConfig and returns FRESH_CUSTOM_RTM_DEF_CONFIG.
   */
  private static int createFreshCustomDefaultConfig(boolean itmPresent,boolean adbDbPresent,
                                          String[] dbConfigData, int [] showed)
  {
    int retVal = ERROR_CODE;
    if (adbDbPresent && itmPresent)
      {
        retVal = createFreshCustomBothDefaultConfig(dbConfigData, showed);
      }
    else if (adbDbPresent && itmPresent == false)
      {
        retVal = createFreshCustomRuntimeDefaultConfig(dbConfigData, showed);
      }
    else if (adbDbPresent == false && itmPresent)
      {
        retVal = createFreshCustomAdminDefaultConfig(dbConfigData, showed);
      }
    else
      {
        retVal = createFreshCustomDbDefaultConfig(dbConfigData, showed);
      }
    return retVal;
  }
  
  /**
   * Same values and flags as createAdmRunDefaultConfig, but returns FRESH_CUSTOM_BOTH_DEF_CONFIG
   * (10).
   */
  private static int createFreshCustomBothDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]=DEFAULT_CUSTOMER_NAME;    
    showed[CUSTOMER_NAME_INDEX]=SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]=DEFAULT_RUNTIME_NAME;    
    showed[RUNTIME_NAME_INDEX]=SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]=DEFAULT_HOST_NAME;    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]=DEFAULT_PORT;    
    showed[ADMIN_SERVER_PORT_INDEX]=SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]=DEFAULT_SSLPORT;
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;  
	  
    return FRESH_CUSTOM_BOTH_DEF_CONFIG;
  }
  
  /**
   * Like the both-set, except the admin host is left empty and shown, so its value must come from
   * outside this class rather than from the host placeholder.
   */
  private static int createFreshCustomRuntimeDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]=DEFAULT_CUSTOMER_NAME;    
    showed[CUSTOMER_NAME_INDEX]=SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]=DEFAULT_RUNTIME_NAME;    
    showed[RUNTIME_NAME_INDEX]=SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]=DEFAULT_PORT;    
    showed[ADMIN_SERVER_PORT_INDEX]=SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]=DEFAULT_SSLPORT;
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;  
	  
    return FRESH_CUSTOM_RTM_DEF_CONFIG;
  }
  
  /**
   * All slots hidden; only the SSL port carries a default, "443". Returns
   * FRESH_CUSTOM_ADM_DEF_CONFIG (12).
   */
  private static int createFreshCustomAdminDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]="";    
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]=DEFAULT_SSLPORT;
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;  
	  
    return FRESH_CUSTOM_ADM_DEF_CONFIG;
  }
  
  /**
   * Every slot hidden and empty apart from the two boolean slots; returns
   * FRESH_CUSTOM_DB_DEF_CONFIG (13).
   */
  private static int createFreshCustomDbDefaultConfig(String[] dbConfigData, int [] showed)
  {
    dbConfigData[USE_SAME_PWDS_INDEX]=Boolean.TRUE.toString();
    showed[USE_SAME_PWDS_INDEX]=NOT_SHOWN; 

    dbConfigData[CUSTOMER_NAME_INDEX]="";    
    showed[CUSTOMER_NAME_INDEX]=NOT_SHOWN;    

    dbConfigData[RUNTIME_NAME_INDEX]="";    
    showed[RUNTIME_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_HOST_INDEX]="";    
    showed[ADMIN_SERVER_HOST_INDEX]=NOT_SHOWN;    
    
    dbConfigData[ADMIN_SERVER_PORT_INDEX]="";    
    showed[ADMIN_SERVER_PORT_INDEX]=NOT_SHOWN;    
        
    dbConfigData[ENABLE_SSL_INDEX]=Boolean.FALSE.toString();
    showed[ENABLE_SSL_INDEX]=NOT_SHOWN;    
    
    dbConfigData[SSL_PORT_INDEX]="";
    showed[SSL_PORT_INDEX]=NOT_SHOWN;    
    
    dbConfigData[DIVISION_NAME_INDEX]="";
    showed[DIVISION_NAME_INDEX]=NOT_SHOWN;    
    
    dbConfigData[TMR_NAME_INDEX]="";
    showed[TMR_NAME_INDEX]=NOT_SHOWN;
	  
    return FRESH_CUSTOM_DB_DEF_CONFIG;
  }
}
