// Stand-in for the installer engine: the desktop (menus and icons) service.
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.ServiceException;

public interface DesktopService extends com.installshield.wizard.service.Service {
    void removeDesktopFolder(String folderName) throws ServiceException;
    void createDesktopItem(String group, String title, String target, String arguments, String icon, String workingDir) throws ServiceException;
}
