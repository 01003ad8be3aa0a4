package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import com.nokia.em.poseidon.util.xml.XmlEscaper;

/**
 * Base class of the RAML nodes: a bag of XML attributes kept in the order they
 * were set, written back as <code> key="value"</code> pairs.
 */
public class AbstractNode implements Serializable {

	private static final long serialVersionUID = 2406516744062359263L;

	/**
	 * debug mode; the regular path is taken when it is 0
	 */
	public static int mode;

	private Map<String, String> attributes = new LinkedHashMap<String, String>();

	/**
	 * Sets an attribute; a null value removes it.
	 * @param key name of the attribute
	 * @param value value of the attribute
	 */
	public void setAttribute(String key, String value) {
		if (value == null) {
			attributes.remove(key);
		} else {
			attributes.put(key, value);
		}
	}

	/**
	 * @param key name of the attribute
	 * @return value of the attribute or null
	 */
	public String getAttributeValue(String key) {
		return attributes.get(key);
	}

	/**
	 * @param key name of the attribute
	 * @return the attribute as a Boolean, or null when it is not set
	 */
	public Object getFlag(String key) {
		String value = getAttributeValue(key);
		return value == null ? null : Boolean.valueOf(value);
	}

	/**
	 * @param key name of the attribute
	 * @return XML escaped value of the attribute
	 */
	protected String getEscapedValue(String key) {
		return XmlEscaper.escape(getAttributeValue(key));
	}

	/**
	 * @param path a path with levels separated by '/'
	 * @return number of separators in the path
	 */
	protected int getDepth(String path) {
		int depth = 0;
		for (int i = 0; i < path.length(); i++) {
			if (path.charAt(i) == '/') {
				depth++;
			}
		}
		return depth;
	}

	/**
	 * @return the attributes as XML attribute pairs, each with a leading blank
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		for (String key : attributes.keySet()) {
			sb.append(' ').append(key).append("=\"").append(getEscapedValue(key)).append('"');
		}
		return sb.toString();
	}

	/**
	 * @return the attributes as XML attribute pairs
	 */
	public String toMarkup() {
		return toXml();
	}

	/**
	 * @return a readable list of the attributes
	 */
	public String formatModel() {
		return attributes.toString();
	}

	@Override
	public String toString() {
		return formatModel() + "\n";
	}

	/**
	 * Hook run before the node is (re)loaded.
	 */
	protected void prepare() {
	}

	/**
	 * Removes the attributes.
	 */
	public void reset() {
		attributes.clear();
	}

	/**
	 * Removes the attributes.
	 */
	public void clear() {
		attributes.clear();
	}

	/**
	 * Releases the attributes.
	 */
	public void dispose() {
		attributes.clear();
	}
}
