package com.ibm.wizard.platform.linuxppc.utils;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;

/**
 * <p>This is the wrapper class that invokes the local method via an interactive native method.</p>
 */
public class UnixShellInterface
{
  /**
   * A single shared native script for the whole JVM; access is not synchronized.
   */
  private static NativeObject nativeObject = null;
  private static boolean initialized = false;

  private UnixShellInterface()
  {
  }

  /**
   * <p>method to initialize the interactive shell script.
   * @param scriptLocation script location
   * @return the boolean to indicate the result of the operation
   */
  public static boolean initialize(URL scriptLocation) throws IOException, ServiceException
  {
    // Later calls reuse the first script even when given a different URL.
    if (nativeObject == null)
    {
      String script = FileUtils.createTempFile(scriptLocation);
      // The temp copy must be executable before it is exec'd; if chmod is interrupted, the code
      // goes on anyway.
      Process p = Runtime.getRuntime().exec(new String[] {"chmod","744",script});
      try
      {
        p.waitFor();
      } catch (InterruptedException ie)
      {
      }
      nativeObject = new NativeObjectImpl(script);
      SimpleLinuxPPCPPKLogger.log(new StringBuffer("shell script is initialized at location =").append(script).toString());
      initialized = true;
    }
    return initialized;
  }

  /**
   * <p>get method to return the native object.
   * @return the native object method is returned.
   */
  public static NativeObject getNativeObject()
  {
    return nativeObject;
  }

  /**
   * <p>shutdownservice method.
   */
  public static void shutDown()
  {
    SimpleLinuxPPCPPKLogger.log("native object is shutting down");
    // Throws NullPointerException if initialize never succeeded. The static field is not cleared,
    // so initialize will not restart the script.
    nativeObject.destroy();
  }
}
