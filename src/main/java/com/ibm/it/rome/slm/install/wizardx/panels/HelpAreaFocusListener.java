/*
 * Focus listener that, when its field gains focus and the owning BaseConfigSwingImpl has
 * enableListeners set, passes that field's label and help text to initHelpArea; otherwise it
 * ignores the event.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class HelpAreaFocusListener extends FocusAdapter {
    
    private final BaseConfigSwingImpl impl;
    private final String fieldLabel;
    private final String helpText;
    
    HelpAreaFocusListener(final BaseConfigSwingImpl impl, final String fieldLabel, final String helpText) {
        this.impl = impl;
        this.fieldLabel = fieldLabel;
        this.helpText = helpText;
    }
    
    public void focusGained(final FocusEvent e) {
        // The flag is read at each focus event rather than at construction.
        if (!impl.enableListeners) {
            return;
        }
        impl.initHelpArea(fieldLabel, helpText);
    }
    
}
