/*
 * Empty RamlNode implementation: lookups return new empty lists, empty strings or null, and every
 * mutator does nothing. The flags report a valid, enabled, visible, collapsed, unchanged node that
 * is neither a leaf nor multiple and is not applicable to any metadata.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.ArrayList;
import java.util.List;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

public class NullRamlNode implements RamlNode {

	@Override
	public RamlNode findChild(String name) {
		return null;
	}

	@Override
	public List<RamlNode> getChildren() {
		// Returns a new list on each call, so callers that add to it change nothing here.
		return new ArrayList<RamlNode>();
	}

	@Override
	public String getPath() {
		return "";
	}

	@Override
	public List<MetaReference> getDescriptors() {
		return new ArrayList<MetaReference>();
	}

	@Override
	public List<RamlMetadataNode> getProperties() {
        return new ArrayList<RamlMetadataNode>();
	}

	@Override
	public String getName() {
		return "";
	}

	@Override
	public <T> T getUserData() {
		return null;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void addChild(RamlNode child) {
	}

	@Override
	public Property findQuery(String query) {
		return null;
	}

	@Override
	public void setValue(RamlMetadataNode node, String value) {
	}

	@Override
	public ValidationMessage resolveValue(RamlMetadataNode metadata, String value) {
		// Any value resolves to ValidationMessage.none() and is never stored.
		return ValidationMessage.none();
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public boolean isLeaf() {
		// Reports non-leaf, and its descriptor list is empty, so isTerminalNode treats it as
		// terminal only through a leaf child.
		return false;
	}

	@Override
	public boolean isMultiple() {
		return false;
	}

	@Override
	public RamlMetadataNode findProperty(String query, String scope) {
		return null;
	}

	@Override
	public RamlNode attach(RamlNode node) {
		// Returns null rather than the given node, so callers get no attached node back.
		return null;
	}

	@Override
	public boolean hasChanges() {
		return false;
	}

	@Override
	public void removeChild(RamlNode child) {
		// no op
	}

	@Override
	public boolean isApplicable(RamlMetadataNode rootMetadata) {
		return false;
	}

	@Override
	public RamlNode findOrAddChild(String name, boolean allowCreation) {
		// Returns null even when allowCreation is true.
		return null;
	}

	@Override
	public boolean isExpanded() {
		return false;
	}

	@Override
	public void setExpanded(boolean expanded) {
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void addSibling(RamlNode node) {
	}

}
