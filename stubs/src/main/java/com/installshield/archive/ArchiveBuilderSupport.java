// Stand-in for the installer engine: the build-time archive support: each put is recorded, nothing is packaged.
package com.installshield.archive;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

public class ArchiveBuilderSupport {
    private Vector recorded = new Vector();
    private Vector listeners = new Vector();
    private boolean buildCanceled;

    protected void record(String what) { recorded.addElement(what); }

    public void putClass(String className) throws IOException { record("class " + className); }
    public void putPackage(String packageName) throws IOException { record("package " + packageName); }
    public void putPackage(String packageName, boolean recursive) throws IOException { record("package " + packageName); }
    public void putArchive(String archive, ArchiveFilter filter) throws IOException { record("archive " + archive); }
    /**
     * Nothing is read here, so a missing resource raises no IOException.
     */
    public String putResource(String resource, String name) throws IOException { record("resource " + name); return name; }
    public String putResource(URL resource, String name) throws IOException { record("resource " + name); return name; }
    public ArchiveEntry putNormalResource(String resource, String name) throws IOException { record("resource " + name); return new ArchiveEntry(name); }
    public void putResourceBundles(String bundle, Locale[] locales) throws IOException { record("bundle " + bundle); }
    /**
     * Listeners are only kept; nothing in this stub ever notifies them.
     */
    public void addBuildListener(BuildListener l) { listeners.addElement(l); }
    public void removeBuildListener(BuildListener l) { listeners.removeElement(l); }
    public void setBuildCanceled(boolean canceled) { buildCanceled = canceled; }
    public boolean isBuildCanceled() { return buildCanceled; }
    public void excludeUninstallerResource(String key) { record("exclude " + key); }
    public void logEvent(Object source, String type, Object message) {
        com.installshield.wizard.service.WizardLog.log(source, type, message);
    }
}
