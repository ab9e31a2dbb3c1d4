package com.syrerio.xtela.core.version;

/** The version of the management server (see VersionService); 0 is the only version index served.
 */
public interface Version
{
    public int getVersion(int j);

    public String getDisplayString(int j);
}
