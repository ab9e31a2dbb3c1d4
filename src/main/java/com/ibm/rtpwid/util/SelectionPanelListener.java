/*
 * Callbacks for a selection panel item being selected or deselected.
 */
package com.ibm.rtpwid.util;

import java.util.EventListener;

public interface SelectionPanelListener
      extends  EventListener
{
   public void itemSelected(SelectionPanelEvent evt);

   public void itemDeselected(SelectionPanelEvent evt);
}
