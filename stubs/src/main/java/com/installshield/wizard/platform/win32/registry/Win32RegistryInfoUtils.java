// Stand-in for the installer engine: design-time helper of the registry beans' descriptors.
package com.installshield.wizard.platform.win32.registry;

import java.beans.PropertyDescriptor;

public class Win32RegistryInfoUtils {
    public static void setHivePropertyEditor(PropertyDescriptor pd) { }
}
