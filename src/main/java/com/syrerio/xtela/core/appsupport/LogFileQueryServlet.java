/*
 * Serves log-file listings and deletions to clients that exchange Java-serialized objects over
 * HTTP. GET and POST both call isAuthorized first, which accepts a console session user or a
 * Basic-authorization check, and otherwise writes a 401 reply. A GET with command readFiles looks
 * up the requested application acronym and file extension and returns the log server's vector of
 * file descriptors. A POST reads a serialized vector of FileDesc objects, deletes the named files
 * that lie under the management server path, and returns the ones it could not delete. An
 * anonymous ObjectInputStream subclass limits deserialization to a fixed set of classes.
 */
package com.syrerio.xtela.core.appsupport;

import com.syrerio.xtela.core.appsupport.parser.MultipartMIMEParser;
import com.syrerio.xtela.core.appsupport.util.LogFileServer;
import com.syrerio.xtela.core.security.Authorization;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.util.FileDesc;

import java.io.File;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LogFileQueryServlet extends HttpServlet {

    public final static String appParam = "appAcronymn";
    public final static String commandParam = "command";
    public final static String extensionParam = "extension";
    public final static String readFiles = "readFiles";

    private final static String sessionParam1 = "xsite.user";
    private final static String sessionParam2 = "username";
    private final static String eventHandler = "EventHandler";
    private final static String notify = "notify";        
    private final static String htmlType = "text/html";
    private final static String WWWAuthenticate  = "WWW-Authenticate";
    private final static String s_authorized     = " authorized by console session"; 
    /**
     * The realm string is built once, when the class loads, from the local domain's string form,
     * and is sent in the WWW-Authenticate header of every 401 reply.
     */
    private final static String  basicRealm = 
	"Basic realm=\"" + LocalDomain.instance().toString() + "\"";
    private final String className = getClass().getName();
    private final static String doGet = "doGet(): ";
    private final static String sendObjectToClient = "sendObjectToClient(): ";
    private final static String receiveObjectFromClient = "receiveObjectFromClient(): ";
    
    private final static String e_classNotFound = "failed on ClassNotFoundException";
    private final static String e_closingFile   = "error closing file stream";
    private final static String e_unauthorized = 
	new StringBuffer().
	append("<html>").
	append("<head><title>401 Authorization Required</title></head>").
	append("<body><h1>Authorization Required</h1>").
	append("You must be an authorized user to access this resource.").
	append("</body></html>").toString();

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
	// When isAuthorized returns false it has already written the 401 headers and body, so nothing
	// more may be written to the response.
	if (!isAuthorized(req, resp)) {
	    return;
	}

	String command = req.getParameter(commandParam); 
	// The match ignores case; any other command, or none, gives a reply with an empty body.
	if (readFiles.equalsIgnoreCase(command)) {
	    Vector result = processReadRequest(req);
	    result.trimToSize();
	    sendObjectToClient(req, resp, result);
	} 
    }
    
    public void doPost(HttpServletRequest req, HttpServletResponse resp) 
	throws ServletException, IOException {
	if (!isAuthorized(req, resp)) {
	    return;
	}
	// The body must hold one serialized Vector of FileDesc objects. A class outside the allowed
	// list makes readObject throw InvalidClassException, and that exception propagates as an
	// IOException.
	Vector deleteList = (Vector) receiveObjectFromClient(req, resp);
	Vector deleteFailed = processDeleteRequest(deleteList);
	sendObjectToClient(req, resp, deleteFailed);
    }
    
    private boolean isAuthorized(HttpServletRequest req, HttpServletResponse resp)
	throws IOException {
	boolean authorized = false;
	// Allow Login either
	// with an active session through the console or
	// with a BASIC authorization header
	HttpSession session = req.getSession(false);
	// getSession(false) creates no session for a request that lacks one. The console user is
	// looked up under the first key, and under the second key only if the first is missing or
	// empty.
	if(session != null) {
	    String sessionUser = (String) session.getValue(sessionParam1);
	    if(sessionUser == null || sessionUser.length() == 0) {
		sessionUser = (String) session.getValue(sessionParam2);
	    }
	    if (sessionUser != null && sessionUser.length() > 0) {
		authorized = true;
		System.out.println(className + sessionUser + s_authorized);
	    }
	}
	// The Basic-authorization check runs only when no non-empty session user was found.
	if(!authorized) {
	    // assume session is not valid; Create new authorization
	    Authorization myAuth = new Authorization(req); 
	    if( myAuth != null) {
		authorized = myAuth.isAuth(eventHandler, notify);
		myAuth = null;
	    }
	}   

	// The challenge header and the 401 status make a browser prompt for credentials.
	if (!authorized) {
	    resp.setHeader(WWWAuthenticate, basicRealm);
	    resp.setContentType(htmlType);
	    resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
	    resp.getWriter().println(e_unauthorized);
	}
	return authorized;
    }

    /**
     * Returns the descriptors whose files were not deleted, in input order. An empty list yields
     * an empty vector, and an element that is not a FileDesc throws ClassCastException.
     */
    protected Vector processDeleteRequest(Vector deleteList) throws IOException {
	File fd = null;
	FileDesc fDesc = null;
	Vector deleteFailed = new Vector();
	File base = new File(LocalDomain.instance().getManagementServerFilePathString()); // only files under it are deleted

	for(int i=0; i < deleteList.size(); i++) {
	    fDesc = (FileDesc) deleteList.elementAt(i); // get fileDesc object
	    fd = new File(fDesc.getFileName());         // create file object from fileDesc
	    // The containment test runs first, so delete is never tried on a file outside the base
	    // path. Such files are reported as failed, just like files the file system refused to
	    // delete.
	    if(!MultipartMIMEParser.isInside(base, fd) || !fd.delete()) // delete the file if in the log folder
		deleteFailed.addElement(fDesc);         // store fileDesc object for return to client
	    fd = null;
	    fDesc = null;
	}
	return deleteFailed;
    }
    
    /**
     * Returns an empty vector when either parameter is missing or when no registered acronym
     * matches.
     */
    protected Vector processReadRequest(HttpServletRequest req) {
	Vector emptyVector = new Vector();
	String appAcronymn = null;
	String extension = null;
	String candidate = null;
	LocalDomain domain = LocalDomain.instance();

	System.out.flush();
	appAcronymn = req.getParameter(appParam);
	if (appAcronymn == null) {
	    return emptyVector;
	} 
	extension = req.getParameter(extensionParam);
	if (extension == null) {
	    return emptyVector;
	} 
	String target = req.getParameter(appParam);
	String ext = req.getParameter(extensionParam);
	Enumeration acronyms = domain.getAppAcronyms();
	while(acronyms.hasMoreElements()){
	    candidate = (String) acronyms.nextElement();
	    // The domain's own spelling is passed on: a request for wsi that matches the registered
	    // WSI calls queryDir with WSI. If several acronyms match, the last match's result is
	    // returned.
	    if (candidate.equalsIgnoreCase(target)) {
		emptyVector = queryDir(candidate, ext);
	    }
	}
	return emptyVector;
    }
    
    /**
     * A null list from the log server becomes an empty vector, so callers never receive null.
     */
    protected Vector queryDir(String appAcronyn, String extension) {
		LogFileServer logserver = LocalDomain.logInstance();
		Vector fileDescsVector = new Vector();
		Vector result = logserver.getFDList(appAcronyn,extension);
		if(result != null) {
			fileDescsVector = result;
		}
		return fileDescsVector;
    }
    
    /**
     * Writes one serialized object to the response body and then closes the stream, which ends the
     * response. A failure while closing is only logged, but a failure while writing propagates.
     */
    protected void sendObjectToClient(HttpServletRequest req, HttpServletResponse resp, 
				      Object sendObject)
	throws IOException {
	ObjectOutputStream oos = null;

	try {
	    oos = new ObjectOutputStream(resp.getOutputStream());
	    oos.writeObject(sendObject);
	    oos.flush();
	} 
	finally {
	    try {
		if (oos != null) {
		    oos.close();
		}
		oos = null;
	    } 
	    catch ( IOException e ) {
		e.printStackTrace() ;
		System.out.println(className + sendObjectToClient + e_closingFile); 
	    } 
	}
    }

    protected Object receiveObjectFromClient(HttpServletRequest req, HttpServletResponse resp) 
	throws IOException {
	ObjectInputStream ois = null;
	Object object = null;

	try {
	    ois = new ObjectInputStream(req.getInputStream()) {
		protected Class resolveClass(ObjectStreamClass desc)
		    throws IOException, ClassNotFoundException {
		    String name = desc.getName();
		    // Index 10 is just past the java.lang. prefix, so only classes directly in that
		    // package pass. For example, java.lang.String is accepted, while
		    // java.lang.reflect.Proxy is rejected because another dot follows the prefix.
		    boolean langClass = name.startsWith("java.lang.") && name.indexOf('.', 10) < 0;
		    // Apart from those, only Vector, FileDesc and Object arrays resolve. A serialized
		    // Vector carries its elements in an Object array, so that array type is listed too.
		    if (!langClass && !name.equals(Vector.class.getName())
			&& !name.equals(FileDesc.class.getName())
			&& !name.equals("[Ljava.lang.Object;")) {
			throw new InvalidClassException(name, "class not allowed");
		    }
		    return super.resolveClass(desc);
		}
		// Dynamic proxy classes are refused outright.
		protected Class resolveProxyClass(String[] interfaces)
		    throws IOException, ClassNotFoundException {
		    throw new InvalidClassException("proxy class not allowed");
		}
	    };
	    object = ois.readObject();
	} catch (ClassNotFoundException e) {
	    e.printStackTrace();
	    System.out.println(className + e_classNotFound);
	} finally {
	    try {
		if (ois != null) {
		    ois.close();
		}
		ois = null;
	    } catch (IOException e) {
		e.printStackTrace();
		System.out.println(className + receiveObjectFromClient + e_closingFile);
	    } 
	}
	return object;
    }
}
