package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * A comment of a class definition: its text and the class it refers to (attribute
 * <code>type</code>).
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = -5931052577553702440L;

	private final String text;
	private final String type;

	public Comment(Node node) {
		Node typeNode = node.getAttributes().getNamedItem("type");
		type = typeNode == null ? "" : typeNode.getNodeValue();
		text = node.getTextContent() == null ? "" : node.getTextContent().trim();
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return type + ": " + text;
	}
}
