package com.nokia.em.poseidon.frameworks.print;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of bold text, wrapped to the width available and aligned. The first
 * header of a page header also shows the page number when asked to.
 */
public class Header extends PrintElement {

	/**
	 * Horizontal alignment of the text.
	 */
	public enum Alignment {
		LEFT, CENTER, RIGHT
	}

	/** Room below the text: a {@link LineElement} that follows draws its line 5 units above its own slot */
	private static final int LINE_GAP = 10;

	/** Measures text without a device */
	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	private String text;

	private Alignment alignment = Alignment.LEFT;

	private CompositeElement container;

	private Font font;

	private List<String> lines = new ArrayList<String>();

	private boolean showLabel = false;

	private String label = "";

	/**
	 * Creates the element.
	 * 
	 * @param text
	 *            text to print
	 * @param container
	 *            the element giving the font
	 */
	public Header(String text, CompositeElement container) {
		this.text = text == null ? "" : text;
		this.container = container;
		lines.add(this.text);
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Wraps the text to the width available.
	 * 
	 * @return <code>true</code> when the text fits on one line
	 */
	@Override
	protected boolean fitToContainer(CompositeElement dest) {
		double width = getAvailableSize().getWidth() - getMargin();
		lines = wrap(text, width);
		setBounds(new Rectangle((int) width, (int) Math.ceil(lineHeight() * lines.size()) + LINE_GAP));
		return lines.size() <= 1;
	}

	/** The step from one line to the next, measured without a device so that sizing and drawing agree */
	private double lineHeight() {
		LineMetrics lm = getFont().getLineMetrics(text, FRC);
		return lm.getAscent() + lm.getDescent() + lm.getLeading();
	}

	private List<String> wrap(String s, double width) {
		List<String> result = new ArrayList<String>();
		String line = "";
		for (String word : s.split(" ", -1)) {
			String candidate = line.length() == 0 ? word : line + " " + word;
			if (line.length() > 0 && textWidth(candidate) > width) {
				result.add(line);
				line = word;
			} else {
				line = candidate;
			}
		}
		result.add(line);
		return result;
	}

	private double textWidth(String s) {
		return getFont().getStringBounds(s, FRC).getWidth();
	}

	@Override
	protected void draw(Graphics g) {
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		double width = getBounds() != null && getBounds().getWidth() > 0 ? getBounds().getWidth()
				: getAvailableSize().getWidth() - getMargin();
		double y = getY() + fm.getAscent();
		for (String line : lines) {
			double x = getOffsetX();
			if (alignment == Alignment.CENTER) {
				x += (width - fm.stringWidth(line)) / 2;
			} else if (alignment == Alignment.RIGHT) {
				x += width - fm.stringWidth(line);
			}
			g.drawString(line, (int) x, (int) y);
			y += lineHeight();
		}
		if (showLabel) {
			g.drawString(label, (int) (getOffsetX() + width - fm.stringWidth(label)),
					(int) (getY() + fm.getAscent()));
		}
	}

	@Override
	protected PrintElement getNext() {
		return null;
	}

	@Override
	protected void setShowLabel(boolean show) {
		showLabel = show;
	}

	@Override
	protected void setLabelNumber(int lineNumber) {
		label = String.valueOf(lineNumber);
	}

	@Override
	protected PrintElement copy() {
		Header copy = new Header(text, container);
		copyInto(copy);
		return copy;
	}

	/**
	 * Copies the settings of this element into the copy.
	 */
	protected void copyInto(Header copy) {
		copy.setAlignment(alignment);
		copy.setMargin(getMargin());
	}

	@Override
	protected CompositeElement getContainer() {
		return container;
	}

	@Override
	protected void setContainer(CompositeElement ce) {
		container = ce;
		font = null;
	}

	@Override
	protected Font getFont() {
		if (font == null) {
			Font base = container != null ? container.getFont()
					: new Font(PagePaginator.FONT_NAME, Font.PLAIN, 10);
			font = deriveFont(base);
		}
		return font;
	}

	/**
	 * Derives this element's font from the container font: bold.
	 */
	protected Font deriveFont(Font base) {
		return base.deriveFont(Font.BOLD);
	}

	@Override
	protected double getWidth2() {
		double widest = 0;
		for (String line : lines) {
			widest = Math.max(widest, textWidth(line));
		}
		return getOffsetX() + widest;
	}

	@Override
	protected double getHeight2() {
		return getY() + (getBounds() == null ? 0 : getBounds().getHeight());
	}
}
