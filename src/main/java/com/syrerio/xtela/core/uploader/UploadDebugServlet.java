/*
 * Keeps one shared, lazily created Vector of parser threads and serves an HTML page listing those
 * still alive with how long each has run. Producers get the Vector through getParserVector, which
 * creates it if needed and drops finished threads before handing it back; they then add their own
 * thread to it. getActiveThreadCount and doGet prune the same Vector before reading it. staticinit
 * and cullDeadThreads synchronize on the class, while init synchronizes on the servlet instance.
 */
package com.syrerio.xtela.core.uploader;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Utility servlet to display statistics about activity on the uploader
 */
public class UploadDebugServlet extends HttpServlet {

    //
    // Array which holds thread references while they are running.
    //
    private static Vector parserThreads = null;

    //=============================================================================
    // Construction and Initialization
    //=============================================================================

    /**
     *  constructor
     */
    public UploadDebugServlet() {
    }

    /**
     *  init
     */
    public synchronized void init() throws ServletException
    {
        if (parserThreads==null) parserThreads = new Vector();
    }

    /**
     *  staticinit
     */
    static synchronized void staticinit()
    {
        // Lets callers outside the servlet container get the Vector before any servlet instance
        // has been initialised.
        if (parserThreads==null) parserThreads = new Vector();
    }

    /**
     *  getParserVector
     *  @return parserThreads
     */
    public static Vector getParserVector() {
        // Creating the Vector first means the prune below never sees a null field.
        staticinit();
        cullDeadThreads();
        return parserThreads;
    }

    /**
     *  getActiveThreadCount
     *  @return int 
     */
    public static int getActiveThreadCount() {
        cullDeadThreads();
        return parserThreads.size();
    }

    /**
     *  cullDeadThreads
     *  @return void
     */
    static synchronized void cullDeadThreads()
    {
        Enumeration enumeration = parserThreads.elements();
        while (enumeration.hasMoreElements()) {
            Thread t = (Thread) enumeration.nextElement();
            // A thread counts as dead once isAlive is false, so after a full pass only started,
            // unfinished threads remain.
            if (t.isAlive() == false) parserThreads.removeElement(t);
        }
    }

    //=============================================================================
    // HTTP Method handlers
    //=============================================================================

    /**
     *  doGet
     *  @return void
     */
    public void doGet (HttpServletRequest req, HttpServletResponse res)
        throws ServletException, IOException
    {
        PrintWriter out = new PrintWriter(((ServletResponse) res).getWriter(), true);
        ((ServletResponse) res).setContentType("text/html");

        // Pruning first makes the table rows and the count below cover only threads that are still
        // running.
        cullDeadThreads();      // clean up wasted references first

        // One timestamp for the whole page, so every row measures its elapsed time against the
        // same instant.
        long curTime = System.currentTimeMillis();

        out.println("<html><head>");
        out.println("<style type=\"text/css\"><!--");
        out.println("body      {  font-family: Tahoma, Helvetica, sans-serif; text-decoration: none; background-color: #9bb0c4 }");
        out.println("font      {  font-family: Tahoma, Helvetica, sans-serif; text-decoration: none; color: #637ba5 }");
        out.println("--></style>");
        out.println("</head>");

        out.println("<body>Current Parser Threads:<br>" +
                    "<table border=\"1\"><tr><td>Parser Service</td><td>Service time</td></tr>");

        Enumeration enumeration = parserThreads.elements();
        while (enumeration.hasMoreElements()) {
            // Each element must be a ParserThread, since its name and start time are read here.
            ParserThread pt = (ParserThread) enumeration.nextElement();
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            // The elapsed milliseconds are read back as a GMT time of day, giving
            // hours:minutes:seconds; a thread started 3,725,000 ms ago shows as 1:2:5.
            c.setTime( new Date( curTime - pt.getStartTime().getTime() ) );
            out.println("<tr><td>" + pt.getParserName() + "</td><td>" +
                        c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) +
                        "</td></tr>");
        }
        out.println("</table><br>");

        int numActive = parserThreads.size();
        out.println( numActive + " parsing threads alive." );

        out.println("</body></html>");
    }
 
}
