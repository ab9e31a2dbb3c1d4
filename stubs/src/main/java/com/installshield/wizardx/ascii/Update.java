// Stand-in for the installer engine: one change of an ASCII file update: the lines holding the search tokens are replaced, deleted, or new lines added after them (or at the end).
package com.installshield.wizardx.ascii;

import com.installshield.wizard.service.WizardLog;
import java.util.StringTokenizer;
import java.util.Vector;

public class Update {
    public static final String REPLACE = "replace";
    public static final String DELETE = "delete";
    public static final String ADD = "add";
    private String operation = REPLACE;
    private String search = "";
    private String[] newLines = new String[0];

    public void setOperation(String s) { operation = s; }
    /** The tokens to find, in order, separated by blanks. */
    public void setSearch(String s) { search = s; }
    public void setNewLine(String line) { newLines = new String[] { line }; }

    public void verify(AsciiFileUpdateSupport support) {
        if (!operation.equals(ADD) && search.trim().length() == 0) WizardLog.log(support, "wrn", "an update has no search text");
    }

    /** Applies this change (its texts resolved by the action); true when the file changed. */
    public boolean execute(ModifyFile file) {
        String[] newLines = new String[this.newLines.length];
        for (int i = 0; i < newLines.length; i++) newLines[i] = file.getSupport() != null ? file.getSupport().resolveString(this.newLines[i]) : this.newLines[i];
        String search = file.getSupport() != null ? file.getSupport().resolveString(this.search) : this.search;
        Vector tokens = new Vector();
        for (StringTokenizer st = new StringTokenizer(search); st.hasMoreTokens();) tokens.addElement(st.nextToken());
        file.setMatch(tokens);
        file.setOccurrenceFrequency(0);
        file.search();
        if (operation.equals(ADD)) {
            file.insertLine(newLines, true);
            return newLines.length > 0;
        }
        if (!file.areMatches()) return false;
        if (operation.equals(DELETE)) file.deleteLine(); else file.replaceLine(newLines);
        return true;
    }
}
