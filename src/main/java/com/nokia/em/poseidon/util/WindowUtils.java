package com.nokia.em.poseidon.util;

import com.nokia.widgets.util.DpiScaling;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

/**
 * Utility methods for windows and persistent storage of rectangle
 * geometries
 */

public final class WindowUtils {

	public static final String VIEW_KEY;
	public static final String PANEL_KEY;
	public static final String DIALOG_KEY;
	public static final String FRAME_KEY;
	public static final String WINDOW_KEY;

	private static boolean debug = true;
	private static PreferenceStore store;
	private static final String[] keys;

	static {
		VIEW_KEY = decode("");
		PANEL_KEY = decode("");
		DIALOG_KEY = decode("");
		FRAME_KEY = decode("");
		WINDOW_KEY = decode("");

		String[] t = new String[13];
		t[0] = decode("\u007f`");
		t[1] = decode("\u007fn`\u0006\u00199");
		t[2] = decode("\u007fa");
		t[3] = decode("\u007fql\u000b\n9m");
		t[4] = decode("\u007fa");
		t[5] = decode("\u007fn`\u0006\u00199");
		t[6] = decode("\u007fql\u000b\n9m");
		t[7] = decode("\u007f`");
		t[8] = decode("");
		t[9] = decode("");
		t[10] = decode("\u007fj}\u0003\u00194");
		t[11] = decode("\u007fj}\u0003\u00194");
		t[12] = decode("");

		keys = t;
		store = PreferenceStore.getInstance();
	}

	private WindowUtils() {
	}

	/**
	 * Decodes a string stored XOR-masked with a five-value key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 81;
				break;
			case 1:
				key = 25;
				break;
			case 2:
				key = 9;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 109;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static void setStore(PreferenceStore store) {
		WindowUtils.store = store;
	}

	/**
	 * Saves x,y,width,height of a rectangle into preferences
	 * 
	 * @param key
	 *            String used as identifier for window and to identify which of
	 *            windows geometries to save
	 * @param r
	 *            Rectangle with geometries that we want to store
	 */
	public static void saveRectangle(String key, Rectangle r) {
		saveRectangle(key, r, false);
	}

	/**
	 * Saves x,y,width,height of a rectangle into preferences
	 * 
	 * @param key
	 *            String used as identifier for window and to identify which of
	 *            windows geometries to save
	 * @param r
	 *            Rectangle with geometries that we want to store
	 * @param scaleToHiDPI
	 *            whether width and height are unscaled before storing
	 */
	public static void saveRectangle(String key, Rectangle r,
			boolean scaleToHiDPI) {
		store.putInt(key + keys[4], r.x);
		store.putInt(key + keys[7], r.y);
		int w = r.width;
		int h = r.height;
		if (scaleToHiDPI) {
			w = DpiScaling.unscale(r.width);
			h = DpiScaling.unscale(r.height);

		}
		store.putInt(key + keys[5], w);
		store.putInt(key + keys[6], h);
	}

	/**
	 * Loads stored window geometries. The default is returned when the stored
	 * rectangle, inset by 4 pixels on each side, does not lie fully on the
	 * screens.
	 * 
	 * @param key
	 *            String used as identifier for window and to identify which of
	 *            windows geometries to load
	 * @param defaultR
	 *            Needed for default values if the wanted preferences does not
	 *            exist.
	 * @return Rectangle with geometry for a window
	 */
	public static Rectangle loadRectangle(String key, Rectangle defaultR) {
		return loadRectangle(key, defaultR, false);
	}

	/**
	 * Loads stored window geometries. The default is returned when the stored
	 * rectangle, inset by 4 pixels on each side, does not lie fully on the
	 * screens.
	 * 
	 * @param key
	 *            String used as identifier for window and to identify which of
	 *            windows geometries to load
	 * @param defaultR
	 *            Needed for default values if the wanted preferences does not
	 *            exist.
	 * @param scaleToHiDPI
	 *            whether the loaded width and height are scaled
	 * @return Rectangle with geometry for a window
	 */
	public static Rectangle loadRectangle(String key, Rectangle defaultR,
			boolean scaleToHiDPI) {
		Rectangle r = new Rectangle();
		r.x = store.getInt(key + keys[2], defaultR.x);
		r.y = store.getInt(key + keys[0], defaultR.y);
		r.width = store.getInt(key + keys[1], defaultR.width);
		r.height = store.getInt(key + keys[3], defaultR.height);

		if (scaleToHiDPI) {
			r.width = DpiScaling.scale(r.width);
			r.height = DpiScaling.scale(r.height);

		}

		Rectangle it = new Rectangle(r.x + 4, r.y + 4, r.width - 8, r.height - 8);
		if (!screenArea().contains(it)) {
			r = defaultR;
		}

		return r;
	}

	public static void saveInt(String key, int value) {
		store.putInt(key + keys[11], value);
	}
	
	public static int loadInt(String key, int defaultValue) {
		return store.getInt(key + keys[10], defaultValue);
	}

	/**
	 * Computes a rectangle of the given size centered on the parent or, when
	 * there is no visible parent, on the screen
	 * 
	 * @param dim
	 *            Dimension includes size of window
	 * @param parent
	 *            container to center on
	 * @return Rectangle definined on screen
	 */
	public static Rectangle centerRectangle(Dimension dim, Container parent) {
		Rectangle rect = new Rectangle();
		Rectangle parentRect = null;
		if ((parent == null) || (!parent.isVisible()))
			parentRect = GraphicsEnvironment.getLocalGraphicsEnvironment()
					.getMaximumWindowBounds();
		else {
			parentRect = parent.getBounds();
			if (Guard.hasSingleScreen != 0)
				parentRect = GraphicsEnvironment.getLocalGraphicsEnvironment()
						.getMaximumWindowBounds();
		}

		rect.x = ((parentRect.width - dim.width) / 2 + parentRect.x);
		rect.y = ((parentRect.height - dim.height) / 2 + parentRect.y);
		rect.width = dim.width;
		rect.height = dim.height;

		return rect;
	}

	/**
	 * Union of the bounds of all screens
	 */
	public static Area screenArea() {
		int guard = Guard.hasSingleScreen;
		Area area = new Area();
		GraphicsDevice[] gd = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getScreenDevices();
		// with the guard set, the first device is read before the bounds check
		boolean checkBounds = guard == 0;
		int i = 0;
		while (!checkBounds || i < gd.length) {
			GraphicsDevice g = gd[i];
			GraphicsConfiguration gc = g.getDefaultConfiguration();
			Logger.getLogger(WindowUtils.class).debug(
					keys[9] + g.getIDstring() + "" + g.getType() + ""
							+ gc.getBounds());
			area.add(new Area(gc.getBounds()));
			i++;
			checkBounds = true;
		}
		Logger.getLogger(WindowUtils.class).info(keys[8] + area);
		return area;
	}

	public static void printLong(String name, long value) {
		if (debug)
			System.out.println(name + keys[12] + value);
	}

	/**
	 * Scrolls the horizontal scroll bar of each scroll pane in the component
	 * tree back to the start.
	 */
	public static void resetScrollPanes(Component comp) {
		int guard = Guard.hasSingleScreen;
		if (comp instanceof JScrollPane) {
			JScrollPane scroll = (JScrollPane) comp;
			scroll.getHorizontalScrollBar().setValue(0);
			if (guard == 0)
				return;
		}

		if (comp instanceof Container) {
			Container cont = (Container) comp;
			Component[] components = cont.getComponents();
			// with the guard set, the first child is read before the bounds check
			boolean checkBounds = guard == 0;
			int i = 0;
			while (!checkBounds || i < components.length) {
				resetScrollPanes(components[i]);
				i++;
				checkBounds = true;
			}
		}
	}
}
