/*
 * Draws an AWT progress bar in one of three styles. SOLID fills in proportion to
 * (value-min)/(max-min), with an optional centered percentage that stays readable over both parts
 * through clipping. BLOCK tiles a cached 14-pixel block image. STRIPED scrolls a cached
 * diagonal-stripe tile on a background thread, which adds 2 to value every delay ms and repaints.
 * Setters return this for chaining. Changing colors, orientation or direction drops the cached
 * images so paint rebuilds them. In STRIPED style, value is reused as a scroll offset and is
 * reduced modulo the tile length in paint.
 */
package com.ibm.rtpwid.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class ProgressMeter extends Canvas implements Runnable
{
	static final String copyright = "\n\n(C) Copyright Example Corp. 2003.\n\n";

	public static final int HORIZONTAL      = 0;
	public static final int VERTICAL	= 1;
	public static final int DEFAULT_ORIENTATION = HORIZONTAL;

	public static final int SOLID   	= 0; // Progress bar with solid fill, and solid unfilled portion
	public static final int BLOCK		= 1; // Progress bar with block-style fill, and solid unfilled portion
	public static final int STRIPED		= 2; // Indefinite-style progress bar: moves in barber-pole style
	public static final int DEFAULT_STYLE = SOLID;

	public static final int RIGHT   	= 0; // toward right for horizontal, toward up for vertical
	public static final int UP		= RIGHT;
	public static final int LEFT		= 1; // toward left for horizontal, toward down for vertical
	public static final int DOWN	= LEFT;
	public static final int DEFAULT_DIRECTION = RIGHT;
        
	public static final Color DEFAULT_COLOR = Color.blue;

	public static final int DEFAULT_MIN = 0;
	public static final int DEFAULT_MAX = 100;

	private int orientation;
	private int style;
	private int direction;
	private boolean showpercent;
	private int min;
	private int max;
	/**
	 * Setters keep value within min..max, but in STRIPED style it holds the stripe scroll offset
	 * instead.
	 */
	private int value;

	// if style is SOLID
	private Dimension solidsize = null;
	/**
	 * Recreated on every SOLID paint, so it is never reused between frames.
	 */
	private Image solid = null;
	private Graphics solidg = null;

	// if style is BLOCK
	private Dimension blocksize = null; 
	private Image block = null;

	// if style is STRIPED
	private Dimension stripesize = null;
	private Image stripe = null;
	/**
	 * The live animation thread; run() compares itself against this field to tell whether it was
	 * replaced or cancelled.
	 */
	private Thread thread = null;
	/**
	 * Read before each frame's sleep, so a setDelay change applies from the next frame.
	 */
	private int delay = 250; 	// milliseconds

	public ProgressMeter()
	{
		// set defaults
		orientation = DEFAULT_ORIENTATION;
		style = DEFAULT_STYLE;
		direction = DEFAULT_DIRECTION;

		setForeground(DEFAULT_COLOR);

		showpercent = false;

		min = DEFAULT_MIN;
		max = DEFAULT_MAX;
		value = min;
	}

	/**
	 * this() leaves style SOLID, so passing STRIPED here starts the animation thread right away.
	 */
	public ProgressMeter( int aStyle )
	{
		this();
		setStyle( aStyle );
	}

	/**
	 * value keeps the DEFAULT_MIN it got from this(). For example, range 10..20 starts at value 0
	 * until setValue or reset is called.
	 */
	public ProgressMeter(int aMin, int aMax )
	{
		this();
		min = aMin;
		max = aMax;
	}

	/**
	 * Each frame repaints, then advances the offset by 2; paint wraps it into one stripe tile.
	 */
	public void run()
	{
		while (true)
		{
			try
			{
				repaint();
				value += 2;
				// sleep is static, so this sleeps the calling thread, which is the animation
				// thread.
				thread.sleep(delay);
			}
			catch (InterruptedException e)
			{
				// start() and stop() replace thread before interrupting, so a replaced thread just ends.
				if (thread != Thread.currentThread())
					return;
				// Interrupting the current animation thread returns the meter to SOLID at min instead of
				// leaving a stale offset in value.
				thread = null;
				style = DEFAULT_STYLE;
				value = min;
				repaint();
				return;
			}
		}
	}

	public ProgressMeter setDelay(int d)
	{
		delay = d;
		return this;
	}

	public int getDelay()
	{
		return delay;
	}

	/**
	 * Drops cached images so the next paint rebuilds them in the new color; no repaint is
	 * requested here.
	 */
	public void setBackground(Color color)
	{
		solid = null;
		block = null;
		stripe = null;
		super.setBackground(color);
	}

	public void setForeground(Color color)
	{
		solid = null;
		block = null;
		stripe = null;
		super.setForeground(color);
	}

	/**
	 * Has no effect when the orientation is unchanged; otherwise it drops cached images because
	 * tile shapes depend on orientation.
	 */
	public ProgressMeter setOrientation(int anOrientation)
	{
		if (anOrientation != orientation)
		{
			orientation = anOrientation;
			solid = null;
			block = null;
			stripe = null;
			repaint();
		}
		return this;
	}

	public int getOrientation()
	{
		return orientation;
	}

	/**
	 * Order matters. Leaving STRIPED calls stop() while style is still STRIPED, and entering
	 * STRIPED calls start() after style is set, because both check style first.
	 */
	public ProgressMeter setStyle(int aStyle)
	{
		if (style != aStyle)
		{
			if (style == STRIPED)
				stop();
			style = aStyle;
			if (aStyle == STRIPED)
				start();
			else
				repaint();
		}
		return this;
	}

	public int getStyle()
	{
		return style;
	}

	public ProgressMeter setDirection(int aDirection)
	{
		if (aDirection != direction)
		{
			direction = aDirection;
			solid = null;
			block = null;
			stripe = null;
			repaint();
		}
		return this;
	}

	public int getDirection()
	{
		return direction;
	}

	/**
	 * The percentage is drawn only in SOLID style, so other styles skip the repaint.
	 */
	public ProgressMeter showPercent()
	{
		if (showpercent == false)
		{
			showpercent = true;
			if (style == SOLID)
				repaint();
		}
		return this;
	}

	public ProgressMeter hidePercent()
	{
		if (showpercent == true)
		{
			showpercent = false;
			if (style == SOLID)
				repaint();
		}
		return this;
	}

	/**
	 * n is applied only while value is below max, so once value reaches max even a negative n is
	 * ignored. The result is clamped to max above and to min below. For example, with 0..100,
	 * value 90 plus 15 gives 100, and value 50 plus -200 gives 0.
	 */
	public synchronized ProgressMeter add(int n)
	{
		if (value < max)
		{
			if (value+n <= max)
			{
				if (value+n < min)
					value = min;
				else
					value += n;
			}
			else
				value = max;
			repaint();
		}
		return this;
	}

	/**
	 * Does not re-clamp value. STRIPED skips the repaint because the animation thread repaints on
	 * its own.
	 */
	public ProgressMeter setMin(int aMin)
	{
		if (min != aMin)
		{
			min = aMin;
			if (style != STRIPED)
				repaint();
		}
		return this;
	}

	public int getMin()
	{
		return min;
	}

	public ProgressMeter setMax(int aMax)
	{
		if (max != aMax)
		{
			max = aMax;
			if (style != STRIPED)
				repaint();
		}
		return this;
	}

	public int getMax()
	{
		return max;
	}

	/**
	 * Clamps into min..max, so with 0..100 setValue(150) stores 100. It always repaints, and in
	 * STRIPED style it overwrites the scroll offset.
	 */
	public ProgressMeter setValue(int aValue)
	{
		if (aValue < min)
			value = min;
		else if (aValue > max)
			value = max;
		else if (value != aValue)
			value = aValue;
		repaint();
		return this;
	}

	public int getValue()
	{
		return value;
	}

	public ProgressMeter reset()
	{
		if (value != min)
		{
			value = min;
			repaint();
		}
		return this;
	}

	/**
	 * The new thread is stored before the old one is interrupted. The old thread's handler then
	 * sees it was replaced and returns without resetting the style. This does nothing unless style
	 * is STRIPED.
	 */
	public ProgressMeter start()
	{
		if (style == STRIPED)
		{
			Thread old = thread;
        		thread = new Thread(this);
        		thread.start();
			if (old != null)
				old.interrupt();
    		}
    		return this;
	}

	/**
	 * Clearing the field before interrupting makes run()'s handler return quietly rather than
	 * reset style and value.
	 */
	public ProgressMeter stop()
	{
		if (style == STRIPED)
		{
	    	if (thread != null)
			{
				Thread old = thread;
				thread = null;
				old.interrupt();
			}
		}
		return this;
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	/**
	 * Horizontal bars are 100 wide, with the font height minus one as their height. Before the
	 * component can paint, getGraphics() gives null; the exception is caught and the height stays
	 * 14. Vertical bars are 20 by 100.
	 */
	public Dimension getMinimumSize()
	{
		int width = 100;
		int height = 14;

		// add a fudge factor, but only in HORIZONTAL orientation
		if (orientation == HORIZONTAL)
		{
			try
			{
				FontMetrics fm = getGraphics().getFontMetrics();
				height = fm.getHeight()-1;
			}
			catch (Exception e)
			{
				// ok
			}
		}
		else
		{
			width = 20;
			height = 100;
		}
		return new Dimension(width, height);
	}

	/**
	 * Calls paint directly instead of clearing the background first.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int used = 0;
		int total = 0;

		// used is the filled length in pixels; STRIPED leaves it at 0.
		if (style != STRIPED)
		{
			if (orientation == HORIZONTAL)
			{
				// Fraction is (value-min)/(max-min); e.g. width 200, value 50, range 0..100 gives
				// used = 100.
				used = (int)( (float)d.width * ((float)(value-min)/(float)(max-min)) );
				total = d.width;
			}
			else
			{
				used = (int)( (float)d.height * ((float)(value-min)/(float)(max-min)) );
				total = d.height;
			}
		}

		Graphics ig;
		g.setColor(getForeground());

		switch(style)
		{
			// The block tile is 14 pixels along the bar and the full thickness across it. The
			// cache is rebuilt when the thickness changes.
			case BLOCK:
				boolean valid = true;
				int width = d.width;
				int height = 14;

				if (orientation == HORIZONTAL)
				{
					if (block == null || blocksize.height != d.height)
					{
						width = 14;
						height = d.height;
						valid = false;
					}
				}
				else
				{
					if (block == null || blocksize.width != d.width)
					   	valid = false;
				}

				if (valid == false)
				{
					blocksize = new Dimension(width, height);
					block = createImage(width, height);
					ig = block.getGraphics();
					ig.setColor(getBackground());
					ig.fillRect(0, 0, width, height);
					ig.setColor(getForeground());
					// A 2-pixel background border around the foreground square leaves gaps between
					// neighbouring blocks.
					ig.fillRect(2, 2, width-4, height-4);
				}

				g.setColor(getBackground());
				int blocks, off, us;
				if (orientation == HORIZONTAL)
				{
					int rest;
					// Only whole tiles are drawn, centered by off. For example, width 100 gives 7
					// blocks (98 px) and off 1; value 50 of 0..100 gives used 50 and us = 50*7/100
					// = 3 blocks.
					blocks = d.width/blocksize.width;
					off = (d.width - (blocks*blocksize.width))/2;

					us = (used*blocks)/d.width;
					if (direction == RIGHT)
					{
						g.fillRect(0, 0, off, d.height);
						for (int i = 0; i < us; i++)
						{
							 g.drawImage(block, off, 0, this);
							 off += blocksize.width;
						}
						rest = d.width - off;
						g.fillRect(off, 0, rest, d.height);
					}
					else
					{
						// LEFT draws the same blocks from the right edge inward.
						rest = off;
						g.fillRect(d.width-rest, 0, rest, d.height);
						for (int i = 0; i < us; i++)
						{
							 g.drawImage(block, d.width-off-blocksize.width, 0, this);
							 off += blocksize.width;
						}
						rest = d.width - off;
						g.fillRect(0, 0, rest, d.height);
					}
				}
				else
				{
					int rest;
					blocks = d.height/blocksize.height;
					off = (d.height - (blocks*blocksize.height))/2;
					us = (used*blocks)/d.height;
					// For vertical bars, RIGHT (UP) stacks blocks from the bottom and LEFT (DOWN)
					// from the top.
					if (direction == RIGHT)
					{
						rest = off;
						g.fillRect(0, d.height-off, d.width, off);
						for (int i = 0; i < us; i++)
						{
							 g.drawImage(block, 0, d.height-off-blocksize.height, this);
							 off += blocksize.height;
						}
						rest = d.height - off;
						g.fillRect(0, 0, d.width, rest);
					}
					else
					{
						rest = off;
						g.fillRect(0, 0, d.width, off);
						for (int i = 0; i < us; i++)
						{
							 g.drawImage(block, 0, off, this);
							 off += blocksize.height;
						}
						rest = d.height - off;
						g.fillRect(0, off, d.width, rest);
					}
				}
				break;

			case STRIPED:
				// "Barber Pole" style
				if (orientation == HORIZONTAL)
				{
					// The tile is twice as long as the bar is thick, with diagonals drawn across
					// its first half, so repeated tiles form continuous stripes.
					if (stripe == null || stripesize.height != d.height)
					{
						width = 2*d.height;
						height = d.height;
						stripesize = new Dimension(width,height);
						stripe = createImage(width,height);
						ig = stripe.getGraphics();
						ig.setColor(getBackground());
						ig.fillRect(0, 0, width, height);
						// pre-calculate the diagonal lines
						ig.setColor(getForeground());
						for (int i = 0; i < height; i++)
						{
							ig.drawLine(i, d.height-1, i+height-1, 0);
						}
					}
					// Wrapping keeps the offset within one tile; for example, height 14 gives a
					// 28-wide tile, so value 30 becomes 2. Tiles start one before the edge so a
					// shifted row leaves no gap.
					value %= stripesize.width;
					int n = (d.width/stripesize.height)+1;
					off = (direction == RIGHT ? value : -value);
					for (int i = -1; i < (n+1); i++)
						 g.drawImage(stripe, (i*stripesize.width)+off, 0, this);
				}
				else
				{
					// VERTICAL
					if (stripe == null || stripesize.width != d.width)
					{
						width = d.width;
						height = 2*d.width;
						stripesize = new Dimension(width, height);
						stripe = createImage(width, height);
						ig = stripe.getGraphics();
						ig.setColor(getBackground());
						ig.fillRect(0, 0, width, height);
						// pre-calculate the diagonal lines
						ig.setColor(getForeground());
						for (int i = 0; i < width; i++)
						{
							ig.drawLine(0, i, width-1, i+width-1);
						}
					}
					value %= stripesize.height;
					int n = (d.height/stripesize.width)+1;
					// Vertical stripes move down by value when the direction is LEFT (DOWN), and
					// up otherwise.
					off = (direction == LEFT ? value : -value);
					for (int i = -1; i < (n+1); i++)
						 g.drawImage(stripe, 0, (i*stripesize.height)+off, this);
				}
				break;
			// Paints the fill, then the background for the remainder, into an offscreen image, and
			// draws that image in one step.
			case SOLID:
			default:
				// Fill the background
				solidsize = new Dimension(d.width, d.height);
				solid = createImage(d.width, d.height);
				solidg = solid.getGraphics();
				solidg.setColor(getForeground());

				if (orientation == HORIZONTAL)
				{
					// For horizontal bars, RIGHT fills from the left; for vertical bars, RIGHT
					// (UP) fills from the bottom.
					if (direction == RIGHT)
						solidg.fillRect(0, 0, used, d.height);
					else
						solidg.fillRect(d.width-used, 0, d.width, d.height);
				}
				else // VERTICAL
				{
					if (direction == RIGHT)
						solidg.fillRect(0, d.height-used, d.width, d.height);
					else
						solidg.fillRect(0, 0, d.width, used);
				}

				solidg.setColor(getBackground());

				if (orientation == HORIZONTAL)
				{
					if (direction == RIGHT)
						solidg.fillRect(used, 0, d.width, d.height);
					else
						solidg.fillRect(0, 0, d.width-used, d.height);
				}
				else // VERTICAL
				{
					if (direction == RIGHT)
						solidg.fillRect(0, 0, d.width, d.height-used);
					else
						solidg.fillRect(0, used, d.width, d.height);
				}

				// If we're going to show the percentage string
				// then we have to do some fancy stuff
				if (showpercent)
				{
					// Percentage uses the same base as the fill, e.g. value 25 in 0..100 gives
					// "25%"; max equal to min shows "0%", as the fill is empty.
					String valuestr = new StringBuffer().append( Integer.toString((int)( ((float)(value-min)*100f)/(float)(max-min) )) ).append("%").toString();
					FontMetrics fm = g.getFontMetrics();
					int length = fm.stringWidth(valuestr);
					// x centers the text horizontally; subtracting the descent from y centers the
					// glyphs vertically.
					height = fm.getHeight()+1;
					int x = (d.width-length)/2;
					int y = (d.height+height)/2;
					solidg.setColor(getForeground());
					solidg.drawString(valuestr, x, y-fm.getDescent());

					// The text is drawn once in the foreground color over the whole bar, then
					// again in the background color clipped to the filled part, so it contrasts
					// with both parts.
					if (orientation == HORIZONTAL)
					{
						if (direction == RIGHT)
							solidg.clipRect(0, 0, used, d.height);
						else
							solidg.clipRect(d.width-used, 0, d.width, d.height);
					}
					else // VERTICAL
					{
						if (direction == RIGHT)
							solidg.clipRect(0, d.height-used, d.width, d.height);
						else
							solidg.clipRect(0, 0, d.width, used);
					}

					solidg.setColor(getBackground());
					solidg.drawString(valuestr, x, y-fm.getDescent());
				}

				g.drawImage(solid, 0, 0, this);
				break;
		}
	}

	/**
	 * Direction names depend on orientation, because RIGHT equals UP and LEFT equals DOWN.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append( new StringBuffer().append(getClass().getName()).append("[").toString() );
		str.append("orientation=");
		switch (orientation)
		{
			case HORIZONTAL:
				str.append("HORIZONTAL");
				break;
			case VERTICAL:
				str.append("VERTICAL");
				break;
			default:
				str.append("unknown");
				break;
		}
		str.append(",direction=");
		switch (direction)
		{
			case RIGHT:
				str.append(orientation == HORIZONTAL ? "RIGHT" : "UP");
				break;
			case LEFT:
				str.append(orientation  == HORIZONTAL ? "LEFT" : "DOWN");
				break;
			default:
				str.append("unknown");
				break;
		}
		str.append(",style=");
		switch (style)
		{
			case SOLID:
				str.append("SOLID");
				break;
			case BLOCK:
				str.append("BLOCK");
				break;
			case STRIPED:
				str.append("STRIPED");
				break;
			default:
				str.append("unknown");
				break;
		}
		str.append( new StringBuffer().append(",min=").append(min).toString() );
		str.append( new StringBuffer().append(",max=").append(max).toString() );
		str.append( new StringBuffer().append(",value=").append(value).toString() );
		str.append("]");
		return str.toString();
	}
}
