/*
 * Exposes the per-event priorities of one EVENTPRIORITYLIST row, keyed by EPL_ID. Each public
 * getter passes its own column name to priority. When m_synced is still false, priority reads the
 * row through sync, then returns the stored column boxed as an Integer. Callers may also call sync
 * themselves first to handle database errors as checked exceptions. Otherwise a failed lazy read
 * reaches them as an unchecked IllegalStateException.
 */
package com.syrerio.xtela.core.objectmodel.common;

import com.syrerio.xtela.core.objectmodel.kernel.DBManager;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.kernel.XtelaDBException;

/**
 * The priority of each event for a task's constraints (EVENTPRIORITYLIST row); the getter of an event is "get" and its name (mc.EventIdToName). The row is read when a priority is first asked for.
 */
public class EventPriorityList extends DBManager {
	/**
	 * Stores only the key, so construction never touches the database and cannot fail on a missing
	 * row; the read is put off until sync or the first getter.
	 */
	public EventPriorityList( int epl_ID ) {
		set( "EPL_ID", new Integer( epl_ID ) );
	}

	/**
	 * Declares its checked exceptions, unlike the getters, so calling it directly lets a caller
	 * handle a missing row or failed read instead of meeting an IllegalStateException later.
	 */
	public void sync() throws DBSyncException, DBNoSuchElementException {
		// Only the query name is passed; before this read, the EPL_ID set by the constructor is
		// the single value this object holds.
		read( "EVENTPRIORITYLIST.read" );
	}

	/**
	 * Every getter below follows one pattern: the column name is the part of the method name after
	 * get, and the value comes from priority. Adding an event therefore means adding one getter
	 * named after its column.
	 */
	public Integer getENDPOINT_UNINSTALLED() {
		return priority( "ENDPOINT_UNINSTALLED" );
	}

	public Integer getHEARTBEATMISSING() {
		return priority( "HEARTBEATMISSING" );
	}

	public Integer getAUTHORIZATIONFAILURE() {
		return priority( "AUTHORIZATIONFAILURE" );
	}

	public Integer getAUTHSERVICESUCCESS() {
		return priority( "AUTHSERVICESUCCESS" );
	}

	public Integer getAUTHSERVICEFAILURE() {
		return priority( "AUTHSERVICEFAILURE" );
	}

	public Integer getSERVERAUTHFAILED() {
		return priority( "SERVERAUTHFAILED" );
	}

	public Integer getMAILSERVICEFAILED() {
		return priority( "MAILSERVICEFAILED" );
	}

	public Integer getSNMPSERVICEFAILED() {
		return priority( "SNMPSERVICEFAILED" );
	}

	public Integer getTECSERVICEFAILED() {
		return priority( "TECSERVICEFAILED" );
	}

	public Integer getEXECSERVICEFAILED() {
		return priority( "EXECSERVICEFAILED" );
	}

	public Integer getENDPOINT_INSTALLATION() {
		return priority( "ENDPOINT_INSTALLATION" );
	}

	public Integer getEXECSTATUSFAILED() {
		return priority( "EXECSTATUSFAILED" );
	}

	public Integer getEXECFAILED() {
		return priority( "EXECFAILED" );
	}

	public Integer getUNKNOWN_ENDPOINT() {
		return priority( "UNKNOWN_ENDPOINT" );
	}

	public Integer getTECEVENTLOSTDATA() {
		return priority( "TECEVENTLOSTDATA" );
	}

	public Integer getTPMTASKEVENT() {
		return priority( "TPMTASKEVENT" );
	}

	public Integer getTPMRTTVIOLATION() {
		return priority( "TPMRTTVIOLATION" );
	}

	public Integer getTPMRTTRECOVERY() {
		return priority( "TPMRTTRECOVERY" );
	}

	public Integer getTPMSTVIOLATION() {
		return priority( "TPMSTVIOLATION" );
	}

	public Integer getTPMSTRECOVERY() {
		return priority( "TPMSTRECOVERY" );
	}

	public Integer getTPMRCVIOLATION() {
		return priority( "TPMRCVIOLATION" );
	}

	public Integer getTPMRCRECOVERY() {
		return priority( "TPMRCRECOVERY" );
	}

	public Integer getTPMSSVVIOLATION() {
		return priority( "TPMSSVVIOLATION" );
	}

	public Integer getTPMSSVRECOVERY() {
		return priority( "TPMSSVRECOVERY" );
	}

	public Integer getTPMSSAVIOLATION() {
		return priority( "TPMSSAVIOLATION" );
	}

	public Integer getTPMSSARECOVERY() {
		return priority( "TPMSSARECOVERY" );
	}

	public Integer getTPMURLVIOLATION() {
		return priority( "TPMURLVIOLATION" );
	}

	public Integer getTPMURLRECOVERY() {
		return priority( "TPMURLRECOVERY" );
	}

	public Integer getQOSTASKEVENT() {
		return priority( "QOSTASKEVENT" );
	}

	public Integer getQOSRTTVIOLATION() {
		return priority( "QOSRTTVIOLATION" );
	}

	public Integer getQOSRTTRECOVERY() {
		return priority( "QOSRTTRECOVERY" );
	}

	public Integer getQOSSTVIOLATION() {
		return priority( "QOSSTVIOLATION" );
	}

	public Integer getQOSSTRECOVERY() {
		return priority( "QOSSTRECOVERY" );
	}

	public Integer getQOSPDTVIOLATION() {
		return priority( "QOSPDTVIOLATION" );
	}

	public Integer getQOSPDTRECOVERY() {
		return priority( "QOSPDTRECOVERY" );
	}

	public Integer getSITASKEVENT() {
		return priority( "SITASKEVENT" );
	}

	public Integer getSIAPSVIOLATION() {
		return priority( "SIAPSVIOLATION" );
	}

	public Integer getSIRCVIOLATION() {
		return priority( "SIRCVIOLATION" );
	}

	public Integer getSISSVVIOLATION() {
		return priority( "SISSVVIOLATION" );
	}

	public Integer getSISSAVIOLATION() {
		return priority( "SISSAVIOLATION" );
	}

	public Integer getCSWATASKEVENT() {
		return priority( "CSWATASKEVENT" );
	}

	/**
	 * Shared by all getters. Example: on a new instance, getHEARTBEATMISSING calls
	 * priority("HEARTBEATMISSING"). Because m_synced is false, sync runs EVENTPRIORITYLIST.read,
	 * and then getInt reads the HEARTBEATMISSING column and it is boxed.
	 */
	private Integer priority( String col ) {
		try {
			// The flag is checked on every call, so once m_synced is true the getters use the
			// values already held and do not read again.
			if ( !m_synced )
				sync();
		} catch ( XtelaDBException e ) {
			// Getters cannot throw checked exceptions, so a failed read is rethrown unchecked;
			// only the message is kept, not the original exception as cause.
			throw new IllegalStateException( e.getMessage() );
		}
		// Built with new Integer, so the result is never null even though the return type would
		// allow it.
		return new Integer( getInt( col ) );
	}
}
