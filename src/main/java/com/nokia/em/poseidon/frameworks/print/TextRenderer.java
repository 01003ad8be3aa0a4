package com.nokia.em.poseidon.frameworks.print;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * This abstraction represents the text renderer that could be used for print
 * output drawing.
 */
public interface TextRenderer {

	/**
	 * General object drawing facility
	 * 
	 * @param g2
	 *            the drawing surface
	 * @param s
	 *            text source object
	 */
	void draw(Graphics g2, Object s);

	/**
	 * @param source
	 *            raw text or helper object
	 * @param parent
	 *            the container of the object
	 * @param computeHeight
	 *            operation type requirement
	 * @return the horizontal and vertical extent size of the text
	 */
	Dimension measure(Object source, PrintTable parent, boolean computeHeight);

	/**
	 * Sets the rendering font
	 * 
	 * @param f
	 *            new text font
	 */
	public void setFont(Font f);

	/**
	 * Query font
	 * 
	 * @return the font used at rendering
	 */
	public Font getFont();

}
