/*
 * Calls the static default fillers of the base configuration panel and the database panel. Each
 * call fills caller-supplied value and visibility arrays, sized by that class's PARAMETERS_SIZE,
 * and returns a code, or ERROR_CODE for a refused combination.
 */
package com.ibm.it.rome.slm.install.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The defaults of the configuration and database panels. */
class PanelDefaultsTest {

    @Test
    void freshFullInstallDefaultsAndUpgradeRefused() {
        String[] data = new String[BaseConfigDefault.PARAMETERS_SIZE];
        int[] shown = new int[BaseConfigDefault.PARAMETERS_SIZE];
        // Fresh status, full type and all flags false: the call returns 6 and fills both arrays in
        // place.
        int code = BaseConfigDefault.defaultConfig(false, false, false, BaseConfigDefault.FRESH_STATUS, false, false,
                BaseConfigDefault.FULL_TYPE, data, shown);
        assertEquals(6, code);
        assertEquals("My Organization", data[BaseConfigDefault.CUSTOMER_NAME_INDEX]);
        // The runtime name is left as an unresolved $W(localhost.name) reference plus _runtime,
        // not as a host name.
        assertEquals("$W(localhost.name)_runtime", data[BaseConfigDefault.RUNTIME_NAME_INDEX]);
        assertEquals("80", data[BaseConfigDefault.ADMIN_SERVER_PORT_INDEX]);
        assertEquals(BaseConfigDefault.SHOWN, shown[BaseConfigDefault.CUSTOMER_NAME_INDEX]);

        String[] untouched = new String[BaseConfigDefault.PARAMETERS_SIZE];
        // With only the first flag set to true, the call returns ERROR_CODE and writes nothing:
        // the array stays all null.
        assertEquals(BaseConfigDefault.ERROR_CODE, BaseConfigDefault.defaultConfig(true, false, false,
                BaseConfigDefault.FRESH_STATUS, false, false, BaseConfigDefault.FULL_TYPE, untouched, shown));
        assertArrayEquals(new String[BaseConfigDefault.PARAMETERS_SIZE], untouched);

        String[] db = new String[DBInstallDefault.PARAMETERS_SIZE];
        int[] dbShown = new int[DBInstallDefault.PARAMETERS_SIZE];
        // Both status, full install on Linux: the call returns 3 and fills exactly the three slots
        // checked next, prerequisite user, prerequisite port and localhost.
        assertEquals(3, DBInstallDefault.defaultConfig(DBInstallDefault.BOTH_STATUS, "full", OSInfo.INTERP_LINUX, 0, true, db, dbShown));
        assertArrayEquals(new String[] {DBInstallDefault.PREREQ_USER_VALUE, DBInstallDefault.PREREQ_PORT_VALUE, "localhost"}, db);
        // The database filler reports refusal with BaseConfigDefault.ERROR_CODE; here that is DB
        // status with interpreter type 0.
        assertEquals(BaseConfigDefault.ERROR_CODE, DBInstallDefault.defaultConfig(DBInstallDefault.DB_STATUS, "full", 0, 0, true, db, dbShown));
    }
}
