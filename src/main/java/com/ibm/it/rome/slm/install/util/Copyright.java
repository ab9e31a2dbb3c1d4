package com.ibm.it.rome.slm.install.util;

public interface Copyright {
    final static String COPYRIGHT_2001_2005 = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    final static String COPYRIGHT_2001 = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    final static String COPYRIGHT_2003_2005 = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
    final static String COPYRIGHT_2004_2005 = "(C) Copyright IBM Corporation 2004-2005. All rights reserved.";
    public final static String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
}
