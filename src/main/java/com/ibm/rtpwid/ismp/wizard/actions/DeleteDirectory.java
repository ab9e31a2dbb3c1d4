/*
 * Removes the directory named by the directory property, which may contain wizard variables that
 * are resolved at execution. A missing path is only logged at debug level, a plain file is logged
 * as an error and kept, and any exception from the file service is logged and traced, not
 * rethrown. At build time the action asks for the file service and logs an error if the property
 * is still empty.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;

public class DeleteDirectory extends WizardAction
{
    public String getDirectory()
    {
        return directory;
    }
    public void setDirectory(String directory)
    {
        this.directory = directory;
    }
    private String directory = "";
    public void execute(WizardBeanEvent event)
    {
        String dir = resolveString(directory);
        try
        {
            FileService fileservice = (FileService)getService("fileService");
            if(!fileservice.fileExists(dir))
            {
            	logEvent(this, "dbg", "Directory " + dir + " does not exist");
            }
            else if(fileservice.isDirectory(dir))
            {
            	fileservice.deleteDirectory(dir, false, true);
            }
            else
        	{
            	logEvent(this, "err", "Unable to delete " + dir + " since it is a file");
            }
            return;
        }
        catch(Exception e)
        {
            logEvent(this, "err", e.getMessage());
            MessageTrace.traceException(e);
        }
    }

	public void build(WizardBuilderSupport support)
	{
		super.build(support);
		
		if(directory.equals(""))
		{
			logEvent(this,"err","Directory property must be specified");
		}
        support.putRequiredService("fileService");
	}
}
