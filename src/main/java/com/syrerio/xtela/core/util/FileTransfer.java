package com.syrerio.xtela.core.util;

import com.syrerio.xtela.core.security.Authorization;
import com.syrerio.xtela.core.security.LocalDomain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet that sends files below the management server directory to authorized users.
 * 
 * <p>Works with directories under &lt;MS directory&gt;
 * but top level is limited to directories with the names
 * of installed XTela products, e.g. "QoS"
 * 
 */

public class FileTransfer extends HttpServlet
{
	private static final String _id = "@(#)26 1.9 01/02/23 17:33:38";
    protected ServletConfig m_ServletConfig;
    protected static int m_FileXferBufferSize = 32767;
    /**
     * These are resolved once when the class loads, so they need LocalDomain to be available at
     * that point. They do not follow later domain changes.
     */
    protected static final String XSiteRealm = LocalDomain.instance().toString();
	protected static String m_msbase = LocalDomain.instance().getManagementServerFilePathString();
    
    private static final MIMETranslator mime = new MIMETranslator();

	public void init(ServletConfig servletConfig) throws ServletException
    {
        m_ServletConfig = servletConfig;

        System.out.println("[FileTransfer::init]: mspath: " + m_msbase);
        System.out.println("[FileTransfer::init]: domain: " + XSiteRealm);
        
        try
        {
            PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle("util");
            // A missing key keeps the default of 32767. A value that is not a number throws
            // NumberFormatException out of init.
            m_FileXferBufferSize = Integer.parseInt(prb.getString("wsm.util.filetransferBufferSize"));
        }
        catch(MissingResourceException mre)
        {
            System.err.println("Couldn't find filetransferBufferSize using built-in value:" + m_FileXferBufferSize);
        }

    }

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
        ServletOutputStream out = response.getOutputStream();
		Authorization auth;
		boolean pass = false;
        String msg = null;

        // first check for a session
        HttpSession session = request.getSession(false);
        if (session != null)
        {
            // A console session under either attribute name is enough. Without one, the request
            // must carry credentials authorized for EventHandler notify.
            msg = (String)session.getValue("xsite.user");
            if(msg == null || msg.length()==0)
                msg = (String)session.getValue("username");
            if(msg != null && msg.length() > 0)
            {
                pass = true;
                System.out.println("[FileTransfer]: authorized " + msg + " by console session");
            }
        }

        // then try to authenticate this request manually
        if(pass == false)
        {
            auth = new Authorization(request);
            if ((auth != null) && (auth.isAuth("EventHandler", "notify")))
    			pass = true;
            msg = null;
        }

        // then complain
		if(pass == false)
		{
			response.setHeader("WWW-Authenticate", "Basic realm=\""+XSiteRealm+"\"");
			response.setContentType("text/html");
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
      			out.println("<html><head><title>401 Authorization Required</title></head><body><h1>"+
				"Authorization Required</h1>"+
				"You must be an authorized Tivoli Web Services Manager user to access this resource.</body></html>");
			return;
		}

		String uri = request.getRequestURI();

		// map the part of the request after the servlet name onto a file below msbase

        String pathName = "";
        String s;
        String txName = m_ServletConfig.getServletName();
		
		// Only the first occurrence of the servlet name in the URI is used. If the name is not
		// found or sits at index 0, no path is appended and the request falls through to the base
		// directory, which the isFile check then rejects.
		int txIndex = uri.indexOf(txName);
        String fileSeparator = System.getProperty("file.separator");
		if(txIndex > 0)
		{
            if(txIndex + txName.length() == uri.length())
            {
                // no file specified
            	response.setContentType("text/html");
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "uri must reference a file."); // this should be a redirect
                return;
            }
            
            // The +1 skips the slash after the servlet name. For
            // "/x/FileTransferServlet/QoS/a.txt" temp is "QoS/a.txt".
            String temp = uri.substring(txIndex + txName.length() + 1);
            pathName = fileSeparator + temp;
            
            boolean bail = true;

            // assume all content of filetransfer is in an APPACRONYM folder
            // e.g. filetransfer/CSWA/<stuff>
            s = "Path is not allowed. Relative path must be ";
            String sep = "";
            Enumeration acronyms = LocalDomain.instance().getAppAcronyms();
            while (acronyms.hasMoreElements())
            {
                s += sep + ((String)acronyms.nextElement());
                sep = ", ";
            }

            temp = temp.toLowerCase();
            String top = temp.split("[/\\\\]", 2)[0];
            
            // These folders are always allowed, even when LocalDomain lists no matching acronym.
            // The match is on the whole top-level name and ignores case, so "sidata" does not pass as "si".
            if ((top.equals("qos")) ||
                (top.equals("stm")) ||
                (top.equals("si")) ||
                (top.equals("cswa")))
            {
                    bail = false;
            }

            if (bail)
            {
                Enumeration acronymChecks = LocalDomain.instance().getAppAcronyms();
                while (acronymChecks.hasMoreElements())
                {
                    if (top.equals(((String)acronymChecks.nextElement()).toLowerCase()))
                    {
                        bail = false;
                        break;
                    }
                }
            }

            // only allow forward relative pathnames
            // We have to do checks for unix and windows as the file separator can be different from the platform
            if(pathName.indexOf("/..") > 0)
            {
            	bail = true;
            	s = ".. is not allowed in the path.";
            }
            if(pathName.indexOf("\\..") > 0)
            {
            	bail = true;
            	s = ".. is not allowed in the path.";
            }
            
            if (bail)
            {
                response.setContentType("text/html");
                response.sendError(HttpServletResponse.SC_FORBIDDEN, s); // this should be a redirect
                return;
            }
		}

		pathName = m_msbase + pathName;
        pathName = FileUtilities.updateFileSeparators(pathName);
        
		File fp = new File(pathName);

        String basePath = new File(FileUtilities.updateFileSeparators(m_msbase)).getCanonicalPath();
        String filePath = fp.getCanonicalPath();
        // A trailing separator is needed so a sibling such as "/ms2" does not pass as lying under
        // "/ms".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(basePrefix))
        {
            response.setContentType("text/html");
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "Path is not allowed."); // this should be a redirect
            return;
        }

		if(! fp.exists())
		{
                    // File not found.
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
		}

        if(! fp.isFile())
        {
            // need a file.
            response.setContentType( "text/html" );
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "uri must be a file."); // this should be a redirect
            return;
        }

        if(! fp.canRead())
        {
            response.setContentType( "text/html" );
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "File is not readable."); // this should be a redirect
            return;
        }

        try
        {
            // Opening the file confirms it can be read before the content type is set or any bytes
            // are sent.
            FileReader fr = new FileReader(fp);
            fr.close();
        }
        catch (FileNotFoundException fnfe)
        {
            response.setContentType( "text/html" );
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "File is not readable."); // this should be a redirect
            return;
        }

        System.out.println("[FileTransfer]: fullpath = " + fp.getCanonicalPath());
        
        try
        {
            FileInputStream fis = new FileInputStream(fp);
            byte[] bio = new byte[m_FileXferBufferSize];
            response.setContentType(mime.getMIMETypeforFilename(uri));
            // The loop also stops when available() reports 0, which for a regular file means the
            // end has been reached. Once bytes have been written, sendError may not be able to
            // replace the response.
            while((fis.available() > 0) && ((txIndex = fis.read(bio)) != -1))
                out.write(bio, 0, txIndex);
            fis.close();
        }
        catch(Exception e)
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
		return;
	}
}
