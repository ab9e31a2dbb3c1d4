package com.syrerio.xtela.core.license;

/** The licence of the management server (see LicenseService).
 */
public interface License {
    public boolean hasValidKey();
}
