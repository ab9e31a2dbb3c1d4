package com.syrerio.cmismp.util;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

/**
 * Makes the installer's working folder (directory) when it runs; other beans name it as
 * $W(bean id.directory), e.g. the summary log's folder.
 */
public class CreateWorkingDirectory extends WizardAction {

    private String directory = "";

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void execute(WizardBeanEvent event) {
        try {
            ((FileService) getService(FileService.NAME)).createDirectory(resolveString(directory));
        } catch (ServiceException e) {
            logEvent(this, "err", e);
        }
    }
}
