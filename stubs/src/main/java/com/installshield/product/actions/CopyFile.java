// Stand-in for the installer engine: copies one file at install time.
package com.installshield.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class CopyFile extends com.installshield.product.ProductAction {
    private String source = "";
    private String target = "";

    public void setSource(String s) { source = s; }
    public void setTarget(String s) { target = s; }

    public void install(ProductActionSupport support) throws ProductException {
        try {
            ((FileService) getService(FileService.NAME)).copyFile(resolveString(source), resolveString(target), true);
        } catch (ServiceException e) {
            throw new ProductException(e);
        }
    }
}
