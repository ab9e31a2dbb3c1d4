package com.ibm.commerce.depchecker.tools;

import com.ibm.commerce.depchecker.engine.toolkit.ToolkitInterface;

/**
 * This interface must be implemented by any tool that needs the toolkit
 * 
 */

public interface ToolInterface 
{
   /**
    * Every constant in an interface is implicitly public, static and final, so this notice is
    * visible through each implementing tool.
    */
   String COPYRIGHT = " Licensed Materials - Property of Sample Vendor (c) Copyright Sample Vendor 1997, 2002.  All Rights Reserved."
      + "   US Government Users Restricted Rights - "
      + "Use, duplication or  disclosure restricted by GSA ADP "
      + "Schedule Contract with Sample Vendor.";

   /**
    * This method allows dependency checker to configure a tool
    * 
    * @param toolkit Reference to the invoking toolkit.
    */
   public void setToolkit(ToolkitInterface toolkit);
}
