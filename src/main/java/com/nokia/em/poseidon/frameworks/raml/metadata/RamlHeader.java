package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * A header entry of a member: attributes <code>name</code> and <code>value</code>.
 */
public class RamlHeader implements Serializable {

	private static final long serialVersionUID = 1416364700227369712L;

	private final String name;
	private final String value;

	public RamlHeader(Node node) {
		name = RamlProperty.attribute(node, "name");
		value = RamlProperty.attribute(node, "value");
	}

	public String toFullString() {
		return name + ": " + value + "\n";
	}

	@Override
	public String toString() {
		return name + ": " + value;
	}
}
