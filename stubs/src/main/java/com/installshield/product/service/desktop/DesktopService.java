// Stand-in for the installer engine: the desktop (menus and icons) service.
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.ServiceException;

public interface DesktopService extends com.installshield.wizard.service.Service {
    void createDesktopFolder(String folderName) throws ServiceException;
    void removeDesktopFolder(String folderName) throws ServiceException;
    void createDesktopItem(String group, String title, String target, String arguments, String icon, String workingDir) throws ServiceException;
    void removeDesktopItem(String group, String title) throws ServiceException;
}
