/*
 * Copies one file to a target path when the wizard runs it, after showing the caption as the
 * status text. The caption and both paths may hold wizard variables, which resolveString expands
 * before use. The destination's parent folder is created through the file service if it is not yet
 * a directory, and then the file service performs the copy. A ServiceException from any of these
 * steps is traced and not rethrown.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class CopyFile
        extends WizardAction
{
    /**
     * Declare variables
     */
    private String caption = "Copying ....";
    private String source = "";
    private String destination = "";  // Destination variable

    // realization of caption get and set methods
    public String getCaption()
    {
        return caption;
    }
    public void setCaption(String caption)
    {
        this.caption = caption;
    }

    // realization of source get and set methods
    public String getSource()
    {
        return source;
    }
    public void setSource(String source)
    {
        this.source = source;
    }
    
    // realization of destination get and set methods
    public String getDestination()
    {
        return destination;
    }
    public void setDestination(String destination)
    {
        this.destination = destination;
    }
    public void execute(WizardBeanEvent evt)
    {
        RunnableWizardBeanState state = getState();
        
        // A null or empty caption leaves the current status description unchanged.
        if(null != caption && caption.length() > 0)
        {
            state.setStatusDescription(resolveString(caption));
        }
        
        if(source == null || destination == null)
        {
        	logEvent(this, "dbg", "The source and destination properties, cannot be empty.");
        }
        else
        {
        	if(source.trim().equals(""))
        		logEvent(this, "dbg", "The source cannot be empty.");
        	
        	if(destination.trim().equals(""))
        		logEvent(this, "dbg", "The destination cannot be empty.");
        }
        
        try{
        	resolveString(source);
        	String resolvedDestination = resolveString(destination);
        	File f = new File(resolvedDestination);
        	
        	// For a destination such as /opt/app/conf/a.xml the parent is /opt/app/conf, which is
        	// the folder checked and created below.
        	String pathToDest = f.getParent();
        	FileService fileService = (FileService)getService("fileService");
        	if (!fileService.isDirectory(pathToDest)) {
        		fileService.createDirectory(pathToDest);
        	}
	        // The source and destination are resolved again here, so the copy uses the same
	        // expansion as the parent-folder check.
	        fileService.copyFile(resolveString(source), resolveString(destination),  true);
	        }
	          catch (ServiceException e){
	              MessageTrace.traceException(e);
	           }
    }
}
