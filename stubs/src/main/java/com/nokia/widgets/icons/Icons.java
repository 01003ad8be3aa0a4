// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.icons;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * The library's 16x16 icons, drawn in code (once each) as a coloured badge with a sign on it. Never null.
 */
public final class Icons {

	private static final Color BLUE = new Color(0x2F, 0x6F, 0xB8);
	private static final Color GREEN = new Color(0x3A, 0x9A, 0x3A);
	private static final Color RED = new Color(0xC0, 0x39, 0x2B);
	private static final Color GREY = new Color(0x80, 0x80, 0x80);

	private static final Map<String, ImageIcon> CACHE = new HashMap<String, ImageIcon>();

	private Icons() {
	}

	public static ImageIcon getDefaultIcon() {
		return badge(GREY, "\u2022");
	}

	public static ImageIcon getBrowseIcon() {
		return badge(GREY, "\u2026");
	}

	public static ImageIcon getPortraitIcon() {
		return badge(BLUE, "P");
	}

	public static ImageIcon getLandscapeIcon() {
		return badge(BLUE, "L");
	}

	public static ImageIcon validateIcon() {
		return badge(GREEN, "\u2713");
	}

	public static ImageIcon getRunningIcon() {
		return badge(BLUE, "\u25B6");
	}

	public static ImageIcon getStoppedIcon() {
		return badge(RED, "\u25A0");
	}

	public static ImageIcon getDoneIcon() {
		return badge(GREEN, "\u2713");
	}

	public static ImageIcon getMenuIcon() {
		return badge(GREY, "\u2261");
	}

	public static ImageIcon getInfoIcon() {
		return badge(BLUE, "i");
	}

	public static ImageIcon getCollapseAllIcon() {
		return badge(GREY, "\u2212");
	}

	public static ImageIcon getExpandAllIcon() {
		return badge(GREY, "+");
	}

	public static ImageIcon getSaveIcon() {
		return badge(BLUE, "S");
	}

	public static ImageIcon getPrintIcon() {
		return badge(GREY, "P");
	}

	public static ImageIcon getCompletedIcon() {
		return badge(GREEN, "\u2713");
	}

	public static ImageIcon getCurrentIcon() {
		return badge(BLUE, "\u25B6");
	}

	/** Draws a 16x16 rounded badge of the colour with the sign in white. */
	private static synchronized ImageIcon badge(Color color, String sign) {
		String key = color.getRGB() + sign;
		ImageIcon icon = CACHE.get(key);
		if (icon != null) {
			return icon;
		}
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillRoundRect(1, 1, 14, 14, 5, 5);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.DIALOG, Font.BOLD, 11));
		FontMetrics fm = g.getFontMetrics();
		g.drawString(sign, (16 - fm.stringWidth(sign)) / 2, (16 - fm.getHeight()) / 2 + fm.getAscent());
		g.dispose();
		icon = new ImageIcon(image);
		CACHE.put(key, icon);
		return icon;
	}
}
