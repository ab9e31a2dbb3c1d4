/*
 * Generates an executable Unix shell startup script that launches a Java program in the
 * background. createStartupFile writes the script in a fixed order: header, variables, classpath,
 * shell functions, then the command block that calls those functions, and finally sets the file
 * attributes. Each section comes from a protected make method, and a section is skipped when its
 * method returns null. The hook methods that return null here are left for subclasses to override.
 * The testDisplay flag decides whether the X display check function is defined, called and
 * reported in the summary.
 */
package com.ibm.db2pm.installer.product.actions;

import com.ibm.db2pm.installer.product.AbstractStartupCreator;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.util.Vector;

/**
 * The base class supplies the fields and helpers used here, such as scriptName, classpath,
 * mainClass, localizeString and the file service.
 */
public class DefaultStartupCreatorOnUnix extends AbstractStartupCreator {
	
	// line separators
	protected static final String LINE = "------------------------------------------------------------------------------";
	/**
	 * LINE closes each generated function's output, and DLINE frames the program banner and the
	 * footer of the script.
	 */
	protected static final String DLINE = "==============================================================================";

	// whether the generated script checks the X display
	private boolean testDisplay = true;
	
	/**
	 * Hands the names of this class and its base class to the builder support.
	 */
	public void customBuild(ProductBuilderSupport support) throws IOException {
		support.putClass("com.ibm.db2pm.installer.product.AbstractStartupCreator");
		support.putClass("com.ibm.db2pm.installer.product.actions.DefaultStartupCreatorOnUnix");
	}
	
	/**
	 * Only the name argument is used as the target file; createAsciiFile starts it with the header
	 * and every later section is appended, so the order of the calls below is the order of the
	 * lines in the script.
	 */
	public void createStartupFile(ProductActionSupport support, String path, String name) throws ProductException, ServiceException {
		// print the header
		String[] lines = this.makeHeader();
		this.getFileService().createAsciiFile(name, lines);
		// print the common variables
		lines = this.makeCommonVariables();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the custom variables
		lines = this.makeCustomVariables();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the classpath variable
		lines = this.makeClasspathVariable();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the common functions
		Vector vect = this.makeCommonFunctions();
		if (vect != null) {
			for (int i=0; i<vect.size(); i++) {
				lines = (String[])vect.get(i);
				if (lines != null)
					this.getFileService().appendToAsciiFile(name, lines);
			}
		}
		// print the custom functions
		vect = this.makeCustomFunctions();
		if (vect != null) {
			for (int i=0; i<vect.size(); i++) {
				lines = (String[])vect.get(i);
				if (lines != null)
					this.getFileService().appendToAsciiFile(name, lines);
			}
		}
		// print the command header
		lines = this.makeCommandHeader();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the pre command
		lines = this.makePreCommand();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the command
		lines = this.makeCommand();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the post command
		lines = this.makePostCommand();
		if (lines != null)
			this.getFileService().appendToAsciiFile(name, lines);
		// print the footer
		lines = this.makeFooter();
		if (lines != null) 
			this.getFileService().appendToAsciiFile(name, lines);
		// set the file permissions (rwx for the user, r-x for group and others)
		FileAttributes fa = this.getFileService().getFileAttributes(name);
		fa.setAttributeState(1, true);
		fa.setAttributeState(2, true);
		fa.setAttributeState(4, true);
		fa.setAttributeState(8, true);
		fa.setAttributeState(16, false);
		fa.setAttributeState(32, true);
		fa.setAttributeState(64, true);
		fa.setAttributeState(128, false);
		fa.setAttributeState(256, true);
		this.getFileService().setFileAttributes(name, fa);
	}
	
	/**
	 * The shell in the first line depends only on currentOS: case 6, which makeCommonVariables
	 * treats as SunOS, gets ksh, and every other value falls back to sh.
	 */
	protected String[] makeHeader() throws ServiceException {
		String fileName = this.scriptName;
		String description = this.getDisplayName();
		String interpreter = null;
		// choose the shell for the local operating system
		switch(this.currentOS()){
			case 6:
				interpreter = "/usr/bin/ksh";
				break;
			case 1:
			case 3:
			case 4:
			case 2:
			case 5:
			default:
				interpreter = "/bin/sh";
				break;
		}
		// pad the script file name
		while (fileName.length() <= 56)
			fileName += " ";
		// pad the display name
		while (description.length() <= 42)
			description += " ";
		// return the header
		return new String[] {
			"#!" + interpreter,
			"############################################################################",
			"#   Licensed Materials - Property of IBM                                   #",
			"#   5724-F89\t 5724-F90                                                     #",
			"#   (c) Copyright IBM Corporation 2002, 2004.                              #",
			"#   All rights reserved.                                                   #",
			"#                                                                          #",
			"#  US Government Users Restricted Rights - Use, duplication or             #",
			"#  disclosure restricted by GSA ADP Schedule Contract with                 #",
			"#  IBM Corporation.                                                        #",
			"############################################################################",
			"#                                                                          #",
			"# Filename      : " + fileName + "#",
			"# Type          : sh (Bourne shell)                                        #",
			"# Function      : script to run " + description + "#",
			"#                                                                          #",
			"############################################################################",
			"",
			"if [ ${DEBUG} ]; then",
			"\tset -x",
			"fi",
			""};
	}
	
	/**
	 * Emits the shared shell variables that the later functions and the command block read. An
	 * operating system code that is not listed throws ServiceException, which ends
	 * createStartupFile after the header has already been written.
	 */
	protected String[] makeCommonVariables() throws ServiceException {
		String os = null;
		String binDir = null;
		String idPath = null;
		String xhostPath = null;
		String command = this.createFilename(this.createAbsoluteLocation(jreLocation), javaExecutable);
		String parameter = this.createParameters(this.customizeParameters(parameters));
		String instdir = this.createAbsoluteLocation(null);
		String instbin = this.createAbsoluteLocation(installLocation);
		// store the local operating system
		switch(this.currentOS()){
			// An empty BINDIR on the Linux cases makes commands such as ${BINDIR?}grep resolve
			// through PATH, while ${BINDIR?} makes the shell stop if the variable is unset.
			case 1:
				os = "AIX";
				binDir = "/usr/bin/";
				idPath = "/usr/bin/id";
				xhostPath = "/usr/bin/X11/xhost";
				break;
			case 3:
				os = "Linux";
				binDir = "";
				idPath = "/usr/bin/id";
				xhostPath = "/usr/bin/X11/xhost";
				break;
			case 4:
				os = "LinuxPPC";
				binDir = "";
				idPath = "/usr/bin/id";
				xhostPath = "/usr/bin/X11/xhost";
				break;
			case 5:
				os = "Linux390";
				binDir = "";
				idPath = "/usr/bin/id";
				xhostPath = "/usr/bin/X11/xhost";
				break;
			case 2:
				os = "HP-UX";
				binDir = "/usr/bin/";
				idPath = "/usr/bin/id";
				xhostPath = "/usr/bin/X11/xhost";
				break;
			case 6:
				os = "SunOS";
				binDir = "/usr/bin/";
				idPath = "/usr/xpg4/bin/id";
				xhostPath = "/usr/openwin/bin/xhost";
				break;
			default:
				throw new ServiceException(2, this.localizeString("ERR_OS"));
		}
		// CUR_USER takes the text between the first parentheses of the id output, so
		// "uid=100(user1) gid=..." yields user1. The /tmp probe stops the script with exit 1
		// before anything else runs if it cannot create a file there.
		String descName = this.resolveString("$P(displayName)");
		// return the variables
		return new String[] {
			"############################################################################",
			"# setting some variables                                                   #",
			"############################################################################",
			"OSN=\""+os+"\"",
			"BINDIR=\""+binDir+"\"",
			"",
			"CMD_ID=\""+idPath+"\"",
			"CMD_XHOST=\""+xhostPath+"\"",
			"CMD_BASENAME=\"${BINDIR?}basename\"",
			"CMD_DIRNAME=\"${BINDIR?}dirname\"",
			"CMD_PWD=\"${BINDIR?}pwd\"",
			"CMD_ECHO=\"${BINDIR?}echo\"",
			"CMD_WHICH=\"${BINDIR?}which\"",
			"CMD_GREP=\"${BINDIR?}grep\"",
			"CMD_AWK=\"${BINDIR?}awk\"",
			"",
			"# check the /tmp filesystem, space and write permission",
			"touch /tmp/e2e.${LOGNAME} 2>/dev/null",
			"rc=$?",
			"rm /tmp/e2e.${LOGNAME} 2>/dev/null",
			"if [ $rc != 0 ]; then",
			"  ${CMD_ECHO} \""+this.localizeString("LOG_ERROR")+"\"",
			"  ${CMD_ECHO} \""+this.localizeString("ERR_TMP_FILESYSTEM")+"\"",
			"  ${CMD_ECHO} \""+this.localizeString("MSG_STARTUP_STOP", new String[]{descName})+"\"",
			"  exit 1",
			"fi",
			"",
			"CUR_USER=`${CMD_ID} | cut -d \"(\" -f2 | cut -d \")\" -f1`",
			"CUR_HOST=`hostname`",
			"",
			"OLD_PWD=`${CMD_PWD?}`",
			"OLD_UMASK=`umask`",
			"",
			"INSTALLDIR=\"" + instdir + "\"",
			"INSTALLBIN=\"" + instbin + "\"",
			"",
			"JAVA_CMD=\"" + command + "\"",
			"JAVA_CLASS=\"" + this.mainClass + "\"",
			"JAVA_PARAMS=\"" + parameter + "\"",
		""};
	}
	
	/**
	 * Hook for subclass variables; null means no section is written.
	 */
	protected String[] makeCustomVariables() throws ServiceException {
		return null;
	}
	
	/**
	 * Builds n + 5 lines for n classpath entries: three banner lines, the opening assignment, the
	 * entries and the export. With two entries, indexes 4 and 5 hold the entries, index 6 holds
	 * the export, and only index 4 gets the trailing ":\" that continues the assignment onto the
	 * next line.
	 */
	protected String[] makeClasspathVariable() throws ServiceException {
		int size = this.classpath.length + 5;
		String[] classpath = new String[size];
		// print all needed classpath entries
		classpath[0] = "############################################################################";
		classpath[1] = "# setting the classpath                                                    #";
		classpath[2] = "############################################################################";
		classpath[3] = "CLASSPATH=${CLASSPATH}:\\";
		classpath[size-1] = "export CLASSPATH";
		for (int i=0; i<this.classpath.length; i++) {
			classpath[4+i] = this.classpath[i];
			if (i != (this.classpath.length-1)) {
				classpath[4+i] += ":\\"; 
			}
		}
		return classpath;
	}
	
	/**
	 * The banner is the first block, followed by export_path, test_display and show_summary; when
	 * testDisplay is false the test_display block is an empty array.
	 */
	protected Vector makeCommonFunctions() throws ServiceException {
		String[] header = new String[] {
			"############################################################################",
			"# declaring some functions                                                 #",
			"############################################################################" };
		Vector result = new Vector();
		result.add(header);
		result.add(makeFunctionExportpath());
		result.add(makeFunctionTestdiplay());
		result.add(makeFunctionShowsummary());
		// return the vector
		return result;
	}
	
	/**
	 * Hook for subclass function blocks; null or null elements are skipped by createStartupFile.
	 */
	protected Vector makeCustomFunctions() throws ServiceException {
		return null;
	}
	
	/**
	 * Nine fixed lines, plus two that call test_display when testDisplay is true; the call is only
	 * valid because makeFunctionTestdiplay defines the function under the same flag. umask 022
	 * here is undone by the umask ${OLD_UMASK} line in makeCommand.
	 */
	protected String[] makeCommandHeader() throws ServiceException {
		int size = 9;
		if (this.testDisplay)
			size += 2;
		String[] lines = new String[size];
		lines[0] = "############################################################################";
		lines[1] = "# starting the program                                                     #";
		lines[2] = "############################################################################";
		lines[3] = "umask 022";
		lines[4] = "";
		lines[5] = "${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.DLINE+"\"";
		lines[6] = "${CMD_ECHO} \""+this.getDescriptiveName()+"\"";
		lines[7] = "${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.DLINE+"\"";
		lines[8] = "";
		if (this.testDisplay) {
			lines[9] = "test_display";
			lines[10] = "";
		}
		// return the command
		return lines;
	}
	
	/**
	 * Hook for lines placed between the command header and the command; null writes nothing.
	 */
	protected String[] makePreCommand() throws ServiceException {
		return null;
	}
	
	/**
	 * The trailing & starts Java in the background, so the script restores the saved directory and
	 * umask right away instead of waiting for the program to end.
	 */
	protected String[] makeCommand() throws ServiceException {
		return new String[] {
			"cd ${INSTALLBIN}",
			"",
			"export_path",
			"show_summary",
			"",
			"${JAVA_CMD} ${JAVA_PARAMS} ${JAVA_CLASS} &",
			"",
			"cd ${OLD_PWD}",
			"umask ${OLD_UMASK}",
			""
		};
	}
	
	/**
	 * Hook for lines placed after the command; null writes nothing.
	 */
	protected String[] makePostCommand() throws ServiceException {
		return null;
	}
	
	/**
	 * Closes the script's output with the DLINE separator.
	 */
	protected String[] makeFooter() throws ServiceException {
		return new String[] {
			"",
			"${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.DLINE+"\"",
			""
		};
	}
	
	/**
	 * Returning an empty array rather than null keeps the vector's block count the same; appending
	 * it adds no lines.
	 */
	protected String[] makeFunctionTestdiplay() throws ServiceException {
		if (!this.testDisplay)
			return new String[] {};
		// Running xhost is used as the display test: a nonzero status prints the localized display
		// and authorization hints and ends the script with exit 1.
		return new String[] {
			"test_display()",
			"{",
			"\t${CMD_ECHO} \""+this.localizeString("MSG_STARTUP_DISPLAY") + "\"",
			"",
			"\t${CMD_XHOST} > /dev/null  ",
			"",
			"\tif [ $? != 0 ]; then",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_ERROR") + "\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY") + "\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_AUTH1") + "\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_AUTH2") + "\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_AUTH3") + "\"",
			"\t\t${CMD_ECHO} \"\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_DISP1") + "\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_DISP2") + "\"",
			"\t\t${CMD_ECHO} \""+this.localizeString("ERR_STARTUP_DISPLAY_DISP3") + "\"",
			"\t\t${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.DLINE+"\"",
			"  \texit 1",
			"\tfi",
			"",
			"\t${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.LINE+"\"",
			"}",
			""
			};
	}
	
	/**
	 * The install bin directory and ~/sqllib/lib are put in front of LIBPATH, SHLIB_PATH and
	 * LD_LIBRARY_PATH, so libraries found there win over those already on the paths. CLASSPATH is
	 * exported again so the background Java process sees it.
	 */
	protected String[] makeFunctionExportpath() throws ServiceException {
		return new String[] {
			"export_path()",
			"{",
			"\t${CMD_ECHO} \""+this.localizeString("MSG_STARTUP_EXPORT")+"\"",
			"",
			"\tLIBPATH=${INSTALLBIN}:~/sqllib/lib:${LIBPATH}",
			"\tSHLIB_PATH=${INSTALLBIN}:~/sqllib/lib:${SHLIB_PATH}",
			"\tLD_LIBRARY_PATH=${INSTALLBIN}:~/sqllib/lib:${LD_LIBRARY_PATH}",
			"",
			"\texport LIBPATH",
			"\texport SHLIB_PATH",
			"\texport LD_LIBRARY_PATH",
			"",
			"\texport CLASSPATH",
			"",
			"\t${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.LINE+"\"",
			"}",
			""
			};
	}
	
	/**
	 * When testDisplay is false the display line is an empty string, which becomes a blank line
	 * inside the function instead of the DISPLAY report.
	 */
	protected String[] makeFunctionShowsummary() throws ServiceException {
		String descName = this.resolveString("$P(displayName)");
		String display = "";
		if (this.testDisplay)
			display = "\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_DISPLAY") + "${DISPLAY}\"";
		return new String[] {
			"show_summary()",
			"{",
			"\t${CMD_ECHO} \""+this.localizeString("MSG_STARTUP_START", new String[]{descName})+"\"",
			"\t${CMD_ECHO} \"\"",
			"\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_HOST") + "${CUR_HOST}\"",
			display,
			"\t${CMD_ECHO} \"\"",
			"\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_EXEC") + "${JAVA_CMD}\"",
			"\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_MAINCLASS") + "${JAVA_CLASS}\"",
			"\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_PARAMS") + "${JAVA_PARAMS}\"",
			"\t${CMD_ECHO} \"" + this.localizeString("MSG_STARTUP_START_CLASSPATH") + "${CLASSPATH}\"",
			"\t${CMD_ECHO} \""+DefaultStartupCreatorOnUnix.LINE+"\"",
			"}",
			""
			};
	}

	public boolean isTestDisplay() {
		return this.testDisplay;
	}

	public void setTestDisplay(boolean testDisplay) {
		this.testDisplay = testDisplay;
	}

	/**
	 * Not used by createStartupFile; its lines reach a script only if a subclass adds them. The
	 * function relies on FILE_CFG and CUR_USER being set before it is called. For each key, tail
	 * -1 makes the last matching line win, and awk keeps only the text between the first and
	 * second = signs. Only a missing db2pe_homedir entry ends the script; a missing group or JRE
	 * path leaves that variable empty.
	 */
	public String[] makeFunctionReadServerConfiguration(){
		String[] lines = new String[]{
				"ReadServerConfiguration()",
				"{",
				"if [ -f ${FILE_CFG} ]; then",
				"  # get the DB2PE working directory",
				"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
				"  if [ \"${line}\" = \"\" ]; then",
				"    ${CMD_ECHO} \"" + this.localizeString("LOG_ERROR") + "\"",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE1") + "\"",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE2") + "\"",
				"    exit 1",
				"  fi",
				"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
				"  # get the DB2PE group",
				"  line=`grep \"${CUR_USER}.db2pe_group\" ${FILE_CFG} | tail -1`",
				"  db2pe_group=`echo ${line} | awk -F= '{print $2}'`",
				"  # get the JRE path",
				"  line=`grep \"${CUR_USER}.jre_path\" ${FILE_CFG} | tail -1`",
				"  jre_path=`echo ${line} | awk -F= '{print $2}'`",
				"else",
				"  ${CMD_ECHO} \"" + this.localizeString("LOG_ERROR") + "\"",
				"  ${CMD_ECHO} \"" + this.localizeString("ERR_FILENOTFOUND") + " ${FILE_CFG}\"",
				"  ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE1") + "\"",
				"  ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_SRV_RUN_CENTRALIZE2") + "\"",
				"  exit 1",
				"fi",
				"}",
				""
		};
		return lines;
	}

	/**
	 * Same lookup as the server variant but reads only db2pe_homedir and exits with the agent
	 * configuration message when it or the file is missing.
	 */
	public String[] makeFunctionReadAgentConfiguration(){
		String[] lines = new String[]{
				"ReadAgentConfiguration()",
				"{",
				"if [ -f ${FILE_CFG} ]; then",
				"  # get the DB2PE working directory",
				"  line=`grep \"${CUR_USER}.db2pe_homedir\" ${FILE_CFG} | tail -1`",
				"  if [ \"${line}\" = \"\" ]; then",
				"    ${CMD_ECHO} \"" + this.localizeString("LOG_ERROR") + "\"",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_AGENT_CONFIG") + "\"",
				"    exit 1",
				"  fi",
				"  db2pe_homedir=`echo ${line} | awk -F= '{print $2}'`",
				"else",
				"  ${CMD_ECHO} \"" + this.localizeString("LOG_ERROR") + "\"",
				"  ${CMD_ECHO} \"" + this.localizeString("ERR_FILENOTFOUND") + " ${FILE_CFG}\"",
				"  ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_AGENT_CONFIG") + "\"",
				"  exit 1",
				"fi",
				"}",
				""
		};
		return lines;
	}

	/**
	 * Prefers the RealBitWidth entry and falls back to BitWidth only when the first yields
	 * nothing; grep -w keeps RealBitWidth from also matching BitWidth. A missing .instuse file
	 * only prints a message, and wordwidth is left as it was.
	 */
	public String[] makeFunctionGetWordwidth(){
		String[] lines = new String[]{
				"GetWordwidth() ",
				"{",
				"  if [ -f ${HOME}/sqllib/ctrl/.instuse ]; then",
				"    wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w RealBitWidth | awk -F= '{print $2}'`",
				"    if [ -z \"${wordwidth}\" ]; then",
				"      wordwidth=`cat ${HOME}/sqllib/ctrl/.instuse | ${BINDIR?}grep -w BitWidth | awk -F= '{print $2}'`",
				"    fi",
				"  else",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_FILENOTFOUND") + " ${HOME}/sqllib/ctrl/.instuse\"",
				"  fi",
				"}",
				""
		};
		return lines;
	}

	/**
	 * Ends the script with exit 1 when DB2INSTANCE is unset or empty, since both compare equal to
	 * the empty string inside the quotes.
	 */
	public String [] makeFunctionDB2INSTANCECheck() {
		String [] lines = new String [] {
				"DB2INSTANCECheck() {",
				"  if [ \"${DB2INSTANCE}\" = \"\" ]",
				"  then",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_ERROR") + "\"",
				"    ${CMD_ECHO} \"" + this.localizeString("ERR_STARTUP_SRV_DB2INSTANCE_NOT_SET") + "\"",
				"    exit 1",
				"  fi",
				"}",
				""
		};
		return lines;
	}

}
