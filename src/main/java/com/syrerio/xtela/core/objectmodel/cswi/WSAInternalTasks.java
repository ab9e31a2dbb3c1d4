/*
 * Keeps one reporting end point shared by the four CSWI tasks with ids "1" to "4". Reads load all
 * four tasks, check that they name the same end point and that it passes validWSAEndPoint, and
 * otherwise reset all four to the unset id and persist them, so even a getter can write to the
 * database. Setters load the four tasks, assign one end point to each and persist them in the same
 * order. Every method is static synchronized, so calls serialize on the class, and failures come
 * back as null, "" or false instead of exceptions, except a DBSyncException from validWSAEndPoint.
 */
package com.syrerio.xtela.core.objectmodel.cswi;

import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.task.Task;

public class WSAInternalTasks {

	/**
	 * Decimal string of MgmtServer.LOCAL, used as the reset value for the four tasks and accepted
	 * as valid without a lookup.
	 */
	public static final String WSA_REPORTING_EP_UNSET = new Integer(MgmtServer.LOCAL).toString();
	
	/**
	 * The unset id returns true without touching the database; an id with no stored end point
	 * returns false, while a DBSyncException from sync propagates. The 0xFF mask keeps only the
	 * low byte, so features 0x10C gives 0x0C & 8 = 8 and passes if INSTALLED, while 0x104 gives 0.
	 */
	public static synchronized boolean validWSAEndPoint(String UUID) throws DBSyncException {
		if(UUID.equalsIgnoreCase(WSA_REPORTING_EP_UNSET))
			return true;
		EndPoint e = new EndPoint(UUID);
		try {
			e.sync();
		} catch (DBNoSuchElementException e1) {
			return false;
		}
		// web service adapter feature is 00001000, which is 8;
		// only an INSTALLED end point with that feature is valid
		if( ((e.getFeatures() & 0xFF & 0x00000008) != 0) &&
			e.getState().equalsIgnoreCase("INSTALLED"))
			return true;
		return false;
	}
	
	/**
	 * Returns the shared end point id, or the unset id after a reset, or null if any of the four
	 * tasks fails to load or persist.
	 */
	public static synchronized String validateWSAReportingEndPoint() {	
		
		CSWIAbstractTask qos = new CSWIAbstractTask("1");
		CSWIAbstractTask wsi = new CSWIAbstractTask("2");
		CSWIAbstractTask sti = new CSWIAbstractTask("3");
		CSWIAbstractTask wsa = new CSWIAbstractTask("4");

		try {
			((Task) qos).sync();
			((Task) wsi).sync();
			((Task) sti).sync();
			((Task) wsa).sync();
		} catch (DBSyncException e) {
			return null;
		} catch (DBNoSuchElementException e) {
			return null;
		}
		try {
			// Three pairwise comparisons make all four ids equal, so checking only the first for
			// validity covers every task.
			if(	((Task) qos).getEndPointID().equals(((Task) wsi).getEndPointID()) &&
				((Task) wsi).getEndPointID().equals(((Task) sti).getEndPointID()) &&
				((Task) sti).getEndPointID().equals(((Task) wsa).getEndPointID()) &&
				validWSAEndPoint(((Task) qos).getEndPointID()) )
					return ((Task) qos).getEndPointID();
			((Task) qos).setEndPointID(WSA_REPORTING_EP_UNSET);
			((Task) wsi).setEndPointID(WSA_REPORTING_EP_UNSET);
			((Task) sti).setEndPointID(WSA_REPORTING_EP_UNSET);
			((Task) wsa).setEndPointID(WSA_REPORTING_EP_UNSET);
			// A persist failure returns null, though tasks persisted before it keep the reset id.
			try {
				((Task) qos).persist();
				((Task) wsi).persist();
				((Task) sti).persist();
				((Task) wsa).persist();
			} catch (DBPersistException e) {
				return null;
			}
		} catch (DBSyncException e) {
			return null;
		}
		return ((Task) qos).getEndPointID();
	}
	
	/**
	 * Never returns null: a missing end point or a null UUID both give an empty string.
	 */
	public static synchronized String getWSAReportingEndPointUUID() {
		EndPoint e = WSAInternalTasks.getWSAReportingEndPoint();
		if(e != null) {
			return (e.getUUID() != null) ? (e.getUUID()) : ("");
		} else return "";
	}
	
	/**
	 * After a reset the unset id is looked up as an EndPoint too, so null comes back if no row
	 * carries that id.
	 */
	public static synchronized EndPoint getWSAReportingEndPoint() {
		String validatedWSAEP = validateWSAReportingEndPoint();
		if(validatedWSAEP == null )
			return null;
		EndPoint e = new EndPoint(validatedWSAEP);
		try {
			e.sync();
			return e;
		} catch (DBSyncException e1) {
			return null;
		} catch (DBNoSuchElementException e1) {
			return null;
		}
	}
	
	/**
	 * Only the feature bit is checked here, not the INSTALLED state that validWSAEndPoint
	 * requires; the unset id skips even that check.
	 */
	public static synchronized boolean setWSAReportingEndPoint(EndPoint wsaEndPoint) {
		int features = wsaEndPoint.getFeatures();
		if(	!WSA_REPORTING_EP_UNSET.equals(wsaEndPoint.getUUID()) &&
			(features & 0xFF & 0x00000008) == 0)
			return false;
		CSWIAbstractTask qos = new CSWIAbstractTask("1");
		CSWIAbstractTask wsi = new CSWIAbstractTask("2");
		CSWIAbstractTask sti = new CSWIAbstractTask("3");
		CSWIAbstractTask wsa = new CSWIAbstractTask("4");

		try {
			((Task) qos).sync();
			((Task) wsi).sync();
			((Task) sti).sync();
			((Task) wsa).sync();
		} catch (DBSyncException e) {
			return false;
		} catch (DBNoSuchElementException e) {
			return false;
		}
		((Task) qos).setEndPoint(wsaEndPoint);
		((Task) wsi).setEndPoint(wsaEndPoint);
		((Task) sti).setEndPoint(wsaEndPoint);
		((Task) wsa).setEndPoint(wsaEndPoint);
		try {
			((Task) qos).persist();
			((Task) wsi).persist();
			((Task) sti).persist();
			((Task) wsa).persist();
		} catch (DBPersistException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Loads the end point first so its stored features are what the overload tests; a missing or
	 * unreadable row gives false.
	 */
	public static synchronized boolean setWSAReportingEndPoint(String UUID) {
		EndPoint e = new EndPoint(UUID);
		try {
			e.sync();
		} catch (DBSyncException e1) {
			return false;
		} catch (DBNoSuchElementException e1) {
			return false;
		}
		return setWSAReportingEndPoint(e);
	}
	
}
