/*
 * Carries a selection change from a selection panel to a SelectionPanelListener: the source, a
 * state code and a selection ID string.
 */
package com.ibm.rtpwid.util;

import java.util.EventObject;

public class SelectionPanelEvent
       extends      EventObject
{
   /**
    * Expected stateChange values. The constructor stores any int without checking it.
    */
   public static final int DESELECTED = 0;
   public static final int SELECTED   = 1;

   protected int m_iState;
   protected String m_sSelectionID;

   public SelectionPanelEvent(Object source, int stateChange, String selectionID)
   {
      super(source);

      m_iState       = stateChange;
      m_sSelectionID = selectionID;
     
   }

   public int getStateChange()
   {
      return m_iState;
   }

   public String getSelectionID()
   {
      return m_sSelectionID;
   }
}
