package com.ibm.rtpwid.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.Vector;

/*
 *  The PromptDialogImage is a AWT class inheriting from Canvas.  It is
 *  used by the PromptDialogGuts class to display an image next to the
 *  lines of text held in a Vector.
 */
public class PromptDialogImage extends Canvas implements ImageObserver {

    static final String copyright = "\n\n(C) Copyright Example Vendor 2003.\n\n";

    private PromptDialogGuts parent;
    private Toolkit toolKit = Toolkit.getDefaultToolkit();
    private Image image;
    private Vector vector;
    private Font f;
    private FontMetrics fm;
    private int vectorHeight;

   /*
    *  Constructor used to initialize a PromptDialogImage object.
    *  Argument is a parent/dialog, related Vector, and an AWT Image
    */
    public PromptDialogImage ( PromptDialogGuts guts,
                               Vector aVector,
                               Image aImage ) {

       // The image must be set before loadImage, and loadImage blocks until the tracker finishes
       // with it, so widths and heights read later are final.
       parent = guts;
       image = aImage;
       loadImage(image);

       // Set the font to create the font metrics.
       f = new Font("Dialog", Font.PLAIN, 12);
       // The metrics come from this canvas for the fixed 12 point Dialog font, and they are the
       // same metrics paint uses, so sizing and drawing agree.
       fm = getFontMetrics( f );

       vector = aVector;

       // Get height of vector
       vectorHeight = fm.getHeight() - fm.getLeading();
       vectorHeight *= vector.size();
    }

    // Wait for the entire image to load.
    private synchronized void loadImage(Image aImage) {
       // The tracker ID 0 is used only for this one image, so waitForID returns once that image is
       // loaded or fails.
       MediaTracker tracker = new MediaTracker(this);

       tracker.addImage(aImage,0);
       try {
          // An interrupt ends the wait early without being reported, and the image may then still
          // be incomplete.
          tracker.waitForID(0);
       }
       catch (InterruptedException e) {
       }
    }

    /**
     * update is overridden so the canvas is not cleared first. Paint fills the whole area
     * offscreen, so skipping the clear avoids flicker.
     */
    public void update( Graphics g ) {
    // do not clear the Canvas;  just repaint the new data.
       paint(getGraphics());
    }

    public void paint( Graphics g ) {

       // only draw once the image is ready
       if ( !prepareImage(image, image.getWidth(this), image.getHeight(this), this) ) {
          return;
       }

       // create an offscreen graphics buffer and get it set up.
       Dimension d = getSize();
       Image offScreen = createImage(d.width, d.height);
       Graphics offScreenG = offScreen.getGraphics();
       offScreenG.setColor(parent.getBackground());
       offScreenG.fillRect(0, 0, d.width, d.height);

       // Draw the image
       int outer = d.height / 2;
       int inner = image.getHeight(this);
       int center = outer - inner / 2;
       offScreenG.drawImage(image,0,center,this);

       // Set font and color
       offScreenG.setFont(f);
       offScreenG.setColor(Color.black);

       // Write the strings from the vector
       for(int i=0 ; i < vector.size() ; i++) {
           // The text starts 10 pixels right of the image. The baseline is clamped so the first
           // row is never drawn above one row height.
           offScreenG.drawString(vector.elementAt(i).toString(),
              image.getWidth(this)+10,
              Math.max(fm.getHeight() - fm.getLeading(),
              (fm.getHeight() - fm.getLeading() + (i*fm.getHeight() - fm.getLeading())) ));
       }

       // Now draw the offscreen image.
       g.drawImage(offScreen,0,0,this);
    }

    /**
     * This receives asynchronous load progress for the image passed to prepareImage and drawImage.
     */
    public boolean imageUpdate( Image aImage,
                                int flags,
                                int x,
                                int y,
                                int width,
                                int height ) {
        // Loading was aborted with an error; nothing more to do.
        if (flags == (ABORT | ERROR) ) return true;

        // Repaint the area once the whole image is available
        if ( (flags & ALLBITS) != 0 ) repaint();

        // Keep receiving updates.
        return true;
    }

   /**
    *  Function used to figure out the substitution text row length in pixels.
    *  Assumes current FontMetrics
    *
    *  @return Integer value of the string width of the substitution row.
    */
    private int getMyRowWidth() {

         String info;
         int i, j, len, width;

         // Get the widest row of the vector
         width = 0;
         // This returns the widest row in pixels using the constructor's metrics. An empty vector
         // gives 0.
         j = vector.size();
         for (i=0 ; i < j ; i++ ) {
             info = vector.elementAt(i).toString();
             len = fm.stringWidth(info);
             if (len > width) width = len;
         }
         return width;
    }

   /*
    *  Finds the preferred size of the canvas.
    *
    *  @return The preferred size of the canvas, a Dimension.
    */
    public Dimension getPreferredSize() {

        Dimension d = new Dimension(0,0);

        // Get the width
        d.width = image.getWidth(this) + 
                     getMyRowWidth() + 
                     parent.getInsets().left +
                     parent.getInsets().right;

        // Get the height.  The larger of either the image or vector height
        if (image.getHeight(this) > vectorHeight) {
           // The image branch pads by 20 and the text branch by 40. Insets are taken from the
           // parent, not from this canvas.
           d.height = image.getHeight(this) + 20 +
                      parent.getInsets().top +
                      parent.getInsets().bottom;
        }
        else {
           d.height = vectorHeight + 40 +
                      parent.getInsets().top +
                      parent.getInsets().bottom;
        }

        return d;
    }
}
