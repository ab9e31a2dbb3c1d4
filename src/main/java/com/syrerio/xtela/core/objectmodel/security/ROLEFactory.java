package com.syrerio.xtela.core.objectmodel.security;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;

/**
 * Reads roles.
 */
public class ROLEFactory {
    /** The role of that value of a management server, read from the ROLE table */
    public static ROLE createROLE( int roleValue, String mgmtsrvID ) throws DBSyncException, DBNoSuchElementException {
        ROLE r = new ROLE( roleValue, mgmtsrvID );
        r.sync();
        return r;
    }
}
