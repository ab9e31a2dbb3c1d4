package com.ibm.rtpwid.os400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.rtpwid.util.MessageTrace;

/**
This class contains methods that interact with the system for
functions related to TCP information such as host name.
**/

public class Os400Tcp {

  private static final java.lang.String COPYRIGHT =
  "Copyright:  Licensed Materials - Property of Acme Systems " +
  "(C) Copyright Acme Systems 1999, 2001 " +
  "All rights reserved. " +
  "U.S. Government Users Restricted Rights - " +
  "Use, duplication or disclosure restricted by GSA ADP Schedule " +
  "Contract with Acme Systems.";



  /**
       * Get the Host Name of the as400. If unable to make the connection then an empty 
        * string is returned.
        * @param as400 the AS400 system you are accessing. 
        * @return host name
        */
    public static String getHostName(AS400 as400) {
        String hostname;

        try {
            // Loads the PCML program description from the resource with this name on the
            // classpath.
            ProgramCallDocument pcml = new ProgramCallDocument(as400, 
                              "com.ibm.rtpwid.os400.QtocRtvTCPA");
            boolean retCode =
                         pcml.callProgram("retrieve_tcpip_attrs");
            // On a failed call, every returned message is traced, and then an empty host name is
            // returned.
            if (retCode != true) {
                AS400Message[] mess = pcml.getMessageList("retrieve_tcpip_attrs");
                for (int cnt = 0; cnt < mess.length; cnt++) {
                    MessageTrace.trace("     "+mess[cnt].getID()+" - "+mess[cnt].getText());
                    // Trace the substitution data.
                    byte [] subText;
                    
                    subText = new byte[mess[cnt].getSubstitutionData().length];
                    // Replaces the array allocated above. Bytes are traced as signed decimal
                    // values separated by spaces.
                    subText = mess[cnt].getSubstitutionData();
                    String subs="";
                    for (int sd = 0; sd < subText.length; sd++) { 
                        subs =subs + subText[sd] + " "; 
                    }  
                    MessageTrace.trace(subs);
                }
                MessageTrace.trace("*** Call to retrieve_tcpip_attrs failed. See messages above. ***");
                return "";
            }
            // The value path must match the struct names declared in the PCML description.
            Object value = 
                  pcml.getValue("retrieve_tcpip_attrs.tcpstatus.tcpa0300.hostname");
            hostname = value.toString();
            return hostname;
        }
        catch (Exception e) {
            // Any exception, including a failed connection, produces an empty string rather than
            // propagating.
            MessageTrace.trace(e.getLocalizedMessage());
            return "";
        }
    }
}
