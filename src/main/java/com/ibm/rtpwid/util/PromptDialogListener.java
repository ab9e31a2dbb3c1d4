package com.ibm.rtpwid.util;

/*
 *  Callback interface for a prompt dialog that is closed.  This interface is implemented by
 *  the classes that use the {@link  PromptDialog}
 *  class, which will then call the callback function in the class.
 */
public interface PromptDialogListener {

   /**
    *  Called by the prompt dialog when it is closed.
    *
    *  @param rc An object used to identify which prompt dialog was closed.
    *  @param text  The text returned by the dialog.
    */
    public void PromptDialogClosed( Object rc, String text );
}
