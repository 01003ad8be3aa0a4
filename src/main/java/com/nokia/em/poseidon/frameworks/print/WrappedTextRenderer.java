package com.nokia.em.poseidon.frameworks.print;

import com.nokia.laf.W;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>TextRenderer</code> implementation that wraps the text to the available
 * width using a {@link java.awt.font.LineBreakMeasurer}.
 */
public class WrappedTextRenderer implements TextRenderer {

	final static String fontName = W.getUserTextFont().getName();

	/** This is the default font size of the default font. */
	final static int DEFAULT_SIZE = 10;
	/** Ready to be used font */
	final static Font defaultFont = new Font(fontName, Font.PLAIN, DEFAULT_SIZE);
	/** These are the renderable block graphics elements */
	private List<TextLayout> layouts = new ArrayList<TextLayout>();
	/** This map contains the origin for each block of text to be rendered */
	private Map<TextLayout, Point2D.Double> layoutPositions = new HashMap<TextLayout, Point2D.Double>();
	/** This font is associated to this renderer */
	private Font font;
	/** Processed text for ease of access */
	private List<String> lineTexts = new ArrayList<String>();
	private static final String[] strings;

	static {
		String[] s = new String[4];
		String k = "";
		int m = -1;
		for (;;) {
			switch (m) {
			case 0:
				s[1] = decode(k);
				m = 1;
				k = "%7Y@\u001e:;GDB(*XW";
				continue;
			case 1:
				s[2] = decode(k);
				m = 2;
				k = "%7Y@\u001e:;GDB(*XW";
				continue;
			case 2:
				s[3] = decode(k);
				m = 3;
				k = "";
				strings = s;
				break;
			default:
				s[0] = decode(k);
				m = 0;
				k = "";
				continue;
			}
			break;
		}
	}

	/**
	 * Reverses the XOR masking of a stored string
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 73;
				break;
			case 1:
				mask = 94;
				break;
			case 2:
				mask = 55;
				break;
			case 3:
				mask = 37;
				break;
			default:
				mask = 48;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void draw(Graphics g2, Object s) {
		reset();
		wrapText(s, (int) g2.getClipBounds().getWidth());
		Graphics2D g = (Graphics2D) g2;
		Point2D.Double location = null;
		for (Iterator<TextLayout> layoutIter = layouts.iterator(); layoutIter.hasNext();) {
			TextLayout tl = layoutIter.next();
			location = layoutPositions.get(tl);
			tl.draw(g, (float) location.x, (float) location.y + getFont().getSize());
		}
	}

	@Override
	public Dimension measure(Object source, PrintTable parent, boolean computeHeight) {
		int r = 0;
		if (computeHeight) {
			reset();
			r = parent.getContentWidth();
			r -= (r / 20) + 1;
			return wrapText(source, r);
		} else {
			String text;
			if (source instanceof String) {
				text = (String) source;
			} else {
				try {
					text = source.toString();
				} catch (Exception e) {
					text = strings[0];
				}
			}
			r = (int) (parent.getFont().createGlyphVector(
					new FontRenderContext(getFont().getTransform(), true, true), text)
					.getLogicalBounds().getWidth() + parent.getFont().getSize());
			return new Dimension(r, parent.getFont().getSize() + 2);
		}
	}

	@Override
	public void setFont(Font f) {
		font = f;
	}

	@Override
	public Font getFont() {
		return font == null ? defaultFont : font;
	}

	/**
	 * Fits the text to the page's width, storing one layout per line
	 * 
	 * @param s
	 *            text source object
	 * @param pageWidth
	 *            wrapping width
	 * @return the size of the wrapped text, or <code>null</code> if no line
	 *         was laid out
	 */
	private Dimension wrapText(Object s, int pageWidth) {
		Point2D.Double position = new Point2D.Double(0, 0);
		Map map = new HashMap();
		map.put(TextAttribute.FONT, getFont());
		String txt = null;
		if (s instanceof String) {
			txt = (String) s;
			if (txt == null || txt.length() == 0) {
				txt = " ";
			}
		} else {
			try {
				txt = s.toString();
			} catch (Exception e) {
				txt = strings[1];
			}

		}
		if (txt.length() == 0) {
			txt = " ";
		}
		AttributedString as = new AttributedString(txt, map);
		LineBreakMeasurer lineBreaker = new LineBreakMeasurer(as.getIterator(), new FontRenderContext(
				getFont().getTransform(), true, true));
		float wrappingWidth = pageWidth;
		TextLayout tl = null;
		float xOffset = 0;
		int cr = 0;
		int pos = 0;
		while (lineBreaker.getPosition() < txt.length()) {
			cr = txt.substring(pos).indexOf(System.getProperty(strings[2]));
			if (cr == -1) {
				tl = lineBreaker.nextLayout(wrappingWidth);
			} else {
				tl = lineBreaker.nextLayout(wrappingWidth, cr + pos
						+ System.getProperty(strings[3]).length(), false);
			}
			int end = lineBreaker.getPosition();
			lineTexts.add(txt.substring(pos, end).trim());
			pos = end;
			Point2D.Double elementPosition = (Point2D.Double) position.clone();
			if (s instanceof NamedCount) {
				int count = ((NamedCount) s).getCount();
				if (count == 4) {
					xOffset = 2 + tl.getVisibleAdvance();
					elementPosition.x += pageWidth - xOffset;
				}
			}
			layoutPositions.put(tl, elementPosition);
			layouts.add(tl);
			position.y += tl.getDescent() + tl.getLeading() + tl.getAscent();
		}
		if (tl == null) {
			return null;
		} else {
			return new Dimension(pageWidth, (int) position.y);
		}
	}

	/**
	 * Simply cleans the internal arrays
	 */
	private void reset() {
		layoutPositions.clear();
		layouts.clear();
		lineTexts.clear();
	}
}
