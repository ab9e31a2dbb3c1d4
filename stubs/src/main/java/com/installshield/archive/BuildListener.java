// Stand-in for the installer engine: listens to the build.
package com.installshield.archive;

public interface BuildListener extends java.util.EventListener {
    void buildStarted(BuildEvent be);
    void buildFinished(BuildEvent be);
}
