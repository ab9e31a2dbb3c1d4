package com.ibm.rtpwid.os400;

/**
* This class wraps the CommandCall (AS400 object) of the JT/400 toolbox,
 * augmented with logging capabilities.
 **/
public class Os400CmdCall
{
  private static final java.lang.String COPYRIGHT =
  "Copyright:  Licensed Materials - Property of Acme Systems " +
  "(C) Copyright Acme Systems 1999, 2001 " +
  "All rights reserved. " +
  "U.S. Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Acme Systems.";


  /** Do not log command. */
  public static final int NOLOG             = 1;

  /** Log the command when a comparison is present and it succeeds. */
  public static final int LOG_IF_COMPARE    = 2;

  /** Log the command when a comparison is present and it fails. */
  public static final int LOG_IF_NO_COMPARE = 3;

  /** Log the command when an error occurs o/w do not log. */
  public static final int LOG_IF_ANY_ERROR  = 4;
    
  /** Always log the command. */
  public static final int LOG_ALWAYS        = 5;
    
  /** Return code to indicate run() returned true. */
  public static final int NO_ERRORS         = -2;
  
  /** Return code to indicate the command failed and no comparison matched. */
  public static final int ERROR             = -1;
  /**
   * 0 means "not set". Constructors always replace it, with LOG_ALWAYS unless another option is
   * given.
   */
  public int              logOption         =  0;
  public com.ibm.as400.access.CommandCall cmd = null; 
  public int   cmdResult    = NO_ERRORS;
  private com.ibm.as400.access.AS400Message[] cmdResultMsgs = null;
  
  private java.lang.String loggedCommand = null;

  /**
  * Class constructor
  * 
  * @param _cmd The AS400 CommandCall object that is to be run.
  * @exception java.io.IOException
  * @exception com.ibm.as400.access.AS400SecurityException
  **/
  public Os400CmdCall(com.ibm.as400.access.CommandCall _cmd)
    throws java.io.IOException,
           com.ibm.as400.access.AS400SecurityException
  {
           cmd        = _cmd;
           logOption  = LOG_ALWAYS;
  }

  
  /**
  * Class constructor
  * 
  * @param _cmd The AS400 CommandCall object that is to be run.
  * @param _logOption The options governing when messages are logged from running the command.
  * @exception java.io.IOException
  * @exception com.ibm.as400.access.AS400SecurityException
  **/
  public Os400CmdCall(com.ibm.as400.access.CommandCall _cmd, int _logOption)
    throws java.io.IOException,
           com.ibm.as400.access.AS400SecurityException
  {
           this(_cmd);
    // Passing 0 keeps the LOG_ALWAYS default from the other constructor.
    if (_logOption != 0)
           logOption  = _logOption;
  }
  
  /** Writes the command and its result messages to the message log.
  **/
  public void logCmd()
  {
    // loggedCommand, when set, is logged instead of the real command text, e.g. to hide
    // parameters.
    if(loggedCommand == null)
       MsgLog.println("OS/400 command: "+cmd.getCommand());
    else
       MsgLog.println("OS/400 command: "+loggedCommand);
    // cmdResultMsgs is only assigned by runCmd, so the command must have been run before this is
    // called.
    for (int i = 0; i < cmdResultMsgs.length; i++)
    {
       MsgLog.println("   " + cmdResultMsgs[i].getID() + " " + cmdResultMsgs[i].getText());
       if (cmdResultMsgs[i].getHelp() != null)
         MsgLog.println("   " + cmdResultMsgs[i].getHelp());
    }
  }
  
 /**
  * Function which runs the CommandCall command, which (drum roll here), runs the CL
  * command string specified in the CommandCall (the cmd field).  The Os400CmdCall
  * class is intended to augment the automated CL command running ability that
  * CommandCall already provides, by adding in well defined, automated logging behavior
  * as well.  
  * To determine what the return value should be for comparison checking,
  * the value returned from CommandCall is used, and this function
  * checks whether the ID of the last message returned from CommandCall contains one of the ID's
  * passed in in the compareMsgIDs parameter.  If a match is found here, then int index
  * offset of the matching id into the compareMsgIDs array is returned.  If the command
  * was run successfully, then NO_ERRORS is returned here.  Note: any trailing
  * 0's are stripped off the compareMsgIDs strings, so that, for example, both CPF0857 and CPF857
  * will resolve to CPF857.
  * This function will depend upon the specified logging
  * option to decide whether to log the CL command that was run and
  * the completion messages that are returned into the message log.
  * 
  * @param compareMsgIDs An Array of strings. The content of the strings represents a message ID.
  * The comparison ignores case.
  * @exception java.lang.Exception
  * @return The return code. See method description.
  **/
  public int runCmd(java.lang.String[] compareMsgIDs)
    throws java.lang.Exception
  {
    // Default return value - no errors.
    //
    cmdResult = NO_ERRORS;

    // Run the command.
    //
    if (!cmd.run())
    {
      cmdResultMsgs = cmd.getMessageList();
      cmdResult = ERROR;

      // The command did not complete. Check the last message returned.
      //
      if (compareMsgIDs != null)
      {
        for (int i = 0; i < compareMsgIDs.length; i++)
          {
            // Trailing zeros are stripped, e.g. "cpf8570" becomes "CPF857". The match is a
            // substring test on the last message ID, so a short ID can match several messages.
            java.lang.String currentID = compareMsgIDs[i].toUpperCase().trim();
            // strip off any trailing zeroes from the id field.
            while(currentID.endsWith("0"))
               currentID = currentID.substring(0,currentID.length()-1);
            com.ibm.as400.access.AS400Message lastCmdMsg = cmdResultMsgs[cmdResultMsgs.length-1]; 
            // The loop does not stop at a match, so when several IDs match, the highest index is
            // returned.
            if(lastCmdMsg.getID().toUpperCase().indexOf(currentID) != -1)
               cmdResult = i; 
          }
      }
    }
    
    // Make sure that cmdResultMsgs is set if the command succeeded
    //
    if(cmdResult == NO_ERRORS)
      cmdResultMsgs = cmd.getMessageList();
    
    // Decide whether to log output
    //
    boolean logMessage = false;
    switch(logOption)
    {
    // Don't log the command.
    //
    case NOLOG:
         break;

    // Log if a comparison matched
    //
    case LOG_IF_COMPARE:
         // Values above ERROR other than NO_ERRORS are match indexes 0..n-1. NO_ERRORS (-2) falls
         // below ERROR, so a successful run is not logged here.
         if (cmdResult > ERROR)
           logMessage = true;
         break;

    // Log on any error, including a comparison match
    //
    case LOG_IF_ANY_ERROR:
         // Covers both a plain failure (-1) and a comparison match (0 or more), but not success
         // (-2).
         if (cmdResult >= ERROR)
           logMessage = true;
         break;
     
    case LOG_ALWAYS:
         logMessage = true;
         break;

    // default is to log on error
    //
    default:
         // Handles LOG_IF_NO_COMPARE and any unrecognised option: only a failure with no matching
         // ID is logged.
         if (cmdResult == ERROR)
         {
           logMessage = true;
           com.ibm.as400.access.AS400Message lastCmdMsg = cmdResultMsgs[cmdResultMsgs.length-1];
         }
    } // end switch

    // Log the data if necessary
    //
    if (logMessage)
      logCmd();
    
    return cmdResult;
  }
  
 /**
  * Run a specific CommandCall with a specific logging option.
  * 
  * Function which runs the CommandCall command, which (drum roll here), runs the CL
  * command string specified in the CommandCall (the cmd field).  The Os400CmdCall
  * class is intended to augment the automated CL command running ability that
  * CommandCall already provides, by adding in well defined, automated logging behavior
  * as well.
  * To determine what the return value should be for comparison checking,
  * the value returned from CommandCall is used, and this function
  * checks whether the ID of the last message returned from CommandCall contains one of the ID's
  * passed in in the compareMsgIDs parameter.  If a match is found here, the index of the
  * matching id into the compareMsgIDs array is returned.  Note: any trailing
  * 0's are stripped off the compareMsgIDs strings, so that, for example, both CPF0857 and CPF857
  * will resolve to CPF857.
  * This function will depend upon the specified logging
  * option to decide whether to log the CL command that was run and
  * the completion messages that are returned into the message log.
  * 
  * @param cmd The AS400 CommandCall object that is to be run.
  * @param compareMsgIDs An Array of strings. The content of the strings represents a message ID.
  * The comparison ignores case.
  * @param logOption The options governing when messages are logged from running the command.
  * @exception java.lang.Exception
  * @return The return code. See method description.
  **/
  public static int runCmd(com.ibm.as400.access.CommandCall cmd,
                      java.lang.String[]       compareMsgIDs,
                      int logOption            )
    throws java.lang.Exception
  {
    // Builds a throwaway wrapper so the option applies to this call only.
    Os400CmdCall oneShot = new Os400CmdCall(cmd, logOption);
    return oneShot.runCmd(compareMsgIDs);
  }

  /** Run a CommandCall with no comparison. **/
  public int runCmd(java.lang.String cmdText)
    throws java.lang.Exception
  {
    // An empty array, not null, so the comparison loop runs zero times.
    return runCmd(cmdText, new java.lang.String[0]);
  }


  /** Change the command to run and run it with the given comparison. **/
  public int runCmd(java.lang.String cmdText, java.lang.String[] compareMsgIDs)
    throws java.lang.Exception
  {
    // A null text reruns the command already set on the CommandCall.
    if (cmdText != null)
      cmd.setCommand(cmdText);

    return runCmd(compareMsgIDs);
  }

  
  /** Change the command to run and run it with the given comparison with an alternate logging option. **/
  public int runCmd(java.lang.String cmdText, java.lang.String[] compareMsgIDs,
                    int newLogOption)
    throws java.lang.Exception
  {
    if (cmdText != null)
      cmd.setCommand(cmdText);

    // The option is restored only when runCmd returns normally. An exception leaves newLogOption
    // in place.
    int saveLogOption = logOption;
    logOption = newLogOption;
    int retValue = runCmd(compareMsgIDs);
    logOption = saveLogOption;
    return retValue;
  }
  
  /** Change the command to run and run it with no comparison, with a different log data (instead of printing the actual CommandCall)*/
  public int runCmd(java.lang.String cmdText, java.lang.String logText)
   throws java.lang.Exception
  {
    // Cleared afterwards so later runs log the real command again. An exception skips the clear.
    loggedCommand = logText;
    int retValue = runCmd(cmdText, new java.lang.String[0]);
    loggedCommand = null;
    return retValue;
  }
  
}
