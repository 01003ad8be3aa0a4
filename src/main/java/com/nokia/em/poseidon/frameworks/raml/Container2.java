package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.util.xml.XmlEscaper;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Container2<T> implements Comparable<Container2<?>>, Serializable {
	private static final long serialVersionUID = 7420934149016832622L;
	private String name;
	private RamlElement parent;
	protected ArrayList<T> items = new ArrayList<T>();

	/**
	 * Gets the name of the container.
	 * 
	 * @return the name of the container
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the container
	 * 
	 * @param name the new name. Ignores the value if it is NULL.
	 */
	public void setName(String name) {
		if (name != null) {
			this.name = name;
		}
	}

	public void add(T item) {
		items.add(item);
		registerItem(item);
	}

	public void remove(T item) {
		int index = -1;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == item) {
				index = i;
				break;
			}
		}

		// Remove by identity when the same reference is held, otherwise fall back
		// to equals-based removal.
		if (index == -1) {
			items.remove(item);
		} else {
			items.remove(index);
		}

		registerItem(item);
	}

	public int size() {
		return items.size();
	}

	public List<T> getItems() {
		return items;
	}

	public void setParent(RamlElement parent) {
		this.parent = parent;
	}

	public RamlElement getParent() {
		return parent;
	}

	public RamlElement getElement() {
		return parent;
	}

	public boolean includes(Property p) {
		return items.contains(p);
	}

	public RamlMetadataNode getMetadata() {
		MetadataEntry entry = this.parent.getMetadata();
		return entry == null ? null : entry.getMember(this.name);
	}
	
	void dispose() {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof RamlModel)
				((RamlModel)items.get(i)).clear();
		}
		items.clear();
		items = null;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[0] + getName() + "\n");
		for (Object item : this.items) {
			sb.append(item.toString());
		}
		return sb.toString();
	}
	
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[3]);
		sb.append(XmlEscaper.escape(getName()));
		sb.append(strings[1]);
		if (items != null) {
			for (Object item : this.items) {
				if (item instanceof RamlModel)
					sb.append(((RamlModel)item).toMarkup());
				else if (item instanceof Property)
					sb.append(((Property)item).toXml());
			}
		}
		sb.append(strings[2]);
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((items == null) ? 0 : items.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((parent == null) ? 0 : parent.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Container2 other = (Container2) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.getName()))
			return false;
		if (getParent() == null && other.getParent() != null ||
			   getParent() != null && other.getParent() == null) {
				return false;
		}
		if (getParent() != null && other.getParent() != null &&
			!getParent().getPath().equals(other.getParent().getPath())) {
			return false;
		}
		if (items == null && other.items != null)
			return false;
		if (other.items == null)
			return false;
		if (items.size() != other.items.size()) {
			return false;
		}
		// Check that both collections contain same item references
		for (T item : items) {
			if (!other.items.contains(item)) {
				return false;
			}
		}
		for (Object otherItem : other.items) {
			if (!items.contains(otherItem)) {
				return false;
			}
		}

		return true;
	}
	
	public int compareTo(Container2<?> other) {
		return getName().compareTo(other.getName());
	}
	
	private void registerItem(T item) {
		//If parent cannot be found dont do anything...
		if (parent == null)
			return;
		if (item instanceof RamlModel) {
			for (Property property : ((RamlModel)item).getItems()) {
				parent.invalidateQueries(getName(), property.getName());
			}
		} else if (item instanceof Property)
			parent.invalidateQueries(getName(), ((Property)item).getName());
	}

	// Strings are kept XOR-encoded and decoded once when the class loads
	private static final String[] strings;
	static {
		String[] encoded = { "", "?\u001c", "!\r072i\u001c", "!N5-5=L=3$ \u0000" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 29;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 65;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			}
			decoded[index] = new String(chars).intern();
		}
		strings = decoded;
	}
}
