package com.nokia.em.poseidon.frameworks.raml;

import java.io.Serializable;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ComplexValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumMetadataValue;
import com.nokia.em.poseidon.util.xml.XmlEscaper;

/**
 * A RAML parameter <code>&lt;p name="n"&gt;v&lt;/p&gt;</code>. Items of a simple list
 * have no name. The parameter belongs to a managed object and, where it is part of a
 * list, to its container (simple list) or model (item of a complex list).
 */
public class Property implements Serializable, Comparable<Property> {

	private static final long serialVersionUID = -3407765385187215917L;

	private String name;
	private String value;
	private String loadedValue;
	private RamlElement element;
	private RamlModel model;
	private ItemContainer container;
	private RamlDocument document;

	/**
	 * @param name name of the parameter
	 * @param value value of the parameter
	 */
	public Property(String name, String value) {
		this.name = name;
		this.value = value;
		this.loadedValue = value;
	}

	/**
	 * Item of a simple list, without a name.
	 * @param value value of the item
	 */
	public Property(String value) {
		this(null, value);
	}

	/**
	 * @param name name of the parameter
	 * @param value value of the parameter
	 * @param owner managed object of the parameter
	 */
	public Property(String name, String value, RamlElement owner) {
		this(name, value);
		this.element = owner;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * @param value new value of the parameter; {@link #reset()} restores the loaded one
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * restores the value the parameter was loaded with
	 */
	public void reset() {
		value = loadedValue;
	}

	public RamlElement getElement() {
		return element;
	}

	public void setElement(RamlElement element) {
		this.element = element;
	}

	public RamlElement getParent() {
		return element;
	}

	public void setParent(RamlElement parent) {
		this.element = parent;
	}

	public void setOwner(RamlElement owner) {
		this.element = owner;
	}

	public RamlElement getMetaObject() {
		return element;
	}

	public RamlModel getModel() {
		return model;
	}

	public void setModel(RamlModel model) {
		this.model = model;
	}

	public Container2<?> getContainer() {
		return container;
	}

	public void setContainer(ItemContainer container) {
		this.container = container;
	}

	public RamlDocument getDocument() {
		return document;
	}

	public void setDocument(RamlDocument document) {
		this.document = document;
	}

	/**
	 * @return metadata of the parameter: the member of the complex list for an item
	 * parameter, the list's metadata for a simple list item, else the member of the
	 * managed object's metadata
	 */
	public RamlMetadataNode getMetadata() {
		if (model != null && model.getParent() != null) {
			RamlMetadataNode list = model.getParent().getMetadata();
			if (list == null || !(list.getValue() instanceof ComplexValue)) {
				return null;
			}
			return ((ComplexValue) list.getValue()).findChild(name);
		}
		if (container != null) {
			return container.getMetadata();
		}
		MetadataEntry entry = element == null ? null : element.getMetadata();
		return entry == null ? null : entry.getMember(name);
	}

	/**
	 * @return the default value of the parameter's metadata, or null
	 */
	public String getDefaultValue() {
		RamlMetadataNode md = getMetadata();
		if (md == null || !(md.getValue() instanceof AbstractMetadataValue)) {
			return null;
		}
		Object d = ((AbstractMetadataValue) md.getValue()).getDefault();
		return d == null ? null : d.toString();
	}

	/**
	 * @return true if the metadata of the parameter is an enumeration
	 */
	public boolean isEnumerated() {
		RamlMetadataNode md = getMetadata();
		return md != null && md.getValue() instanceof EnumMetadataValue;
	}

	/**
	 * @return the text of the enumeration entry whose number is the value, else the value
	 */
	public String getEnumLabel() {
		EnumMetadataValue e = (EnumMetadataValue) getMetadata().getValue();
		if (isNumeric()) {
			int i = e.getNumbers().indexOf(getIntValue());
			if (i >= 0 && i < e.getTexts().size()) {
				return e.getTexts().get(i);
			}
		}
		return value;
	}

	/**
	 * @return true if the value is an integer
	 */
	public boolean isNumeric() {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @return the value as an integer
	 */
	public int getIntValue() {
		return Integer.parseInt(value);
	}

	/**
	 * @return <code>&lt;p name="n"&gt;v&lt;/p&gt;</code>, without the name for a list item
	 */
	public String toXml() {
		StringBuilder sb = new StringBuilder("<p");
		if (name != null) {
			sb.append(" name=\"").append(XmlEscaper.escape(name)).append('"');
		}
		sb.append('>');
		if (value != null) {
			sb.append(XmlEscaper.escape(value));
		}
		sb.append("</p>");
		return sb.toString();
	}

	/**
	 * @return the parameter as written inside an item of a complex list
	 */
	public String getMarkup() {
		return toXml();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}

	@Override
	public int compareTo(Property o) {
		String a = name == null ? "" : name;
		String b = o.name == null ? "" : o.name;
		return a.compareTo(b);
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Property)) {
			return false;
		}
		Property other = (Property) obj;
		return (name == null ? other.name == null : name.equals(other.name))
				&& (value == null ? other.value == null : value.equals(other.value));
	}
}
