// Stand-in for the installer engine: the log service: lines go to standard output, and to a log file once one is set.
package com.installshield.wizard.service.log;

import com.installshield.wizard.service.AbstractServiceImplementor;
import com.installshield.wizard.service.ServiceException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PureJavaLogServiceImpl extends AbstractServiceImplementor implements LogServiceImplementor, LogService {
    private String logOutput;
    private String optionalLogOutput;

    public String getLogOutput() { return logOutput; }
    public void setLogOutput(String name) { logOutput = name; }
    public String getOptionalLogOutput() { return optionalLogOutput; }
    public void setOptionalLogOutput(String name) { optionalLogOutput = name; }

    public void writeToOutput(String s) throws ServiceException {
        System.out.println(s);
        append(logOutput, s);
    }
    private void append(String file, String s) throws ServiceException {
        if (file == null) return;
        try {
            FileWriter w = new FileWriter(file, true);
            w.write(s + System.getProperty("line.separator"));
            w.close();
        } catch (IOException e) {
            throw new ServiceException(102, e.getMessage());
        }
    }
    public void copyLogOutput(String target, boolean append) throws ServiceException { copy(logOutput, target); }
    public void copyOptionalLogOutput(String target, boolean append) throws ServiceException { copy(optionalLogOutput, target); }
    private void copy(String from, String to) throws ServiceException {
        if (from == null || !new File(from).exists()) return;
        try {
            Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ServiceException(102, e.getMessage());
        }
    }
}
