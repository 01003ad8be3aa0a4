/*
 * Draws a horizontal rule whose start and end are fractions of the element's size width.
 * fitToContainer turns those fractions into pixels and sets bounds to the line length by
 * LINE_THICKNESS. draw then paints the line at the element's offset and y.
 */
package com.nokia.em.poseidon.frameworks.print;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class LineElement extends PrintElement {
	private static final int LINE_THICKNESS = 10;

	private int startX, startY, endX, endY;

	private double sx1, sx2;

	private double sy1, sy2;

	private CompositeElement container;

	private Font font;

	public LineElement(double sx1, double sx2, double sy1, double sy2, CompositeElement container) {
		this.container = container;
		this.sx1 = sx1;
		this.sy1 = sy1;
		this.sx2 = sx2;
		this.sy2 = sy2;
		setPosition(0, 0);
	}

	@Override
	protected void reset() {
		super.reset();
	}

	@Override
	protected PrintElement getNext() {
		return null;
	}

	@Override
	public double getWidth2() {
		return endX;
	}

	@Override
	public double getHeight2() {
		return endY;
	}

	@Override
	protected boolean fitToContainer(CompositeElement container) {

		// With a size width of 495, sx1 0 and sx2 1 give startX 0 and endX 495, so the bounds are
		// 495x10.
		startX = (int) (sx1 * getSize2().width);
		endX = (int) (sx2 * getSize2().width);

		startY = 0;
		endY = (int) (sy2 * getSize2().height);
		setBounds(new Rectangle(endX - startX, LINE_THICKNESS));

		return true;
	}

	@Override
	protected void draw(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		int inty = (int) this.getY();
		// Lines at y 5 or more are raised by 5, so y 20 draws at 15, while y 3 stays at 3 and
		// never goes negative.
		double y1 = startY + inty < 5 ? startY + inty : startY + inty - 5;
		int y2 = endY + inty < 5 ? endY + inty : endY + inty - 5;
		g2d.drawLine(startX + (int) getOffsetX(), (int) y1, endX + (int) getOffsetX(), (int) y2);
	}

	@Override
	protected void setShowLabel(boolean showLabel) {
	}

	@Override
	protected void setLabelNumber(int lineNumber) {
	}

	@Override
	protected CompositeElement getContainer() {
		return container;
	}

	@Override
	protected Font getFont() {
		if (font == null) {
			font = getContainer().getFont();
		}
		return font;
	}

	@Override
	protected PrintElement copy() {
		// Only the fractions are copied, so the copy's pixel coordinates stay zero until it is
		// fitted again.
		return new LineElement(sx1, sx2, sy1, sy2, getContainer());
	}

	@Override
	protected void setContainer(CompositeElement ce) {
		this.container = ce;
	}

	public int getThickness() {
		return LINE_THICKNESS;
	}

}
