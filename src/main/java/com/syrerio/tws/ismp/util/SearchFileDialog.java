package com.syrerio.tws.ismp.util;

import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.ui.DirectoryBrowser;
import com.installshield.wizardx.ui.TextDisplayComponent;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

/**
 * The SearchFileDialog provides a search file dialog
 */
public class SearchFileDialog extends DirectoryBrowser implements TextListener {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n" +
        "5698-SWD\n" +
        "(C)Copyright Acme Software 2001, 2002. " +
    	"All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    private Button  okButton       = null;
    private Button  cancelButton   = null;
    private TextField textField    = null;
    private String fileToFind      = null;
    private String textContained   = null;
    private Checkbox checkBox      = null;
    private boolean accepted       = false;

    /**
     * Constructor.
     *
     * @param parent The parent frame.
     * @param title The title for the dialog.
     * @param fs The file service.
     */
    public SearchFileDialog(Frame parent, String title, FileService fs, String msg) {
        super(parent, title, fs);
        customizeDialog(msg, null, null, null);
        pack();
    }

    /**
     * Constructor.
     *
     * @param parent The parent frame.
     * @param title The title for the dialog.
     * @param fs The file service.
     */
    public SearchFileDialog(Frame parent, String title, FileService fs, String msg, String checkBoxLabel) {
        super(parent, title, fs);
        customizeDialog(msg, null, null, checkBoxLabel);
        pack();
    }

    /**
     * Constructor.
     *
     * @param parent The parent frame.
     * @param title The title for the dialog.
     * @param fs The file service.
     */
    public SearchFileDialog(Frame parent, String title, FileService fs, String msg, String ft, String tc) {
        super(parent, title, fs);
        customizeDialog(msg, ft, tc, null);
        pack();
    }

    /**
     * Constructor.
     *
     * @param parent The parent frame.
     * @param title The title for the dialog.
     * @param fs The file service.
     */
    public SearchFileDialog(Frame parent, String title, FileService fs, String msg, String ft, String tc, String checkBoxLabel) {
        super(parent, title, fs);
        customizeDialog(msg, ft, tc, checkBoxLabel);
        pack();
    }

    /**
     * Customize the dialog
     */
    private void customizeDialog(String msg, String ft, String tc, String checkBoxLabel) {
        if(ft != null && ft.length() > 0)
            fileToFind = ft;

        if(tc != null && tc.length() > 0)
            textContained = tc;

        // This depends on the DirectoryBrowser component tree: com[0] is a panel whose first child
        // panel holds the TextField at index 1, and com[1] is a panel whose first child panel
        // holds OK and Cancel in that order. Any change in that layout breaks these casts.
        Component com[] = getComponents();
        Panel panel1 = (Panel)com[1];
        Panel panel2 = (Panel)panel1.getComponents()[0];
        Component buttons[] = panel2.getComponents();

        okButton    = (Button)buttons[0];
        cancelButton = (Button)buttons[1];

        // In search mode, OK stays disabled until textValueChanged finds a matching file, so the
        // dialog cannot be accepted on an arbitrary path.
        if (fileToFind != null && fileToFind.length() > 0 ){

            okButton.setEnabled(false);

            // Locate the text field inside the first container
            panel1 = (Panel)com[0];
            panel2 = (Panel)panel1.getComponents()[0];
            buttons = panel2.getComponents();
            textField   = (TextField)buttons[1];
            textField.addTextListener(this);
        }


        if(msg != null){

            Panel panelU = new Panel(); //-- north
            Panel commentPanel = new Panel(); //-- comment
            Panel buttonsPanel = new Panel(); //-- buttons
            Panel panel3 = new Panel(); //-- chekbox

            Component textArea = null;
            commentPanel.setLayout(new BorderLayout());
            panel3.setLayout(new BorderLayout());
            panelU.setLayout(new BorderLayout());
            ((BorderLayout)panelU.getLayout()).setVgap(10);

            textArea = new TextDisplayComponent(msg, true);
            ((TextDisplayComponent)textArea).createComponentUI();
            commentPanel.add(textArea, BorderLayout.CENTER);

            // The two original containers are moved into a new wrapper so that the message can sit
            // above them and the optional checkbox below them.
            remove(com[0]);
            remove(com[1]);
            buttonsPanel.add(com[0]);
            buttonsPanel.add(com[1]);

            if(checkBoxLabel != null){
                checkBox = new Checkbox(checkBoxLabel, false);
                panel3.add(checkBox, BorderLayout.WEST);
            }

            panelU.add(commentPanel, BorderLayout.NORTH);
            panelU.add(buttonsPanel, BorderLayout.CENTER);
            panelU.add(panel3, BorderLayout.SOUTH);

            // This runs after the components were removed, so the dialog ends up with a single
            // top-level child, panelU.
            add(panelU);
        }
    }

    public boolean getAccepted(){
        return accepted;
    }

    public void setAccepted(boolean newAccepted){
        accepted = newAccepted;
    }

    // Returns the checkbox state, or false if there is no checkbox
    public boolean getCheckBoxState(){
        if (checkBox != null){
            return checkBox.getState();
        }
        else
            return false;
    }

    /**
     * Sets the checkbox's state to the specified state.
     */
    public void setCheckBoxState(boolean state){
        if (checkBox != null){
            checkBox.setState(state);
        }
    }

    public void actionPerformed(ActionEvent ae){
        if(ae.getSource().equals(okButton)){
            // accepted is set before the superclass handles the event, presumably so that it is
            // already true if the superclass closes the dialog.
            accepted = true;
        }
        super.actionPerformed(ae);
    }

    /**
     * Enables the OK button only when the typed path is the expected file
     * and contains the expected text
     */
    public void textValueChanged(TextEvent e){
        String fileName = textField.getText();

        // Only existing regular files are considered; textField is non-null here because this
        // listener is registered only when fileToFind is set.
        if (fileToFind != null && fileName != null && fileName.length() > 0  && new File(fileName).isFile()) {

            // Check if file name is correct
            String name = null;
            // The last token of the path is taken as the file name, and it is split only on
            // File.separator, so on Windows "C:/dir/a.txt" yields "C:/dir/a.txt" and does not
            // match.
            StringTokenizer tokenizer = new StringTokenizer(fileName, File.separator);
            while(tokenizer.hasMoreTokens()){
                name = tokenizer.nextToken();
            }

            // If the path consists only of separators, name stays null and this line throws
            // NullPointerException.
            if (name.equalsIgnoreCase(fileToFind)){
                // Check if text contained is present
                if (isTextContained(fileName, textContained)){
                    okButton.setEnabled(true);
                    return;
                }
            }
        }
        // Without a fileToFind, the OK button is left as the superclass set it.
        if (fileToFind != null)
            okButton.setEnabled(false);
    }

    private boolean isTextContained(String fileName, String textContained){
        // A null or empty textContained counts as always present, so only the file name is
        // checked.
        if (textContained != null && textContained.length() > 0 ){
            try {
                FileReader fr = null;
                BufferedReader br = null;
                String line   = null;

                File file = new File(fileName);
                fr = new FileReader(file);
                br = new BufferedReader(fr);

                while ((line = br.readLine()) != null) {
                    // Matching is done line by line, so text that spans a line break is never
                    // found.
                    if (line.indexOf(textContained) >= 0)
                        return true;
                }
                return false;
            }
            catch(Exception e){
                // Unreadable files count as not containing the text.
                return false;
            }
        }else{
            return true;
        }
    }
}
