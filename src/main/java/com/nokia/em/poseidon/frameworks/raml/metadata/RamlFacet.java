package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The attributes of a facet element of a member, e.g.
 * <code>&lt;facet required="true" default="3"/&gt;</code>. The facet knows the
 * attributes <code>constraint</code>, <code>default</code>, <code>flag</code>,
 * <code>option</code> and <code>required</code>.
 */
public class RamlFacet implements Serializable {

	private static final long serialVersionUID = -2384106151187420914L;

	private final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public RamlFacet(Node node) {
		NamedNodeMap map = node.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
		}
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public boolean hasConstraint() {
		return attributes.containsKey("constraint");
	}

	public boolean hasDefault() {
		return attributes.containsKey("default");
	}

	public boolean hasFlag() {
		return attributes.containsKey("flag");
	}

	public boolean hasOption() {
		return attributes.containsKey("option");
	}

	public boolean hasRequired() {
		return attributes.containsKey("required");
	}

	public String toFullString() {
		return attributes.toString() + "\n";
	}

	@Override
	public String toString() {
		return attributes.toString();
	}
}
