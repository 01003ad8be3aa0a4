package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Documentation of a class or member: the text of a documentation element.
 */
public class MetadataSchema implements Serializable {

	private static final long serialVersionUID = 6003306557211012734L;

	private final String name;
	private final String content;

	public MetadataSchema(Node node) {
		name = node.getNodeName();
		content = node.getTextContent() == null ? "" : node.getTextContent().trim();
	}

	public String getContent() {
		return content;
	}

	public String describe() {
		return content;
	}

	public String formatSchema() {
		return name + ": " + content;
	}

	public String toFullString() {
		return formatSchema() + "\n";
	}

	@Override
	public String toString() {
		return content;
	}
}
