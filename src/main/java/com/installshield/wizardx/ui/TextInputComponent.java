/*
 * Wraps an AWT text field or text area in a container and re-sends its key, text and action events
 * with this component as the source. Rows, columns, line wrap, password and text are kept in
 * fields until createComponentUI builds the widget. After that, setters either change the live
 * widget or swap in a new one through addComponent, which detaches the old widget and reattaches
 * the shared forwarding listeners. Client listeners are Hashtable keys, so adding one twice keeps
 * a single entry and the call order is unspecified. In console mode consoleInteraction prompts on
 * a TTY display and repeats while action listeners leave canContinue false.
 */
package com.installshield.wizardx.ui;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;

import java.awt.BorderLayout;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The <code>TextInputComponent</code> is a UI element which
 * provides text entry capabilities.  This component supports
 * password fields, multi-row text input and generates action
 * and text events.
 */
public class TextInputComponent extends AbstractUIComponent implements ConsoleUIComponent {
    private final static int BORDER_LAYOUT = 1;
    private final static int FLOW_LAYOUT = 2;
    private final static int COLUMN_LAYOUT = 3;
    /**
     * Sizes used to build the widget: rows above 1 give a TextArea, anything else a TextField, and
     * any positive rows or columns switches to a column layout.
     */
    private int rows;
    private int columns;
    /**
     * Cached text, returned before the widget exists and used as the starting text of every widget
     * built or rebuilt.
     */
    private String text;
    private String caption = "";
    private boolean isPassword = false;
    private boolean isLineWrap = false;
    /**
     * Kept in step with the layout manager by validateLayout and read by addComponent to pick the
     * constraint for add.
     */
    private int layout = BORDER_LAYOUT;
    private TextComponent comp;
    /**
     * Set through setContinue, usually by an action listener; consoleInteraction prompts again
     * while it is false.
     */
    private boolean canContinue = true;
    /**
     * Client listeners stored as keys with empty-string values; putting a null listener throws
     * NullPointerException from Hashtable.
     */
    private Hashtable actionListeners;
    private Hashtable keyListeners;
    private Hashtable textListeners;
    /**
     * Forwarders made once and attached to each successive widget, so swapping the widget reuses
     * them.
     */
    private TextInputComponentKeyListener keyListener;
    private TextInputComponentTextListener textListener;
    private TextInputComponentActionListener actionListener;

    public TextInputComponent() {
	this("");
    }

    public TextInputComponent(String text) {
	this(text, 0, 0, false);
    }

    public TextInputComponent(int rows, int columns, boolean lineWrap) {
	this("", rows, columns, lineWrap);
    }

    public TextInputComponent(int rows, int columns) {
	this("", rows, columns, false);
    }

    /**
     * Rows and columns of 0 mean a one-line field under a BorderLayout; rows of 4 give a four-row
     * TextArea once the UI is created.
     */
    public TextInputComponent(String text, int rows, int columns, boolean lineWrap) {
	this.text = text;
	this.rows = rows;
	this.columns = columns;
	this.isLineWrap = lineWrap;
    }

    public TextInputComponent(String text, boolean lineWrap) {
	this(text, 0, 0, lineWrap);
    }

    public void addActionListener(ActionListener listener) {
	if (actionListeners == null) {
	    actionListeners = new Hashtable();
	}
	actionListeners.put(listener, "");
    }

    private void addComponent(TextComponent component) {
	//if we're reusing this object, remove the old one and its listeners
	if (comp != null) {
	    remove(comp);
	    removeListeners(comp);
	}

	comp = component;
	// The layout manager must already match this field, since BORDER_LAYOUT adds at NORTH and the
	// last branch uses a left-aligned column constraint.
	if (layout == BORDER_LAYOUT) {
	    add(comp, BorderLayout.NORTH);
	} else if (layout == FLOW_LAYOUT) {
	    add(comp);
	} else {
	    add(comp, ColumnConstraints.createLeftAlign());
	}

	//we have a new component.  Make sure we listen to it
	addListeners(comp);
    }

    public void addKeyListener(KeyListener listener) {
	if (keyListeners == null) {
	    keyListeners = new Hashtable();
	}
	keyListeners.put(listener, "");
    }

    private void addListeners(TextComponent comp) {
	//add a key listener to the text component
	if (keyListener == null) {
	    keyListener = new TextInputComponentKeyListener();
	}
	comp.addKeyListener(keyListener);

	//add a text listener to the text component
	if (textListener == null) {
	    textListener = new TextInputComponentTextListener();
	}
	comp.addTextListener(textListener);

	//the UI component contains a text field, so we must listen
	//for actions on the field
	if (comp instanceof TextField) {
	    if (actionListener == null) {
		actionListener = new TextInputComponentActionListener();
	    }
	    ((TextField)comp).addActionListener(actionListener);
	}
    }

    public void addTextListener(TextListener listener) {
	if (textListeners == null) {
	    textListeners = new Hashtable();
	}
	textListeners.put(listener, "");
    }

    public boolean canContinue() {
	return canContinue;
    }

    /**
     * Brings a TextField's echo state in line with the password flag; a TextArea or null component
     * is left as is. When the flag is off but an echo char is set, the field is replaced by a new
     * TextField built from the cached text and columns.
     */
    private void checkEchoCharacter(TextComponent component) {
	if (component instanceof TextField) {
	    if (isPassword() && !(((TextField)component).echoCharIsSet())) {
		((TextField)component).setEchoChar('*');
	    } else if (((TextField)component).echoCharIsSet() && !isPassword()) {
		TextField field = new TextField(text, columns);
		addComponent(field);
	    }
	}
    }

    /**
     * Each pass shows the caption, offers the current text as default, stores the answer and sends
     * an action event whose command is that answer. A listener can reject it with
     * setContinue(false), which repeats the prompt; if canContinue is true after the listeners
     * run, the loop ends.
     */
    public void consoleInteraction() {
	TTYDisplay tty = getTTYDisplay();

	boolean passedTest = true;
	do {
	    // The error message appears only from the second pass on, and only for password input.
	    if (!passedTest && isPassword()) {
		tty.showText(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "TextInputComponent.invalidTextEntered", new String[] { getText() }));
	    }

	    tty.showNewline();
	    text = tty.queryValue(getCaption(), getText(), "");
	    setText(text);

	    informActionListeners(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text));

	    passedTest = canContinue;

	} while (!canContinue);
    }

    /**
     * Builds the widget once; later calls do nothing while a widget exists. The layout is set
     * first so addComponent uses the matching constraint.
     */
    public void createComponentUI() {
	if (comp == null) {
	    TextComponent component = null;
	    validateLayout();

	    // Rows of 1 with columns 30 still give a one-line TextField 30 columns wide; only 2 or
	    // more rows give a TextArea.
	    if (rows > 1) {
		component = createTextArea(text, rows, columns, isLineWrap);
	    } else {
		component = new TextField(text, columns);
		if (isPassword()) {
		    checkEchoCharacter(component);
		}
	    }
	    addComponent(component);
	}
    }

    private TextArea createTextArea(String text, int rows, int columns, boolean lineWrap) {
	// With no horizontal scrollbar an AWT TextArea wraps long lines; the three-argument
	// constructor shows both scrollbars.
	if (lineWrap) {
	    return new TextArea(text, rows, columns, TextArea.SCROLLBARS_VERTICAL_ONLY);
	} else {
	    return new TextArea(text, rows, columns);
	}
    }

    public String getCaption() {
	return caption;
    }

    public int getColumns() {
	return columns;
    }

    public int getRows() {
	return rows;
    }

    /**
     * Once the widget exists its live text wins over the cached field, so what the user typed is
     * returned.
     */
    public String getText() {
	if (comp != null) {
	    return comp.getText();
	}

	return text;
    }

    private void informActionListeners(ActionEvent event) {
	if (actionListeners != null) {
	    Enumeration eList = actionListeners.keys();
	    while (eList.hasMoreElements()) {
		((ActionListener)eList.nextElement()).actionPerformed(event);
	    }
	}
    }

    public boolean isLineWrap() {
	return isLineWrap;
    }

    public boolean isPassword() {
	return isPassword;
    }

    public void removeActionListener(ActionListener listener) {
	if (actionListeners != null) {
	    actionListeners.remove(listener);
	}
    }

    public void removeKeyListener(KeyListener listener) {
	if (keyListeners != null) {
	    keyListeners.remove(listener);
	}
    }

    private void removeListeners(TextComponent comp) {
	if (keyListener != null) {
	    comp.removeKeyListener(keyListener);
	}

	if (textListener != null) {
	    comp.removeTextListener(textListener);
	}

	if (comp instanceof TextField) {
	    if (actionListener != null) {
		((TextField)comp).removeActionListener(actionListener);
	    }
	}
    }

    public void removeTextListener(TextListener listener) {
	if (textListeners != null) {
	    textListeners.remove(listener);
	}
    }

    public void requestFocus() {
	if (comp != null) {
	    comp.requestFocus();
	}
    }

    public void setCaption(String caption) {
	this.caption = caption;
    }

    /**
     * Resizes the live widget in place, then resets the layout manager and reconciles the echo
     * char; with no widget only the field and layout change.
     */
    public void setColumns(int columns) {
	this.columns = columns;
	if (comp instanceof TextArea) {
	    ((TextArea)comp).setColumns(columns);
	} else if (comp instanceof TextField) {
	    //the UI component contains a text field
	    ((TextField)comp).setColumns(columns);
	}
	validateLayout();
	checkEchoCharacter(comp);
    }

    public void setContinue(boolean value) {
	canContinue = value;
    }

    /**
     * Only a TextArea is rebuilt, starting from the cached text; a TextField ignores the flag
     * until setRows makes it multi-row.
     */
    public void setLineWrap(boolean isLineWrap) {
	this.isLineWrap = isLineWrap;
	if (comp != null) {
	    if (comp instanceof TextArea) {
		//the TextComponent is already a TextArea, so just replace it
		addComponent(createTextArea(text, getRows(), getColumns(), isLineWrap));
	    }
	}
    }

    /**
     * Before the widget exists this only records the flag, and createComponentUI applies it later.
     */
    public void setPassword(boolean isPassword) {
	//go ahead and change it even if it's a TextArea
	this.isPassword = isPassword;
	checkEchoCharacter(comp);
    }

    /**
     * Going from 1 row to 3 on a TextField swaps in a three-row TextArea, and from 3 rows to 1 on
     * a TextArea swaps in a TextField; other cases resize in place or only store the value.
     */
    public void setRows(int rows) {
	this.rows = rows;

	if (comp != null) {
	    if (rows > 1) {
		if (comp instanceof TextArea) {
		    ((TextArea)comp).setRows(rows);
		} else if (comp instanceof TextField) {
		    addComponent(createTextArea(text, rows, columns, isLineWrap));
		}
	    } else {
		if (comp instanceof TextArea) {
		    //the comp variable is a TextArea, and we need to replace it
		    //with a TextField
		    TextField field = new TextField(text, columns);
		    validateLayout();
		    addComponent(field);
		}
	    }
	    // Runs after any swap so a new TextField gets the '*' echo char.
	    if (isPassword()) {
		checkEchoCharacter(comp);
	    }
	}
    }

    public void setText(String text) {
	this.text = text;
	if (comp != null) {
	    comp.setText(text);
	}
    }

    /**
     * Any positive rows or columns select a ColumnLayout: rows 0 and columns 0 give a
     * BorderLayout, while rows 0 and columns 20 give a ColumnLayout.
     */
    private void validateLayout() {
	if (getColumns() > 0 || getRows() > 0) {
	    layout = COLUMN_LAYOUT;
	    setLayout(new ColumnLayout());
	} else {
	    layout = BORDER_LAYOUT;
	    setLayout(new BorderLayout());
	}
    }

    private class TextInputComponentActionListener implements ActionListener {

	TextInputComponentActionListener() {
	}

	/**
	 * Re-sources the field's action as this component and keeps the original command string.
	 */
	public void actionPerformed(ActionEvent event) {
	    informActionListeners(new ActionEvent(TextInputComponent.this, ActionEvent.ACTION_PERFORMED, event.getActionCommand()));
	}
    }

    private class TextInputComponentKeyListener implements KeyListener {

	TextInputComponentKeyListener() {
	}

	public void keyPressed(KeyEvent e) {
	    if (keyListeners != null) {
		// One copy per event, with this component as source, is shared by every client listener.
		KeyEvent newEvent = new KeyEvent(TextInputComponent.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
		Enumeration eList = keyListeners.keys();
		while (eList.hasMoreElements()) {
		    ((KeyListener)eList.nextElement()).keyPressed(newEvent);
		}
	    }
	}

	public void keyReleased(KeyEvent e) {
	    if (keyListeners != null) {
		KeyEvent newEvent = new KeyEvent(TextInputComponent.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
		Enumeration eList = keyListeners.keys();
		while (eList.hasMoreElements()) {
		    ((KeyListener)eList.nextElement()).keyReleased(newEvent);
		}
	    }
	}

	public void keyTyped(KeyEvent e) {
	    if (keyListeners != null) {
		KeyEvent newEvent = new KeyEvent(TextInputComponent.this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());
		Enumeration eList = keyListeners.keys();
		while (eList.hasMoreElements()) {
		    ((KeyListener)eList.nextElement()).keyTyped(newEvent);
		}
	    }
	}
    }

    private class TextInputComponentTextListener implements TextListener {

	TextInputComponentTextListener() {
	}

	/**
	 * A new TextEvent with the same id is built for each listener.
	 */
	public void textValueChanged(TextEvent event) {
	    if (textListeners != null) {
		Enumeration eList = textListeners.keys();
		while (eList.hasMoreElements()) {
		    ((TextListener)eList.nextElement()).textValueChanged(new TextEvent(TextInputComponent.this, event.getID()));
		}
	    }
	}
    }
}
