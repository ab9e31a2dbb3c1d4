/*
 * Drives a long-running native executable over its standard streams as a line-based request and
 * reply channel. The constructor starts the process and requires a handshake: a fixed first line,
 * then a supported version line. Each call writes one line, the function name followed by each
 * parameter in double quotes, and reads one reply line. A reply of "ERROR" or end of stream fails
 * the call. All invocations are synchronized and share one request buffer. destroy sends a stop
 * command and clears the process, after which invoking throws IllegalStateException.
 */
package com.ibm.wizard.platform.linuxppc.utils;

import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class NativeObjectImpl implements NativeObject
{
    private String exeName = null;
    private Process process = null;
    /**
     * Exact value the executable must print as its first stdout line.
     */
    private String magicNumber = "829498192872947";
    /**
     * Versions accepted on the second handshake line, compared by exact string match.
     */
    private String supportedVersions[] = {"1" };
    private PrintWriter out;
    private BufferedReader stdoutStream;
    private BufferedReader stderrStream;

    /**
     * Shared by every request and cleared at the start of each call, so it relies on the
     * synchronized methods for exclusive use.
     */
    StringBuffer  buffer = new StringBuffer();

    // on the exception we assume that the native process cannot be executed
        public NativeObjectImpl(String exeFileName) throws IOException, ServiceException
        {
            this.exeName = exeFileName;
            this.process = Runtime.getRuntime().exec(exeFileName);
            this.out = new PrintWriter(process.getOutputStream());
            stdoutStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
            stderrStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String magicNumber = stdoutStream.readLine();
                if (magicNumber.equals(this.magicNumber))
                {
                    // the line after the magic number holds the protocol version
                    magicNumber = stdoutStream.readLine();
                    boolean versionIsSupported = false;
                    for (int i = 0; i < supportedVersions.length; i ++)
                    {
                        if (supportedVersions[i].equals(magicNumber))
                        {
                            versionIsSupported = true;
                            break;
                        }
                    }
                    if (! versionIsSupported)
                    {
                      throw new ServiceException(NATIVE_OBJECT_ERROR);
                    }
                }
                else
                {
                    throw new ServiceException(NATIVE_OBJECT_ERROR);
                }
        }

    public synchronized Object invokeMethod(String functionName, Class parameterTypes[], Object parameter[]) throws ServiceException
        {
            // Delegates with a timeout of 0.
            return invokeMethod(functionName, parameterTypes, parameter, 0);
        }

    public synchronized Object invokeMethod(String functionName, Class parameterTypes[], Object parameter[], int timeOutInSeconds) throws ServiceException
    {
      if (process == null)
      {
        throw new IllegalStateException("native executable is destroyed");
      }

      // The types array is checked only for its length; its elements are not inspected.
      if (parameterTypes.length != parameter.length)
      {
        throw new ServiceException(INVALID_NUMBER_PARAMETER,"parameterTypes and parameterValues must have the same number of elements");
      }

      // Tests the runtime type of the array itself, so an Object[] holding only strings is
      // rejected and only a real String[] passes.
      if (!(parameter instanceof String[]))
      {
        throw new ServiceException(INVALID_NUMBER_PARAMETER,"parameterValues must be array of Strings");
      }

      return invokeMethod(functionName, (String[]) parameter, timeOutInSeconds);
     }

    public synchronized String invokeMethod(String functionName, String param[]) throws ServiceException
    {
      return invokeMethod(functionName, param, 0);
    }

    public synchronized String invokeMethod(String functionName, String param[], int timeOutInSeconds) throws ServiceException
    {
      if (process == null)
      {
        throw new IllegalStateException("native executable is destroyed");
      }
      try
      {

        // Drops what the previous call left in the shared buffer.
        buffer.delete(0,buffer.length());

        buffer.append(functionName).append(' ');

        for (int index=0;index < param.length; index++)
        {
        // For getFileOwner with /etc/passwd, the request becomes: getFileOwner "/etc/passwd", with
        // a trailing space before the newline.
        buffer.append('"').append(param[index]).append('"').append(' ');
        }

        buffer.append('\n');

        SimpleLinuxPPCPPKLogger.log(new StringBuffer("invoking the function ").append(functionName).append(" with parameters ").append(buffer.toString()).toString());

        out.write(buffer.toString());
        // Flushing sends the request to the script before this thread blocks reading its reply.
        out.flush();

        String so = null;

        // The loop body runs once: the first line read is either returned or turned into an
        // exception.
        while (true)
        {
            // The script answers with a single line; "ERROR" or end of stream means the call failed
            so = stdoutStream.readLine();

            if (so!=null && !so.equals("ERROR"))
            {
                  return so; // so contains the value of the Return action
            } else
            {
                // One line of stderr is read to include the script's error in the message.
                WizardException we = new WizardException( 400, new StringBuffer("Error executing the shell script function ").append(functionName).append("Reported Error: ").append(stderrStream.readLine()).toString());
                throw we;
            }

        }
      } catch (Exception e)
      {
        // Every failure, including the WizardException above and I/O errors, reaches the caller
        // wrapped in a ServiceException.
        throw new ServiceException(e);
      }
    }

    public synchronized void destroy()
    {
        if (process == null)
        { // already destroyed; ignore the call
            return;
        }

        try
        {
                // Send the exit program command to the SH script
            PrintWriter out = new PrintWriter(process.getOutputStream());
            out.write("stop\n");
            out.flush();
            process.waitFor();
        } catch(Exception e)
        {
            // If writing or waiting fails, the process is killed instead.
            process.destroy();
        } finally {
            // A null process marks the object destroyed, so later invocations throw and repeated
            // destroy calls return at once.
            process = null;
        }
    }

    protected void finalize()
    {
        // Stops the child process when the object is garbage collected without an explicit
        // destroy.
        destroy();
        process = null;
    }

    // to check whether the object is alive or not.
    // true if the object is alive; false otherwise.
    public boolean isAlive()
    {
        if (process == null)
        {
            return false;
        }
        try {
            // exitValue returns only after the process has ended and throws
            // IllegalThreadStateException while it runs, so an exception here means alive.
            process.exitValue();
            // returns value only when exited. otherwise it throws IllegalThreadStateException
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Manual exercise: starts the script named by the first argument, calls getFileOwner five
     * times and setFileOwner once, then stops it.
     */
    public static void main(String args[])
    {
      try
            {
        if (args[0] != null)
        {
          NativeObject no = new NativeObjectImpl(args[0]);

          String s = null;
          for (int index=0; index < 5; index++)
          {
          s = no.invokeMethod("getFileOwner",new String[]{"/etc/passwd"});
          System.out.println(new StringBuffer("got =").append(s).toString());
          }

          s = no.invokeMethod("setFileOwner",new String[]{"/home/jdoe/mar2004/log.txt","jdoe"});
          no.destroy();
        }
        else
        {
          System.err.println("shell script path is missing");
        }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
