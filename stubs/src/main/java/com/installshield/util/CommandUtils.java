// Stand-in for the installer engine: runs a command with ProcessBuilder and collects its output.
package com.installshield.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommandUtils {
    public static CommandResult executeCommand(String command, String[] args) {
        List cmd = new ArrayList();
        cmd.add(command);
        for (int i = 0; args != null && i < args.length; i++) cmd.add(args[i]);
        try {
            Process p = new ProcessBuilder(cmd).start();
            p.getOutputStream().close();
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            final Process proc = p;
            Thread t = new Thread() {
                public void run() {
                    try {
                        FileUtils.copy(proc.getErrorStream(), err);
                    } catch (IOException e) {
                    }
                }
            };
            t.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(p.getInputStream(), out);
            int rc = p.waitFor();
            t.join();
            return new CommandResult(rc, out.toString(), err.toString());
        } catch (Exception e) {
            return new CommandResult(-1, "", e.toString());
        }
    }
}
