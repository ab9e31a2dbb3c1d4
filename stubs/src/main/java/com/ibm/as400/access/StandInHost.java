// Stand-in for a remote midrange system: its IFS is a local folder, its state a properties file, its commands a log.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's IFS root is the folder named by the system property <code>as400.root</code>
 * (default: <code>${java.io.tmpdir}/as400</code>). Its file <code>system.properties</code> holds what the
 * system answers (system values, user authorities, product attributes, program outputs);
 * every command and program call is appended to <code>commands.log</code> and answered as completed.
 */
public class StandInHost {
    public static File root() {
        File r = new File(System.getProperty("as400.root", System.getProperty("java.io.tmpdir") + "/as400"));
        r.mkdirs();
        return r;
    }

    public static File file(String path) {
        return new File(root(), path.replace('\\', '/'));
    }

    public static String state(String key, String dflt) {
        Properties p = new Properties();
        File f = new File(root(), "system.properties");
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            } catch (IOException e) {
                // an unreadable state file answers the defaults
            }
        }
        return p.getProperty(key, dflt);
    }

    public static synchronized void record(String kind, String what) {
        try (FileWriter w = new FileWriter(new File(root(), "commands.log"), true)) {
            w.write(kind + " " + what + System.lineSeparator());
        } catch (IOException e) {
            // the log is only a record
        }
    }
}
