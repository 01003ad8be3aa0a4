/*
 * Base class for printable elements. It holds the position, margin, fitted bounds and available
 * size that subclasses share, while subclasses fit themselves to a container, draw, label and
 * copy. Fitting sets the bounds that drawing and layout read. reset puts the element back at the
 * origin with an empty rectangle.
 */
package com.nokia.em.poseidon.frameworks.print;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class PrintElement {

	protected abstract PrintElement getNext();

	protected abstract boolean fitToContainer(CompositeElement dest);

	protected abstract void draw(Graphics g);

	protected abstract void setShowLabel(boolean show);

	protected abstract void setLabelNumber(int lineNumber);

	protected abstract PrintElement copy();

	protected abstract CompositeElement getContainer();

	protected abstract void setContainer(CompositeElement ce);

	protected abstract Font getFont();

	protected abstract double getWidth2();

	protected abstract double getHeight2();

	// default layout page size
	private static final int PAGE_WIDTH = 495;

	private static final int PAGE_HEIGHT = 742;

	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "" };
		STRINGS = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			STRINGS[n] = decode(encoded[n]);
		}
	}

	private double x, y;

	private int margin = 0;

	private Rectangle bounds;

	/**
	 * Each element gets its own default 495x742 size. setSize changes this object in place, and
	 * getSize2 returns the same object, so callers that change it change the element.
	 */
	private Dimension size = new Dimension(PAGE_WIDTH, PAGE_HEIGHT); // default
																		// size.

	// XOR-decodes a stored string with a five-value repeating key
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int n = 0; n < chars.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 102;
				break;
			case 1:
				key = 62;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 102;
				break;
			default:
				key = 52;
				break;
			}
			chars[n] = (char) (chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public void setSize(int w,int l){
		size.setSize(w, l);
	}
	
	
	public Dimension getSize2(){
		return size;
	}

	protected Dimension getAvailableSize() {
		return getSize2();
	}
	
	public void setMargin(int margin) {
		this.margin = margin;
	}

	public int getMargin() {
		return margin;
	}

	protected void setBounds(Rectangle r) {
		bounds = r;
	}

	/**
	 * Only the height grows: bounds 100x20 grown by a rectangle 15 high become 100x35. It does
	 * nothing if either rectangle is null.
	 */
	protected void growBounds(Rectangle r) {
		if (r != null && bounds != null) {
			bounds.setSize((int) bounds.getWidth(), (int) (bounds.getHeight() + r.getHeight()));
		}
	}

	protected void setY(double y) {
		this.y = y;
	}

	protected void setX(double x) {
		this.x = x;
	}

	protected void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * The margin is added only horizontally: x 10 with margin 5 gives 15, while getY returns y
	 * unchanged.
	 */
	protected double getOffsetX() {
		return x + margin;
	}

	protected double getY() {
		return y;
	}

	protected void reset() {
		setPosition(0.0, 0.0);
		setBounds(new Rectangle(0, 0));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The parts are written as bounds, then y, then offset x, each after its stored prefix.
		sb.append(STRINGS[0]);
		sb.append(getBounds());
		sb.append(STRINGS[2]);
		sb.append(getY());
		sb.append(STRINGS[1]);
		sb.append(getOffsetX());
		return sb.toString();
	}

	/**
	 * Mutable static counter shared by all elements. ImageElement increments it and ReportBuilder
	 * reads it to choose the layout path.
	 */
	public static int flag = 0;

}
