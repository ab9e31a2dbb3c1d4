// Stand-in for the installer engine: the installer's log for code without a bean.
package com.installshield.util;

public class LogUtils {
    private static Log log = new Log() {
        public void logEvent(Object source, String type, Object message) {
            com.installshield.wizard.service.WizardLog.log(source, type, message);
        }
    };

    public static Log getLog() { return log; }
}
