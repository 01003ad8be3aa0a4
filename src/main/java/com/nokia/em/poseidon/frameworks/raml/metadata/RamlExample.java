package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * An example value of a member.
 */
public class RamlExample implements Serializable {

	private static final long serialVersionUID = -8064419931546407733L;

	private final String text;

	public RamlExample(Node node) {
		text = node.getTextContent() == null ? "" : node.getTextContent().trim();
	}

	public String toFullString() {
		return text + "\n";
	}

	@Override
	public String toString() {
		return text;
	}
}
