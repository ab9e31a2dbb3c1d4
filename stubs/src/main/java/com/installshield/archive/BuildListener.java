// Stand-in for the installer engine: listens to the build.
package com.installshield.archive;

public interface BuildListener extends java.util.EventListener {
}
