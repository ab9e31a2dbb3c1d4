// Stand-in for the installer engine: what an ASCII file update runs for (the action that holds it).
package com.installshield.wizardx.ascii;

public interface AsciiFileUpdateSupport {
    String resolveString(String s);
}
