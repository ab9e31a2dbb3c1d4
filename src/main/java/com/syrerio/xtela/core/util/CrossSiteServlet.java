/*
 * Starts the management server's background services once per JVM and serves an HTML status page.
 * init sets a GMT time zone, an English locale and a custom URL stream handler factory the first
 * time it runs, then registers the known servlets with the local domain. Only when a valid license
 * key is present does it call initbody, which registers events, starts the event handlers and the
 * endpoint ping service, and loads agent classes. The static flags and m_ourDomain are shared by
 * all instances, and calledInit is set only at the end of a successful initbody. doGet therefore
 * retries initbody if a license appears later, and reports database, license or alive status
 * between productHeading and productTrailer.
 */
package com.syrerio.xtela.core.util;

import com.syrerio.xtela.core.endpoint.EndpointPingService;
import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.event.EventExec;
import com.syrerio.xtela.core.framework.event.EventLog;
import com.syrerio.xtela.core.framework.event.EventMail;
import com.syrerio.xtela.core.framework.event.EventSNMP;
import com.syrerio.xtela.core.framework.event.EventTec;
import com.syrerio.xtela.core.license.LicenseService;
import com.syrerio.xtela.core.security.ClientCredentials;
import com.syrerio.xtela.core.security.LocalDomain;
import com.syrerio.xtela.core.security.ServletAlreadyRegisteredException;
import com.syrerio.xtela.core.security.ServletNotRegisteredException;
import com.syrerio.xtela.core.version.VersionService;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CrossSiteServlet extends HttpServlet
{
    private static final String _id="@(#)86 1.25 99/09/08 15:27:52";
    
    /**
     * Set by init and cleared by destroy. An instance that finds calledInit already true returns
     * before this is assigned, so its getServletConfig returns null.
     */
    private ServletConfig fConfig = null;
    /**
     * Holds the Class objects of the agent classes that initbody tries to load. An entry stays
     * null when that class is not on the classpath.
     */
    private static Class [] loadedClasses = null;

    /**
     * Set true only as the last step of initbody, after nothing has thrown. Later init calls
     * return at once, and doGet uses it to run initbody once a license appears.
     */
    private static boolean calledInit = false;
    /**
     * Guards the JVM-wide defaults and URL.setURLStreamHandlerFactory. The JDK accepts that
     * factory only once per JVM and throws an Error on a second call.
     */
    private static boolean oncePerVM = false;
    /**
     * Makes the unlicensed message print only on the first unlicensed init.
     */
    private static boolean disableDisplay = false;
    /**
     * Stays null until LocalDomain reports itself constructed. init and doGet both call
     * initLocalDomain again while it is null.
     */
    private static LocalDomain m_ourDomain = null;

    public static final String PRODUCTFAMILYNAME = "Internet";
    
    /** Returns the servlet config.
     */
    public ServletConfig getServletConfig() {
        return fConfig;
    }

    public String getServletInfo(){
    	return "$Author: jdoe $" + "$Revision";
    }

    /** Initializes the Cross Site Ping Service.
     */
    public synchronized void init(ServletConfig config) throws ServletException {
		// A true calledInit means initbody already finished, so this instance skips all setup.
		if (calledInit == true)
        {
            System.out.println("PingServlet: Worker thread detected.");
            return;
        }
		
		if (oncePerVM == false)
		{
			// These defaults apply to every thread in the JVM, so date and text formatting
			// elsewhere uses GMT and English after the first init.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
			Locale.setDefault(Locale.ENGLISH);
            System.out.println("PingServlet: Attempting to register WSM SSL handler.");

            URL.setURLStreamHandlerFactory(new CrossSiteURLStreamHandlerFactory());
            
            CrossSiteURLStreamHandlerFactory.postInitialize();

            System.out.println("Registered Internet Management Server URLStreamHandlerFactory for SSL");
			oncePerVM = true;
		}

        this.fConfig = config;

        try
        {
            LicenseService ls = new LicenseService();
            // The domain and servlet registrations run before the license check, so doGet can
            // still link to the license servlet when no key is present.
            if (m_ourDomain == null)
            {
                initLocalDomain();
            }
            // Without a valid key, initbody is skipped and calledInit stays false. doGet later
            // calls initbody when it sees a valid key.
            if ( (ls == null) || (ls.hasValidKey() == false) )
            {
                if (ls == null)
                {
                    System.out.println("PingServlet: LicenseService not available.");
                }
                if(disableDisplay)
                {
                    return;
                }
                System.out.println("Internet Management Server unlicensed, STATUS: disabled");
                disableDisplay = true;
                return;
            }
            initbody();
        }

        catch (ExceptionInInitializerError eii)
        {
            // A failing static initializer reached from this block lands here, and init returns
            // normally with nothing started. Other errors and runtime exceptions go to the
            // container.
            System.out.println("Cannot access LicenseService: possible database access problem.");
        }
    }

    /** Initialize the necessary components that can cause backend
     *  database activity.
     */
     void initbody() throws ServletException
    {
        
        // Create an instance of the dispatcher.
        EventDispatcherService eds = new EventDispatcherService();
        // Optional handler failures are reported through eds.notify and startup continues.
        // EventLog's start has no local catch, so an exception from it, or a ServletException from
        // the agent loop, reaches the outer catch and leaves calledInit false.
        try
        {
            try
            {
                eds.registerPredefinedEvents();
            }
            catch (Throwable t)
            {
                // A registration failure is only printed, and startup continues.
                t.printStackTrace();
            }
            
            try
            {
                ClientCredentials.instance().serverSetBasicAuth();
            }
            catch (Throwable t)
            {
                eds.notify("0x2000e", 50, t.getMessage());
            }

            EventLog.instance().start();

            try
            {
                EventMail.instance().start();
            }
            catch (Throwable t)
            {
                eds.notify("0x2000f", 50, t.getMessage());
            }

            try
            {
                EventSNMP.instance().start();
            }
            catch (Throwable t)
            {
                eds.notify("0x20010", 50, t.getMessage());
            }

            try
            {
                EventTec.instance().start();
            }
            catch (Throwable t)
            {
                eds.notify("0x20011", 50, t.getMessage());
            }

            try
            {
                EventExec.instance().start();
            }
            catch (Throwable t)
            {
                eds.notify("0x20012", 50, t.getMessage());
            }
            
            /* Start Ping service
             */
            try
            {
                EndpointPingService.start();
            }
            catch (Throwable t)
            {
                eds.notify("0x2000a", 50, 
                           "EndpointPingService failed to start " + t.getMessage());
            }
            
            // The loop loads and instantiates each name listed here. A class missing from the
            // classpath is skipped; any other failure aborts initbody.
            String agentClasses [] =   
            {
                "com.syrerio.xtela.ids.AgentService"                                
            };
            
            loadedClasses =  new Class[agentClasses.length];
            
            for (int i = 0; i < agentClasses.length; i++)
            {   
                try 
                {
                    loadedClasses[i] = Class.forName(agentClasses[i]);
                    // The new instance is not kept, so only the side effects of its constructor
                    // matter.
                    loadedClasses[i].newInstance();
                } 
                catch (ClassNotFoundException  cnfe ) 
                {
                    // intentionally fall through, since a component might not be installed.
                } 
                catch (Exception loadeai) 
                {
                    // The outer catch also catches this ServletException and wraps it again with
                    // the same message. For example, a constructor throwing
                    // IllegalStateException("x") ends up as ServletException("x") thrown to the
                    // caller.
                    String msg = loadeai.getMessage();
                    
                    if (msg != null)
                        throw new ServletException(msg);
                    else
                        throw new ServletException(loadeai.toString());
                }
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
            // A null message gives a ServletException with no message.
            String msg = e.getMessage();
            if (msg != null)
                throw new ServletException(msg);
            else
                throw new ServletException();
        }

        System.out.println("Internet Management Server active, STATUS: operational");
        calledInit = true;
    }

     /**
      * Caches LocalDomain.instance() only once it reports being constructed; otherwise it resets
      * m_ourDomain to null so the next caller retries. Each servlet class is resolved lazily into
      * its static field through classForName. A ServletAlreadyRegisteredException from any call
      * ends this pass, so the names after it are not registered then.
      */
     static void initLocalDomain()
    {
        m_ourDomain = LocalDomain.instance();
        if ( (m_ourDomain == null) || (LocalDomain.isConstructed() == false ) )
        {
            m_ourDomain = null;
            return;
        }

        try
        {
            m_ourDomain.registerServlet("CrossSiteServlet", crossSiteServletClass != null ? crossSiteServletClass : (crossSiteServletClass = classForName("com.syrerio.xtela.core.util.CrossSiteServlet")));
            m_ourDomain.registerServlet("PingServlet", pingServletClass != null ? pingServletClass : (pingServletClass = classForName("com.syrerio.xtela.core.util.PingServlet")));
            m_ourDomain.registerServlet("LicenseManagerServlet", licenseManagerServletClass != null ? licenseManagerServletClass : (licenseManagerServletClass = classForName("com.syrerio.xtela.core.license.LicenseManagerServlet")));
            m_ourDomain.registerServlet("FileTransferServlet", fileTransferClass != null ? fileTransferClass : (fileTransferClass = classForName("com.syrerio.xtela.core.util.FileTransfer")));
            m_ourDomain.registerServlet("MapServlet", mapServletClass != null ? mapServletClass : (mapServletClass = classForName("com.syrerio.xtela.core.appsupport.parser.urlhandler.MapServlet")));
        }
        catch (ServletAlreadyRegisteredException e)
        {
            // have already initialized...
        }
    }

    /**
     * Writes the opening html tag, the inline style block, the head with PRODUCTFAMILYNAME
     * upper-cased in the title, and the opening body tag. It must be followed by productTrailer,
     * which closes these tags.
     */
    static void productHeading(PrintWriter pw) throws IOException
    {
        pw.println("<html>");
        pw.println("<style type=\"text/css\"><!--");
        pw.println("body      {  font-family: Tahoma, Helvetica, sans-serif; " +
                "text-decoration: none; background-color: #9bb0c4 }");
        pw.println("font      {  font-family: Tahoma, Helvetica, sans-serif; " +
                "text-decoration: none; color: white }");
        pw.println("code      {  color: white }");
        pw.println("--></style>");
        pw.println("<head><title>" + PRODUCTFAMILYNAME.toUpperCase() +
                " MANAGEMENT SERVER PING SERVICE</title></head>");
        pw.println("<body>");
    }

    /**
     * Closes the response writer, so nothing can be added to the response afterwards. Each doGet
     * branch calls it last.
     */
    static void productTrailer(PrintWriter pw) throws IOException
    {
        pw.println("</body>");
        pw.println("</html>");
        pw.flush();
        pw.close();
    }

    /** Display a page stating the basic information about the Management Server.
     */
    public void doGet(HttpServletRequest request,
                       HttpServletResponse response) throws ServletException, IOException
    {

        // The content type is set before getWriter because the writer's encoding is fixed when it
        // is obtained.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();

        try
        {
            // Any exception from the lazy domain setup is swallowed. The null check below then
            // shows the database message instead.
            if (m_ourDomain == null)
            {
                initLocalDomain();
            }
        }
        catch (Exception e)
        {
            // will fail later...
        }

        if (m_ourDomain == null)
        {
            productHeading(out);
            out.println("<strong><big>Internet Management Server Status: unable " +
                    "to access database.</big></strong><br>");
            productTrailer(out);
            return;
        }

        LicenseService ls = new LicenseService();
        // The unlicensed page links to the license servlet's registered path. If that servlet is
        // not registered, the page tells the user to check the installation.
        if ( (ls == null) || (ls.hasValidKey() == false) )
        {
            productHeading(out);
            out.println("<strong><big>Internet Management Server Status: <em>unlicensed" +
                    "</em></big></strong><br>");
            out.println("<br><br>");
            try
            {
                out.println("Enter a <a href=\"" + m_ourDomain.getServletPath("LicenseManagerServlet") +
                            "\">license</a> to proceed.");
            }
            catch (ServletNotRegisteredException snr)
            {
                out.println("LicenseManagerServlet path unavailable, " +
                            "you are likely unable to proceed.  Check your installation.");
            }
            productTrailer(out);
            return;
        }

        // A license entered after init makes this the first successful initbody run. A failure
        // there throws ServletException before any status page is written.
        if (calledInit == false)
        {
            // license detected sometime after servlet
            // was initialized.
            initbody();
        }

        VersionService vs = new VersionService();

		// Falls back to unavailable so the version header always has a value.
		String myDisplayString=null;
		
		if(vs!=null)
			myDisplayString=vs.getDisplayString(0);
		if(myDisplayString==null)
			myDisplayString="unavailable";
        
		// The headers are set before productHeading writes the body, while the response is still
		// uncommitted.
		response.setHeader("X-Internet-mgmtserverversion", myDisplayString);
        response.setHeader("X-Internet-mgmtserverdomain", m_ourDomain.toString());
        response.setHeader("X-Internet-mgmtserverid", m_ourDomain.getId());

        productHeading(out);
        out.println("<font><strong><big>Internet Management Server Status: ALIVE" +
                "</big></font><br>");
        if (vs != null)
        {
            out.print("<code>Version: "+myDisplayString+" Build:");
            try
            {
                // A NullPointerException from getBuild is shown as unavailable instead of failing
                // the page.
                out.print(String.valueOf(vs.getBuild(0)));
            }
            catch (NullPointerException ne)
            {
                out.print("<em>unavailable</em>");
            }
            out.println("</strong></code>");
        }
        else
        {
            out.println("Version: <em>unavailable</em>, check your installation for "
                        + "xsversion.properties");
        }
        out.println("<br>");
        out.println("<br>");

        out.println("<table border=\"0\"><tr><td><font>");
        out.println("<ul>");

        out.println("<li><h3>Access <a href=\"/\">Administrative Console</a></h3>");

        try
        {
            // The license link is left out without notice if LicenseManagerServlet is not
            // registered.
            out.println("<li><h3>Or view your <a href=\"" +
                        m_ourDomain.getServletPath("LicenseManagerServlet")
                        + "\">license key</a> information</h3>");
        }
        catch (ServletNotRegisteredException snr) { /* ignore */ }
        out.println("</ul>");
        out.println("</font></td></tr></table>");
        productTrailer(out);
    }

    public void destroy()
    {
        // Only the config is cleared. The static state stays, so a new instance in the same JVM
        // skips setup in init.
        this.fConfig = null;
    }

	/**
	 *  Loads the named class, re-throwing a missing class as an Error.
	 *  @param name The name of the class to return.
	 *  @return The Class object that represents the named class or interface.
	 *  @throws NoClassDefFoundError if the class cannot be found.
	 */
	static Class classForName(String name)
		{
		Class result;
		try
			{
			// Turning the checked exception into NoClassDefFoundError lets the inline expressions
			// in initLocalDomain call this method without a handler.
			result = Class.forName(name);
			}
		catch (ClassNotFoundException e)
			{
			throw new NoClassDefFoundError(e.getMessage());
			}
		return result;
		}
	
	/**
	 * Caches for classForName results used by initLocalDomain. Each stays null until its first
	 * registration attempt and is reused after that.
	 */
	static Class crossSiteServletClass;
	static Class pingServletClass;
	static Class licenseManagerServletClass;
	static Class fileTransferClass;
	static Class mapServletClass;
}
