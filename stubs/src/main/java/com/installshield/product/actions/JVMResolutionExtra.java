// Stand-in for the installer engine: platform extras of the JVM resolution.
package com.installshield.product.actions;

public class JVMResolutionExtra extends com.installshield.product.ProductAction {
    private String bundledJVMArguments = "";

    public void setBundledJVMArguments(String s) { bundledJVMArguments = s; }
}
