package com.nokia.em.poseidon.frameworks.i18n;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * <p>Represents a common ancestor to grouping nodes and leafs.
 * </p>
 * <p>ResourceNode offers the needed logic to organized resources in a chaining strategy.
 * This means ResourceNodes are related through parent - children relationship; 
 * each parent node iterates through all of its children when 
 * lookup() method is invoked.</p> 
 * @see Localizer docs to have more details about i18n framework.
 *
 */
public abstract class ResourceNode implements Comparable<ResourceNode>{

	/**
	 * PRIORITY_NONE constant.
	 */
	public static final int PRIORITY_NONE = 0;
	/**
	 * PRIORITY_HIGHEST constant.
	 */
	public static final int PRIORITY_HIGHEST = 10;
	/**
	 * PRIORITY_HIGH constant.
	 */
	public static final int PRIORITY_HIGH = 7;
	/**
	 * PRIORITY_LOW constant.
	 */
	public static final int PRIORITY_LOW = 3;
	/**
	 * PRIORITY_DEFAULT constant.
	 */
	public static final int PRIORITY_DEFAULT = 5; 
	
	protected static final String LABEL = "";

	protected static final String EMPTY = "";
	
	/**
	 * Returns the name of this <code>ResourceNode</code>.
	 * @return <code>java.lang.String</code> the name 
	 */
	protected String name;
	/**
	 * Returns the basename of this <code>ResourceNode</code>.
	 * @return <code>java.lang.String</code> the complete basename 
	 */
	protected String baseName;
	/**
	 * Returns the extension associated with this <code>ResourceNode</code>.
	 * @return <code>java.lang.String</code> the extension info
	 */
	protected String extension;
	/**
	 * Returns the locale associated with this <code>ResourceNode</code>.
	 * @return <code>java.util.Locale</code> the locale info about
	 */
	protected Locale locale;
	/**
	 * Returns the parent of this <code>ResourceNode</code>.
	 * @return <code>ResourceNode</code> the parent this 
	 * <code>ResourceNode</code> is connected with 
	 */
	protected ResourceNode parent;
	/**
	 * Returns the children of this <code>ResourceNode</code><br>
	 * @return <code>java.util.List</code> childs information
	 */
	protected List<ResourceNode> children;
	/**
	 * Returns the fallback associated with this <code>ResourceNode</code>.
	 * @return <code>Fallback</code> the fallback this 
	 * <code>ResourceNode</code> uses for providing a default value 
	 */
	protected Fallback fallback;
	/**
	 * Returns the priority associated with this <code>ResourceNode</code>.
	 * @return <code>int</code> the priority this 
	 * <code>ResourceNode</code> is associated to 
	 */
	protected int priority;
	/**
	 * Returns a flag indicating resources values should be trimmed or not.
	 * @return <code>boolean</code> trimming information
	 */
	protected boolean trimValues;
	
	/**
	 * Provides a name and a base name for this 
	 * <code>ResourceNode</code>.
	 * 
	 * @param pName <code>java.lang.String</code> name of this resource node.
	 * @param pBaseName <code>java.lang.String</code> base name used to 
	 * load resource bundles.
	 * @param pLocale <code>java.util.Locale</code> locale used to load resource 
	 * bundles. If locale is null default value will be used.
	 */
	public ResourceNode(String pName, String pBaseName, Locale pLocale) {
		name = pName;
		baseName = pBaseName;
		locale = pLocale != null ? pLocale : Locale.getDefault();
		extension = EMPTY;
		priority = PRIORITY_DEFAULT;
		trimValues = false;
		children = new ArrayList<ResourceNode>();
	}

	/**
	 * Adds a node to the collection of children. 
	 * If child is already associated with this ResourceNode it is
	 * not added again.
	 * @param pChild <code>ResourceNode</code> child node to add
	 */
	public void addChild(final ResourceNode pChild) {
		synchronized (this) {
			if (!children.contains(pChild)) {
				children.add(pChild);
			}
			Collections.sort(children);
		}
	}
	
	/**
	 * Removes the given node from the collection of children.
	 * @param pChild <code>ResourceNode</code> child to remove
	 */
	public void removeChild(ResourceNode pChild) {
		synchronized (this) {
			children.remove(pChild);
			Collections.sort(children);
		}
	}
	
	/**
	 * Disposes the ResourceNode by removing all the 
	 * inner resources, calling dispose() for each of the 
	 * descendants.
	 */
	public void dispose() {
		synchronized (this) {
			for (ResourceNode r : children) {
				r.dispose();
			}
			children.clear();
		}
	}

	/**
	 * Orders nodes by descending priority.
	 */
	@Override
	public int compareTo(ResourceNode pR) {
		return Integer.valueOf(pR.priority).compareTo(priority);
	}
	
	/**
	 * Default load() method for all ResourceNodes.
	 */
	protected abstract void load();
	
	/**
	 * Returns the value associated with the simple key.
	 * @param pKey the identifying key
	 * @param pClass represents requested class type
	 * @return <code>java.lang.Object</code> value associated 
	 * with the provided key. If the value dows not exist null 
	 * will be returned.
	 */
	public abstract Object lookup(String pKey, Class<?> pClass);

	/**
	 * Returns the children of this ResourceNode.
	 * @return <code>java.util.List&lt;ResourceNode&gt;</code> collection 
	 * of children nodes
	 */
	public List<ResourceNode> getChildren() {
		return children;
	}
	
	/**
	 * Sets the locale to use. 
	 * @param pLocale <code>java.util.Locale</code> locale to load resource 
	 * bundles
	 */
	public void setLocale(Locale pLocale) {
		synchronized (this) {
			locale = pLocale;
			for (ResourceNode r : children) {
				r.setLocale(locale);
			}
		}
	}
	
	/**
	 * Gets the locale which is being used. 
	 * @return <code>java.util.Locale</code> locale to load resource 
	 * bundles
	 */
	public Locale getLocale() {
		return locale;
	}
	
	/**
	 * Returns the parent.
	 * @return <code>com.nokia.em.poseidon.frameworks.i18n.ResourceNode</code> the parent node
	 */
	public ResourceNode getParent() {
		return parent;
	}

	/**
	 * Sets the parent
	 * @param pParent <code>com.nokia.em.poseidon.frameworks.i18n.ResourceNode</code> the parent node
	 */
	public void setParent(ResourceNode pParent) {
		synchronized (this) {
			if (parent != null) {
				parent.removeChild(this);
			}
			parent = pParent;
			if (parent != null) {
				parent.addChild(this);
			}
		}
	}

	/**
	 * Returns the name.
	 * @return <code>java.lang.String</code> the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the base name.
	 * @return <code>java.lang.String</code> the base name
	 */
	public String getBaseName() {
		return baseName;
	}

	/**
	 * Returns whether trimming is active or not.
	 * @return <code>boolean</code> trim info 
	 */
	public boolean isTrimValues() {
		return trimValues;
	}

	/**
	 * Sets whether trimming is active or not.
	 * @param pTrimValues trim info
	 */
	public void setTrimValues(boolean pTrimValues) {
		trimValues = pTrimValues;
	}

	/**
	 * Clears the internal cache container, if defined
	 */
	public void clearCache() {
		//Nothing here...
	}

	/**
	 * Sets the fallback object for resource nodes.
	 * @param pFallback <code>com.nokia.em.poseidon.frameworks.i18n.Fallback</code> value replacement policy
	 */
	public void setFallback(final Fallback pFallback) {
		synchronized (this) {
			fallback = pFallback;
		}
	}
	
	/**
	 * Returns the used fallback.
	 * @return <code>com.nokia.em.poseidon.frameworks.i18n.Fallback</code> value replacement policy
	 */
	public Fallback getFallback() {
		return fallback;
	}

	/**
	 * Sets the extension data to use.
	 * @param pExtension value to use
	 */
	public void setExtension(final String pExtension) {
		synchronized (this) {
			extension = pExtension;
		}
	}
	
	/**
	 * Gets the priority.
	 * Defaults on PRIORITY_DEFAULT.
	 * @return <code>int</code> represents the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * Sets the priority level for this resource node.
	 * @param pPriority resource node priority info
	 */
	public void setPriority(final int pPriority) {
		synchronized (this) {
			if (pPriority >= PRIORITY_NONE) {
				priority = pPriority;
			} else {
				priority = PRIORITY_DEFAULT;
			}
		}
	}
	
	/**
	 * Returns the String base representation of this ResourceNode. 
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(name);
		ResourceNode aux = this;
		boolean iter = true;

		while (iter) {
			if (aux.parent == null) {
				iter = false;
			} else {
				sb.insert(0, LABEL);
				aux = aux.parent;
				sb.insert(0, aux.name);
			}
		}

		sb.append(strings[8]);
		sb.append(strings[1]);
		sb.append(locale);
		sb.append(strings[3]);
		if (getClass().equals(CompositeResourceNode.class)) {
			sb.append(strings[4]);
		} else {
			sb.append(strings[6]);
			sb.append(baseName);
			sb.append(strings[5]);
			sb.append(extension);
		}
		sb.append(strings[7]);
		sb.append(strings[2]);

		for (ResourceNode r : children) {
			sb.append(r.getName() + LABEL);
		}

		return sb.toString();
	}

	// Convenience methods to lookup data

	/**
	 * Returns an image described by the provided key.
	 * A default image is provided if the key does not exist into this
	 * ResourceNode children. 
	 * @param pKey <code>java.lang.String</code> the image identifier
	 * @return <code>javax.swing.ImageIcon</code> the rendered image 
	 */
	public ImageIcon getImageIcon(String pKey) {
		ImageIcon img = (ImageIcon) lookup(pKey, ImageIcon.class);
		if (img == null) {
			// Provides an image in case it couldn't be displayed.
			img = (ImageIcon) fallback.defaultValue(ImageIcon.class);
			img.setDescription(pKey);
		}
		return img;
	}
	
	/**
	 * Returns an scaled image described by the provided key.
	 * A default image is provided if the key does not exist into this
	 * ResourceNode children. 
	 * @param pKey <code>java.lang.String</code> the image identifier
	 * @return <code>javax.swing.ImageIcon</code> the rendered image 
	 */
	public ImageIcon getScaledImageIcon(String pKey) {
		ImageIcon img = (ImageIcon) lookup(pKey, ImageIcon.class);
		ImageIcon scaledImage = null;
		if (img != null) {
			Image image = img.getImage();
			if (image != null) {
				scaledImage = new ImageIcon(img.getImage().getScaledInstance(image.getWidth(null), image.getHeight(null), Image.SCALE_DEFAULT));
			}
		}
		if (scaledImage == null) {
			// Provides an image in case it couldn't be displayed.
			scaledImage = (ImageIcon) fallback.defaultValue(ImageIcon.class);
			scaledImage.setDescription(pKey);
		}
		return scaledImage;
	}


	/**
	 * Returns a color described by the provided key.
	 * A default color is provided if the key does not exist.
	 * @param pKey <code>java.lang.String</code> the color identifier
	 * @return <code>java.awt.Color</code> the presentable color
	 */
	public Color getColor(String pKey) {
		Color color = (Color) lookup(pKey, Color.class);
		if (color == null) {
			color = (Color) fallback.defaultValue(Color.class);
		}
		return color;
	}

	/**
	 * Returns a font described by the provided key.
	 * A default font is provided if the key does not exist into this
	 * ResourceNode children. 
	 * @param pKey <code>java.lang.String</code> the font identifier
	 * @return <code>java.awt.Font</code> the font to use 
	 */
	public Font getFont(String pKey) {
		Font font = (Font) lookup(pKey, Font.class);
		if (font == null) {
			font = (Font) fallback.defaultValue(Font.class);
		}
		return font;
	}

	/**
	 * Returns a string described by the provided key.
	 * The key will be returned if the resource key does not
	 * exist.
	 * @param pKey <code>java.lang.String</code> the resource identifier
	 * @return <code>java.lang.String</code> the resource string found 
	 * or the string representing the provided key.
	 */
	public String getString(String pKey) {
		String s = (String) lookup(pKey, String.class);
		if (s == null) {
			// Although if the value wasn't found we will provide
			// a minimal one.
			s = pKey;
		}
		return s;
	}

	/**
	 * Returns an integer described by the provided key.
	 * If the key does not exist, the fallback's default integer is returned. 
	 * @param pKey <code>java.lang.String</code> the resource identifier
	 * @return <code>int</code> the mnemonic to use with the coded key
	 */
	public int getMnemonic(String pKey) {
		String value = getString(pKey);
		return value.equals(pKey) || value.length() == 0 ? (Integer) fallback.defaultValue(Integer.class) : Character.toUpperCase(value.charAt(0));
	}

	/**
	 * Returns a keystroke described by the provided key.
	 * A default keystroke is provided if the key does not exist into this
	 * ResourceNode children. 
	 * @param pKey <code>java.lang.String</code> the keystroke identifier
	 * @return <code>javax.swing.KeyStroke</code> the keystroke to use 
	 */
	public KeyStroke getKeyStroke(String pKey) {
		KeyStroke val = (KeyStroke) lookup(pKey, KeyStroke.class);
		if (val == null) {
			val = (KeyStroke) fallback.defaultValue(KeyStroke.class);
		}
		return val;
	}

	private static final String[] strings;
	static {
		strings = new String[9];
		strings[0] = "";
		strings[1] = "";
		strings[2] = "";
		strings[3] = "";
		strings[4] = "";
		strings[5] = "";
		strings[6] = "";
		strings[7] = "";
		strings[8] = "";
	}
	
}
