package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.GroupSpecification;
import com.installshield.wizard.service.security.PureJavaSecurityServiceImpl;
import com.installshield.wizard.service.security.SecurityServiceImplementor;
import com.installshield.wizard.service.security.UserSpecification;

import java.io.File;

/**
 * security service implementation class for aix
 * overrides functions that need aix tweaks
 * as needd
 */
public class AixSecurityServiceImpl 
    extends PureJavaSecurityServiceImpl
    implements SecurityServiceImplementor {

    private static final String copyright = "(C) Copyright Example Vendor 2000.";

    // vars
    private final String ROOT_USER = "root";

    // native function def's
    private native int setNativeUserPasswd( String userid, String value );
    private native int getNativeUid( String systemUserId );
    private native int getNativeGid( String systemGroupId );

    /**
     * make sure aix compatible
     */
    public int getSystemCompatibility() {
        // Compatibility score is 5 when the AIX check passes and 0 otherwise; only these two
        // values are ever returned.
        int result = 5;
        if( !AixPlatformTools.isCompatible() ) {
            result = 0;
        }
        AixPlatformTools.aixDebugLog(128, "getSystemCompatibility in SecurityService returning: " + result);
        return result;
    }

    protected void initialized() {
        super.initialized();
        try {
            // A load failure is logged and swallowed, so the service still starts; every native
            // call below is then guarded by AixJNILoaded and falls back to warnings.
            AixPlatformTools.loadJNILibrary(getServices());
        } catch(Exception ex) {
            AixPlatformTools.aixDebugLog(1, "initialized: failed to call loadJNILibrary()" + ex);
        }
    }

    /**
     * is the current user an admin
     */
    public boolean isCurrentUserAdmin() throws ServiceException {
        boolean result = false;
        String userid = System.getProperty("user.name");
        // Only the literal name "root" counts as admin, taken from the user.name property; another
        // account with uid 0 is not recognised.
        result = userid.equals(ROOT_USER);

        return result;
    }

    /**
     * determine whether current user can write under the specified directory
     */
    public boolean canCurrentUserWrite(String pathname) throws ServiceException {
      boolean result = false;
      AixPlatformTools.aixDebugLog(128," canCurrentUserWrite("+pathname+") in AixSecurityServiceImpl.");
      File tmp = new File(pathname);
      // True only for an existing directory the JVM can write; a plain file or missing path gives
      // false.
      if(tmp.exists() && tmp.isDirectory() && tmp.canWrite()) {
        result = true;
      }
      return result;
    }

    /**
     * create a new user account
     */
    public void createUser( UserSpecification us ) 
      throws ServiceException 
    {
      AixPlatformTools.aixDebugLog(128, " createUser() in AixSecurityServiceImpl.");
      // check paramter
      if (us == null) {
        throw new ServiceException(314, 
                                   "Empty UserSpec value.");
      }
      // check user existance
      int existingUID = -1;
      String userid = us.getUserName();
      if (AixPlatformTools.AixJNILoaded) {
          existingUID = getNativeUid(userid);
          // A uid of 0 does not trip this check, so a request naming root passes through to
          // mkuser.
          if( existingUID > 0 ) {
              throw new ServiceException(1,
                                         "User (" + userid + ") already exists.");
          }
      } else {
          // Without the native library existence is not checked and mkuser itself is left to
          // reject a duplicate.
          log(this, "wrn", "Can't verify if user: " + userid + " already exists.  Preceeding blindly.");
      }
      // get date in aix format
      long time = us.getAccountExpirationDate();
      AixPlatformTools.aixDebugLog(4, "expiration Date in securityservice:\t" + time);
      // get the description
      String description = us.getDescription();
      // get the groups
      String[] groups = us.getGroups();
      // get home directory
      String home = us.getHomeDirectory();
      // get the logon script - todo
      String logonScript = us.getLogonScript();
      // get password
      String strPassword = us.getPassword();
      // get full user name
      String fullName = us.getUserFullName();
      // disabled or not - todo
      boolean isAccountDisabled = us.isAccountDisabled();
      // change required
      boolean isPasswordChangeRequired = us.isPasswordChangeRequired();

      int strIdx = 0;
      // build a delim'd user definition
      String[] cmdString = new String[9];
      // Nine slots fit the worst case: command, home, shell, expires, gecos, groups and user name
      // use seven, leaving two spare.
      cmdString[strIdx++] = new String("/usr/bin/mkuser");
      // expires
      String expires = AixPlatformTools.toAixDate(time, false);
      // Blank or whitespace-only values are omitted entirely rather than passed as empty
      // attributes.
      if (home != null && home.trim().length() > 0) {
          cmdString[strIdx++] = "home=" + home;
      }
      if (logonScript != null && logonScript.trim().length() > 0) {
          cmdString[strIdx++] = "shell=" + logonScript;
      }
      if (expires != null && expires.trim().length() > 0) {
          cmdString[strIdx++] = "expires=" + expires;
      } 
      // Full user name, followed by the description if there is one
      if (fullName != null && fullName.trim().length() > 0) {
          // Full name and description share one gecos attribute, e.g. "gecos=Jane Doe, Build
          // account".
          cmdString[strIdx] = "gecos=" + fullName; 
          if (description != null && description.trim().length() > 0) {
              cmdString[strIdx] += ", " + description;
          }
          strIdx++;
      } else if (description != null && description.trim().length() > 0) {
          // Put the description into the defined comments area...
          cmdString[strIdx++] = "gecos=" + description;
          // decsription->comment
      }
      // groups
      if (groups != null && groups.length > 0) {
        AixPlatformTools.aixDebugLog(4, "Attempting to add "+groups.length+" groups to user: "+userid);
          boolean groupsFound = false;
          int groupIndex;
          // The groups slot is always filled and consumed once a non-empty array is given, even if
          // no group survives, giving a bare "groups=" argument.
          cmdString[strIdx] = "groups=";
          for( groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            AixPlatformTools.aixDebugLog(4, " -- Attempting group: "
                + (groups[groupIndex] == null ? null : groups[groupIndex].trim()));
              if( groups[groupIndex] != null && groups[groupIndex].trim().length() > 0 ) {  
                String thisGroup = new String( groups[groupIndex].trim() );
                // Starting at 0 means that when the native library is missing every group is taken
                // as existing and added unchecked.
                int retVal = 0;
                if (AixPlatformTools.AixJNILoaded) {
                    retVal = getNativeGid( thisGroup );
                } else {
                    log(this, "wrn", "Can't verify if group: "+thisGroup+" already exists.  Preceeding blindly.");
                }
                // look up group
                if( retVal < 0 ) {
                    // group doesnt exist
                    // create it see if it has been defined
                    try {
                        GroupSpecification gSpec = new GroupSpecification();
                        gSpec.setGroupName(thisGroup);
                        createGroup(gSpec);
                        // Reached only when the native lookup ran and returned negative, so the
                        // library is known to be loaded here.
                        retVal = getNativeGid( thisGroup );
                    } catch( ServiceException e3 ) {
                        // group creation failed; handled below
                    }
                }
                // A group still negative after the create attempt is dropped from the list instead
                // of failing the user creation.
                if( retVal < 0 ) {
                  // group didnt exist and cant be created, skip it
                AixPlatformTools.aixDebugLog(4, " -- Unrecognized group: "+thisGroup+" and unable to create it.");
                } else {
                  // got it add it
                  if( groupsFound ) { 
                    // The comma goes before every group after the first, e.g. "groups=staff,dev".
                    cmdString[strIdx] += ",";
                  }
                  cmdString[strIdx] += thisGroup;
                  groupsFound = true;
                }
              }
            }
            strIdx++;
          }
      // add user name last
      cmdString[strIdx++] = userid;
      // strip array to number of elements (namely strIdx)
      String[] newCmdString = new String[strIdx];
      int newCmdIndex = 0;
      for (newCmdIndex = 0; newCmdIndex < strIdx; newCmdIndex++) {
          newCmdString[newCmdIndex] = cmdString[newCmdIndex];
      }
      
      AixExecCmd cmd = new AixExecCmd( newCmdString );

      int rcCmd = 0;

      // A non-zero exit aborts before the password step, so no password is set on a failed create.
      if( (rcCmd = cmd.getResult()) != 0 ) {
          throw new ServiceException(399,
              "Failure creating user: " + userid + " rc: " + rcCmd + " StdErr: " + cmd.getErrors() );
      }
      // set the passwd for the account
      // we'll be nice and let the creation happen 
      // regardless of password setting success
      // vars returned from password getting func
      int retVal = 0;
        // A password failure only logs a warning; the account created above stays in place.
        if (AixPlatformTools.AixJNILoaded)
      retVal = setNativeUserPasswd( userid, strPassword );
        else
        log(this, "wrn", "Unable to set password for user: " + userid);
        
      if( retVal != 0 ) {
          log(this, "wrn", "Unable to set password for user: "+userid); 
      }   
    }

    /** 
     * delete existing user
     */
    // take a userid?  no anal checking - todo
    public void deleteUser( String userId ) 
    throws ServiceException 
    {
      AixPlatformTools.aixDebugLog(128," deleteUser("+userId+") in AixSecurityServiceImpl.");
      if (userId == null || userId.trim().length() <= 0) {
          throw new ServiceException(314, 
                                     "Empty userId value.");
      }


      // Fixed three arguments: command, the -p flag and the user id.
      String[] delUser = new String[3];
      // build the rmuser command line
      int strIdx = 0;
      delUser[strIdx] = new String("/usr/sbin/rmuser");
      strIdx++;
      delUser[strIdx] = "-p";
      strIdx++;
      delUser[strIdx] = userId;
      AixExecCmd cmd = new AixExecCmd( delUser );

      int rcCmd = 0;

      if( (rcCmd = cmd.getResult()) != 0 ) {
          throw new ServiceException(399,
              "Failure removing user: " + userId + " rc: " + rcCmd + " StdErr: " + cmd.getErrors() );
      }
    }

    /**
     * create the specified group
     */
    public void createGroup( GroupSpecification gs ) 
    throws ServiceException 
    {
      AixPlatformTools.aixDebugLog(128," createGroup() in AixSecurityServiceImpl.");
      if (gs == null) {
        throw new ServiceException(314, 
                                   "Empty groupSpec value.");
      }
      String[] users = gs.getUsers();
      // Nine slots, but at most four are used: command, -a, users= list and group name.
      String[] createGroup = new String[9];
      int strIdx = 0;
      createGroup[strIdx] = new String("/usr/bin/mkgroup");
      strIdx++;
      // get user list - todo
      if (users != null && users.length > 0) {
        int index = 0;
        boolean groupsFound = false;
        for( index = 0; index < users.length; index++ ) {
          String user = users[index];
          // Without the native library every user is skipped, so the group is created with no
          // members.
          int retVal = -1;
          if (AixPlatformTools.AixJNILoaded)
          retVal = getNativeUid(user);
          else {
            log(this, "wrn", "Can't verify if user: " + user + " exists.  Not adding it to group definition."); 
            continue;
          }
          if( retVal < 0 ) {
              // user doesnt exist, leave it out
              log(this, "wrn", "User: "+user+" does not exists.  Not adding it to group definition.");
          } else {
              // "-a" and the "users=" prefix are added only on the first verified user, so an
              // empty member list adds no arguments.
              if( !groupsFound ) {
                  createGroup[strIdx] = new String("-a");
                  strIdx++;
                  createGroup[strIdx] = "users=";
                  groupsFound = true;
              } else {
                  createGroup[strIdx] += ",";
              }
              createGroup[strIdx] += user;
          }
        }
        if (groupsFound) {
            // The users slot is consumed only if at least one user was written into it; otherwise
            // the group name reuses that slot.
            strIdx++;
        }
      }
      // group name last
      createGroup[strIdx] = gs.getGroupName();
      strIdx++;
      // strip array to number of elements (namely strIdx)
      String[] newCmdLine= new String[strIdx];
      int newCmdIndex = 0;
      for (newCmdIndex = 0; newCmdIndex < strIdx; newCmdIndex++) {
          newCmdLine[newCmdIndex] = createGroup[newCmdIndex];
      } // for loop
      
      AixExecCmd cmd = new AixExecCmd( newCmdLine );

      int rcCmd = 0;

      // A non-zero exit becomes a ServiceException; createUser catches it and drops that group.
      if( (rcCmd = cmd.getResult()) != 0 ) {
        throw new ServiceException(399,
              "Failure creating group: " + gs.getGroupName() 
              + " rc: " + rcCmd 
              + " StdErr: " + cmd.getErrors() );
      }
    }

    /**
     * delete the specified group
     */
    // take a groupId?  no anal checking - todo
    public void deleteGroup(String groupId) throws ServiceException {
      AixPlatformTools.aixDebugLog(128," deleteGroup() in AixSecurityServiceImpl.");
      if (groupId == null || groupId.trim().length() <= 0) {
          throw new ServiceException(314, 
                                     "Empty groupId value.");
      }

      // Exactly two arguments: command and group name.
      String[] remGroup = new String[2];
      // build the rmgroup command line
      int strIdx = 0;
      remGroup[strIdx] = new String("/usr/sbin/rmgroup");
      strIdx++;

        remGroup[strIdx] = groupId;
      AixExecCmd cmd = new AixExecCmd( remGroup );

      int rcCmd = 0;

      if( (rcCmd = cmd.getResult()) != 0 ) {
          throw new ServiceException(399,
              "Failure removing group: " + groupId 
              + " rc: " + rcCmd 
              + " StdErr: " + cmd.getErrors() );
      }
    }

   /**
    * cleanup
    */
    public void cleanup() throws ServiceException {
        super.cleanup();
    }

} // AixSecurityServiceImpl
