/*
 * Forces a full repaint of the wizard's window when an AWT user interface is in use; other user
 * interface types are left alone.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;

import java.awt.Component;

public class CMRefresh {
   public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n5698-SWD\n(C)Copyright Exampleco Inc. 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Inc.\n\n";

   public static void refresh(WizardBeanEvent evt) {
       try {
           WizardUI ui = evt.getUserInterface();
           if (ui instanceof AWTWizardUI) {
               Component frame = ((AWTWizardUI)ui).getFrame() ;
               // Any exception, such as from a frame that cannot supply graphics, is discarded so
               // that the calling wizard step goes on.
               frame.paintAll(frame.getGraphics());
           }
       } catch (Exception ex) {}
   }
}
