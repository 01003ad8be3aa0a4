package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * A name and value pair of a member or key definition: attributes <code>name</code>,
 * <code>value</code> and <code>ignored</code>.
 */
public class RamlProperty implements Serializable {

	private static final long serialVersionUID = 2290380911187493937L;

	private final String name;
	private final String value;
	private final boolean ignored;

	public RamlProperty(Node node) {
		name = attribute(node, "name");
		value = attribute(node, "value");
		ignored = Boolean.parseBoolean(attribute(node, "ignored"));
	}

	static String attribute(Node node, String key) {
		Node a = node.getAttributes() == null ? null : node.getAttributes().getNamedItem(key);
		return a == null ? null : a.getNodeValue();
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean isIgnored() {
		return ignored;
	}

	public String toFullString() {
		return name + "=" + value + "\n";
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
