package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.util.xml.XmlEscaper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  Class holding reference to other RamlModel type objects.
 */
public class ObjectContainer extends Container2<RamlModel> {
		
	private static final long serialVersionUID = -9055152145754118455L;

	public ObjectContainer() {
		items = new ArrayList<RamlModel>();
	}

	@Override
	public void add(RamlModel item) {
		super.add(item);
		item.setParent(this);
	}

	@Override
	public void remove(RamlModel item) {
		super.remove(item);
		item.setParent(null);
	}

	@Deprecated
	public List<RamlModel> copyItems() {
		ArrayList<RamlModel> newItems = new ArrayList<RamlModel>();
		for (RamlModel item : items) {
			newItems.add(item);
		}
		return newItems;
	}
	
	public List<RamlModel> getUnmodifiableItems() {
		return Collections.unmodifiableList(items);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[3] + getName() + "\n");
		for (RamlModel item : copyItems()) {
			sb.append(item.toString());
		}
		return sb.toString();
	}

	@Override
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[1]);
		sb.append(XmlEscaper.escape(getName()));
		sb.append(strings[2]);
		for (RamlModel item : copyItems()) {
			sb.append(item.toMarkup());
		}
		sb.append(strings[0]);
		return sb.toString();
	}
	
	// Strings are kept XOR-encoded and decoded once when the class loads
	private static final String[] strings;
	static {
		String[] encoded = { "\u0006\u0019\u0004_\u0006N\u0008", "\u0006Z\u0001E\u0001\u001aX\u0009[\u0010\u0007\u0014", "\u0018\u0008", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 58;
					break;
				case 1:
					key = 54;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 117;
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
