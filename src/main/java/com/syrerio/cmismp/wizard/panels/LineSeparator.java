package com.syrerio.cmismp.wizard.panels;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A component that draws a horizontal line five pixels thick, in the
 * given color if one is set.
 */
 
public class LineSeparator extends JComponent {

  Color defaultColor = null;

  public LineSeparator()
  {
    super();
  }
  
  public LineSeparator(Color color)
  {
    super();
    this.defaultColor = color;
  }

  public void paint(Graphics g) {
    
    if (defaultColor != null) g.setColor(defaultColor);
    // The five lines fill rows 0 to 4 and run 1000 pixels wide. Any part beyond the component
    // bounds is clipped, and a wider component is left partly undrawn.
    g.drawLine(0,0,1000,0);  
    g.drawLine(0,1,1000,1);  
    g.drawLine(0,2,1000,2);  
    g.drawLine(0,3,1000,3);    
    g.drawLine(0,4,1000,4);  
  }
}
