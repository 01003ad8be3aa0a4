package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Header of a metadata file: its attributes, e.g. domain and release.
 */
public class ApiInfo implements Serializable {

	private static final long serialVersionUID = -1460929466640542311L;

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public ApiInfo(Node node) {
		NamedNodeMap map = node.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
		}
	}

	public String formatInfo() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : attributes.entrySet()) {
			sb.append(e.getKey()).append(": ").append(e.getValue()).append("\n");
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return attributes.toString();
	}
}
