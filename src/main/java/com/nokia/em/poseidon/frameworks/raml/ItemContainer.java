package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.util.xml.XmlEscaper;
import java.util.ArrayList;
import java.util.List;

/**
 * Class holding reference to Property type objects.
 */
public class ItemContainer extends Container2<Property> {

	private static final long serialVersionUID = -1386119108240372418L;

	public ItemContainer() {
		items = new ArrayList<Property>();
	}
	
	public List<Property> copyItems() {
		return (ArrayList<Property>)items.clone();
	}

	@Override
	public String toString() {
		StringBuilder oss = new StringBuilder();
		oss.append(strings[6] + getName() + "\n");
		for (Property item : this.items) {
			oss.append(strings[5] + item.toString());
		}
		return oss.toString();
	}
	
	@Override
	public String toXml() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[4]);
		sb.append(XmlEscaper.escape(getName()));
		sb.append(strings[2]);
		for (Property item : copyItems()) {
			sb.append(strings[0]);
			sb.append(XmlEscaper.escape(item.getValue()));
			sb.append(strings[3]);
		}
		sb.append(strings[1]);
		return sb.toString();
	}
	
	// Strings are kept XOR-encoded and decoded once when the class loads
	private static final String[] strings;
	static {
		String[] encoded = { "a[f", "a\u00044GV)\u0015", "\u007f\u0015", "a\u0004(\u0010", "aG1]Q}E9C@`\u0009", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 5) {
				case 0:
					key = 93;
					break;
				case 1:
					key = 43;
					break;
				case 2:
					key = 88;
					break;
				case 3:
					key = 46;
					break;
				default:
					key = 37;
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
