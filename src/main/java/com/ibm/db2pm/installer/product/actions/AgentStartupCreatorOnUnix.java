package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.db2.DB2;
import com.ibm.db2pm.installer.db2.DB2Location;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

public class AgentStartupCreatorOnUnix extends DefaultStartupCreatorOnUnix
{

    protected String jarExecutable = ""; //$NON-NLS-1$




  public AgentStartupCreatorOnUnix()
  {
      super();
  }

  /**
   * Returns the list of custom functions.
   *
   * @return Vector  a vector containing the custom functions
   * @throws ServiceException
   */
  protected Vector makeCustomFunctions() throws ServiceException
  {
      Vector lines = new Vector();

      lines.add(makeFunctionReadAgentConfiguration());
      lines.add(makeFunctionCheckArguments());
      lines.add(makeFunctionDB2search());
      lines.add(makeFunctionDB2INSTANCECheck());
      lines.add(makeFunctionGetWordwidth());
      lines.add(makeFunctionWordwidthError());
      lines.add(makeFunctionCheckForRunningAgents());
      lines.add(makeFunctionCheckJavaErrorlevel());
      lines.add(makeFunctionSLibClean());
      lines.add(makeFunctionStopAgent());
      lines.add(makeFunctionDeleteFile());

      return lines;
  }

  /**
   * Returns the list of necessary variables.
   *
   * @return String[]  an array containing the necessary variables
   * @throws ServiceException
   */
  protected String[] makeCustomVariables() throws ServiceException
  {
      String unix95 = "";
      String jar_filename = "";

      // UNIX95 is exported only for OS code 2, the same code that uses "ps -exf" in
      // CheckForRunningAgents.
      if (currentOS() == 2)
      {
          unix95 = new String("export UNIX95=ON");
      }
      else
      {
          unix95 = new String("");
      }

      // java archive command located in the jre directory
      jar_filename = new String("JAR_COMMAND=" + createFilename(createAbsoluteLocation(this.jreLocation), this.jarExecutable));

      String[] variables = {
              "", //$NON-NLS-1$
              unix95,
              jar_filename,
              "FILE_CFG=/var/db2pe/v22/db2peage.cfg", //$NON-NLS-1$
              "NEW_VERSION_FOLDER_NAME=\"./newver\"", //$NON-NLS-1$
              "OLD_VERSION_FOLDER_NAME=\"./oldver\"", //$NON-NLS-1$
              "JAR_FILE_NAME=\"e2e.jar\"", //$NON-NLS-1$
              "" //$NON-NLS-1$
              };

      return variables;
  }

  /**
   * Returns a Vector containing declarations of functions
   * which are common to several system files.
   *
   * @return Vector
   * @throws ServiceException
   */
  protected Vector makeCommonFunctions() throws ServiceException
  {
      String[] lines = {
              "############################################################################", //$NON-NLS-1$
              "# declaring some functions                                                 #", //$NON-NLS-1$
              "############################################################################"}; //$NON-NLS-1$

      Vector fcts = new Vector();

      fcts.add(lines);
      fcts.add(makeFunctionExportpath());

      return fcts;
  }

  /**
   * Returns the command which is to be executed before
   * the real command.
   */
  protected String[] makePreCommand() throws ServiceException
  {
      // Order matters here. CheckArguments runs before the DB2 checks, because --stop and "--start
      // -bg" exit right away. GetWordwidth must precede WordwidthError, and DB2INSTANCECheck runs
      // before DB2search, which relies on DB2INSTANCE.
      String[] arch_specific = null;
      String[] lines = {
              "", //$NON-NLS-1$
              "ReadAgentConfiguration", //$NON-NLS-1$
              "CheckArguments $*", //$NON-NLS-1$
              "GetWordwidth", //$NON-NLS-1$
              "WordwidthError", //$NON-NLS-1$
              "DB2INSTANCECheck", //$NON-NLS-1$
              "DB2search", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "arg1=`echo ${ARGLIST} | awk '{print $1}'`", //$NON-NLS-1$
              "if [ \"${arg1}\" = \"--start\" -o \"${arg1}\" = \"--uncatalog\" -o \"${arg1}\" = \"--update\" -o \"${arg1}\" = \"--rollback\"  ]; then", //$NON-NLS-1$
              "  CheckForRunningAgents", //$NON-NLS-1$
              "fi", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "db2set DB2CONNECT_IN_APP_PROCESS=NO", //$NON-NLS-1$
              ""}; //$NON-NLS-1$

      // OS code 1 appends the EXTSHM settings after the common lines, so they are set after the
      // db2set call above.
      if (currentOS() == 1)
      {
          arch_specific = new String[] {
                  "EXTSHM=ON", //$NON-NLS-1$
                  "export EXTSHM", //$NON-NLS-1$
                  "db2set DB2ENVLIST=EXTSHM", //$NON-NLS-1$
                  "" //$NON-NLS-1$
                  };

          return mergeStringArrays(lines, arch_specific);
      }
      else
      {
          return lines;
      }
  }

  /**
   * Returns the command which is to be executed for startup.
   */
  protected String[] makeCommand() throws ServiceException
  {
      // The JVM is restarted for as long as error_code stays non-negative. CheckJavaErrorlevel
      // sets it to -1 for every exit code except 2, so only code 2, a downloaded new version,
      // loops again after the new files are copied in.
      String[] lines = {
              "cd ${INSTALLBIN}", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "export_path", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "# process while not error code from JVM", //$NON-NLS-1$
              "error_code=0", //$NON-NLS-1$
              "while [ \"${error_code}\" -ge 0 ]; do", //$NON-NLS-1$
              "  ${JAVA_CMD} ${JAVA_PARAMS} -Ddb2pe.homedir=${db2pe_homedir}/${DB2INSTANCE} -Ddb2pe.instance=${DB2INSTANCE} ${JAVA_CLASS} ${ARGLIST}", //$NON-NLS-1$
              "  errorlevel=$?", //$NON-NLS-1$
              "  CheckJavaErrorlevel", //$NON-NLS-1$
              "done", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "cd ${OLD_PWD}", //$NON-NLS-1$
              "umask ${OLD_UMASK}", //$NON-NLS-1$
              "", //$NON-NLS-1$
              };

      return lines;
  }

/**
 * Implementation for UNIX.
 *
 */
  protected String[] makeFunctionSLibClean()
  {
      String lines[] ={
              "slibclean()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  # on AIX: unload e2elib.a", //$NON-NLS-1$
              "  if [ -x ${INSTALLDIR}/bin/slibclean ]; then", //$NON-NLS-1$
              "    echo \"Unloading JNI library ${INSTALLDIR}/bin/e2elib.a with slibclean...\"", //$NON-NLS-1$
              "    ${INSTALLDIR}/bin/slibclean", //$NON-NLS-1$
              "    rc=$?", //$NON-NLS-1$
              "    if [ $rc = 0 ]; then", //$NON-NLS-1$
              "      echo \"ok\"", //$NON-NLS-1$
              "    else", //$NON-NLS-1$
              "      echo \"ERROR: rc=${rc}\"", //$NON-NLS-1$
              "    fi", //$NON-NLS-1$
              "  else", //$NON-NLS-1$
              "    echo \"Cannot find ${INSTALLDIR}/bin/slibclean.\"", //$NON-NLS-1$
              "    echo \"This command is needed to unload the library e2elib.a on AIX.\"", //$NON-NLS-1$
              "  fi", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              ""}; //$NON-NLS-1$
      return lines;
  }
  /**
   * stop_agent only creates the stop file that the agent checks periodically. It does not wait for
   * the agent to end.
   */
  protected String[] makeFunctionStopAgent()
  {
      String[] lines = {
              "stop_agent()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  # create a file E2Emonit.stp which is checked periodically by PEAgent", //$NON-NLS-1$
              "  ${BINDIR?}touch ${db2pe_homedir}/${DB2INSTANCE}/E2Emonit.stp", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              ""}; //$NON-NLS-1$

      return lines;
  }
  /**
   * Each OS code gets its own ps syntax. The awk keeps two columns of the ps lines that match
   * JAVA_CLASS and CUR_USER. An unlisted code throws ServiceException, so no script is produced at
   * all.
   */
  protected String[] makeFunctionCheckForRunningAgents() throws ServiceException
  {
      String[] lines = null;
      String[] cmdok1 = null;
      switch (currentOS())
      {
          case 1:
              cmdok1 = new String[] {
                      "  pslist=`${BINDIR?}ps -ef | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`"}; //$NON-NLS-1$
              break;
          case 3:
          case 4:
          case 5:
              cmdok1 = new String[] {
                      "  pslist=`${BINDIR?}ps -efwww | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`"}; //$NON-NLS-1$
              break;
          case 2:
              cmdok1 = new String[] {
                      "  pslist=`${BINDIR?}ps -exf | ${BINDIR?}grep -v 'grep' | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`"}; //$NON-NLS-1$
              break;
          case 6:
              cmdok1 = new String[] {
                      "  pslist=`/usr/ucb/ps -auxwww | ${BINDIR?}grep -v \"grep\" | ${BINDIR?}grep ${JAVA_CLASS} | ${BINDIR?}grep ${CUR_USER} | ${BINDIR?}awk '{print $3 \" \" $2}'`"}; //$NON-NLS-1$
              break;
          default:
              throw new ServiceException(2, localizeString("ERR_OS"));
      }

      lines = new String[] {
              "CheckForRunningAgents()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              cmdok1[0],
              "  # write process ids into a string named pslist_in_one_line:", //$NON-NLS-1$
              "  pslist_in_one_line=\"\"", //$NON-NLS-1$
              "  for i in ${pslist}; do", //$NON-NLS-1$
              "    pslist_in_one_line=\"${pslist_in_one_line} $i\"", //$NON-NLS-1$
              "  done", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "  if [ \"${pslist_in_one_line}\" != \"\" ]; then", //$NON-NLS-1$
              "    ${CMD_ECHO}", //$NON-NLS-1$
              "    ${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGE_RUNNING") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "    ${CMD_ECHO}", //$NON-NLS-1$
              "    exit 0", //$NON-NLS-1$
              "  fi", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" }; //$NON-NLS-1$

      return lines;

  }
  /**
   * delete_file removes only regular files. A missing file is silently skipped.
   */
  protected String[] makeFunctionDeleteFile()
  {
      String[] lines ={
              "delete_file()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  filename=$1", //$NON-NLS-1$
              "  if [ -f ${filename} ]; then", //$NON-NLS-1$
              "    rm ${filename}", //$NON-NLS-1$
              "  fi", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" //$NON-NLS-1$
                      };

      return lines;
  }
  protected String[] makeFunctionCheckJavaErrorlevel()
  {
      String[] lines = null;
      String aix_specific = null;

      // The slibclean call is added only for OS code 1. For other codes an empty line takes its
      // place, which the shell ignores.
      if (currentOS() == 1)
      {
          aix_specific = new String("           slibclean"); //$NON-NLS-1$
      }
      else
      {
          aix_specific = new String(""); //$NON-NLS-1$
      }

      lines = new String[] {
              "CheckJavaErrorlevel()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  # check all error codes from java", //$NON-NLS-1$
              "  # otherwise: terminate cycle", //$NON-NLS-1$
              "  # 1 - ok ; 200,201,202 - test ; 2,3,4 - versions ; 127 - exec java", //$NON-NLS-1$
              "  case \"${errorlevel}\" in", //$NON-NLS-1$
              "    1|200|201|202|203|204)", //$NON-NLS-1$
              "           # 1 - exit code, --test exit codes", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    127)", //$NON-NLS-1$
              "           # Java was not found", //$NON-NLS-1$
              "           ${CMD_ECHO} \"java command was not executed. Check JDK/JRE installation\"", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    137|143)", //$NON-NLS-1$
              "           # Java process was killed", //$NON-NLS-1$
              "           ${CMD_ECHO} \"Performance Expert Agent process was killed.\"", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    2)", //$NON-NLS-1$
              "           # new version downloaded ; automatic", //$NON-NLS-1$
              aix_specific, // unload e2elib.a from memory
              "", //$NON-NLS-1$
              "           # if new jar file with new version found", //$NON-NLS-1$
              "           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then", //$NON-NLS-1$
              "             ${CMD_ECHO} \"New version was downloaded.\"", //$NON-NLS-1$
              "             cd ${NEW_VERSION_FOLDER_NAME}", //$NON-NLS-1$
              "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             delete_file ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             cd ..", //$NON-NLS-1$
              "             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./", //$NON-NLS-1$
              "           fi", //$NON-NLS-1$
              "           # continue cycle", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    3)", //$NON-NLS-1$
              "           # command line option --rollback", //$NON-NLS-1$
              aix_specific, // unload e2elib.a from memory
              "", //$NON-NLS-1$
              "           # if old jar file exists", //$NON-NLS-1$
              "           if [ -f ${OLD_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then", //$NON-NLS-1$
              "             ${CMD_ECHO} \"Restoring previous version.\"", //$NON-NLS-1$
              "             cd ${OLD_VERSION_FOLDER_NAME}", //$NON-NLS-1$
              "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             delete_file ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             cd ..", //$NON-NLS-1$
              "             ./e2ecopy ${OLD_VERSION_FOLDER_NAME}/ ./", //$NON-NLS-1$
              "           fi", //$NON-NLS-1$
              "           # break cycle", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    4)", //$NON-NLS-1$
              "           # command line option --update ; manual update", //$NON-NLS-1$
              aix_specific, // unload e2elib.a from memory
              "", //$NON-NLS-1$
              "           if [ -f ${NEW_VERSION_FOLDER_NAME}/${JAR_FILE_NAME} ]; then", //$NON-NLS-1$
              "             ${CMD_ECHO} \"New version was downloaded.\"", //$NON-NLS-1$
              "             cd ${NEW_VERSION_FOLDER_NAME}", //$NON-NLS-1$
              "             ${JAR_COMMAND} xf ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             delete_file ${JAR_FILE_NAME}", //$NON-NLS-1$
              "             cd ..", //$NON-NLS-1$
              "             ./e2ecopy ${NEW_VERSION_FOLDER_NAME}/ ./", //$NON-NLS-1$
              "           fi", //$NON-NLS-1$
              "           # break cycle", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "           ;;", //$NON-NLS-1$
              "    *)", //$NON-NLS-1$
              "           # not one of the return codes from above", //$NON-NLS-1$
              "           # terminate cycle", //$NON-NLS-1$
              "           ${CMD_ECHO} Finished with return code ${errorlevel}", //$NON-NLS-1$
              "           ${CMD_ECHO}", //$NON-NLS-1$
              "           error_code=-1", //$NON-NLS-1$
              "  esac", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" }; //$NON-NLS-1$

      return lines;
  }

  /**
   * This method creates and returns a shell function which parses the command
   * line arguments of the startup script into ARGLIST.
   *
   * @return String[]
   */
  protected String[] makeFunctionCheckArguments()
  {
      // "--start -bg" restarts this script in the background as "--start --nohup" and exits. The
      // -bg word itself is never passed on. --nohup only appends -Xrs to JAVA_PARAMS and never
      // reaches ARGLIST.
      String[] lines = {
              "CheckArguments()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  ARGLIST=\"\"", //$NON-NLS-1$
              "  while [ $# -gt 0 ]; do", //$NON-NLS-1$
              "    case \"$1\" in", //$NON-NLS-1$
              "      -h|-help)    ARGLIST=\"--help\"", //$NON-NLS-1$
              "                   shift", //$NON-NLS-1$
              "                   ;;", //$NON-NLS-1$
              "      --start)     # if called '--start -bg', call it as '$0 --start --nohup &'", //$NON-NLS-1$
              "                   if [ \"$2\" = \"-bg\" ]; then", //$NON-NLS-1$
              "                     $0 --start --nohup &", //$NON-NLS-1$
              "                     exit 0", //$NON-NLS-1$
              "                   else", //$NON-NLS-1$
              "                     ARGLIST=\"${ARGLIST} $1\"", //$NON-NLS-1$
              "                     shift", //$NON-NLS-1$
              "                   fi", //$NON-NLS-1$
              "                   ;;", //$NON-NLS-1$
              "      --stop)      # stop the agent", //$NON-NLS-1$
              "                   stop_agent", //$NON-NLS-1$
              "                   exit 0", //$NON-NLS-1$
              "                   ;;", //$NON-NLS-1$
              "      --nohup)      # set java parameter and shift ARGLIST", //$NON-NLS-1$
              "                   JAVA_PARAMS=\"${JAVA_PARAMS} -Xrs \"", //$NON-NLS-1$
              "                   shift", //$NON-NLS-1$
              "                   ;;", //$NON-NLS-1$
              "      *)           ARGLIST=\"${ARGLIST} $1\"", //$NON-NLS-1$
              "                   shift", //$NON-NLS-1$
              "                   ;;", //$NON-NLS-1$
              "    esac", //$NON-NLS-1$
              "  done", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" //$NON-NLS-1$
           };

      return lines;
  }


  /**
   * This method creates a custom function implementing the exportpath() calls,
   * which have to be executed in different manners according to the current
   * system type.
   *
   * @return String[]
   */
  protected String[] makeFunctionExportpath() throws ServiceException
  {
      String[] lines = null;
      // Each OS code uses its own library path variable. The current directory comes first and the
      // DB2 lib directory second, ahead of any existing value. An unlisted code yields a single
      // empty line, so export_path is not defined for it.
      switch (currentOS())
      {
          case 3:
          case 4:
          case 5:
          case 6:
              lines = new String[] {
                      "export_path()", //$NON-NLS-1$
                      "{", //$NON-NLS-1$
                      "  LD_LIBRARY_PATH=.:${CUR_DB2_PATH}/lib:${LD_LIBRARY_PATH}", //$NON-NLS-1$
                      "  export LD_LIBRARY_PATH", //$NON-NLS-1$
                      "}", //$NON-NLS-1$
                      "" //$NON-NLS-1$
               };
              break;

          case 1:
              lines = new String[] {
                      "export_path()", //$NON-NLS-1$
                      "{", //$NON-NLS-1$
                      "  LIBPATH=.:${CUR_DB2_PATH}/lib:${LIBPATH}", //$NON-NLS-1$
                      "}", //$NON-NLS-1$
                      "" //$NON-NLS-1$
               };
              break;

          case 2:
              lines = new String[] {
                      "export_path()", //$NON-NLS-1$
                      "{", //$NON-NLS-1$
                      "  SHLIB_PATH=.:${CUR_DB2_PATH}/lib:${SHLIB_PATH}", //$NON-NLS-1$
                      "  export SHLIB_PATH", //$NON-NLS-1$
                      "}", //$NON-NLS-1$
                      "" //$NON-NLS-1$
               };
              break;

          default:
              lines = new String[] { "" //$NON-NLS-1$
              };
              break;
      }
      return lines;
  }

  /**
   * This method creates a custom function for setting the DB2 variables regarding
   * the CLI driver version.
   *
   * @return String[]
   */
  protected String[] makeFunctionDB2search() throws ServiceException
  {
      // workingDb2s may be null when no DB2 value is stored; the count then stays 0 and both lists
      // stay empty.
      DB2[] workingDb2s = (DB2[]) getServices().getValue("DB2");

      int workingDb2Count = 0;
      if (workingDb2s != null)
          workingDb2Count = workingDb2s.length;

      Vector v_db2_paths = new Vector();
      Vector v_db2_versions = new Vector();
      for (int i = 0; i < workingDb2Count; i++)
      {
          // Only DB2 entries marked as used contribute paths and versions.
          if (workingDb2s[i].isUsed())
          {
              DB2Location[] db2Locations = workingDb2s[i].getLocations();
              Integer db2version = new Integer(workingDb2s[i].getVersion());
              // One path is added for each location, but only one version for each DB2 entry
              // below, so positions in DB2_PATH and DB2_VER match only when every used entry has
              // exactly one location.
              for (int j = 0; j < db2Locations.length; ++j)
              {
                  if (db2Locations[j] != null)
                  {
                      v_db2_paths.add(db2Locations[j].getLocation());
                  }
                  else
                  {
                      // A null location still takes a slot here, but as an empty string it adds
                      // only a blank to DB2_PATH, and the shell word split drops it.
                      v_db2_paths.add("");
                  }
              }
              v_db2_versions.add(db2version);
          }
      }
      String db2_path = "  DB2_PATH=\""; //$NON-NLS-1$
      String db2_ver = "  DB2_VER=\""; //$NON-NLS-1$
      // Example: paths /a and /b give the shell line DB2_PATH=" /a /b", with a leading blank that
      // word splitting ignores.
      for (int i = 0; i < v_db2_paths.size(); i++)
      {
          db2_path = db2_path + " " + (String) v_db2_paths.get(i); //$NON-NLS-1$
      }

      // Only versions 8 and 9 produce a token; any other version adds nothing, so later DB2_VER
      // positions shift. Example: versions 8 and 9 give DB2_VER=" V8 V9".
      for (int i = 0; i < v_db2_versions.size(); i++)
      {
          switch (((Integer) v_db2_versions.get(i)).intValue())
          {
              case 8:
                  db2_ver = db2_ver + " V8"; //$NON-NLS-1$
                  break;
              case 9:
                  db2_ver = db2_ver + " V9"; //$NON-NLS-1$
                  break;
              default:
                  break;
          }
      }

      db2_path += "\""; //$NON-NLS-1$
      db2_ver += "\""; //$NON-NLS-1$

      String[] header = {"DB2search()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  CUR_DB2_PATH=\"\"", //$NON-NLS-1$
              "  CUR_DB2_VER=\"\"", //$NON-NLS-1$
              db2_path,
              db2_ver,
              "" }; //$NON-NLS-1$

      // The shell half of DB2search. An empty DB2_PATH only warns and returns. A missing db2
      // command on PATH exits the whole script with 1.
      String[] body = {
              "\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_AGE_MAP") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "", //$NON-NLS-1$
              "\tif [ -z \"${DB2_PATH}\" ]; then", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGE_NOTFOUND") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_AGE") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"", //$NON-NLS-1$
              "\t\treturn", //$NON-NLS-1$
              "\tfi", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tpath=`which db2 2>/dev/null`", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tif [ $? != 0 ]; then", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_ERROR") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_1") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_ENV_2") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"==============================================================================\"", //$NON-NLS-1$
              "\t\texit 1", //$NON-NLS-1$
              "\tfi", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\told_pwd=${PWD}", //$NON-NLS-1$
              "\tpath=`${CMD_DIRNAME} ${path}`", //$NON-NLS-1$
              "\tcd -P ${path}", //$NON-NLS-1$
              "\tpath=`${CMD_DIRNAME} ${PWD}`", //$NON-NLS-1$
              "\tcd ${old_pwd}", //$NON-NLS-1$
              "\tCUR_DB2_PATH=${path}", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tpos=0", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tcnt=1", //$NON-NLS-1$
              "\tfor i in ${DB2_PATH}; do", //$NON-NLS-1$
              "\t\tif [ ${i} = ${CUR_DB2_PATH} ]; then", //$NON-NLS-1$
              "\t\t\tpos=${cnt}", //$NON-NLS-1$
              "\t\tfi", //$NON-NLS-1$
              "\t\tcnt=`expr ${cnt} + 1`", //$NON-NLS-1$
              "\tdone", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "   # now the index of the current DB2 environment is ${pos}", //$NON-NLS-1$
              "   # pos = the position in ${DB2_PATH} and ${DB2_VER}", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tif [ ${pos} = 0 ]; then", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_WARNING") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_NOTMAPPED") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_1") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"" + localizeString("ERR_STARTUP_CLI_2") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"------------------------------------------------------------------------------\"", //$NON-NLS-1$
              "\t\treturn", //$NON-NLS-1$
              "\telse", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_MAPPED") + "\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t\t${CMD_ECHO} \"\"", //$NON-NLS-1$
              "\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_PATH") + "${CUR_DB2_PATH}\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\tfi", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\tcnt=1", //$NON-NLS-1$
              "\tfor i in ${DB2_VER}; do", //$NON-NLS-1$
              "\t    if [ ${cnt} = ${pos} ]; then", //$NON-NLS-1$
              "\t    \tCUR_DB2_VER=${i}", //$NON-NLS-1$
              "\t\t\t${CMD_ECHO} \"" + localizeString("MSG_STARTUP_CLI_VER") + "${CUR_DB2_VER}\"", //$NON-NLS-1$ //$NON-NLS-2$
              "\t    fi", //$NON-NLS-1$
              "\t    cnt=`expr ${cnt} + 1`", //$NON-NLS-1$
              "\tdone", //$NON-NLS-1$
              "", //$NON-NLS-1$
              "\t${CMD_ECHO} \"------------------------------------------------------------------------------\"", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" }; //$NON-NLS-1$


      // The shell body must follow the header, because the header opens the function and
      // declares DB2_PATH and DB2_VER.
      String[] merged = new String[header.length + body.length];
      System.arraycopy(header, 0, merged, 0, header.length);
      System.arraycopy(body, 0, merged, header.length, body.length);

      return merged;
  }

  /**
   * This method creates a function which aborts the script with an error
   * for 64-bit DB2 instances.
   *
   * @return String[]
   */
  protected String[] makeFunctionWordwidthError()
  {
      // A wordwidth of exactly "64" ends the script with 1. Any other value, including an empty
      // one, continues.
      String[] lines = {
              "WordwidthError()", //$NON-NLS-1$
              "{", //$NON-NLS-1$
              "  if [ \"${wordwidth}\" = \"64\" ]; then", //$NON-NLS-1$
              "    ${CMD_ECHO}", //$NON-NLS-1$
              "    ${CMD_ECHO} \"ERROR:\"", //$NON-NLS-1$
              "    ${CMD_ECHO} \"DB2 Performance Expert Agent is not supported for DB2 64-bit instances\"", //$NON-NLS-1$
              "    ${CMD_ECHO}", //$NON-NLS-1$
              "    exit 1", //$NON-NLS-1$
              "  fi", //$NON-NLS-1$
              "}", //$NON-NLS-1$
              "" //$NON-NLS-1$
              };

      return lines;

  }

    /**
     * @return Returns the jarExecutable.
     */
    public String getJarExecutable() {
        return this.jarExecutable;
    }

    /**
     * @param jarExecutable The jarExecutable to set.
     */
    public void setJarExecutable(String jarExecutable) {
        this.jarExecutable = jarExecutable;
    }
}
