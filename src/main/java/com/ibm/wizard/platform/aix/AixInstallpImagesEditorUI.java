/*
 * A Swing panel edits a string array of image file paths through a JavaBeans PropertyEditor.
 * readFromEditor merges the editor's array into the Vector _list, and writeToEditor copies _list
 * back out as a String[]. In between, the Add, Remove and Edit buttons change _list, and each
 * change is shown by passing _list to list.setListData. The selection listener enables Remove and
 * Edit only while a row is selected.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.beans.editors.StringArrayEditorUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor UI for a list of installp image files
 */
public class AixInstallpImagesEditorUI extends StringArrayEditorUI
    implements ActionListener, ListSelectionListener {
	private static final String copyright = "(C) Copyright Sample Vendor 2000.";

    /* GUI Components */
    private JButton add, remove, edit;
    /**
     * A single chooser serves both Add and Edit, and JFileChooser keeps its current directory, so
     * the folder set by Edit is where the next Add starts.
     */
    private JFileChooser fileChooser;
    private JList list;
    private DefaultListModel listModel;

    /* List to contain values */
    private Vector _list = new Vector();

    public AixInstallpImagesEditorUI() {
        setLayout(new BorderLayout());

        setSize(300, 400);

        /* create buttons */
        add = new JButton("Add");
        remove = new JButton("Remove");
        edit = new JButton("Edit");
        // Nothing is selected at first, so Remove and Edit stay disabled until valueChanged sees a
        // selection.
        remove.setEnabled(false);
        edit.setEnabled(false);
        add.addActionListener(this);
        remove.addActionListener(this);
        edit.addActionListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.add(add);
        buttonPanel.add(remove);
        buttonPanel.add(edit);

        add(buttonPanel, BorderLayout.NORTH);

        /* list */
        listModel = new DefaultListModel();
        list = new JList(listModel);
        list.setVisibleRowCount(6);
        list.addListSelectionListener(this);
        add(new JScrollPane(list), BorderLayout.CENTER);

        fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String text = "Add image to list";
        fileChooser.setApproveButtonToolTipText(text);
        fileChooser.setDialogTitle("Select Images");
    }

    public String getTitle() {
        return "List of Installp Images";
    }

    public void readFromEditor(PropertyEditor editor) {

        AixPlatformTools.aixDebugLog(128,
                                  "In readFromEditor");

        Object value = editor.getValue();
        // A value that is not an array is only logged, and _list keeps its current contents.
        if (value.getClass().isArray()) {
            Object[] strings = (Object[]) value;
            for (int i = 0; i < strings.length; i++) {
                // Entries already present are skipped and nothing is cleared, so a repeated read
                // merges rather than replaces; with _list [a] and an editor value [a, b], the
                // result is [a, b].
                if (_list.contains(strings[i]) == false) {
                    _list.addElement(strings[i]);
                }
            }
            list.setListData(_list);
            list.validate();

        } else {
            AixPlatformTools.aixDebugLog(64,
                                      "Expected a string array.");
        }
    }

    public void writeToEditor(PropertyEditor editor) {
        AixPlatformTools.aixDebugLog(128,
                                  "In writeToEditor");

        // The array is sized to the vector and filled in order, so an empty list is written as a
        // zero-length array.
        String[] value = new String[_list.size()];

        _list.copyInto(value);

        editor.setValue(value);
    }

    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        if (source == add) {
            int retval = fileChooser.showOpenDialog(this);

            if (retval == JFileChooser.APPROVE_OPTION) {
                String file = fileChooser.getSelectedFile().getAbsolutePath();
                if (file != null) {
                    // Unlike readFromEditor, Add does not check for duplicates, so choosing the
                    // same file twice gives two entries.
                    _list.addElement(file);
                    list.setListData(_list);
                    list.validate();
                }
            }

        } else if (source == remove) {
            // Every selected row is handled, and removeElement drops only the first matching
            // entry.
            Object[] objects = list.getSelectedValues();
            for (int i = 0; i < objects.length; i++) {
                if (_list.contains(objects[i])) {
                    _list.removeElement(objects[i]);
                }
            }

            list.setListData(_list);
            remove.setEnabled(false);
        } else if (source == edit) {

            String selected = (String) list.getSelectedValue();
            // The path is split at its last slash, so "/images/bos.rte" opens the chooser in
            // "/images" with "bos.rte" preselected.
            String path = selected.substring(0,
                selected.lastIndexOf("/"));
            String filename = selected.substring(selected.lastIndexOf("/") + 1);

            fileChooser.setCurrentDirectory(new File(path));
            fileChooser.setSelectedFile(new File(filename));

            list.setListData(_list);

            int retval = fileChooser.showOpenDialog(this);
            if (retval == JFileChooser.APPROVE_OPTION) {
                String file = fileChooser.getSelectedFile().getAbsolutePath();
                if (file != null) {
                    // The old entry is replaced only once a file is chosen, so cancelling the
                    // chooser keeps it.
                    if (_list.contains(selected)) {
                        _list.removeElement(selected);
                    }
                    // The new path is appended rather than put in the old slot, so an edited entry
                    // moves to the end of the list.
                    _list.addElement(file);
                    list.setListData(_list);
                    list.validate();
                }
            }
        }
        return;
    }

    /**
     * <i>ListSelectionListener</i> interface implementation
     */
    public void valueChanged(ListSelectionEvent e) {

        // An index of -1 means no row is selected.
        if (list.getSelectedIndex() == -1) {
            remove.setEnabled(false);
            edit.setEnabled(false);
        } else {
            remove.setEnabled(true);
            edit.setEnabled(true);
        }
    }

}
