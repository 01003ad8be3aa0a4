package com.nokia.em.poseidon.gui.raml.edit;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

/**
 * Node of the RAML editor tree over one managed object ({@link RamlElement}).
 * Its user data is its parent node; its name is "CLASS-id".
 */
public class MoNode implements RamlNode {

	private final RamlElement element;
	private RamlNode parent;
	private final List<RamlNode> children = new ArrayList<RamlNode>();
	private boolean expanded;
	private boolean changed;

	/**
	 * Creates the node of the element and the nodes of its children.
	 *
	 * @param element the managed object
	 * @param parent  the parent node, or null
	 */
	public MoNode(RamlElement element, RamlNode parent) {
		this.element = element;
		this.parent = parent;
		List<RamlElement> elements = element.listDescendants(1);
		if (elements != null) {
			for (RamlElement child : elements) {
				children.add(new MoNode(child, this));
			}
		}
	}

	/** @return the managed object of this node */
	public RamlElement getElement() {
		return element;
	}

	@Override
	public RamlNode findChild(String name) {
		for (RamlNode child : children) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public List<RamlNode> getChildren() {
		return children;
	}

	@Override
	public String getPath() {
		return element.getPath();
	}

	@Override
	public List<MetaReference> getDescriptors() {
		List<MetaReference> result = new ArrayList<MetaReference>();
		for (RamlNode child : children) {
			result.add(new MetaReference(child.getName(), child));
		}
		return result;
	}

	@Override
	public List<RamlMetadataNode> getProperties() {
		MetadataEntry metadata = element.getMetadata();
		return metadata == null ? new ArrayList<RamlMetadataNode>() : metadata.getMembers();
	}

	@Override
	public String getName() {
		return element.getName() + "-" + element.getLocalName();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getUserData() {
		return (T) parent;
	}

	@Override
	public boolean isValid() {
		for (RamlMetadataNode metadata : getProperties()) {
			Property property = element.getProperty(metadata.getName());
			if (property != null && !metadata.isValidValue(property)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void addChild(RamlNode child) {
		children.add(child);
		if (child instanceof MoNode) {
			((MoNode) child).parent = this;
		}
	}

	@Override
	public Property findQuery(String query) {
		return element.getProperty(query);
	}

	@Override
	public void setValue(RamlMetadataNode metadata, String value) {
		Property property = element.getProperty(metadata.getName());
		if (property == null) {
			// added since the load: no loaded value, so a reset removes it
			property = new Property(metadata.getName(), null, element);
			element.addProperty(property);
		}
		// the property keeps the value it was loaded with, for a reset
		property.setValue(value);
		changed = true;
	}

	@Override
	public ValidationMessage resolveValue(RamlMetadataNode metadata, String value) {
		return ValidationMessage.none();
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public boolean isLeaf() {
		return children.isEmpty();
	}

	@Override
	public boolean isMultiple() {
		return false;
	}

	@Override
	public RamlMetadataNode findProperty(String query, String scope) {
		MetadataEntry metadata = element.getMetadata();
		return metadata == null ? null : metadata.getMember(query);
	}

	@Override
	public RamlNode attach(RamlNode node) {
		addChild(node);
		return node;
	}

	@Override
	public boolean hasChanges() {
		return changed;
	}

	@Override
	public void removeChild(RamlNode child) {
		children.remove(child);
	}

	@Override
	public boolean isApplicable(RamlMetadataNode rootMetadata) {
		return getProperties().contains(rootMetadata);
	}

	@Override
	public RamlNode findOrAddChild(String name, boolean allowCreation) {
		return findChild(name);
	}

	@Override
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void addSibling(RamlNode node) {
		if (parent != null) {
			parent.addChild(node);
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
