/*
 * Holds the extra settings for a desktop icon on this platform: whether it runs in a terminal, its
 * menu categories and an optional launcher script name. The constructor places the icon in the
 * user-specific desktop context when none is set. createScriptFile writes a small sh launcher and
 * returns its absolute path. extraProperties exposes the terminal flag and categories under
 * linuxppc.desktop.extra keys.
 */
package com.ibm.wizard.platform.linuxppc;

import com.installshield.product.ProductException;
import com.installshield.product.actions.DesktopIconExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;


public class LinuxPPCDesktopIconExtra extends DesktopIconExtra {
    
    
    /**
     * An empty name makes createScriptFile pick a random one.
     */
    private String scriptFileName = "";
    
    private boolean showTerminal = false;
    
    /**
     * These are the default menu categories until setCategories replaces the array.
     */
    private String[] categories = { "Application", 
                                    "Development",
                                    "X-Red-Hat-Base"};
    public LinuxPPCDesktopIconExtra() {
        if (getFolderContext() == null
                || getFolderContext().trim().length() <= 0)
          {
            setFolderContext("$User Specific Desktop Icon$");
          }
    }
    
    protected String getPlatformIdImpl() {
        return "linuxppc.desktop";
    }
    public void setShowTerminal(boolean showTerminal) {
        this.showTerminal = showTerminal;
    }
    
    public boolean getShowTerminal() {
        return showTerminal;
    }
    
    public void setScriptFileName(String scriptFileName) {
        this.scriptFileName = scriptFileName;
    }
    
    public String getScriptFileName() {
        return scriptFileName;
    }
    
    public String[] getCategories() {
        return categories;
    }
    
    public void setCategories(String[] categories) {
        this.categories = categories;
    }
    
    protected String createScriptFile(String workingDir, String command,
            String args) throws ProductException {
        
        File scriptFile = null;
        if (scriptFileName.length() != 0)
            scriptFile = new File(workingDir, scriptFileName);
        else
            scriptFile = new File(workingDir, ((int) (1000000 * Math.random()))
                    + "_lchr.sh");
        
        // Missing parent directories are created before the file is opened, because
        // FileOutputStream does not create them.
        File parent = new File(scriptFile.getParent());
        if (!parent.exists()) {
            parent.mkdirs();
        }
        
        try {
            
            PrintWriter pw = new PrintWriter(new FileOutputStream(scriptFile
                    .getAbsolutePath()));
            // For workingDir /opt/app, command bin/run and args -x, the script is #!/bin/sh, cd
            // "/opt/app", "bin/run" -x. args are left unquoted so the shell splits them into
            // separate words.
            pw.println("#!/bin/sh");
            pw.print("cd");
            pw.print(' ');
            pw.println(encloseDoubleQuote(workingDir));
            pw.print(encloseDoubleQuote(command));
            pw.print(' ');
            pw.println(args);
            pw.flush();
            pw.close();
        } catch (IOException e) {
            if (System.getProperty("is.debug") != null)
                e.printStackTrace();
            
            // Any write failure becomes ProductException code 200 naming this object; the stack
            // trace is printed only when is.debug is set.
            throw new ProductException(200,
                    "Error creating script Launcher@" + toString());
        }
        
        return scriptFile.getAbsolutePath();
    }
    
    /**
     * Adds a double quote only at an end that lacks one, so "a" stays the same and a becomes "a";
     * quotes inside the string are not escaped.
     */
    private String encloseDoubleQuote(String s) {
        String doubleQuote = new String(new byte[] { 0x22 });
        if (!s.startsWith(doubleQuote))
            s = doubleQuote + s;
        
        if (!s.endsWith(doubleQuote))
            s = s + doubleQuote;
        
        return s;
    }
    public Properties extraProperties() {
        Properties properties = new Properties();
        
        // Properties is a Hashtable, so a Boolean and a String array are stored here as objects
        // rather than strings.
        properties.put("linuxppc.desktop.extra.showTerminal", new Boolean(getShowTerminal()));
        properties.put("linuxppc.desktop.extra.category", getCategories());
        
        return properties;
    }
}
