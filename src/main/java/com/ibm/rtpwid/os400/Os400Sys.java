package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.User;
import com.ibm.rtpwid.util.MessageTrace;

/**
This class contains methods that interact with the system for
functions related to user authority.
**/

public class Os400Sys {

  public static final String COPYRIGHT =
  "Copyright:  Licensed Materials - Property of Acme Systems " +
  "(C) Copyright Acme Systems 1999, 2001 " +
  "All rights reserved. " +
  "U.S. Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Acme Systems.";


 /**
 * Return true if the current user has special authority *ALLOBJ.
 * Return false if not.
 */

  public static boolean isUserAdmin(AS400 as400) {
    // Stays false when the user lookup fails, so errors read as "not an administrator".
    boolean retCode = false;

    try {
      // Get the list of special authorities for the signed-on user.
      //
      String uname = as400.getUserId();
      User user = new User(as400, uname);
      String[] auths = user.getSpecialAuthority();
      // Compared ignoring case. The scan continues after a match, which does not change the
      // result.
      for (int i = 0; i < auths.length; i++) {
        if (auths[i].equalsIgnoreCase("*ALLOBJ"))
          retCode = true;
      }
      return retCode;
    }
    catch (Exception e)
    {
        // Only the message text is traced, not the stack.
        MessageTrace.trace(e.getLocalizedMessage());
    }
    return retCode;
  }



}
