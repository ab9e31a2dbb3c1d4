package com.ibm.log.util;

public class Copyright {

    public final static String COPYRIGHT_99 = "(C) Copyright IBM Corp. 1999.";
    public final static String COPYRIGHT_00 = "(C) Copyright IBM Corp. 2000.";
    public final static String COPYRIGHT_01 = "(C) Copyright IBM Corp. 2001.";

    /**
     * These variants cover a year range ending in 2001 rather than a single year.
     */
    public final static String COPYRIGHT_98_01 = "(C) Copyright IBM Corp. 1998, 2001.";
    public final static String COPYRIGHT_99_01 = "(C) Copyright IBM Corp. 1999, 2001.";
    public final static String COPYRIGHT_00_01 = "(C) Copyright IBM Corp. 2000, 2001.";
    public final static String LONG_COPYRIGHT_01 =
        "Licensed Materials - Property of IBM.  "
      + "(C) Copyright IBM Corp. 2001.  "
      + "All rights reserved.  "
      + "US Government Users Restricted Rights - Use, duplication, or disclosure "
      + "restricted by GSA ADP Schedule Contract with IBM Corp.";
}
