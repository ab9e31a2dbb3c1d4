// Stand-in for the installer engine: shows the progress of an action.
package com.installshield.wizard;

public interface ProgressRenderer {
    void startProgress();
}
