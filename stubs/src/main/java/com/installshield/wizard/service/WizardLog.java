// Stand-in for the installer engine: the wizard log: each event is written to standard output.
package com.installshield.wizard.service;

public class WizardLog {
    private static boolean logStackTraces = System.getProperty("is.debug") != null;

    public boolean getLogExceptionStackTraces() { return logStackTraces; }
    public boolean isLogOutputEnabled() { return true; }

    public void logEvent(Object source, String type, Object message) { log(source, type, message); }

    /** Prints one log line: the type, the source's class and the message (a throwable with its trace when debugging). */
    public static void log(Object source, String type, Object message) {
        String from = source == null ? "" : (source instanceof Class ? ((Class) source).getName() : source.getClass().getName());
        if (message instanceof Throwable && logStackTraces) {
            java.io.StringWriter sw = new java.io.StringWriter();
            ((Throwable) message).printStackTrace(new java.io.PrintWriter(sw));
            message = sw.toString();
        }
        System.out.println("(" + type + ") " + from + ": " + message);
    }
}
