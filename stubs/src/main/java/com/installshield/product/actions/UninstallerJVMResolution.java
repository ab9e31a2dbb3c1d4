// Stand-in for the installer engine: the uninstaller's JVM resolution settings.
package com.installshield.product.actions;

public class UninstallerJVMResolution extends com.installshield.product.ProductAction {
}
