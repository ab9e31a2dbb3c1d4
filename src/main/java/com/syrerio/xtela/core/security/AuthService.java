package com.syrerio.xtela.core.security;

import com.ms.xml.om.Document;
import com.ms.xml.om.Element;
import com.ms.xml.parser.ParseException;
import com.ms.xml.util.Name;
import com.ms.xml.util.XMLOutputStream;
import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.cswi.WSAInternalTasks;
import com.syrerio.xtela.core.objectmodel.kernel.DBDeleteException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.security.CERTIFICATE;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.objectmodel.security.ROLEFactory;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyException;
import java.security.Principal;
import java.security.SecureRandom;
import java.util.Enumeration;

public class AuthService implements Auth {

	private String principal; // identity of invoking principal

	private EventDispatcher eventDispatcher;

	private static TraceService traceService = null;

	static {
		traceService = SecurityTraceService.getTraceService("AuthService");
	}

	// certificate type used for the certificates of foreign management servers
	private static final String m_FOREIGN_PUBLIC = "FOREIGN_PUBLIC";

	// these constants are used in dbcheckCertificateInfo, which ensures that
	// the cert info fields are of the right size
	private static final int m_CERTDB_NAME_LENGTH = 128;
	private static final int m_CERTDB_ISSUER_LENGTH = 128;
	private static final int m_CERTDB_CONTENTS_LENGTH = 1024;

	/** Convenience routine to handle event notification */
	private void eventDispatcherNotify(String eventType, int priority, String annotation) {
		// Notification failures are only logged and never thrown, so a failed event never changes
		// the outcome the caller sees.
		String eventFailure = null;
		try {
			eventDispatcher.notify(eventType, priority, annotation);
		} catch (IOException x) {
			eventFailure = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage())
					.toString();
		} catch (WmiException x) {
			eventFailure = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage())
					.toString();
		}
		if (eventFailure != null) {
			traceService.log(13, 3, "Event notification failed: " + eventFailure);
		}
	}

	/*
	 * ----------------------------------------------------------------------------
	 */
	/*
	 * addTagAndValue - create a tag with the specified name and text value
	 */
	/*
	 * ----------------------------------------------------------------------------
	 */
	private Element addTagAndValue(Document d, Element r, String name, String val) {
		// The element carries the tag. A nested text node (type 1, null name) holds the value and
		// is added only for a non-null val, so a null val gives an empty tag.
		Element e = d.createElement(r, 0, Name.create(name), "");
		if (val != null) {
			d.createElement(e, 1, Name.create(null), val);
		}
		return e;
	}

	/** Constructor */
	public AuthService(String p) {
		traceService.log(1, 1, "Entering AuthService ctor");
		principal = p;
		eventDispatcher = new EventDispatcherService();
		Assert.assert_(eventDispatcher != null, "null EventDispatcherService for Authorization ctor");
		traceService.log(3, 2, "Created an instance of AuthService");
		traceService.log(1, 1, "Exiting AuthService ctor");
	}

	/** see comment in Auth */
	public String getCredentials() throws IOException, WmiException {
		traceService.log(1, 2, "Entering getCredentials for principal " + principal);
		// make sure we have a principal name
		if (principal == null || principal.length() == 0) {
			eventDispatcherNotify("0x2000d", 40, "Principal name not available for getCredentials");
			traceService.log(2, 1, "Throwing AuthException: principal name not available");
			throw new AuthException("principal name not available");
		}
		// Make sure we are not impersonating.
		if (principal.equals("unauthenticated")) {
			eventDispatcherNotify("0x2000d", 40, "Invalid principal name or password for getCredentials");
			traceService.log(2, 1, "Throwing AuthException: invalid principal name or password");
			throw new AuthException("invalid principal name or password");
		}
		Principal p = PrincipalFactory.loadPrincipal(principal);
		Assert.assert_(p != null, "null principal from PrincipalFactory in getCredentials");
		// build our credentials from the principal
		Credentials c = new Credentials(p);
		traceService.log(1, 2, "Exiting getCredentials");
		try {
			// A null domain is passed for local credentials; getForeignCredentials passes the
			// requested domain instead.
			String retValue = c.toStringEncrypted(null);
			// note we do not generate event notification for success
			return retValue;
		} catch (CredentialsException x) {
			eventDispatcherNotify("0x2000d", 40, "getCredentials unable to provide credentials");
			traceService.log(2, 1, "Throwing AuthException: " + x.toString() + " " + x.getMessage());
			throw new AuthException(new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage())
					.toString());
		}
	}

	/** see comment in Auth */
	public String getForeignCredentials(String domain) throws IOException, WmiException {
		traceService.log(1, 2, "Entering getForeignCredentials for principal " + principal + " with parm " + domain);
		// make sure we have a principal name
		if (principal == null || principal.length() == 0) {
			eventDispatcherNotify("0x2000d", 40, "Principal name not available for getForeignCredentials");
			traceService.log(2, 1, "Throwing AuthException: principal name not available");
			throw new AuthException("principal name not available");
		}
		// Make sure we are not impersonating.
		if (principal.equals("unauthenticated")) {
			eventDispatcherNotify("0x2000d", 40, "Invalid principal name or password for getForeignCredentials");
			traceService.log(2, 1, "Throwing AuthException: invalid principal name or password");
			throw new AuthException("invalid principal name or password");
		}
		Principal p = PrincipalFactory.loadPrincipal(principal);
		Assert.assert_(p != null, "null principal from PrincipalFactory in getForeignCredentials");
		// build our credentials from the principal
		Credentials c = new Credentials(p);
		traceService.log(1, 2, "Exiting getCredentials");
		try {
			String retValue = c.toStringEncrypted(domain);
			traceService.log(1, 2, "Exiting getForeignCredentials");
			// note we do not generate event notification for success
			return retValue;
		} catch (CredentialsException x) {
			eventDispatcherNotify("0x2000d", 40, "getForeignCredentials unable to provide credentials");
			traceService.log(2, 1, "Throwing AuthException: " + x.toString() + " " + x.getMessage());
			throw new AuthException(new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage())
					.toString());
		}
	}

	// ---------------------------------------------------------------------------------------------------------------
	// Certificate-driven getForeignCredentials. Right now this is just a
	// wrapper for getForeignCredentials(domain); authinfo is ignored.
	// ---------------------------------------------------------------------------------------------------------------

	/** see comment in Auth */
	public String getForeignCredentials(String domain, String authinfo) throws IOException, WmiException,
			PKVerifyException {

		// authinfo is not used; both overloads produce the same credentials for a given domain.
		return getForeignCredentials(domain);

	}

	/** see comment in Auth */
	public void createUser(String identity, String username, String descr, String password) throws IOException,
			WmiException {
		traceService.log(1, 2, "Entering createUser for identity " + identity);
		String excmsg;
		try {
			// Only the one-way hash of the password is handed to PrincipalFactory.
			Principal user = PrincipalFactory.createUser(identity, username, descr, new Crypto().oneWayHash(password),
					null);
			Assert.assert_(user != null, "null user from PrincipalFactory in createUser");
			// give the created user roles 3 and 4
			PrincipalBase pb = (PrincipalBase) user;
			RoleSet rs = pb.getRoleSet();
			// Roles 3 and 4 are added to the role set the new principal already has, and then the
			// set is written back.
			rs.addRole(3);
			rs.addRole(4);
			pb.setRoleSet(rs);
			eventDispatcherNotify("0x2000c", 20, "User " + identity + " created");
			traceService.log(1, 2, "Exiting createUser");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing user versus some other reason.
			// We do this by trying to lookup the user again; if the lookup
			// succeeds (i.e. doesn't throw an exception), then the user
			// already exists.
			try {
				// This lookup runs only after a persist failure. Success means the identity
				// already exists, so the caller gets AuthAlreadyExistsException. A lookup failure
				// falls through to the generic AuthException below.
				PrincipalFactory.loadUser(identity);
				// If we get here, the user exists. Throw AuthAlreadyExists.
				eventDispatcherNotify("0x2000d", 40, "Attempt to create user " + identity
						+ " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				// Thrown from inside the catch block, so it leaves the method directly and skips
				// the generic failure path.
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		} catch (KeyException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to create user " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void updateUser(String identity, String username, String descr, String password) throws IOException,
			WmiException {
		traceService.log(1, 2, "Entering updateUser for identity " + identity);
		String excmsg;
		try {
			PrincipalFactory.updateUser(identity, username, descr);
			if (password != null && password.length() > 0) {
				// An empty or null password leaves the stored password unchanged. Because
				// setPassword sends its own notification, a password change produces two success
				// events.
				setPassword(identity, password);
			}
			eventDispatcherNotify("0x2000c", 20, "User " + identity + " updated");
			traceService.log(1, 2, "Exiting updateUser");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to update user " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public String importUsers(String importData) throws IOException, WmiException {
		traceService.log(1, 2, "Entering importUsers");
		// Build an xmldom for the import document.
		Document inDoc = new Document();
		try {
			// The string is turned into bytes with the platform default charset before parsing.
			ByteArrayInputStream is = new ByteArrayInputStream(importData.getBytes());
			inDoc.load(is);

		} catch (ParseException e) {
			traceService.log(2, 1, "Parse exception occurred when trying to parse importData");
			throw new AuthException("Parse error occurred when trying to parse import document");
		}

		// Check that the document is the right type, and has a supported
		// version. If not, throw an exception.
		Element importRoot = inDoc.getRoot();
		String importRootString = importRoot.getTagName().toString();
		// compareTo(...) != 0 is an exact, case-sensitive match against the expected root tag.
		if (importRootString.compareTo(Auth.IMPORT_ROOT) != 0) {
			throw new AuthException("Expected " + Auth.IMPORT_ROOT + ", received " + importRootString
					+ " in import document");
		}
		String versionString = importRoot.getAttribute(Auth.VERSION).toString();
		if (versionString.compareTo(Auth.IMPORT_INTERFACE_VERSION) != 0) {
			throw new AuthException("Unsupported version " + versionString + " in import document");
		}

		// The import document looks okay, it now remains to process the
		// array of user records. As we do this, build the result
		// document.
		Document resultDoc = new Document();
		Assert.assert_(resultDoc != null, "Null result Document");
		// The result document mirrors the input: same root tag and version, with one result
		// element per user record in input order.
		Element resultRoot = addTagAndValue(resultDoc, resultDoc, Auth.IMPORT_ROOT, null);
		resultRoot.setAttribute(Auth.VERSION, Auth.IMPORT_INTERFACE_VERSION);

		Enumeration e = importRoot.getElements();
		while (e.hasMoreElements()) {
			Element elem = (Element) e.nextElement();
			String elemString = elem.getTagName().toString();
			// Structural errors abort the whole import with an AuthException and no result
			// document, even if earlier records were already created. Per-user database failures
			// only produce an IMPORT_ERROR result.
			if (elemString.compareTo(Auth.IMPORT_USER) != 0) {
				throw new AuthException("Expected " + Auth.IMPORT_USER + ", received " + elemString);
			}
			Element elemChild;
			String identity, username, descr, password, overrideString;

			// Now, we parse the elements for this user record
			elem.getElements();
			int numChild = elem.numElements();
			// Exactly five children are required, read by position: identity, username, descr,
			// password, override. Tag names of the children are not checked.
			if (numChild != 5) {
				throw new AuthException("Expecting 5 sub-elements, received " + numChild + " sub-elements");
			}
			elemChild = elem.getChild(0);
			if (elemChild == null) {
				throw new AuthException("Null identity sub-element");
			}
			identity = elemChild.getText();
			elemChild = elem.getChild(1);
			if (elemChild == null) {
				throw new AuthException("Null username sub-element");
			}
			username = elemChild.getText();
			elemChild = elem.getChild(2);
			if (elemChild == null) {
				throw new AuthException("Null descr sub-element");
			}
			descr = elemChild.getText();
			elemChild = elem.getChild(3);
			if (elemChild == null) {
				throw new AuthException("Null password sub-element");
			}
			password = elemChild.getText();
			boolean override;
			elemChild = elem.getChild(4);
			if (elemChild == null) {
				throw new AuthException("Null override sub-element");
			}
			overrideString = elemChild.getText();
			// The override text must match one of the two constants exactly; any other value,
			// including empty text, aborts the import.
			if (overrideString.equals(Auth.IMPORT_PASSWORD_OVERRIDE)) {
				override = true;
			} else if (overrideString.equals(Auth.IMPORT_PASSWORD_NO_OVERRIDE)) {
				override = false;
			} else {
				throw new AuthException("Invalid override sub-element " + overrideString);
			}

			// XML in user record looks okay. We now enter the parsed data
			// into the database and record the outcome in the result
			// document.
			Element result = addTagAndValue(resultDoc, resultDoc.getRoot(), Auth.IMPORT_RESULT, null);
			// The result segment holds the identity and the result code.
			addTagAndValue(resultDoc, result, Auth.IMPORT_IDENTITY, identity);
			try {
				// createUser reports an existing user as AuthAlreadyExistsException. That catch
				// must stay before catch(Exception), which records every other failure as
				// IMPORT_ERROR.
				createUser(identity, username, descr, password);
				// If we make it here, we have successfully created the user
				// so we generate a created result message.
				addTagAndValue(resultDoc, result, Auth.IMPORT_RESULT_CODE, Auth.IMPORT_CREATED);
			} catch (AuthAlreadyExistsException x) {
				// This exception means that the user already exists. So we
				// need to 1) take the value of override into account and
				// 2) generate an appropriate result code.
				try {
					if (override) {
						// With override, an existing user's password is replaced; username and
						// descr in the record are never applied to an existing user. Without
						// override, nothing changes and the result is still IMPORT_ALREADY_EXISTS.
						setPassword(identity, password);
					}
					// If we make it here, the user was found and we handled
					// the override flag. So generate a correct result
					// message.
					addTagAndValue(resultDoc, result, Auth.IMPORT_RESULT_CODE, Auth.IMPORT_ALREADY_EXISTS);

				} catch (Exception e2) {
					// An exception occurred here; record an error result code.
					addTagAndValue(resultDoc, result, Auth.IMPORT_RESULT_CODE, Auth.IMPORT_ERROR);
				}

			} catch (Exception x) {
				// Some other exception occurred; record an error result code.
				addTagAndValue(resultDoc, result, Auth.IMPORT_RESULT_CODE, Auth.IMPORT_ERROR);
			}

		} // end while

		// At this point we have processed all the user records and have
		// a resulting document. So now we save this document and return a
		// serialized version of same.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The result document is returned serialized as a string, not saved anywhere else.
		resultDoc.save(new XMLOutputStream(os));
		traceService.log(1, 2, "Exiting importUsers");
		return os.toString();
	}

	/** Creates an endpoint principal and gives it role 2 and myRole */
	void createEndpoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity,
			String ownerDomain, String password, int features, String appData, int myRole) throws IOException,
			WmiException {
		traceService.log(1, 2, "Entering createEndpoint for identity " + identity);
		String excmsg;
		try {
			// Only the identity of the owner is taken from this PrincipalNative; the owner is not
			// loaded or checked here.
			PrincipalBase owner = new PrincipalNative(ownerIdentity, null);
			Principal agent = PrincipalFactory.createEndpoint(identity, endptname, descr, ipaddress, owner
					.getIdentity(), ownerDomain, new Crypto().oneWayHash(password),
					null, principal, features, appData);
			Assert.assert_(agent != null, "null endpoint from PrincipalFactory in createEndpoint");
			// give the created endpoint role 2 and the requested role
			PrincipalBase pb = (PrincipalBase) agent;
			RoleSet rs = pb.getRoleSet();
			// Every endpoint gets role 2 plus the role passed in: 7, 8, 9 or 10 depending on which
			// create method was called.
			rs.addRole(2);
			rs.addRole(myRole);
			pb.setRoleSet(rs);
			eventDispatcherNotify("0x20013", 20,
					"Endpoint=\"" + endptname + "\", Principal " + identity + " created");
			traceService.log(1, 2, "Exiting createEndpoint");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing endpoint versus some other reason.
			// We do this by trying to lookup the endpoint again; if the lookup
			// succeeds (i.e. doesn't throw an exception), then the endpoint
			// already exists.
			try {
				PrincipalFactory.loadEndPoint(identity);
				// if we get here, the endpoint exists. Throw AuthAlreadyExists
				eventDispatcherNotify("0x2000d", 60, "Attempt to create Endpoint "
						+ identity + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		} catch (KeyException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 60, "Attempt to create endpoint " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void createAPRecorderEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
		// The overloads without appData pass an empty string.
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, "",
				7);
	}

	/** see comment in Auth */
	public void createAPRecorderEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features, String appData)
			throws IOException, WmiException {
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, appData,
				7);
	}

	/** see comment in Auth */
	public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, "",
				8);
	}

	/** see comment in Auth */
	public void createAPEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features, String appData)
			throws IOException, WmiException {
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, appData,
				8);
	}

	/** see comment in Auth */
	public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, "",
				9);
	}

	/** see comment in Auth */
	public void createAPCollectorEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features, String appData)
			throws IOException, WmiException {
		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, appData,
				9);
	}

	/*
	 * ---------------------------------------------------------------------
	 * name: doWSAEndPointsExist purpose: check whether any endpoint has the
	 * WSA feature bit (8) set. Database sync errors are rethrown as
	 * WmiException.
	 * ---------------------------------------------------------------------
	 */
	boolean doWSAEndPointsExist() throws WmiException {
		boolean returnValue = false;
		try {
			Enumeration e = EndPoint.getEndPoints();
			// The loop stops at the first matching endpoint.
			while (e.hasMoreElements() && returnValue == false) {
				EndPoint ep = (EndPoint) e.nextElement();
				// Tests bit value 8. Masking with 0xFF first does not change the result. Example:
				// features 12 (8+4) matches, while features 7 or 16 does not.
				if ((ep.getFeatures() & 0xFF & 8) != 0) {
					returnValue = true; // we found at least one endpoint with
										// the WSA feature
				}
			}
		} catch (DBSyncException dse) {
			throw new WmiException(dse.getMessage());
		} catch (DBNoSuchElementException dbnsee) {
			// no endpoints; report none found
		}
		return returnValue;
	}

	/** see comment in Auth */
	public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features) throws IOException, WmiException {
		createUtilityEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, "");
	}

	/** see comment in Auth */
	public void createUtilityEndpoint(String identity, String endptname, String descr, String ipaddress,
			String ownerIdentity, String ownerDomain, String password, int features, String appData)
			throws IOException, WmiException {
		// remember whether a WSA endpoint existed before this one is created
		boolean existingWSAEP = doWSAEndPointsExist();

		createEndpoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, appData,
				10);

		try {
			// The new endpoint becomes the WSA reporting endpoint only if none existed before and
			// it qualifies. A DBSyncException here surfaces as WmiException, even though the
			// endpoint was already created.
			if (!existingWSAEP && WSAInternalTasks.validWSAEndPoint(identity)) {
				WSAInternalTasks.setWSAReportingEndPoint(identity);
			}
		} catch (DBSyncException dse) {
			throw new WmiException(dse.getMessage());
		}
	}

	/** see comment in Auth */
	public void updateEndPoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity,
			String ownerDomain, String password, int features, String appData) throws IOException, WmiException {
		traceService.log(1, 2, "Entering updateEndPoint for identity " + identity);
		// If no WSA endpoint existed before the update and this endpoint is a
		// valid WSA endpoint afterwards, it becomes the WSA reporting
		// endpoint. The reporting endpoint is validated in any case.
		boolean existingWSAEP = doWSAEndPointsExist();
		String excmsg;
		try {
			PrincipalFactory.updateEndPoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain,
					features, appData);

			// An empty or null password leaves the stored password unchanged.
			if (password != null && password.length() > 0) {
				setPassword(identity, password);
			}

			eventDispatcherNotify("0x2000c", 20, "Endpoint=\""
					+ endptname + "\", Principal " + identity + " updated");

			try {
				if (!existingWSAEP && WSAInternalTasks.validWSAEndPoint(identity)) {
					WSAInternalTasks.setWSAReportingEndPoint(identity);
				}
			} catch (DBSyncException dse) {
				// This WmiException is not among the caught types, so it leaves updateEndPoint
				// directly, without the failure notification.
				throw new WmiException(dse.getMessage());
			}

			// Runs after every successful update, whether or not the reporting endpoint was just
			// set.
			WSAInternalTasks.validateWSAReportingEndPoint();

			traceService.log(1, 2, "Exiting updateEndPoint");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 60, "Attempt to update endpoint "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void updateEndPoint(String identity, String endptname, String descr, String ipaddress, String ownerIdentity,
			String ownerDomain, String password, int features) throws IOException, WmiException {
		updateEndPoint(identity, endptname, descr, ipaddress, ownerIdentity, ownerDomain, password, features, "");
	}

	/** see comment in Auth */
	public void createGroup(String identity, String groupname, String descr) throws IOException, WmiException {
		traceService.log(1, 2, "Entering createGroup for identity " + identity);
		String excmsg;
		try {
			Principal group = PrincipalFactory.createGroup(identity, groupname, descr);
			Assert.assert_(group != null, "null group from PrincipalFactory in createGroup");
			eventDispatcherNotify("0x2000c", 20, "Group " + identity + " created");
			traceService.log(1, 2, "Exiting createGroup");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing group versus some other reason.
			// We do this by trying to lookup the group again; if the lookup
			// succeeds (i.e. doesn't throw an exception), then the group
			// already exists.
			try {
				PrincipalFactory.loadGroup(identity);
				// if we get here, the group exists. Throw AuthAlreadyExists
				eventDispatcherNotify("0x2000d", 40, "Attempt to create group "
						+ identity + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here.
			} catch (DBNoSuchElementException aee) {
				// do nothing here either.
			}
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to create group " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void addPrincipalToGroup(String groupIdentity, String principalIdentity) throws IOException, WmiException {
		traceService.log(1, 2, "Entering addPrincipalToGroup"
				+ " for group " + groupIdentity + ", principal " + principalIdentity);
		String excmsg;
		try {
			Principal group = PrincipalFactory.loadGroup(groupIdentity);
			Assert.assert_(group != null, "null group from PrincipalFactory in addPrincipalToGroup");
			// A group identity that loads as something other than a Group fails this cast. The
			// ClassCastException is caught and reported as AuthException.
			Group g = (Group) group;
			Principal p = PrincipalFactory.loadPrincipal(principalIdentity);
			Assert.assert_(p != null, "null principal from PrincipalFactory in addPrincipalToGroup");
			// addMember returning false becomes an AuthException thrown inside the try. It is not
			// one of the caught types, so it propagates directly without the second failure
			// notification.
			if (g.addMember(p)) {
				eventDispatcherNotify("0x2000c", 20, "Principal " + principalIdentity
						+ " added to group " + groupIdentity);
				traceService.log(1, 2, "Exiting addPrincipalToGroup");
				return; // on success, we bugout here.
			} else {
				eventDispatcherNotify("0x2000d", 40, "Attempt to add principal "
						+ principalIdentity + " to group " + groupIdentity + " failed");
				traceService.log(2, 1, "Throwing AuthException: attempt to"
						+ " add principal to group failed");
				throw new AuthException("attempt to add principal to group failed");
			}
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to add principal "
				+ principalIdentity + " to group " + groupIdentity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void removePrincipalFromGroup(String groupIdentity, String principalIdentity) throws IOException,
			WmiException {
		traceService.log(1, 2, "Entering removePrincipalFromGroup" + " for group " + groupIdentity + ", principal "
				+ principalIdentity);
		String excmsg;
		try {
			Principal group = PrincipalFactory.loadGroup(groupIdentity);
			Assert.assert_(group != null, "null group from PrincipalFactory in removePrincipalFromGroup");
			Group g = (Group) group;
			Principal p = PrincipalFactory.loadPrincipal(principalIdentity);
			Assert.assert_(p != null, "null principal from PrincipalFactory in removePrincipalFromGroup");
			if (g.removeMember(p)) {
				eventDispatcherNotify("0x2000c", 20, "Principal " + principalIdentity
						+ " removed from group " + groupIdentity);
				traceService.log(1, 2, "Exiting removePrincipalFromGroup");
				return; // on success, we bugout here.
			} else {
				eventDispatcherNotify("0x2000d", 40, "Attempt to remove principal "
						+ principalIdentity + " from group " + groupIdentity + " failed");
				traceService.log(2, 1, "Throwing AuthException: attempt to"
						+ " remove principal from group failed");
				throw new AuthException("attempt to remove principal from group failed");
			}
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to remove principal "
				+ principalIdentity + " from group " + groupIdentity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public String addRemovePrincipals(String addRemoveData) throws IOException, WmiException {
		traceService.log(1, 2, "Entering addRemovePrincipals");
		// Build an xmldom for the add/remove document.
		Document inDoc = new Document();
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(addRemoveData.getBytes());
			inDoc.load(is);

		} catch (ParseException e) {
			traceService.log(2, 1, "Parse exception occurred when trying to parse addRemoveData");
			throw new AuthException("Parse error occurred when trying to parse add/remove document");
		}

		// Check that the document is the right type, and has a supported
		// version. If not, throw an exception.
		Element memberRoot = inDoc.getRoot();
		String memberRootString = memberRoot.getTagName().toString();
		if (memberRootString.compareTo(Auth.MEMBER_ROOT) != 0) {
			throw new AuthException("Expected " + Auth.MEMBER_ROOT + ", received " + memberRootString
					+ " in add/remove document");
		}
		String versionString = memberRoot.getAttribute(Auth.VERSION).toString();
		if (versionString.compareTo(Auth.MEMBER_INTERFACE_VERSION) != 0) {
			throw new AuthException("Unsupported version " + versionString + " in add/remove document");
		}

		// The add/remove document looks okay, it now remains to process the
		// array of records. As we do this, build the result
		// document.
		Document resultDoc = new Document();
		Assert.assert_(resultDoc != null, "Null result Document");
		Element resultRoot = addTagAndValue(resultDoc, resultDoc, Auth.MEMBER_ROOT, null);
		resultRoot.setAttribute(Auth.VERSION, Auth.MEMBER_INTERFACE_VERSION);

		Enumeration e = memberRoot.getElements();
		while (e.hasMoreElements()) {
			Element elem = (Element) e.nextElement();
			String elemString = elem.getTagName().toString();
			boolean add;
			// Each record's tag selects the action. Any tag other than add or remove aborts the
			// whole document, even after earlier records took effect.
			if (elemString.compareTo(Auth.MEMBER_ADD) == 0) {
				add = true;
			} else if (elemString.compareTo(Auth.MEMBER_REMOVE) == 0) {
				add = false;
			} else {
				throw new AuthException("Expected " + Auth.MEMBER_ADD + " or " + Auth.MEMBER_REMOVE + ", received "
						+ elemString);
			}
			String groupIdentity;
			String principalIdentity;

			// Now, we parse the elements for this record
			Element elemChild;
			elem.getElements();
			int numChild = elem.numElements();
			// Exactly two children are required, read by position: group identity, then principal
			// identity.
			if (numChild != 2) {
				throw new AuthException("Expecting 2 sub-elements, received " + numChild + " sub-elements");
			}
			elemChild = elem.getChild(0);
			if (elemChild == null) {
				throw new AuthException("Null groupIdentity sub-element");
			}
			groupIdentity = elemChild.getText();
			elemChild = elem.getChild(1);
			if (elemChild == null) {
				throw new AuthException("Null principalIdentity sub-element");
			}
			principalIdentity = elemChild.getText();

			// Setup the base information in the result object...
			Element result = addTagAndValue(resultDoc, resultDoc.getRoot(), Auth.MEMBER_RESULT, null);
			addTagAndValue(resultDoc, result, Auth.MEMBER_GROUP, groupIdentity);
			addTagAndValue(resultDoc, result, Auth.MEMBER_PRINCIPAL, principalIdentity);

			if (add) {
				try {
					// Now we check if the group contains the principal. If
					// it does, we drop out with the "already in group"
					// code.
					Principal p = PrincipalFactory.loadPrincipal(principalIdentity);
					Group g = PrincipalFactory.loadGroup(groupIdentity);
					// Membership is checked first so that an existing member yields
					// MEMBER_ALREADY_IN_GROUP rather than an error. When the group rejects the
					// add, addPrincipalToGroup throws and the record gets MEMBER_ERROR.
					if (g.isMember(p)) {
						addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_ALREADY_IN_GROUP);
					} else {
						// Call addPrincipalToGroup here, because it will
						// generate the event notifications we require if a
						// group add occurs.
						addPrincipalToGroup(groupIdentity, principalIdentity);
						addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_ADDED);
					}
				} catch (Exception x) {
					// An exception occurred here; record an error result code.
					addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_ERROR);
				}
			} else {
				try {
					Principal p = PrincipalFactory.loadPrincipal(principalIdentity);
					Group g = PrincipalFactory.loadGroup(groupIdentity);
					// A principal that is not a member yields MEMBER_NOT_IN_GROUP without calling
					// removePrincipalFromGroup.
					if (!(g.isMember(p))) {
						addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_NOT_IN_GROUP);
					} else {
						// The principal is a member of the group, so
						// remove the principal. removePrincipalFromGroup
						// generates the event notifications.
						removePrincipalFromGroup(groupIdentity, principalIdentity);
						addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_REMOVED);
					}
				} catch (Exception x) {
					// An exception occurred here; record an error result code.
					addTagAndValue(resultDoc, result, Auth.MEMBER_RESULT_CODE, Auth.MEMBER_ERROR);
				}
			}
		} // end while
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		resultDoc.save(new XMLOutputStream(os));
		traceService.log(1, 2, "Exiting addRemovePrincipals");
		return os.toString();
	}

	/** see comment in Auth */
	public void deletePrincipal(String identity) throws IOException, WmiException {
		traceService.log(1, 2, "Entering deletePrincipal for identity " + identity);
		String excmsg;
		try {
			Principal p = PrincipalFactory.loadPrincipal(identity);
			Assert.assert_(p != null, "null principal from PrincipalFactory in deletePrincipal");
			PrincipalBase pb = (PrincipalBase) p;
			// Check that this isn't the management server (type 4). If it
			// is, we throw an exception, since the management server
			// cannot be deleted.
			PrincipalNative pn = null;
			// A principal that is not a PrincipalNative leaves pn null, which skips both type
			// checks and deletes the principal directly.
			try {
				pn = (PrincipalNative) p;
			} catch (Exception ie) {
				// no op here...just let pn be null and proceed on
			}
			// The mgmt server check runs before any deletion, so no notification other than the
			// refusal is sent.
			if (pn != null && pn.getType() == PrincipalNative.MGMTSERVER) {
				eventDispatcherNotify("0x2000d", 40, "Attempt to delete management server "
						+ identity + "failed--not permitted");
				traceService.log(2, 1, "Throwing AuthException: cannot delete management server");
				throw new AuthException("cannot delete management server");
			}
			// If this is an endpoint (type 3), report its removal.
			if (pn != null && pn.getType() == PrincipalNative.ENDPOINT) {
				// First get the endpoint's name for the notification.
				String endptname = "unavailable";
				EndPoint e = null;
				try {
					e = (EndPoint) pn.getResource();
					if (e != null)
						endptname = e.getName();
				} catch (PrincipalException pe) {
					// no op here--just let endptname be the default set above,
					// which is "unavailable"
				}
				// The endpoint notice is sent before pb.delete(), so it is sent even if the delete
				// later fails.
				eventDispatcherNotify("0x20009", 40,
						"Endpoint=\"" + endptname + "\", Principal " + identity + " deleted/uninstalled.");
			}

			pb.delete();
			// The reporting endpoint is revalidated only after the principal is gone, so a deleted
			// reporting endpoint can be replaced or cleared.
			WSAInternalTasks.validateWSAReportingEndPoint();
			traceService.log(1, 2, "Exiting deletePrincipal");
			eventDispatcherNotify("0x2000c", 20, "Principal " + identity + " deleted");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBDeleteException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to delete principal "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void defineMgmtServer(String identity, String descr, int local_foreign_flag, String mgmtsrv_url,
			long creds_lifetime, String default_protocol, String password) throws IOException, WmiException {
		traceService.log(1, 2, "Entering defineMgmtServer for identity " + identity);
		// check first that the identity is domain-qualified, because this
		// is required for defining mgmt servers. If not, we throw an
		// exception.
		int sep = identity.indexOf("@");
		// Identities without "@" are rejected before any database access. Mgmt server identities
		// must have the form name@domain.
		if (sep == -1) {
			eventDispatcherNotify("0x2000d", 40,
					"Attempt to define management server " + identity
							+ " failed because identity was not domain-qualified");
			traceService.log(2, 1, "Throwing AuthException: identity not domain-qualified");
			throw new AuthException("identity not domain-qualified");
		}

		String excmsg;
		// Identity is domain-qualified, continue on.
		try {
			// For this overload the caller supplies the local/foreign flag, protocol and password.
			Principal mgmtServer = PrincipalFactory.defineMgmtServer(identity, descr, local_foreign_flag, mgmtsrv_url,
					creds_lifetime, default_protocol,
					new Crypto().oneWayHash(password), null);
			Assert.assert_(mgmtServer != null, "null mgmtServer from PrincipalFactory in defineMgmtServer");
			eventDispatcherNotify("0x2000c", 20, "Management server " + identity
					+ " defined");
			traceService.log(1, 2, "Exiting defineMgmtServer");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing mgmt server versus some other
			// reason. We do this by trying to lookup the mgmt server.
			try {
				PrincipalFactory.loadMgmtServer(identity);
				// if we get here, the mgmtserver we're defining exists.
				// Throw AuthAlreadyExists
				eventDispatcherNotify("0x2000d", 40, "Attempt to define mgmt server "
						+ identity + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		} catch (KeyException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to define mgmt server " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void defineMgmtServer(String identity, String description, String mgmtsrv_url, long creds_lifetime,
			String[] certificateInfo) throws IOException, WmiException {

		final int FOREIGN = 1;
		final String HTTPS = "https";

		traceService.log(1, 2, "Entering defineMgmtServer(cert) for identity " + identity);

		// check first that the identity is domain-qualified, because this
		// is required for defining mgmt servers. If not, we throw an
		// exception.
		int sep = identity.indexOf("@");
		if (sep == -1) {
			eventDispatcherNotify("0x2000d", 40,
					"Attempt to define management server " + identity
							+ " failed because identity was not domain-qualified");
			traceService.log(2, 1, "Throwing AuthException: identity not domain-qualified");
			throw new AuthException("identity not domain-qualified");
		}
		// we know it exists, so grab its domain.
		String domain = identity.substring(sep + 1);

		// Identity is domain-qualified, continue on.
		String excmsg = "";
		try {
			// First we persist the CERTIFICATE row. If defining the mgmt
			// server fails afterwards, we delete the cert we just made.
			//
			// We check here that the cert data is of a valid length, truncate
			// if not.
			Principal mgmtServer;
			CERTIFICATE cert = null;
			if (certificateInfo.length != 4) {
				// A wrong-length array is reported as a DBPersistException so it reaches the same
				// handler as a real persist failure. That handler then also checks whether the
				// mgmt server already exists. Index order is name, issuer, contents, expiry.
				throw new DBPersistException("Certificate info array not length 4");
			}
			try {
				dbcheckCertificateInfo(certificateInfo);
				cert = new CERTIFICATE(certificateInfo[0], m_FOREIGN_PUBLIC, certificateInfo[1], certificateInfo[2],
						certificateInfo[3]);
				cert.persist();
			} catch (DBPersistException pe2) {
				// if here, the cert create failed, so we can't define the
				// mgmt server at all.
				excmsg = new StringBuffer("[create cert in definemgmtserver]: ").append(pe2.toString()).append(" ")
						.append(pe2.getMessage()).toString();
				// Rethrowing sends the failure to the outer DBPersistException handler, which runs
				// the already-exists lookup. The "[create cert in definemgmtserver]" prefix set
				// here survives because that handler appends to excmsg instead of replacing it.
				throw pe2;
			}
			// define the mgmt server. If it fails, we clean up our cert entry.
			try {
				// foreign mgmt servers get a random password that is not published
				mgmtServer = PrincipalFactory.defineMgmtServer(identity, description, FOREIGN, mgmtsrv_url,
						creds_lifetime, HTTPS, new Crypto().oneWayHash(randomPassword()), null);
			} catch (DBPersistException x) {
				// clear the cert entry here. If that fails, we abandon the
				// cert.
				try {
					// The certificate was persisted just above, so cert is non-null here. A failed
					// delete is only logged and the certificate row is abandoned; the original
					// persist failure is still rethrown.
					cert.delete();
				} catch (DBDeleteException pex) {
					traceService.log(13, 2,
							"[definemgmtserver]: Failed to delete certificate for foreign domain " + identity);
				}
				// excmsg is only extended here. The outer DBPersistException handler appends the
				// exception text, so the final message reads as the cert prefix (if any), then
				// "[create foreign domain]: ", then the exception.
				excmsg = new StringBuffer(String.valueOf(excmsg)).append("[create foreign domain]: ").toString();
				throw x;
			}

			// Now we just have to get the MgmtServer row we made and put the
			// cert in.
			MgmtServer m = MgmtServer.getMgmtServer(domain);
			m.setCertificateID(cert.getCertificateid());
			m.persist();

			// success
			Assert.assert_(mgmtServer != null, "null mgmtServer from PrincipalFactory in defineMgmtServer");
			eventDispatcherNotify("0x2000c", 20, "Management server " + identity
					+ " defined");
			traceService.log(1, 2, "Exiting defineMgmtServer(cert)");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer("[create cert]: ").append(x.toString()).append(" ").append(x.getMessage())
					.toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			// excmsg may already hold a prefix from the cert-create or foreign-domain step; the
			// exception text is appended after it.
			excmsg = new StringBuffer(String.valueOf(excmsg)).append(x.toString()).append(" ").append(x.getMessage())
					.toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing mgmt server versus some other
			// reason. We do this by trying to lookup the mgmt server.
			try {
				PrincipalFactory.loadMgmtServer(identity);
				// if we get here, the mgmtserver we're defining exists.
				// Throw AuthAlreadyExists
				eventDispatcherNotify("0x2000d", 40, "Attempt to define mgmt server "
						+ identity + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		} catch (KeyException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to define mgmt server " + identity
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void updateMgmtServer(String identity, String descr, int local_foreign_flag, String mgmtsrv_url,
			long creds_lifetime, String default_protocol, String password) throws IOException, WmiException {
		traceService.log(1, 2, "Entering updateMgmtServer for identity " + identity);
		// check first that the identity is domain-qualified, because this
		// is required for updating mgmt servers. If not, we throw an
		// exception.
		int sep = identity.indexOf("@");
		if (sep == -1) {
			eventDispatcherNotify("0x2000d", 40,
					"Attempt to update management server " + identity
							+ " failed because identity was not domain-qualified");
			traceService.log(2, 1, "Throwing AuthException: identity not domain-qualified");
			throw new AuthException("identity not domain-qualified");
		}
		// we know it exists, so grab its domain.
		String domain = identity.substring(sep + 1);

		// Identity is domain-qualified, continue on.
		String excmsg = "";
		try {
			// This lookup fails for an unknown identity, so the update stops before anything is
			// changed.
			PrincipalFactory.loadMgmtServer(identity);
			// Remember the certificate of the mgmt server, if any.
			MgmtServer m = MgmtServer.getMgmtServer(domain);
			// Read before updateMgmtServer runs, so the certificate id refers to the state before
			// the update.
			int certid = m.getCertificateID();
			PrincipalFactory.updateMgmtServer(identity, descr, local_foreign_flag, mgmtsrv_url, creds_lifetime,
					default_protocol);

			// The link is cleared and persisted before the certificate row is deleted, so the mgmt
			// server never points at a deleted certificate. This overload, without certificate
			// info, always drops any attached certificate.
			if (certid != 0) {
				// Detach the certificate from the mgmt server, then delete it.
				m.setCertificateID(0);
				m.persist();
				CERTIFICATE cert = new CERTIFICATE(certid);
				cert.delete();
			}

			if (password != null && password.length() > 0) {
				setPassword(identity, password);
			}
			eventDispatcherNotify("0x2000c", 20, "Management server " + identity
					+ " updated");
			traceService.log(1, 2, "Exiting update");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(excmsg)).append(x.toString()).append(" ").append(x.getMessage())
					.toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBDeleteException x) {
			excmsg = new StringBuffer("[delete cert in updatemgmtserver]: ").append(x.toString()).append(" ").append(
					x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to update management server "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void updateMgmtServer(String identity, String description, String mgmtsrv_url, long creds_lifetime,
			String[] certificateInfo) throws IOException, WmiException {

		final int FOREIGN = 1; // type passed for foreign domains
		final String HTTPS = "https";
		boolean createdNewCert = false;

		traceService.log(1, 2, "Entering updateMgmtServer(cert) for identity " + identity);

		// check first that the identity is domain-qualified, because this
		// is required for updating mgmt servers. If not, we throw an
		// exception.
		int sep = identity.indexOf("@");
		if (sep == -1) {
			eventDispatcherNotify("0x2000d", 40,
					"Attempt to update management server " + identity
							+ " failed because identity was not domain-qualified");
			traceService.log(2, 1, "Throwing AuthException: identity not domain-qualified");
			throw new AuthException("identity not domain-qualified");
		}
		// we know it exists, so grab its domain.
		String domain = identity.substring(sep + 1);

		// Identity is domain-qualified, continue on.
		String excmsg = "";
		CERTIFICATE cert = null;
		try {
			PrincipalFactory.loadMgmtServer(identity);
			// If the mgmt server has no certificate yet, we create one; if
			// the update fails later, the new cert is deleted again. If it
			// already has one, we overwrite the cert data.
			MgmtServer m = MgmtServer.getMgmtServer(domain);
			// A certificate id of 0 means no certificate is linked; this is the same convention
			// that updateMgmtServer and clearMgmtServer test.
			if (m.getCertificateID() == 0) {
				try {
					dbcheckCertificateInfo(certificateInfo);
					cert = new CERTIFICATE(certificateInfo[0], m_FOREIGN_PUBLIC, certificateInfo[1],
							certificateInfo[2], certificateInfo[3]);
					cert.persist();
					createdNewCert = true;
				} catch (DBPersistException pe2) {
					// If we get here, the cert create failed. We throw to
					// the handler below, which produces the exception msg.
					excmsg = new StringBuffer("[create cert in updatemgmtserver]: ").append(pe2.toString()).append(" ")
							.append(pe2.getMessage()).toString();
					throw pe2;
				}
			} else {
				// replace the cert data of the existing cert row. The row
				// must be synced before it is changed.
				cert = new CERTIFICATE(m.getCertificateID());
				// The existing row is loaded first so that the setters change a populated row
				// before persist writes it back.
				cert.sync();
				dbcheckCertificateInfo(certificateInfo);
				cert.setCertificatename(certificateInfo[0]);
				cert.setIssuer(certificateInfo[1]);
				cert.setContents(certificateInfo[2]);
				cert.setExpiry_date(certificateInfo[3]);
				cert.persist();
			}

			// A certificate update always stores the server as foreign (type 1) with protocol
			// "https".
			PrincipalFactory.updateMgmtServer(identity, description, FOREIGN, mgmtsrv_url, creds_lifetime, HTTPS);
			// A new certificate is linked only after updateMgmtServer succeeded. If anything
			// before this throws a DBPersistException, the handler deletes the unlinked
			// certificate instead.
			if (createdNewCert == true) {
				m.setCertificateID(cert.getCertificateid());
				m.persist();
			}
			// foreign mgmt servers get a random password that is not published
			setPassword(identity, randomPassword());
			eventDispatcherNotify("0x2000c", 20, "Management server " + identity
					+ " updated");
			traceService.log(1, 2, "Exiting updateMgmtServer(cert)");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			// delete the cert row we created, so it is not left behind
			if (createdNewCert == true) {
				try {
					cert.delete();
				} catch (DBDeleteException x2) {
					traceService.log(13, 2,
							"[updatemgmtserver]: Failed to delete certificate for foreign domain " + identity);
				}
			}
			excmsg = new StringBuffer(String.valueOf(excmsg)).append(x.toString()).append(" ").append(x.getMessage())
					.toString();
		} catch (IOException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}

		eventDispatcherNotify("0x2000d", 40, "Attempt to update management server "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void clearMgmtServer(String identity) throws IOException, WmiException {
		traceService.log(1, 2, "Entering clearMgmtServer for identity " + identity);
		// check first that the identity is domain-qualified, because this
		// is required for clearing mgmt servers. If not, we throw an
		// exception.
		int sep = identity.indexOf("@");
		if (sep == -1) {
			eventDispatcherNotify("0x2000d", 40,
					"Attempt to clear management server " + identity
							+ " failed because identity was not domain-qualified");
			traceService.log(2, 1, "Throwing AuthException: identity not domain-qualified");
			throw new AuthException("identity not domain-qualified");
		}
		// we know it exists, so grab its domain.
		String domain = identity.substring(sep + 1);

		// Identity is domain-qualified, continue on.
		String excmsg;
		try {
			// Both the principal and the MgmtServer row for the domain must exist, or the call
			// fails with DBNoSuchElementException before anything is deleted.
			Principal p = PrincipalFactory.loadMgmtServer(identity);
			MgmtServer m = MgmtServer.getMgmtServer(domain);
			// getMgmtServer has already run by the time of this assertion, so a missing domain row
			// fails first.
			Assert.assert_(p != null, "null principal from PrincipalFactory in clearMgmtServer");
			// delete the certificate record first, then the principal.
			if (m.getCertificateID() != 0) {
				CERTIFICATE cert = new CERTIFICATE(m.getCertificateID());
				cert.delete();
			}

			PrincipalBase pb = (PrincipalBase) p;
			pb.delete();
			eventDispatcherNotify("0x2000c", 20, "Management server " + identity
					+ " cleared");
			traceService.log(1, 2, "Exiting clearMgmtServer");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBDeleteException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to clear mgmt server "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void setPassword(String identity, String password) throws IOException, WmiException {
		traceService.log(1, 2, "Entering setPassword for identity " + identity);
		// loadPrincipal runs outside the try, so its exceptions reach the caller as thrown,
		// without a failure notification.
		Principal p = PrincipalFactory.loadPrincipal(identity);
		Assert.assert_(p != null, "null principal from PrincipalFactory in setPassword");
		String excmsg;
		try {
			PrincipalBase pb = (PrincipalBase) p;
			pb.setPassword(new Crypto().oneWayHash(password));
			eventDispatcherNotify("0x2000c", 20, "Password set for " + identity);
			traceService.log(1, 2, "Exiting setPassword");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to set password for principal "
				+ identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void setRolesForPrincipal(String identity, String roles) throws IOException, WmiException {
		traceService.log(1, 2, "Entering setRolesForPrincipal for identity " + identity);
		Principal p = PrincipalFactory.loadPrincipal(identity);
		Assert.assert_(p != null, "null principal from PrincipalFactory in setRolesForPrincipal");
		String excmsg;
		try {
			PrincipalBase pb = (PrincipalBase) p;
			// Replaces the whole role set with the roles parsed from the string.
			RoleSet rs = new RoleSet(roles);
			pb.setRoleSet(rs);
			eventDispatcherNotify("0x2000c", 20, "Set roles " + roles
					+ " for principal " + identity);
			traceService.log(1, 2, "Exiting setRolesForPrincipal");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to set roles " + roles
				+ " to principal " + identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void addRolesForPrincipal(String identity, String roles) throws IOException, WmiException {
		traceService.log(1, 2, "Entering addRolesForPrincipal for identity " + identity);
		Principal p = PrincipalFactory.loadPrincipal(identity);
		Assert.assert_(p != null, "null principal from PrincipalFactory in addRolesForPrincipal");
		String excmsg;
		try {
			PrincipalBase pb = (PrincipalBase) p;
			RoleSet rs = pb.getRoleSet();
			RoleSet a = new RoleSet(roles);
			// Union: the roles already held are kept.
			rs.add(a);
			pb.setRoleSet(rs);
			eventDispatcherNotify("0x2000c", 20, "Added roles " + roles
					+ " for principal " + identity);
			traceService.log(1, 2, "Exiting addRolesForPrincipal");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to add roles " + roles
				+ " to principal " + identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void dropRolesFromPrincipal(String identity, String roles) throws IOException, WmiException {
		traceService.log(1, 2, "Entering dropRolesFromPrincipal for identity " + identity);
		Principal p = PrincipalFactory.loadPrincipal(identity);
		Assert.assert_(p != null, "null principal from PrincipalFactory in dropRolesFromPrincipal");
		String excmsg;
		try {
			PrincipalBase pb = (PrincipalBase) p;
			RoleSet rs = pb.getRoleSet();
			RoleSet s = new RoleSet(roles);
			// Roles in the string that the principal does not hold have nothing to remove.
			rs.subtract(s);
			pb.setRoleSet(rs);
			eventDispatcherNotify("0x2000c", 20, "Dropped roles " + roles
					+ " from principal " + identity);
			traceService.log(1, 2, "Exiting dropRolesFromPrincipal");
			return;
		} catch (ClassCastException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (PrincipalException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to drop roles " + roles
				+ " from principal " + identity + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void createRole(int roleValue, String name, String descr) throws IOException, WmiException {
		traceService.log(1, 2, "Entering createRole with value " + roleValue);
		String excmsg;
		try {
			MgmtServer m = MgmtServer.getLocalMgmtServer();
			// The role is tied to the local mgmt server and marked USERDEFINED, with the value
			// chosen by the caller.
			ROLE r = new ROLE(roleValue, m.getMgmtsrvID(), name, descr, ROLE.USERDEFINED);
			r.persist();
			eventDispatcherNotify("0x2000c", 20, "Role " + roleValue + " (" + name + ") created");
			traceService.log(1, 2, "Exiting createRole");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing role versus some other reason.
			// We do this by trying to lookup the role; if the lookup fails
			// then we know that this is a create failure due to some other
			// reason than the role already being defined.
			try {
				MgmtServer m = MgmtServer.getLocalMgmtServer();
				// This lookup runs only after a persist failure. Success means the value is
				// already defined for this server, so AuthAlreadyExistsException is thrown.
				ROLEFactory.createROLE(roleValue, m.getMgmtsrvID());
				// if we get here, then no exception was thrown, so the role
				// is in fact defined.
				// We throw an AuthAlreadyExists Exception
				eventDispatcherNotify("0x2000d", 40, "Attempt to define role "
						+ roleValue + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to create role " + roleValue
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public int createRole(String name, String descr) throws IOException, WmiException {
		traceService.log(1, 2, "Entering createRole--no value specified");
		String excmsg;
		try {
			MgmtServer m = MgmtServer.getLocalMgmtServer();
			// No value is given, so the value is read from the ROLE after persist; no
			// already-exists check is made.
			ROLE r = new ROLE(m.getMgmtsrvID(), name, descr, ROLE.USERDEFINED);
			r.persist();
			int roleValue = r.getRole();
			eventDispatcherNotify("0x2000c", 20, "Role " + roleValue + " (" + name + ") created");
			traceService.log(1, 2, "Exiting createRole, returning value " + roleValue);
			return roleValue;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to create role failed due to exception "
				+ excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void defineRole(int roleValue, String name, String descr, String domainName) throws IOException,
			WmiException {
		traceService.log(1, 2, "Entering defineRole with value " + roleValue + " for domain " + domainName);
		String excmsg;
		try {
			// Unlike createRole, the role belongs to the mgmt server of the named domain; an
			// unknown domain fails as DBNoSuchElementException.
			MgmtServer m = MgmtServer.getMgmtServer(domainName);
			ROLE r = new ROLE(roleValue, m.getMgmtsrvID(), name, descr, ROLE.USERDEFINED);
			r.persist();
			eventDispatcherNotify("0x2000c", 20, "Role " + roleValue + " (" + name
					+ ") for domain " + domainName + " defined");
			traceService.log(1, 2, "Exiting defineRole");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBPersistException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();

			// Now we have to distinguish between a create failure due to
			// trying to create an existing role versus some other reason.
			// We do this by trying to lookup the role; if the lookup fails
			// then we know that this is a create failure due to some other
			// reason than the role already being defined.
			try {
				MgmtServer m = MgmtServer.getMgmtServer(domainName);
				ROLEFactory.createROLE(roleValue, m.getMgmtsrvID());
				// if we get here, then no exception was thrown, so the role
				// is in fact defined.
				// We throw an AuthAlreadyExists Exception
				eventDispatcherNotify("0x2000d", 40, "Attempt to define role "
						+ roleValue + " for domain " + domainName + " failed due to exception " + excmsg);
				traceService.log(2, 1, "Throwing AuthAlreadyExistsException due to " + excmsg);
				throw new AuthAlreadyExistsException(excmsg);
			} catch (DBSyncException aaex) {
				// do nothing here...
			} catch (DBNoSuchElementException aaex) {
				// do nothing here either...
			}
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to define role " + roleValue
				+ " for domain " + domainName + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void deleteRole(int roleValue) throws IOException, WmiException {
		traceService.log(1, 2, "Entering deleteRole with value " + roleValue);
		String excmsg;
		try {
			MgmtServer m = MgmtServer.getLocalMgmtServer();
			// Deletes the role only for the local mgmt server. clearRole does the same for a named
			// domain.
			ROLE r = ROLEFactory.createROLE(roleValue, m.getMgmtsrvID());
			r.delete();
			eventDispatcherNotify("0x2000c", 20, "Role " + roleValue + " deleted");
			traceService.log(1, 2, "Exiting deleteRole");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBDeleteException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to delete role " + roleValue
				+ " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	/** see comment in Auth */
	public void clearRole(int roleValue, String domainName) throws IOException, WmiException {
		traceService.log(1, 2, "Entering clearRole with value " + roleValue + " for domain " + domainName);
		String excmsg;
		try {
			MgmtServer m = MgmtServer.getMgmtServer(domainName);
			// A role value not defined for that domain fails in this lookup as
			// DBNoSuchElementException.
			ROLE r = ROLEFactory.createROLE(roleValue, m.getMgmtsrvID());
			r.delete();
			eventDispatcherNotify("0x2000c", 20, "Role " + roleValue + " for domain "
					+ domainName + " cleared");
			traceService.log(1, 2, "Exiting clearRole");
			return;
		} catch (DBSyncException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBNoSuchElementException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		} catch (DBDeleteException x) {
			excmsg = new StringBuffer(String.valueOf(x.toString())).append(" ").append(x.getMessage()).toString();
		}
		eventDispatcherNotify("0x2000d", 40, "Attempt to clear role " + roleValue
				+ " for domain " + domainName + " failed due to exception " + excmsg);
		traceService.log(2, 1, "Throwing AuthException due to " + excmsg);
		throw new AuthException(excmsg);
	}

	// builds a random hex password for foreign mgmt server principals
	private static String randomPassword() {
		byte[] b = new byte[24];
		new SecureRandom().nextBytes(b);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(Integer.toHexString((b[i] & 0xFF) | 0x100).substring(1));
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------------------
	// dbcheckCertificateInfo truncates any certificate strings that are too
	// long for the certificate table. Since it simply truncates, the caller
	// should beware of an invalid cert, it will fail elsewhere.
	//
	private static void dbcheckCertificateInfo(String[] certificateInfo) {
		// A null array passes through unchanged.
		if (certificateInfo != null) {
			// Entries 0, 1 and 2 must be non-null when the array is non-null; entry 3 (expiry) is
			// neither checked nor truncated. Truncation happens in place, so the caller's array is
			// changed. Example: a 200-character name keeps its first 128 characters.
			if (certificateInfo[0].length() > m_CERTDB_NAME_LENGTH) {
				certificateInfo[0] = certificateInfo[0].substring(0, m_CERTDB_NAME_LENGTH);
			}
			if (certificateInfo[1].length() > m_CERTDB_ISSUER_LENGTH) {
				certificateInfo[1] = certificateInfo[1].substring(0, m_CERTDB_ISSUER_LENGTH);
			}
			if (certificateInfo[2].length() > m_CERTDB_CONTENTS_LENGTH) {
				certificateInfo[2] = certificateInfo[2].substring(0, m_CERTDB_CONTENTS_LENGTH);
			}

		}
	}

}
