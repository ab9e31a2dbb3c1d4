package com.syrerio.xtela.core.framework.wmi;

import com.ms.xml.om.Document;
import com.ms.xml.parser.ParseException;
import com.ms.xml.util.XMLOutputStream;
import com.syrerio.xtela.core.security.Authorization;
import com.syrerio.xtela.core.security.AuthorizationException;
import com.syrerio.xtela.core.security.Credentials;
import com.syrerio.xtela.core.security.CredentialsException;
import com.syrerio.xtela.core.util.Assert;
import com.syrerio.xtela.core.util.TraceService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class WMIServlet extends HttpServlet {
  /** ResourceBundle for ACLs */
  protected static ResourceBundle fgAclResources = null;

  /** Tracing utilities */
  private static TraceService fgTraceService = null;
  private static boolean fgDebug = false;

  static {
    fgTraceService = WmiTraceService.getTraceService("WMIServlet");
    try {
      fgAclResources = ResourceBundle.getBundle("acl");
    } catch (MissingResourceException e) {
      fgAclResources = null;
    }
  }
  
  /** override this method to return an instantiation of a WMI class
    * @throws WmiException */
  public abstract Object getTargetObject() throws WmiException;

  public Object getTargetObject(Authorization auth) throws WmiException {
    return getTargetObject();
  }


  /** override this method to return the key name that holds the ACL to
    * enforce for this servlet */
  public String getAclPropertyName() { return null; }

  /** returns the name of the ACL or null if there isn't one, based on
    * the return value of getAclPropertyName() */
  public String getAclName() {
    String aclpropname = null;
    String aclname = null;
    if (fgAclResources == null)
      return null;
    aclpropname = getAclPropertyName();
    if (aclpropname == null)
      return null;
    try {
      aclname = fgAclResources.getString(aclpropname);
    } catch (MissingResourceException e) {
      aclname = null;
    }
    return aclname;
  }

  /** override this method if you want to perform any action in
    * doPost()'s finally clause */
  public void finallyAction() {}

  /** invokes upcall on target object. This method throws several
    * exceptions. Subclasses can implement support for catching any of
    * them. */
  public Document upcall(Object targetObject,
                         Authorization auth,
                         Invocation inv) throws
      MalformedInvocationException,
      MissingParameterException,
      NoSuchMethodException,
      UnsupportedParameterTypeException,
      NullPointerException
  {
    fgTraceService.log(1,
                       1,
                       "Entering upcall");
    Document r = null;

    if (auth.isAuth(inv, getAclName())) {
      r = inv.upcall(targetObject);
    } else {
      // bad credentials: the invocation won't be performed. Instead, r 
      // returns containing an AuthorizationException in a WebMethodException
      fgTraceService.log(4,
                         2,
                         "Authorization failure");
      AuthorizationException ae = new AuthorizationException();
      WebMethodException x = new WebMethodException(ae.toString());
      r = x.toDocument();
    }

    fgTraceService.log(1,
                       1,
                       "Exiting upcall");
    return r;
  }

  /** this servlet delegates handling of HTTP POST requests. There is no
    * doGet(). Exceptions will be translated into WebMethodExceptions and
    * serialized as a WebMethodResponse. */
  public void doPost(HttpServletRequest req, HttpServletResponse res) throws
      ServletException,
      IOException
  {
    fgTraceService.log(1,
                       2,
                       "Entering doPost");

    Document r = null;
    ServletOutputStream out = res.getOutputStream();
    String excmsg = null;
    try {
      int contentLen = 0;
      if ((contentLen = req.getContentLength()) <= 0)
        throw new MalformedInvocationException("empty HttpServletRequest");
 
      Authorization auth = new Authorization(req);
      Invocation inv = null;
      Object targetobj = null;

      synchronized (this) {
        InputStream in = req.getInputStream();

        // in debug mode, trace the raw request body and re-read it from a copy
        if (fgDebug) {
          ByteArrayOutputStream dbgos = new ByteArrayOutputStream();
          int c = 0;
          while ((c = in.read()) != -1)
            dbgos.write(c);

          fgTraceService.log(4,
                             1,
                             dbgos.toString());

          in = new ByteArrayInputStream(dbgos.toByteArray());
        }
        inv = Invocation.load(in);

        // an unauthenticated request may still carry credentials
        // inside the invocation itself
        if ("unauthenticated".equals(auth.getPrincipal())) {
          String stringCredentials = inv.getCredentials();
          if (stringCredentials != null && stringCredentials.length() > 0) {
            try {
              auth = new Authorization(new
                Credentials(stringCredentials, /* get the credentials out of
                the invocation context */
                  null),
                  req);
            }
            catch (CredentialsException e) {
            }
          }
        }

        targetobj = getTargetObject(auth);
      }

      r = upcall(targetobj, auth, inv);
    } catch (ParseException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (MalformedInvocationException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (MissingParameterException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (NoSuchMethodException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (UnsupportedParameterTypeException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (WmiException x) {
      excmsg = x.toString() + " " + x.getMessage();
    } catch (NullPointerException x) {
      excmsg = x.toString() + " " + x.getMessage();
      x.printStackTrace();
    } finally {
      finallyAction();
    }

    if (excmsg != null) {
      fgTraceService.log(4,
                         2,
                         "Caught " + excmsg);
      WmiServletException x = new WmiServletException(excmsg);
      WebMethodException wx = new WebMethodException(x.toString(), x.getMessage());
      r = wx.toDocument();
    }

    Assert.assert_(r != null, "null Document in WMIServlet");

    r.save(new XMLOutputStream(out));
    out.close();

    fgTraceService.log(1,
                       2,
                       "Exiting doPost");
  }
}
