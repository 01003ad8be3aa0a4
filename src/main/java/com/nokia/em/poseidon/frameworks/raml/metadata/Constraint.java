package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;

/**
 * The condition of a rule: its entries must all match for the rule to apply.
 * The attribute <code>active="false"</code> switches it off.
 */
public class Constraint extends ElementMetadata {

	private static final long serialVersionUID = -5201283001101530788L;

	private final boolean active;

	public Constraint(Node node) {
		super(node);
		Node a = node.getAttributes().getNamedItem("active");
		active = a == null || Boolean.parseBoolean(a.getNodeValue());
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if ("entry".equals(child.getNodeName())) {
				addItem(new RamlMetadataEntry(child));
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * @return true if every entry of the condition matches
	 */
	public boolean isSatisfied() {
		return LogicalComparator.combine(getItems());
	}

	/**
	 * @return the names of the parameters the entries refer to
	 */
	public Collection<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (RamlMetadataEntry entry : getItems()) {
			if (entry.getName() != null) {
				names.add(entry.getName());
			}
		}
		return names;
	}
}
