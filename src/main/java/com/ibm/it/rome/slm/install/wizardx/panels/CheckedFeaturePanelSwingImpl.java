/*
 * Swing view for the checked feature panel. After the base class handles a key press or mouse
 * click, it asks the panel bean to deactivate components left with no active children; it also
 * labels installed features.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.installshield.product.wizardbeans.FeaturePanelSwingImpl;
import com.installshield.util.LocalizedStringResolver;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class CheckedFeaturePanelSwingImpl extends FeaturePanelSwingImpl {

  public void keyPressed(KeyEvent e) {
      super.keyPressed(e);
      ((CheckedFeaturePanel)getPanel()).disableParentIfNeeded();
  }

  public void mouseClicked(MouseEvent e) {
      super.mouseClicked(e);
      ((CheckedFeaturePanel)getPanel()).disableParentIfNeeded();
  }

  /**
   * The active flag is ignored. For example, caption "Admin" with installed true becomes "Admin "
   * followed by the installedLabel resource text; otherwise the caption is returned unchanged.
   */
  protected String getNodeCaption(String nodeCaption, boolean active, boolean installed) {
      StringBuffer temp = new StringBuffer(nodeCaption);
      if (installed) {
          temp.append(" ");
          temp.append(LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "FeaturePanel.installedLabel"));
      }
      return temp.toString();
  }

}
