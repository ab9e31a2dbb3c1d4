// Stand-in for the installer engine: the desktop service: folders and items are only logged (there is no desktop here).
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.ServiceException;

public class PureJavaDesktopServiceImpl extends com.installshield.wizard.service.AbstractServiceImplementor implements DesktopServiceImplementor, DesktopService {
    public void removeDesktopFolder(String folderName) throws ServiceException { log("remove desktop folder " + folderName); }
    public void createDesktopItem(String group, String title, String target, String arguments, String icon, String workingDir) throws ServiceException {
        log("desktop item " + group + "/" + title + " -> " + target);
    }
}
