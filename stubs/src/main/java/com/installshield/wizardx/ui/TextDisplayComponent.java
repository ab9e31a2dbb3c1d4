// Stand-in for the installer engine: shows a text.
package com.installshield.wizardx.ui;

import java.awt.Label;

public class TextDisplayComponent extends AbstractUIComponent {
    private String text;
    private boolean wrap;

    public TextDisplayComponent(String text, boolean wrap) {
        this.text = text;
        this.wrap = wrap;
    }
    public void createComponentUI() { add(new Label(text)); }
}
