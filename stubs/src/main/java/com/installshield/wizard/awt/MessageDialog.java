// Stand-in for the installer engine: a modal message with buttons; getResult() is the index of the button pressed.
package com.installshield.wizard.awt;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MessageDialog extends java.awt.Dialog implements ActionListener {
    private String[] buttons;
    private int result = -1;

    public MessageDialog(Frame parent, String message, String title, String[] buttons) {
        super(parent, title, true);
        this.buttons = buttons;
        add(new Label(message), "Center");
        java.awt.Panel row = new java.awt.Panel();
        for (int i = 0; buttons != null && i < buttons.length; i++) {
            Button b = new Button(buttons[i]);
            b.addActionListener(this);
            row.add(b);
        }
        add(row, "South");
        pack();
    }
    public int getResult() { return result; }
    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].equals(e.getActionCommand())) result = i;
        }
        setVisible(false);
    }
}
