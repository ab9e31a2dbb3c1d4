/*
 * Authenticates an HTTP caller and answers access-control checks for it. A constructor parses a
 * Basic Authorization header, or takes a principal and password, and hands them to
 * setAuthorization, which hashes the password and compares it with the stored one, accepts the
 * management server's own unhashed call, or marks a principal from another domain as foreign. The
 * WMI audit constructor instead adopts an existing Credentials object. The isAuth methods and
 * isAuthCheckQuietly then check the ACL named by the caller, and create credentials on first use
 * or fetch them from the foreign domain via getForeignCredentials. The principal, password,
 * credentials and foreignUnauth fields carry state between these calls, and failures are reported
 * through event notification and tracing.
 */
package com.syrerio.xtela.core.security;

import com.syrerio.xtela.core.framework.event.EventDispatcher;
import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.MalformedInvocationException;
import com.syrerio.xtela.core.framework.wmi.WmiException;
import com.syrerio.xtela.core.objectmodel.kernel.DBNoSuchElementException;
import com.syrerio.xtela.core.objectmodel.kernel.DBSyncException;
import com.syrerio.xtela.core.objectmodel.resources.MgmtServer;
import com.syrerio.xtela.core.objectmodel.security.CERTIFICATE;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.BASE64Decoder;
import com.syrerio.xtela.core.util.TraceService;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

/**
 * The representation of a user's authorization
 *
 */

public class Authorization {

    /**
     * The servlet request this authorization was created for.
     */

    private HttpServletRequest req;

    /**
     * We'll use "unauthenticated" as our default principal.
     */

    private String principal = "unauthenticated";

    /**
     * Kept for obtaining foreign domain credentials.
     */
		
    private String password;
    /**
     * Null until it is set by the WMI audit constructor, by isAuth(Invocation, String) from the
     * invocation's credential string, on first use in isAuth(String, String) or
     * isAuthCheckQuietly, or by a successful getForeignCredentials.
     */
    private Credentials credentials;

    /**
     * True when the principal belongs to another domain.  Its credentials
     * are then obtained from that domain by getForeignCredentials.
     */

    private boolean foreignUnauth = false;

    /**
     * Created at construction.
     */

    private EventDispatcher eventDispatcher;

    /**
     * Sends an event and catches its IOException or WmiException, so a failed notification is only
     * traced and never interrupts the authentication or ACL check that called it; other exceptions
     * from notify still propagate.
     */
    private void eventDispatcherNotify(String msgid, int status, String msg) {
        String eventFailure = null;
        try {
            eventDispatcher.notify(msgid, status, msg);
        }
        catch (IOException x) {
            // Both the exception's toString and its message are kept, so the trace line shows the
            // exception type as well as its text.
            eventFailure = x.toString() + ' ' + x.getMessage();
        }
        catch (WmiException x) {
            eventFailure = x.toString() + ' ' + x.getMessage();
        }
        // A trace entry is written only when one of the two caught exceptions occurred; a
        // successful notification leaves no trace here.
        if ( eventFailure != null ) {
            traceService.log(13, 3,
                "Event notification failed: " + eventFailure);
        }
    }

    /**
     * One trace service is shared by every instance; the static block fills it in when the class
     * is initialised, before any constructor or static call can use it.
     */
    private static TraceService traceService = null;

    static {
        traceService = SecurityTraceService.getTraceService("Authorization");
    }

    /**
     * Formats the caller as the remote host name followed by its address in parentheses, for event
     * and trace messages; a null request is reported as "localhost" so that callers never need a
     * null check of their own.
     */
    private String remoteInfo(HttpServletRequest req) {
        if ( req == null )
		return "localhost";
	else
	        return req.getRemoteHost() + '(' + req.getRemoteAddr() + ')';
    }

    /**
     * Construct an Authorization instance from the Authorization header of
     * the HTTP servlet request.  Only basic authentication is supported, so
     * the principal and the password come from that header.
     * @param req The HTTP servlet request.
     * @throws IOException If the header cannot be decoded.
     */

    public Authorization(HttpServletRequest req) throws IOException {
        // Each early return below leaves principal as "unauthenticated" and credentials null, so
        // later ACL checks treat the caller as anonymous instead of failing outright.
        traceService.log(1, 1, "Entering Authorization ctor");
       
        this.req = req;

        // The dispatcher is created before the null-request test because the null-request branch
        // already calls eventDispatcherNotify.
        eventDispatcher = new EventDispatcherService();

        Assert.assert_(eventDispatcher != null,
           "null EventDispatcherService for Authorization ctor");

        // A null request is raised as an event; a missing or empty header, further down, is only
        // traced, because an anonymous caller is an expected case.
        if ( req == null ) {
            // Exceptional circumstances
            eventDispatcherNotify("0x2000b", 40,
                "Null HTTP request from " + remoteInfo(req));
	    traceService.log(13, 2,"Null HTTP request from " + remoteInfo(req));	
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
	}

	String header = req.getHeader("Authorization");

        if ( header == null  || header.length() == 0 ) {
	    traceService.log(13, 2,"Null or empty Authorization request property from " + remoteInfo(req));	
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
        }

	// The first space separates the scheme from the token, as in "Basic <token>"; a header with no
	// space at all is rejected as malformed.
	int blank = header.indexOf(" ");	// after "Basic"

        if ( blank == -1 ) {
            eventDispatcherNotify("0x2000b", 30,
               "Malformed Authorization header from " + remoteInfo(req)); 
	    traceService.log(13, 2,"Malformed Authorization header from " + remoteInfo(req));	
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
        }

	// Everything after the first space, including any extra spaces, becomes the encoded token
	// passed to the decoder.
	String basic    = header.substring(0, blank);
	String encoding = header.substring(blank + 1);

	// The scheme is lower-cased before the comparison, so "Basic", "BASIC" and "basic" are all
	// accepted.
	if ( ! basic.toLowerCase().equals("basic") ) {
            eventDispatcherNotify("0x2000b", 30, 
                "Only basic authentication supported; invalid request header from " +
                remoteInfo(req));
	    traceService.log(13, 2,"Only basic authentication supported; invalid request header from " + remoteInfo(req));	
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
	}

        BASE64Decoder base = new BASE64Decoder();

	// A decoding failure surfaces as the IOException declared by this constructor; it is not
	// turned into an unauthenticated result.
	byte[] tmp = base.decodeBuffer(encoding);
	// The decoded bytes are turned into text with the platform's default charset.
	String decoding = new String(tmp);

	// Only the first colon splits the pair, so the password may itself contain colons: "alice:a:b"
	// gives principal "alice" and password "a:b".
	int colon = decoding.indexOf(":");

        if ( colon == -1 ) {
            eventDispatcherNotify("0x2000b", 30,
                "Malformed Authorization header from " + remoteInfo(req)); 
	    traceService.log(13, 2,"Malformed Authorization header from " + remoteInfo(req));	
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
	}

	// This local shadows the field; the field changes only inside setAuthorization, once the
	// password has been checked.
	String principal = decoding.substring(0, colon);

        if ( principal == null  || principal.length() == 0 ) {
            // A zero-length principal leaves this authorization unauthenticated.
	    traceService.log(13, 2,"Zero-length Principal string Authorization request property from " + remoteInfo(req));	
            // An empty name, as in ":secret", is only traced and is not raised as an event.
            traceService.log(3, 2,
                "Created an instance of Authorization");
            traceService.log(1, 1,
                "Exiting Authorization ctor");
            return;
        }

	String password = decoding.substring(colon + 1);
	// From here on the parsed name and plaintext password take the same path as in the
	// principal-and-password constructor.
	setAuthorization(principal, password, req);
    }

    /**
     * Provide an authorization instance from a principal and password.
     * @param principal The authorized principal
     * @param password The plaintext password
     * @param req The Servlet request which generated this authorization
     */


    public Authorization(String principal, String password, 
	HttpServletRequest req) throws IOException {

        // No header parsing is done here; the caller supplies the plaintext password, which
        // setAuthorization hashes and checks like a header-derived one.
        traceService.log(1, 1, "Entering Authorization ctor");

	this.req = req;
        eventDispatcher = new EventDispatcherService();
        Assert.assert_(eventDispatcher != null,
           "null EventDispatcherService for Authorization ctor");
        setAuthorization(principal, password, req);
    }

    /**
     * Constructor for the WMI audit case, which operates on a pre-existing
     * server-side credentials object.
     * @param c The existing credentials
     * @param req The servlet request originating the traffic.
     */

    public Authorization(Credentials c, HttpServletRequest req) throws IOException {
        // No password is checked on this path: the principal name is read from the credentials
        // passed in, foreignUnauth stays false and password stays null, so getForeignCredentials
        // has nothing to authenticate with.
        traceService.log(1, 1, 
            "Entering Authorization-WMIaudit ctor");

        this.req = req;
        eventDispatcher = new EventDispatcherService();
        Assert.assert_(eventDispatcher != null,
           "null EventDispatcherService for Authorization ctor");
        // The principal carried by the credentials is cast to PrincipalBase for its identity; a
        // principal of another type throws a ClassCastException out of the constructor.
        principal = ((PrincipalBase)c.getPrincipal()).getIdentity();
        credentials = c;
        return;
    }
	

    /**
     * Basic authentication to provide credentials.
     * The BASE64 decoded password is taken as cleartext, hashed and
     * compared with the stored password of the principal.
     */

    protected void setAuthorization(String principal, String password, 
        HttpServletRequest req) throws IOException {

        // The plaintext is hashed first, so the normal case compares hash with stored value; the
        // raw password is still kept for the two other cases below.
        String hashedPassword = new Crypto().oneWayHash(password);

        Principal p = PrincipalFactory.loadPrincipal(principal);

        // The local domain of this management server.
		
        String localDomain = LocalDomain.instance().toString();

        // The ClassCastException and PrincipalException handlers below cover only the statements
        // inside this block.
        try {
            PrincipalBase pb = (PrincipalBase)p;            

            // On a match only the name is recorded; Credentials are built later, on first use in
            // the ACL checks.
            if ( hashedPassword.equals(pb.getPassword()) ) {
                this.principal = principal;
            }
            else {
                // Built from the supplied name only to read its identity and domain parts, for the
                // two tests that follow.
                PrincipalBase msDomainTest =	// Identity#domain
                    new PrincipalNative(principal, null);

                String msId =			// my Identity
                    LocalDomain.instance().getId();	

                // Second way in: when the name's identity equals the local domain's id and the
                // supplied password equals the stored value without hashing, the caller is
                // accepted as the management server itself.
                if ( msDomainTest.getIdentity().equals(msId) &&
                    password.equals(pb.getPassword()) ) {

                    // The management server itself is the caller and passed
                    // its stored password as is.

                    this.principal = principal;
                    traceService.log(13, 1,
                        "Internal mgmt server invocation");
                }
                else {
                    // A name whose domain differs from the local one cannot be checked locally: it
                    // is accepted provisionally, and the plaintext password is kept so that
                    // getForeignCredentials can authenticate to that domain later.
                    if ( ! msDomainTest.getDomain().equals(localDomain) ) {
                        foreignUnauth = true;
                        this.principal = principal;
                        this.password = password;
                        traceService.log(13, 1,
                            "Principal from other domain; basic auth says "
                            + principal);
                    }
                    else {
                        // A local principal with a wrong password leaves the principal field
                        // unchanged, normally "unauthenticated", and raises an event naming the
                        // principal and the remote caller.
                        eventDispatcherNotify("0x2000b", 40,  
                            "Invalid password attempted for principal " +
                            principal + " from " + 
                             remoteInfo(req));
                        traceService.log(13, 3,  "Invalid password from " +
                            remoteInfo(req));
                    }
                }
            }
        }
        catch ( ClassCastException e ) {
            // Reached when the loaded principal is not a PrincipalBase; the principal field is
            // left unchanged.
            eventDispatcherNotify("0x2000b", 40,  
                "Invalid principal " + principal + 
                " attempted from " + remoteInfo(req));
            traceService.log(13, 3,  
                "Invalid principal from " + remoteInfo(req));
        }
        catch ( PrincipalException e ) {
            // When the password cannot be read, the same domain test decides: a foreign name is
            // accepted provisionally as above, and a local one is refused and reported.
            PrincipalBase domainTest =
                new PrincipalNative(principal, null);

            if ( ! domainTest.getDomain().equals(localDomain) ) {
                foreignUnauth = true;
                this.principal = principal;
                this.password = password;
                traceService.log(13, 1,  
                    "Principal from other domain; basic auth says " + 
                    principal);
            }
            else {
                eventDispatcherNotify("0x2000b", 40,  
                    "Cannot check password for principal " + 
                    principal + 
                    " from " + 
                    remoteInfo(req));
                traceService.log(13, 3,  
                "Cannot check password from " + remoteInfo(req));
            }
        }

        // Alternatively with foreignUnauth == true my principal is known, but
        // we haven't called into foreign auth yet.  As it happens, the creds
        // are null and foreignUnauth==true is seen in isAuth and that's how
        // that gets complete.

        if ( ! foreignUnauth )
            traceService.log(13, 1,
                "Principal is "+this.principal);

        // All outcomes, accepted or refused, finish here, so the constructor's exit trace is
        // written by this method.
        traceService.log(3, 2,
            "Created an instance of Authorization");

        traceService.log(1, 1,
            "Exiting Authorization ctor");
    }

    /**
     * @return The principal in string form.
     */

    public String getPrincipal() {
        // Returns "unauthenticated" until a check succeeds; it is later replaced by the
        // credentials' principal whenever an isAuth call or getForeignCredentials builds
        // credentials from a credential string.
        traceService.log(1, 1,
            "Entering getPrincipal");
        traceService.log(1, 1,
            "Exiting getPrincipal");
	return principal;
    }

    /**
     * @return The credentials.
     */

    public Credentials getCredentials() {
        // May return null: credentials are only built by the WMI audit constructor or lazily by
        // the ACL checks.
        traceService.log(1, 1, "Entering getCredentials");
        traceService.log(1, 1, "Exiting getCredentials");
	return credentials;
    }

    /**
     * Checks the credentials carried by the invocation against the ACL.
     * Without credentials the check is made for "unauthenticated".
     *
     * @param inv The invocation element which contained all the HTTP request
     *      parameters.
     * @param acl The resource group to be checked.
     * @return True if the invocation may access this ACL.
     */

    public boolean isAuth(Invocation inv, String acl) {
        // Checks one WMI invocation: the credential string carried in the invocation, if any,
        // takes precedence over what the constructor derived from the Authorization header.
        traceService.log(1, 2,
            "Entering isAuth");

        // The null-invocation test comes before the ACL test, so a null invocation is refused even
        // when the ACL name is empty.
        if ( inv == null ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Null invocation; authorization failure on request from " +
                remoteInfo(req));
            traceService.log(13, 2,  
            "Null invocation on request from " + remoteInfo(req));
            traceService.log(1, 2,
                "Exiting isAuth");
            return false;
        }

        // A null string ACL here means no authorization required whatsoever.

        if ( acl == null || acl.length() == 0 ) {
            traceService.log(13, 2,
                "Null or empty string ACL name; assuming no authorization required");
            traceService.log(1, 2,
                "Exiting isAuth");
            return true;
        }

        boolean returnValue = false;

	try {
            // The invocation's method name is the element checked against the ACL, so a missing
            // method is refused before the ACL is loaded.
            String method = inv.getMethod();

            if ( method == null || method.length() == 0 ) {
                eventDispatcherNotify("0x2000b", 40,  
                    "Null or empty method on request from " +
                    remoteInfo(req));
                traceService.log(13, 2,  
                    "Null or empty method on request from " + remoteInfo(req));
                traceService.log(1, 2,
                    "Exiting isAuth");
                return false;
            }

	    // A new ACL object is built for every check; an unknown ACL name ends in the
	    // DBNoSuchElementException handler, which returns false.
	    AclAuth a = new AclImpl(acl);

            String stringCredentials = inv.getCredentials();

            traceService.log(13, 1,
                "Credentials to isAuth are " +
                (stringCredentials == null || stringCredentials.length() == 0 ? "absent" : "present"));

            // Any non-empty credential string switches to the authenticated path; an empty or null
            // one is checked as the anonymous principal.
            if ( stringCredentials != null && stringCredentials.length() != 0 ) {

                // For a foreign principal the invocation's string is not parsed; credentials are
                // fetched from the foreign domain instead, and if that fetch fails the field keeps
                // its earlier value, possibly null, for the check below.
                if ( foreignUnauth ) {
                    getForeignCredentials();
                }
                else {
                    // Parsing the invocation's string replaces both the credentials and the
                    // principal name, so getPrincipal and the set-own-password test below see the
                    // principal carried by the invocation.
                    credentials = new Credentials(stringCredentials, null);
                    this.principal = credentials.getPrincipal().toString();
                }

                returnValue = a.isAuth(credentials, method);

                // Exception to a refusal: on the "Auth" ACL, the "setPassword" method is allowed
                // when the target identity is the caller itself.
                if ( ! returnValue && acl.equals("Auth") && method.equals("setPassword") ) {
                    String p = null;
                    try { 
                        // The identity parameter is reloaded so that a name given without a domain
                        // compares in its full form; any exception leaves p as the raw parameter,
                        // or null if reading the parameter failed.
                        p = inv.getParameter("identity"); 

                        Principal loaded = PrincipalFactory.loadPrincipal(p); // It might have no domain ...
                        p = loaded.toString();
                    }
                    catch ( Exception e ) { /* never mind, just don't change p */ }

                    // Principals may always set their own password.

                    if ( p != null && p.equals(this.principal) ) {
                        // Only a name equal to this.principal, which was just set from the
                        // invocation's credentials or the foreign fetch, is allowed through.
                        traceService.log(13, 2,
                            "Allowing " + this.principal + " to set own password");
                        returnValue = true;
                    }
                    else
                        traceService.log(13, 2,
                            "Not allowing " + this.principal + " to set password for " + p);

                }

                if ( ! returnValue ) {
                    // A refusal on the authenticated path is raised as an event as well as traced,
                    // with the ACL, principal, method and remote caller.
                    eventDispatcherNotify("0x2000b", 30, 
                        "Credential check against ACL " + acl +
                        " failed for principal " + this.principal +
                        " accessing " + method +
                        " on request from " + remoteInfo(req));
                    traceService.log(13, 2,
                        "Credential check against ACL " + acl +
                        " failed for principal " + this.principal +
                        " accessing " + method +
                        " on request from " + remoteInfo(req));
                }
            }
            else {
                traceService.log(13, 2,
                    "Null or empty credentials--unauthenticated call");

                // The anonymous check passes the literal name "unauthenticated" rather than a
                // Credentials object, and leaves the credentials field untouched.
                returnValue = a.isAuth("unauthenticated", method);

                if ( ! returnValue ) {
                    // An anonymous refusal is only traced; no event is raised for it.
                    traceService.log(13, 3,
                        "Unauthenticated check against ACL " + acl +
                        " failed for accessing " + method + " on request from " +
                        remoteInfo(req));
                }
            }

            traceService.log(1, 2,
                "Exiting isAuth");
            return returnValue;
        }
        catch ( MalformedInvocationException x ) {
            // Each handler below reports the exception and falls through to the common exit, so
            // every caught failure ends in a refusal.
            eventDispatcherNotify("0x2000b", 40,  
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
            traceService.log(13, 2,  
            "Caught exception " + x.toString() + ' ' + x.getMessage() +
            " on request from " + remoteInfo(req));
        }
        catch ( DBSyncException x ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
            traceService.log(13, 2,  
            "Caught exception " + x.toString() + ' ' + x.getMessage() +
            " on request from " + remoteInfo(req));
        }
        catch ( CredentialsException x ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
            traceService.log(13, 2,  
            "Caught exception " + x.toString() + ' ' + x.getMessage() +
            " on request from " + remoteInfo(req));
        }
        catch ( DBNoSuchElementException x ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Acl " + acl +
                " not found; authorization failure on request from " +
                remoteInfo(req));
            traceService.log(13, 3,  
            "Acl " + acl + " not found; authorization failure on request from " +
            remoteInfo(req));
        }
        traceService.log(1, 2,
            "Exiting isAuth");
        // Reached only after one of the caught exceptions.
        return false;
    }

    /**
     * Checks this authorization's credentials against the ACL.
     *
     * @param acl The resource group to be checked.
     * @param element The specific access you want to check for.
     * @return True if the credentials may access this ACL element.
     */

    public boolean isAuth(String acl, String element) {
        // Checks one ACL element for the state set up by the constructor, without an invocation;
        // credentials built here are stored in the field and reused by later calls.
        traceService.log(1, 2,
            "Entering isAuth");

        if ( acl == null || acl.length() == 0 ) {
            traceService.log(13, 2,
                "Null or empty string ACL name; assuming no authorization required");
            traceService.log(1, 2,
                "Exiting isAuth");
            return true;
        }

	try {
            boolean returnValue = false;
	    AclAuth a = new AclImpl(acl);

	    // An anonymous caller is checked with whatever the credentials field holds at the moment,
	    // null unless it was set earlier, and nothing is reported on refusal.
	    if ( principal.equals("unauthenticated") ) {
                returnValue = a.isAuth(credentials, element);
                traceService.log(1, 2,
                    "Exiting isAuth");
		return returnValue;
	    }

            // The principal is loaded before the credentials test, so its exceptions arise even
            // when cached credentials will be used.
            Principal p = PrincipalFactory.loadPrincipal(principal);

            // Credentials are created once and cached; a foreign principal's are fetched remotely,
            // and if that fetch fails the field stays null and the check below is made with null.
            if ( credentials == null ) {
                if ( foreignUnauth ) {
                    getForeignCredentials();
                }
                else
                    credentials = new Credentials(p);
            }

            returnValue = a.isAuth(credentials, element);

            if ( ! returnValue ) {
                if ( ! principal.equals("unauthenticated") ) {
                    // A refusal raises an event and is traced for a named principal.
                    eventDispatcherNotify("0x2000b", 50,  
                        "Check against ACL " + acl + " failed for principal " +
                        principal + " accessing " + element + " on request from " +
                        remoteInfo(req));
                }
                traceService.log(13, 3,
                    "Check against ACL " + acl + " failed for principal " +
                    principal + " accessing " + element + " on request from " +
                    remoteInfo(req));
            }

            traceService.log(1, 2,
                "Exiting isAuth");
            return returnValue;
        }
        catch ( DBSyncException x ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
            traceService.log(13, 3,
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
        }
        catch ( DBNoSuchElementException x ) {
            eventDispatcherNotify("0x2000b", 40,  
                "Acl " + acl +
                " not found; authorization failure on request from " +
                remoteInfo(req));
            traceService.log(13, 3,
                "Acl " + acl +
                " not found; authorization failure on request from " +
                remoteInfo(req));
        }
        traceService.log(1, 2,
            "Exiting isAuth");
	// Every handled exception ends here as a refusal, never as an access grant.
	return false;  // something odd went wrong, don't allow anyhow!
    }

    /**
     * Like isAuth(String, String), but failures are only traced, without
     * event notification.
     *
     * @param acl The resource group to be checked.
     * @param element The specific access you want to check for.
     * @return True if the credentials may access this ACL element.
     */

    public boolean isAuthCheckQuietly(String acl, String element) {
        // Follows the same steps as isAuth(String, String), including the lazy caching of
        // credentials and the foreign fetch, but refusals and exceptions only go to the trace log.
        traceService.log(1, 2,
            "Entering isAuthCheckQuietly");

        if ( acl == null || acl.length() == 0 ) {
            traceService.log(13, 2,
                "Null or empty string ACL name; assuming no authorization required");
            traceService.log(1, 2,
                "Exiting isAuthCheckQuietly");
            return true;
        }

	try {
            boolean returnValue = false;
	    AclAuth a = new AclImpl(acl);

	    // As in isAuth(String, String), the anonymous case uses the current credentials field
	    // directly and returns before any principal is loaded.
	    if ( principal.equals("unauthenticated") ) {
                returnValue = a.isAuth(credentials, element);
                traceService.log(1, 2,
                    "Exiting isAuthCheckQuietly");
		return returnValue;
	    }

            Principal p = PrincipalFactory.loadPrincipal(principal);

            // Credentials built or fetched here are cached in the field exactly as in
            // isAuth(String, String), so a quiet check also affects later checks.
            if ( credentials == null ) {
                if ( foreignUnauth ) {
                    getForeignCredentials();
                }
                else
                    credentials = new Credentials(p);
            }

            returnValue = a.isAuth(credentials, element);

            if ( ! returnValue ) {
                if ( ! principal.equals("unauthenticated") ) {
                    traceService.log(13, 3,
                        "Check against ACL " + acl + " failed for principal " +
                        principal + " accessing " + element + " on request from " +
                        remoteInfo(req));
                }
            }

            traceService.log(1, 2,
                "Exiting isAuthCheckQuietly");
            return returnValue;
        }
        catch ( DBSyncException x ) {
            traceService.log(13, 3,
                "Caught exception " + x.toString() + ' ' + x.getMessage() +
                " on request from " + remoteInfo(req));
        }
        catch ( DBNoSuchElementException x ) {
            traceService.log(13, 3,
                "Acl " + acl +
                " not found; authorization failure on request from " +
                remoteInfo(req));
        }
        traceService.log(1, 2,
	    "Exiting isAuthCheckQuietly");
	// Each handled exception ends here as a refusal.
	return false;  // something odd went wrong, don't allow anyhow!
    }

    /**
     * Obtains credentials for a principal of a foreign domain from that
     * domain's management server, using the basic authentication principal
     * and password.
     */

    public void getForeignCredentials() {
        // Asks the foreign domain's management server for this principal's credentials; on success
        // the credentials and principal fields are replaced, and on any failure both keep their
        // earlier values.
        traceService.log(1, 2,
            "Entering getForeignCredentials");

        String domain = null;
        String stringCredentials = null;

        traceService.log(13, 2,
            "Getting foreign credentials for " + principal);

        try {
            // The principal name and plaintext password saved by setAuthorization are installed as
            // a basic-auth override for outgoing calls, so the remote server authenticates the
            // original caller; the finally block removes the override.
            ClientCredentials.instance().setBasicAuthOverride(principal, password);

            Principal p = PrincipalFactory.loadPrincipal(principal);
            PrincipalBase pb = (PrincipalBase)p;

            // The principal's own domain selects the management server record to contact.
            domain = pb.getDomain();
            MgmtServer m = MgmtServer.getMgmtServer(domain);

            int certID = m.getCertificateID();
            CERTIFICATE cert = null;
            String pk_info = null;

            // A certificate id of 0 means no certificate is loaded, and null public-key
            // information is sent to the remote server.
            if ( certID != 0 ) {
                cert = new CERTIFICATE(certID);
		// sync is called on the new CERTIFICATE object before its contents are read.
		cert.sync();
                pk_info = cert.getContents();
	    }

            String servlet = "/com.syrerio.xtela.core.security.AuthServlet";
            String protocol = m.getDefault_protocol();
            String server = m.getMgmtsrv_url();
            String url = protocol+"://"+server+servlet;
            Auth auth = new AuthProxy(url);

            String localDomain = LocalDomain.instance().toString();

            try {
                // The local domain name and the certificate contents go to the remote call; a
                // public-key verification failure is only traced and leaves the credential string
                // null.
                stringCredentials = auth.getForeignCredentials(localDomain, pk_info);
            }
	    catch ( PKVerifyException e ) {
		traceService.log(13, 1,
                    "Public-Key verification failed for domain: " + domain);
	    }

            traceService.log(13, 2,
                "Received foreign credentials " + (stringCredentials == null ? "absent" : "present"));

            // Only a returned string replaces the credentials, parsed with the foreign domain's
            // name, and the principal name along with them.
            if ( stringCredentials != null ) {
                credentials = new Credentials(stringCredentials, domain);
                this.principal = credentials.getPrincipal().toString();
            }
        }
        catch ( Throwable t ) {
            // Any Throwable from the steps above is traced and swallowed, so callers see a failure
            // only as unchanged, possibly null, credentials.
            traceService.log(13, 2,
                "getForeignCredentials caught " + t + " " + t.getMessage());
        }	
	finally {
            // The override is cleared even after a failure, so it does not remain in place for
            // later calls through ClientCredentials.instance().
            ClientCredentials.instance().clearOverride();
        }

        traceService.log(1, 2,
            "Exiting getForeignCredentials");
    }

    /**
     * @return The {@link RoleSet} carried by this authorization's principal,
     * or null if it cannot be loaded.
     */

    public RoleSet getPrincipalRoles() {
        // Loads the current principal name and returns its role set; any exception, including a
        // principal that is not a PrincipalBase, is traced and yields null.
        traceService.log(1, 2,
            "Entering getPrincipalRoles");

	RoleSet retValue = null;

	try {
            Principal p = PrincipalFactory.loadPrincipal(principal);
            PrincipalBase pb = (PrincipalBase)p;

	    retValue = pb.getRoleSet();
	}
        catch ( Exception x ) {
            traceService.log(13, 2,
                "Caught exception " + x.toString() +
		' ' + "in getPrincipalRoles");
        }

        traceService.log(1, 2,
            "Exiting getPrincipalRoles");
	return retValue;
    }
}
