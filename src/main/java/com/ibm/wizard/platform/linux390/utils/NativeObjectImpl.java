/*
 * Drives one long-running child program as a function server over its stdin and stdout. The
 * constructor starts the child and requires its first stdout line to equal magicNumber and its
 * second to be one of supportedVersions. After that, each invokeMethod writes one request line and
 * reads one reply line, and the first stderr line goes into the error message on failure. The
 * methods that use the pipes are synchronized, so requests and replies from different threads
 * cannot interleave, and after destroy every call throws IllegalStateException.
 */
package com.ibm.wizard.platform.linux390.utils;

import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class NativeObjectImpl  implements NativeObject{
    private String exeName;
    // Shell script process that receives function calls and returns their results.
    private Process process;
    // Magic number and versions expected from the script at startup.
    private String magicNumber = "829498192872947";
    private String[] supportedVersions = {"1"};
    private PrintWriter out;
    private BufferedReader stdoutStream;
    private BufferedReader stderrStream;
    /**
     * Reused by every request and cleared at the start of each one; sharing it relies on the
     * filling calls staying synchronized.
     */
    StringBuffer buffer= new StringBuffer();


    public NativeObjectImpl(String exeFileName) throws IOException, ServiceException{
        exeName=exeFileName;
        process = Runtime.getRuntime().exec(exeFileName);
        out = new PrintWriter(process.getOutputStream());
        stdoutStream=new BufferedReader(new InputStreamReader(process.getInputStream()));
        stderrStream=new BufferedReader(new InputStreamReader(process.getErrorStream()));

        // readLine gives null if the child exits before printing, and equals on null then throws
        // NullPointerException rather than ServiceException.
        String magNum = stdoutStream.readLine();

        if(!magNum.equals(magicNumber)) {
            throw new ServiceException(NATIVE_OBJECT_ERROR);
        }

        String version = stdoutStream.readLine();
        boolean supported = false;
        for(int i=0;i<supportedVersions.length;i++){
            if(supportedVersions[i].equals(version)) {
                supported = true;
                break;
            }
        }
        if(!supported) {
          throw new ServiceException(NATIVE_OBJECT_ERROR);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#invokeMethod(java.lang.String, java.lang.Class[],
     *      java.lang.Object[])
     */
    public synchronized Object invokeMethod( String      methodName,
                                             Class[]     params,
                                             Object[]    values)
    throws ServiceException {
        return invokeMethod(methodName, params, values, 0);
    }


    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#invokeMethod(java.lang.String, java.lang.Class[],
     *      java.lang.Object[], int)
     */
    public synchronized Object invokeMethod( String      methodName,
                                             Class[]     params,
                                             Object[]    values,
                                             int         timeout)
    throws ServiceException {
        if (process == null)
            throw new IllegalStateException("native executable is destroyed");

        // tests for correct array lengths
        if (params.length != values.length)
            throw new ServiceException(INVALID_NUMBER_PARAMETER, "parameterTypes and parameterValues must have the same number of elements");

        // instanceof checks the runtime array type, so new Object[]{"x"} fails although its
        // element is a String, while new String[]{"x"} passes.
        if (!(values instanceof String[]))
            throw new ServiceException(INVALID_NUMBER_PARAMETER, "parameterValues must be array of Strings");

        return invokeMethod(methodName, (String[])values, timeout);
    }

    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#invokeMethod(java.lang.String, java.lang.String[])
     */
    public synchronized String invokeMethod(String      methodName,
            String[]    values)
    throws ServiceException {
        return invokeMethod(methodName, values, 0);
    }

    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#invokeMethod(java.lang.String, java.lang.String[], int)
     */
    public synchronized String invokeMethod(String      methodName,
                                            String[]    values,
                                            int         timeout)
    throws ServiceException {
        if (process == null)
            throw new IllegalStateException("native executable is destroyed");

        try {
            buffer.delete(0,buffer.length());
            buffer.append(methodName).append(' ');

            for (int i = 0; i < values.length; i++) {
                // Each argument goes in double quotes followed by a space, and quotes inside it
                // are not escaped; getFileOwner with "/etc/passwd" sends getFileOwner
                // "/etc/passwd" and a space, then the newline.
                buffer.append('"').append(values[i]).append('"').append(' ');
            }
            buffer.append('\n');

            SimpleLinux390PPKLogger.log(new StringBuffer("invoking the function ").append(methodName).append(" with parameters ").append(buffer.toString()).toString());
            out.write(buffer.toString());
            // Without the flush the request could stay in the writer, and the readLine below would
            // wait for a reply to a line never sent.
            out.flush();

            // The reply is a single line; null means the child closed stdout and the literal ERROR
            // means the function failed, and both lead to reading one stderr line for the message.
            String so= stdoutStream.readLine();
            if(so ==  null || so.equals("ERROR")){
                throw new WizardException(400,new StringBuffer("Error executing the shell script function ").append(methodName).append("Reported Error: ").append(stderrStream.readLine()).toString());
            }

            return so;

        } catch (Exception e) {
            // Every failure, including the WizardException above and IOExceptions from the pipes,
            // reaches the caller as a ServiceException.
            throw new ServiceException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#destroy()
     */
    public synchronized void destroy() {
        if (process == null)
            return;

        try {
            // A new writer on the same stdin pipe sends stop; waitFor then blocks until the child
            // exits, and any exception falls back to killing it.
            PrintWriter out = new PrintWriter(process.getOutputStream());
            out.write("stop\n");
            out.flush();
            process.waitFor();
        } catch ( Exception e ) {
            process.destroy();
        } finally {
            // Runs in every case, so a second destroy returns at once and invokeMethod throws
            // IllegalStateException.
            process = null;
        }
    }

    /**
     * Run by the garbage collector, it stops a child that its owner never destroyed.
     */
    protected void finalize () {
        destroy();
        process = null;
      }


    /* (non-Javadoc)
     * @see com.ibm.wizard.platform.linux390.utils.NativeObject#isAlive()
     */
  public boolean isAlive() {
    if (process == null)
      return false;
    try {
      // exitValue throws IllegalThreadStateException while the child runs, so reaching the next
      // line means it has exited.
      process.exitValue();
      return false;
    }
    catch (Exception e) {
      return true;
    }

  }
    /**
     * Manual test: starts the script named by the first argument, prints five getFileOwner
     * replies, calls setFileOwner once and stops the script.
     */
    public static void main(String[] args){
        try{
            if(args.length > 0 && args[0]!=null){
                NativeObject no = new NativeObjectImpl(args[0]);
                String s=null;
                for (int i=0;i<5;i++){
                s=no.invokeMethod("getFileOwner",new String[]{"/etc/passwd"});
                System.out.println(new StringBuffer("got =").append(s).toString());
                }
                no.invokeMethod("setFileOwner",new String[]{"/home/demouser/data/log.txt","demouser"});
                no.destroy();
            }else{
                System.err.println("shell script path is missing");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
