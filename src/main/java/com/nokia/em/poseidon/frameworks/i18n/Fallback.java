package com.nokia.em.poseidon.frameworks.i18n;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.frameworks.i18n.resourcebuilders.ColorBuilder;
import com.nokia.em.poseidon.frameworks.i18n.resourcebuilders.FontBuilder;
import com.nokia.em.poseidon.frameworks.i18n.resourcebuilders.ImageIconBuilder;
import com.nokia.em.poseidon.frameworks.i18n.resourcebuilders.KeyStrokeBuilder;

/**
 * Represents the value replacement policy of the resource nodes.
 * <p>A <code>Fallback</code> turns the text of a resource into a value
 * of the requested type through the resource builders, and provides a
 * default value when a resource is missing.</p>
 * @see Localizer docs to have more details about i18n framework.
 */
public class Fallback {

	private final Map<Class<?>, ResourceLookup> builders;

	/**
	 * Creates a fallback with the builders for colors, fonts,
	 * images and keystrokes.
	 */
	public Fallback() {
		builders = new HashMap<Class<?>, ResourceLookup>();
		builders.put(Color.class, new ColorBuilder());
		builders.put(Font.class, new FontBuilder());
		builders.put(ImageIcon.class, new ImageIconBuilder());
		builders.put(KeyStroke.class, new KeyStrokeBuilder());
	}

	/**
	 * Converts the text of a resource into a value of the given type.
	 * @param pValue the text of the resource
	 * @param pClass the requested type
	 * @return <code>java.lang.Object</code> the value, or null if the
	 * type has no builder or the text does not describe a value
	 */
	public Object lookup(String pValue, Class<?> pClass) {
		final ResourceLookup builder = builders.get(pClass);
		if (builder == null) {
			return null;
		}
		synchronized (builder) {
			try {
				return builder.lookup(pValue);
			} catch (IllegalArgumentException e) {
				Logger.getLogger(getClass()).warn(e.getMessage());
				return null;
			}
		}
	}

	/**
	 * Returns the value used in place of a missing resource.
	 * @param pClass the requested type
	 * @return <code>java.lang.Object</code> the default value: a blank
	 * image, -1 for integers, black, the plain dialog font, or null
	 */
	public Object defaultValue(Class<?> pClass) {
		if (pClass == ImageIcon.class) {
			return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		}
		if (pClass == Integer.class) {
			return Integer.valueOf(-1);
		}
		if (pClass == Color.class) {
			return Color.BLACK;
		}
		if (pClass == Font.class) {
			return new Font(Font.DIALOG, Font.PLAIN, 12);
		}
		return null;
	}

}
