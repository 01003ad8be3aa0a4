/*
 * Holds the metadata read from one DOM element: its name attribute plus lists of RamlMetadataEntry
 * items and MetadataNode extras, which callers fill after construction. Most binding methods push
 * a new value into every item, rebuild each item's right text and then its left text, and pass a
 * binding on to the extras. setOwner, setParent and the owner or parent variants also store the
 * value in a field, which getOwnerSiblings later reads. isPrimitive and resolveValue pick a
 * strategy from the counts of items and extras, and render hands the whole object to
 * MessageBuilder.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.util.StringUtils;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ElementMetadata implements Serializable {

	private static final long serialVersionUID = -4282577650594652886L;
	
	/**
	 * Computed once when the class loads and used by readAttributes as the attribute key.
	 */
	private static final String nameAttribute = decode("");
	
	private String name;
	private Property owner;
	private Container2 parent;
	/**
	 * Both lists start empty and grow only through addItem and addExtra; the getters return these
	 * lists themselves, so changes made by callers show here.
	 */
	private List<RamlMetadataEntry> items = new ArrayList<RamlMetadataEntry>();
	private List<MetadataNode> extras = new ArrayList<MetadataNode>();

	// XOR-decodes an encoded string literal with a five-char repeating key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles by index: index 7 gives 7 % 5 = 2, so key 83, and index 12 reuses
			// that key.
			switch (i % 5) {
				case 0:
					key = 50;
					break;
				case 1:
					key = 92;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 112;
					break;
				default:
					key = 48;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}

	/**
	 * Only the name is read here; owner and parent stay null until they are set.
	 */
	public ElementMetadata(Node node) {
		readAttributes(node);
	}

	private void readAttributes(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		
		name = getAttribute(attributes, nameAttribute);
	}
	
	protected String getAttribute(NamedNodeMap attributes, String name) {
		Node item = attributes.getNamedItem(name);
		// A missing attribute yields null, so getName can return null.
		if (item == null) return null;
		return item.getNodeValue();
	}

	public String getName() {
		return name;
	}

	public List<RamlMetadataEntry> getItems() {
		return items;
	}
	
	public List<MetadataNode> getExtras() {
		return extras;
	}
	
	public Property getOwner() {
		return owner;
	}
	
	protected Container2 getParent() {
		return parent;
	}
	
	/**
	 * Each item gets the property before its texts are rebuilt, so both texts see the new owner.
	 */
	public void setOwner(Property owner) {
		for(RamlMetadataEntry item : items) {
			item.setProperty(owner);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindRequest(owner);
		}
		
		// The field changes only after items and extras are rebound.
		this.owner = owner;
	}
	
	public void setParent(Container2 parent) {
		for(RamlMetadataEntry item : items) {
			item.setGroup(parent);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindBinder(parent);
		}

		this.parent = parent;
	}
	
	/**
	 * Only the option is set here; texts are not rebuilt and extras are not touched.
	 */
	public void applyVisitor(RamlModel visitor) {
		for(RamlMetadataEntry item : items) {
			item.setOption(visitor);
		}
	}
	
	public void applyFilter(RamlElement predicate) {
		for(RamlMetadataEntry item : items) {
			item.setMetaObject(predicate);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindPredicate(predicate);
		}
	}
	
	public void applyOptions(RamlMetadataNode context) {
		for(RamlMetadataEntry item : items) {
			item.setContext(context);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindContext(context);
		}
	}
	
	/**
	 * Context and property are set before a single rebuild of each item.
	 */
	public void applyOptionsWithOwner(RamlMetadataNode context, Property owner) {
		for(RamlMetadataEntry item : items) {
			item.setContext(context);
			item.setProperty(owner);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindContext(context);
			extra.bindRequest(owner);
		}
		
		this.owner = owner;
	}
	
	public void applyOptionsWithParent(RamlMetadataNode context, Container2 parent) {
		for(RamlMetadataEntry item : items) {
			item.setContext(context);
			item.setGroup(parent);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindContext(context);
		}
		
		this.parent = parent;
	}
	
	public void applyOptionsWithFilter(RamlMetadataNode context, RamlElement predicate) {
		for(RamlMetadataEntry item : items) {
			item.setContext(context);
			item.setMetaObject(predicate);
			item.buildRightText();
			item.buildLeftText();
		}

		for(MetadataNode extra : extras) {
			extra.bindPredicate(predicate);
		}
	}
	
	public void addExtra(MetadataNode extraConfig) {
		extras.add(extraConfig);
	}
	
	public void addItem(RamlMetadataEntry entry) {
		items.add(entry);
	}
	
	/**
	 * With no extras and at least one item, combine decides over the items. With one extra and no
	 * items, that extra's logical name decides. With one item, every extra must have a special
	 * name. Anything else is false: 2 items with 1 extra, and the empty case, both fall through.
	 */
	protected boolean isPrimitive() {
		if (getExtras().size() == 0) {
			if (getItems().size() > 0) {
				return LogicalComparator.combine(getItems());
			}
		} else if (getExtras().size() == 1 && getItems().size() == 0) {
			return getExtras().get(0).hasLogicalName();
		} else if (getItems().size() == 1) {
			for(MetadataNode extra : getExtras()) {
				if (!extra.hasSpecialName()) return false;
			}
			return true;
		}
		
		return false;
	}

	/**
	 * With one item and any extras, a value such as "12" that passes isNumeric becomes 12.0 and is
	 * combined with the extras. Items alone are combined as siblings, and a single extra alone is
	 * combined on its own. All other mixes, and a non-numeric value, give null.
	 */
	public String resolveValue() {
		if (items.size() == 1 && extras.size() > 0) {
			String logicalValue = items.get(0).resolveValue();
			if (StringUtils.isNumeric(logicalValue)) {
				double basicValue = Double.parseDouble(logicalValue);
				return LogicalComparator.combineNumeric(extras, basicValue);
			}
		} else if (extras.size() == 0 && items.size() > 0) {
			return LogicalComparator.combineSiblings(items);
		} else if (extras.size() == 1 && items.size() == 0) {
			return LogicalComparator.combine(extras.get(0));
		}
		
		return null;
	}
	
	public String render(boolean plain) {
		return MessageBuilder.build(this, plain);
	}

	protected List<Property> getOwnerSiblings(RamlMetadataEntry item) {
		List<Property> siblings = new ArrayList<Property>();
		
		for(Property otherOwner : item.getProperties()) {
			// This compares references, so only this exact owner instance is skipped.
			if (otherOwner == owner) continue;
			
			siblings.add(otherOwner);
		}
		
		return siblings;
	}
	
	/**
	 * Names come back in the same order as getOwnerSiblings lists the properties.
	 */
	protected List<String> getSiblingNames(RamlMetadataEntry item) {
		List<Property> siblings = getOwnerSiblings(item);
		List<String> propertyNames = new ArrayList<String>();
		
		for (Property sibling : siblings) {
			propertyNames.add(sibling.getName());
		}
		
		return propertyNames;
	}

}
