// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.labels;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import com.nokia.widgets.WidgetConstants;

/**
 * A label of forms and renderers. Its label type (see {@link WidgetConstants}) chooses the font: bold for
 * title, section, name and strong labels (titles a little larger), italic for accent ones. Character ranges
 * can be highlighted with a coloured box behind them.
 */
public class FormLabel extends JLabel {

	private static final Color SEARCH_COLOR = new Color(0xFF, 0xF0, 0x8C);

	private final List<Object[]> highlights = new ArrayList<Object[]>();

	private String highlightText;

	public FormLabel() {
	}

	public FormLabel(String text) {
		super(text);
	}

	public FormLabel(Icon icon) {
		super(icon);
	}

	public FormLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public FormLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public static FormLabel create(String text) {
		return new FormLabel(text);
	}

	public static FormLabel createLabel() {
		return new FormLabel();
	}

	public static FormLabel createLabel(String text) {
		return new FormLabel(text);
	}

	public static FormLabel createTextLabel(String text) {
		return new FormLabel(text);
	}

	public static FormLabel createInlineLabel() {
		return new FormLabel();
	}

	/** A status label, kept apart from the text before it by a small gap. */
	public static FormLabel createStatusLabel() {
		FormLabel label = new FormLabel();
		label.setBorder(new EmptyBorder(0, 6, 0, 0));
		return label;
	}

	public static FormLabel createValue(String text) {
		return new ValueLabel(text);
	}

	public static FormLabel createValueLabel() {
		return new ValueLabel();
	}

	public static FormLabel createNameLabel(String text) {
		return typed(new FormLabel(text), WidgetConstants.LABEL_TYPE_NAME);
	}

	public static FormLabel createSectionTitle() {
		return typed(new FormLabel(), WidgetConstants.LABEL_TYPE_SECTION);
	}

	public static FormLabel createHeader() {
		return createTitleLabel();
	}

	public static FormLabel createHeaderLabel() {
		return createTitleLabel();
	}

	public static FormLabel createHeaderLabel(String text) {
		return createTitleLabel(text);
	}

	public static FormLabel createTitleLabel() {
		return typed(new FormLabel(), WidgetConstants.LABEL_TYPE_TITLE);
	}

	public static FormLabel createTitleLabel(String text) {
		return typed(new FormLabel(text), WidgetConstants.LABEL_TYPE_TITLE);
	}

	private static FormLabel typed(FormLabel label, String type) {
		label.setLabelType(type);
		return label;
	}

	/** Sets the font for the label type (or text style) given. */
	public void setLabelType(String type) {
		Font base = UIManager.getFont("Label.font");
		if (base == null) {
			base = getFont();
		}
		if (WidgetConstants.LABEL_TYPE_TITLE.equals(type)) {
			setFont(base.deriveFont(Font.BOLD, base.getSize2D() + 2));
		} else if (WidgetConstants.LABEL_TYPE_SECTION.equals(type) || WidgetConstants.LABEL_TYPE_NAME.equals(type)
				|| WidgetConstants.STYLE_STRONG.equals(type)) {
			setFont(base.deriveFont(Font.BOLD));
		} else if (WidgetConstants.STYLE_ACCENT.equals(type)) {
			setFont(base.deriveFont(Font.ITALIC));
		} else {
			setFont(base.deriveFont(Font.PLAIN));
		}
	}

	/** Sets the colour of the text; null keeps the current one. */
	public void setOffsetForeground(Color color) {
		if (color != null) {
			setForeground(color);
		}
	}

	/** Removes all highlights. */
	public void clearHighlights() {
		highlights.clear();
		highlightText = null;
		repaint();
	}

	/** Highlights every occurrence of the text, ignoring case. */
	public void setHighlightText(String text) {
		highlightText = text;
		repaint();
	}

	/** Highlights the characters from start (inclusive) to end (exclusive) in the colour. */
	public void addHighlight(int start, int end, Color color) {
		highlights.add(new Object[] { start, end, color });
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		String text = getText();
		if (text == null || text.isEmpty() || (highlightText == null && highlights.isEmpty()) || ui == null) {
			super.paintComponent(g);
			return;
		}
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		FontMetrics fm = getFontMetrics(getFont());
		Rectangle view = SwingUtilities.calculateInnerArea(this, null);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		SwingUtilities.layoutCompoundLabel(this, fm, text, getIcon(), getVerticalAlignment(),
				getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(), view, iconR, textR,
				getIconTextGap());
		if (highlightText != null && !highlightText.isEmpty()) {
			String lower = text.toLowerCase();
			String wanted = highlightText.toLowerCase();
			for (int i = lower.indexOf(wanted); i >= 0; i = lower.indexOf(wanted, i + wanted.length())) {
				paintRange(g, fm, text, textR, i, i + wanted.length(), SEARCH_COLOR);
			}
		}
		for (Object[] h : highlights) {
			paintRange(g, fm, text, textR, (Integer) h[0], (Integer) h[1], (Color) h[2]);
		}
		// the text over the highlights (the background is already painted)
		ui.paint(g, this);
	}

	private void paintRange(Graphics g, FontMetrics fm, String text, Rectangle textR, int start, int end,
			Color color) {
		start = Math.max(0, Math.min(start, text.length()));
		end = Math.max(start, Math.min(end, text.length()));
		int x0 = textR.x + fm.stringWidth(text.substring(0, start));
		int x1 = textR.x + fm.stringWidth(text.substring(0, end));
		g.setColor(color != null ? color : SEARCH_COLOR);
		g.fillRect(x0, textR.y, x1 - x0, textR.height);
	}
}
