// Stand-in for running a Java program in the midrange system's JVM: runs it in a local JVM on this machine.
package com.ibm.as400.access;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JavaApplicationCall {
    private String application;
    private String classPath = "";
    private Properties properties = new Properties();
    private String[] parameters = new String[0];
    private ConcurrentLinkedQueue<String> out = new ConcurrentLinkedQueue<String>();
    private ConcurrentLinkedQueue<String> err = new ConcurrentLinkedQueue<String>();
    private AS400Message[] messages = new AS400Message[0];

    public JavaApplicationCall(AS400 system) {
    }

    /**
     * Ignored here, because output comes through the local process's pipes and not through the
     * ports the Toolbox class uses.
     */
    public void setFindPort(boolean b) {
    }

    public void setJavaApplication(String application) {
        this.application = application;
    }

    /** the class path names IFS paths (colon separated); the local JVM's own class path follows them */
    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    /** values come quoted for the host's shell: the quotes are taken off as the shell would */
    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Starts a JVM on this machine instead of the system's, and returns only after the program has
     * ended and both of its output streams have been read to the end.
     */
    public boolean run() throws AS400SecurityException, IOException, InterruptedException {
        StandInHost.record("JAVA", application);
        StringBuilder cp = new StringBuilder();
        for (String e : classPath.split(":")) {
            if (e.length() > 0) {
                cp.append(StandInHost.file(e).getPath()).append(File.pathSeparator);
            }
        }
        cp.append(System.getProperty("java.class.path"));
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.add("-cp");
        cmd.add(cp.toString());
        for (String k : properties.stringPropertyNames()) {
            cmd.add("-D" + k + "=" + properties.getProperty(k).replaceAll("^'(.*)'$", "$1"));
        }
        cmd.add(application);
        for (String p : parameters) {
            cmd.add(p.replace("''", "'"));
        }
        Process p = new ProcessBuilder(cmd).start();
        Thread t = drain(p.getErrorStream(), err);
        drain(p.getInputStream(), out).join();
        t.join();
        int rc = p.waitFor();
        // A non-zero exit code is reported as one escape message, and exit code 0 as completion.
        messages = rc == 0 ? AS400Message.completed("Java program")
                : new AS400Message[] { new AS400Message("JVAB535", "Java program ended with code " + rc + ".", AS400Message.ESCAPE) };
        return rc == 0;
    }

    private static Thread drain(final InputStream in, final ConcurrentLinkedQueue<String> q) {
        Thread t = new Thread() {
            public void run() {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(in))) {
                    for (String l = r.readLine(); l != null; l = r.readLine()) {
                        q.add(l);
                    }
                } catch (IOException e) {
                    q.add(e.toString());
                }
            }
        };
        t.start();
        return t;
    }

    public String getStandardOutString() {
        return out.poll();
    }

    public String getStandardErrorString() {
        return err.poll();
    }

    public AS400Message[] getMessageList() {
        return messages;
    }
}
