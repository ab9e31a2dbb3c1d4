package com.syrerio.cmismp.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 *  Class for reading the output of a child process in a separate thread.
 *  This is absolutely critical so that the child process whose output is
 *  being read will not block when trying to write on a full buffer.
 *  A class that wants to read the output of a child process
 *  creates an instance of this class
 *  to read stdout and stderr on their own threads.
 *  The thread will read the output of the process
 *  into its own buffer until the process closes the stream to which
 *  this thread is reading.
 */
public class ProcessOutputReader extends Thread {

    private InputStream input;
    private StringBuffer buffer;
    /**
     * Written on the reader thread and read by validate() after join(); join() makes the write
     * visible.
     */
    private IOException failure;

    /**
     *  Create a new thread that will read from the specified input stream
     *  and write all of its output into the specified buffer.
     */
    public ProcessOutputReader(InputStream input, StringBuffer buffer) {
	this.input = input;
	this.buffer = buffer;
    }

    /**
     *  Read from the input stream into the buffer string
     *  specified during construction.
     */
    public void run() {

	try {

	    BufferedReader reader = 
		new BufferedReader(new InputStreamReader(input));
	    
	    int read = 0;
	    char buf[] = new char[1024];
	    // read() returns -1 at end of stream; with a length of 1024 it never returns 0, so the
	    // loop ends only at EOF.
	    while ((read = reader.read(buf, 0, 1024)) > 0) {
		buffer.append(buf, 0, read);
	    }

	    // Not reached after an IOException, so the stream is left open in that case.
	    reader.close();

	} catch (IOException ioex) {
	    failure = ioex;
	}
    }

    /**
     *  Validate the side-effects of the run() method.
     *  If an exception occurred during execution, the exception is
     *  rethrown within the context of the current thread.
     */
    public void validate() throws IOException {
	if (failure != null) {
	    throw failure;
	}
    }

    /**
     *  Reads the output streams of the specified process into buffers.
     *  The exit value of the process is returned.
     *  
     *  This method collects the output of the specified process, 
     *  without providing any input to the process.
     *
     *  @param process  The process whose stdout and stderr streams are to
     *                  be collected
     *  @param stdout   A buffer into which the process's stdout stream will 
     *                  be collected
     *  @param stderr   A buffer into which the process's stderr stream will
     *                  be collected
     *
     *  @return The exit code of the process
     *
     *  @throws IOException
     *  @throws InterruptedException
     */
    public static int collectOutput(Process process, StringBuffer stdout,
	       StringBuffer stderr) throws IOException, InterruptedException {

	return collectOutput(process, stdout, stderr, null);
    }

    /**
     *  Reads the output streams of the specified process into buffers.
     *  The exit value of the process is returned.
     *  
     *  This method also provides input to the process.
     *
     *  @param process  The process whose stdout and stderr streams are to
     *                  be collected
     *  @param stdout   A buffer into which the process's stdout stream will 
     *                  be collected
     *  @param stderr   A buffer into which the process's stderr stream will
     *                  be collected
     *  @param stdin    The data to be written into the process's stdin stream
     *
     *  @return The exit code of the process
     *
     *  @throws IOException
     *  @throws InterruptedException
     */
    public static int collectOutput(Process process, StringBuffer stdout,
	       StringBuffer stderr, String stdin) throws IOException,
	       InterruptedException {

	int retval;

	// set up the output reading threads
	ProcessOutputReader outputReader =
	    new ProcessOutputReader(process.getInputStream(), stdout);
	// Both readers start before stdin is written, so a process that produces a lot of output while
	// its input is still being sent cannot block on a full pipe.
	outputReader.start();
	ProcessOutputReader errorReader =
	    new ProcessOutputReader(process.getErrorStream(), stderr);
	errorReader.start();

	if (stdin != null && stdin.length() > 0) {

	    logEvent("Exec stdin: " +
		     stdin);

	    OutputStream stdin_stream = 
		process.getOutputStream();
	    // Uses the platform default charset. Closing the stream sends EOF, without which a process
	    // reading stdin, such as sqlplus without "quit", would never exit.
	    stdin_stream.write(stdin.getBytes());
	    stdin_stream.flush();
	    stdin_stream.close();
	}

	// wait for the process to finish
	// when the process finishes, the output streams should close,
	// making the reading threads complete.

	logEvent("Waiting for exec to finish...");

	// Any IOException from a reader surfaces only after the process exits and both threads finish,
	// in the validate() calls below.
	process.waitFor();

	// wait for and return the exit value
	retval = process.exitValue();

	logEvent("Exec returned exit value: " + 
		 retval);

	logEvent("Waiting for stdout reading thread to die...");

	// The joins ensure the buffers are complete before they are logged or returned; the process
	// can exit before its pipes are fully drained.
	outputReader.join();

	logEvent("Exec returned stdout: " + 
		 stdout.toString());

	logEvent("Waiting for stderr reading thread to die...");

	errorReader.join();

	logEvent("Exec returned stderr: " + 
		 stderr.toString());

	// ensure that neither reading thread failed
	outputReader.validate();
	errorReader.validate();

	return retval;
    }

    private static void logEvent(String message) {
    }
}
