package com.ibm.lex.lap.awt;

import java.awt.Panel;

/**
 * A plain AWT panel that the licence view lays out its title and heading in.
 */
public class LayoutPanel extends Panel {
}
