// Stand-in for a system-level environment variable of the midrange system: kept in StandInHost's folder.
package com.ibm.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class EnvironmentVariable {
    private String name;
    private String value;

    /**
     * The system is ignored here, and every instance shares one properties file.
     */
    public EnvironmentVariable(AS400 system, String name) {
        this.name = name;
    }

    /**
     * Reads every variable from envvar.properties under StandInHost's root, and is empty when that
     * file is missing; the real class asks the system.
     */
    private static Properties load() throws IOException {
        Properties p = new Properties();
        File f = new File(StandInHost.root(), "envvar.properties");
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                p.load(in);
            }
        }
        return p;
    }

    private static void store(Properties p) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(StandInHost.root(), "envvar.properties"))) {
            p.store(out, null);
        }
    }

    /** a variable that is not set answers ObjectDoesNotExistException */
    public void refreshValue() throws AS400SecurityException, IOException, ObjectDoesNotExistException {
        value = load().getProperty(name);
        if (value == null) {
            throw new ObjectDoesNotExistException("Environment variable " + name + " not found.");
        }
    }

    public String getValue() throws AS400SecurityException, IOException, ObjectDoesNotExistException {
        refreshValue();
        return value;
    }

    public void setValue(String value) throws AS400SecurityException, IOException {
        Properties p = load();
        p.setProperty(name, value);
        store(p);
        this.value = value;
    }

    public void delete() throws AS400SecurityException, IOException, ObjectDoesNotExistException {
        Properties p = load();
        if (p.remove(name) == null) {
            throw new ObjectDoesNotExistException("Environment variable " + name + " not found.");
        }
        store(p);
        value = null;
    }
}
