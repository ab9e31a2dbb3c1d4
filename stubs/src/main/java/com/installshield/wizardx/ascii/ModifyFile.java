// Stand-in for the installer engine: an ASCII file loaded into lines: search (tokens in order, outside comments), delete, replace, back up, write.
package com.installshield.wizardx.ascii;

import com.installshield.wizard.WizardException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.file.FileService;
import java.util.Vector;

public class ModifyFile {
    private AsciiFileUpdateSupport support;
    private String file;
    private String commentChar = "";
    private FileService fileService;
    private boolean overwriteExisting;
    private boolean caseSensitive = true;
    private int occurrenceFrequency = 1;
    private int returnPosition;
    private int tokensNotFound;
    private boolean onlyWhiteSpaceBetween;
    private Vector match = new Vector();
    private Vector lines = new Vector();
    private Vector matches = new Vector();
    private Vector changes = new Vector();

    public ModifyFile(AsciiFileUpdateSupport support) { this.support = support; }

    public AsciiFileUpdateSupport getSupport() { return support; }
    public void setFile(String file) { this.file = file; }
    public void setCommentChar(String c) { commentChar = c == null ? "" : c; }
    public void setFileService(FileService fs) { fileService = fs; }
    public void setOverwriteExisting(boolean b) { overwriteExisting = b; }
    public void setCaseSensitive(boolean b) { caseSensitive = b; }
    public void setOccurrenceFrequency(int n) { occurrenceFrequency = n; }
    public void setReturnPosition(int p) { returnPosition = p; }
    public void setTokensNotFound(int n) { tokensNotFound = n; }
    public void setMatch(Vector tokens) { match = tokens; }
    public Vector getAllLines() { return lines; }

    /** Loads the file; false when it does not exist (an empty file is then written). */
    public boolean loadFile() throws ServiceException, WizardException {
        if (file == null || file.length() == 0) throw new WizardException(400, "no file to update");
        lines = new Vector();
        if (!fileService.fileExists(file)) return false;
        String[] all = fileService.readAsciiFile(file);
        for (int i = 0; i < all.length; i++) lines.addElement(all[i]);
        return true;
    }
    public void backupFile() throws ServiceException {
        if (fileService.fileExists(file)) {
            fileService.copyFile(file, file + ".bak", true);
            changes.addElement("backup " + file + ".bak");
        }
    }

    /** Finds the lines holding the match tokens in order (with only white space between them). */
    public void searchStringsOnlyWhtSpc() {
        onlyWhiteSpaceBetween = true;
        search();
    }
    public void search() {
        matches = new Vector();
        for (int i = 0; i < lines.size() && (occurrenceFrequency <= 0 || matches.size() < occurrenceFrequency); i++) {
            if (lineMatches((String) lines.elementAt(i))) matches.addElement(Integer.valueOf(i));
        }
    }
    private boolean lineMatches(String line) {
        String l = caseSensitive ? line : line.toLowerCase();
        if (commentChar.length() > 0 && l.trim().startsWith(commentChar)) return false;
        int pos = 0;
        for (int t = 0; t < match.size(); t++) {
            String token = caseSensitive ? (String) match.elementAt(t) : ((String) match.elementAt(t)).toLowerCase();
            int at = l.indexOf(token, pos);
            if (at < 0) return false;
            if (onlyWhiteSpaceBetween && l.substring(pos, at).trim().length() > 0) return false;
            pos = at + token.length();
        }
        return match.size() > 0;
    }
    public boolean areMatches() { return matches.size() > 0; }

    public void deleteLine() {
        for (int i = matches.size() - 1; i >= 0; i--) {
            int at = ((Integer) matches.elementAt(i)).intValue();
            changes.addElement("delete: " + lines.elementAt(at));
            lines.removeElementAt(at);
        }
        matches = new Vector();
    }
    public void replaceLine(String[] newLines) {
        for (int i = matches.size() - 1; i >= 0; i--) {
            int at = ((Integer) matches.elementAt(i)).intValue();
            changes.addElement("replace: " + lines.elementAt(at));
            lines.removeElementAt(at);
            for (int j = newLines.length - 1; j >= 0; j--) lines.insertElementAt(newLines[j], at);
        }
        matches = new Vector();
    }
    public void insertLine(String[] newLines, boolean after) {
        int at = matches.isEmpty() ? lines.size() : ((Integer) matches.lastElement()).intValue() + (after ? 1 : 0);
        for (int j = newLines.length - 1; j >= 0; j--) lines.insertElementAt(newLines[j], at);
        for (int j = 0; j < newLines.length; j++) changes.addElement("add: " + newLines[j]);
    }
    public void logChanges() {
        for (int i = 0; i < changes.size(); i++) WizardLog.log(support != null ? support : (Object) this, "msg1", file + ": " + changes.elementAt(i));
    }
    public void writeFile() throws ServiceException {
        String[] all = new String[lines.size()];
        lines.copyInto(all);
        fileService.createAsciiFile(file, all);
    }
}
