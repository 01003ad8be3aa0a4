package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.util.xml.XmlEscaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RamlDocument implements Serializable {

	private static final long serialVersionUID = 8164144828081843749L;
	
	private String title = "";

	private Map<String, Container2<?>> resourceMap = new HashMap<String, Container2<?>>();
	private Map<String, Property> schemaMap = new HashMap<String, Property>();

	private ArrayList<Container2<?>> resourceList = new ArrayList<Container2<?>>();
	private ArrayList<Property> schemaList = new ArrayList<Property>();
	
	private static final String[] encodedStrings = new String[8];

	static {
		int state = -1;
		String string = "@!";
		String[] into = encodedStrings;
		int toIndex = 0;
		while (true) {
			int prevState = state;
			char[] chars = string.toCharArray();
			for (int i = 0, l = chars.length; i < l; i++) {
				chars[i] = (char) (chars[i] ^ (switch (i % 5) {
				case 0:
					yield 98;
				case 1:
					yield 31;
				case 2:
					yield 84;
				case 3:
					yield 80;
				default:
					yield 1;
				}));
			}
			String decrypted = new String(chars).intern();
			switch (prevState) {
			case 0:
				into[toIndex] = decrypted;
				state = 1;
				toIndex = 2;
				string = "^0'5b\u0016v;>?";
				into = encodedStrings;
				continue;
			case 1:
				into[toIndex] = decrypted;
				state = 2;
				toIndex = 3;
				string = "";
				into = encodedStrings;
				continue;
			case 2:
				into[toIndex] = decrypted;
				state = 3;
				toIndex = 4;
				string = "";
				into = encodedStrings;
				continue;
			case 3:
				into[toIndex] = decrypted;
				state = 4;
				toIndex = 5;
				string = "";
				into = encodedStrings;
				continue;
			case 4:
				into[toIndex] = decrypted;
				state = 5;
				toIndex = 6;
				string = "";
				into = encodedStrings;
				continue;
			case 5:
				into[toIndex] = decrypted;
				state = 6;
				toIndex = 7;
				string = "";
				into = encodedStrings;
				continue;
			case 6:
				into[toIndex] = decrypted;
				into = encodedStrings;
				break;
			default:
				into[toIndex] = decrypted;
				state = 0;
				toIndex = 1;
				string = "^l13u\u000bp:po\u0003r1m#";
				into = encodedStrings;
				continue;
			}
			break;
		}
	}

	public RamlDocument() {}

	/**
	 * 
	 * @return RAML document title
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if (title != null)
			this.title = title;
	}

	/**
	 * 
	 * @return resource pointed by the name specified
	 */
	public Container2<?> getResource(String name) {
		return resourceMap.get(name);
	}

	/**
	 * 
	 * @return schema property pointed by the name specified
	 */
	public Property getSchema(String name) {
		return schemaMap.get(name);
	}

	public void addResource(Container2<?> resource) {
		if (resource == null || resource.getName().length() <= 0)
			return;
		boolean updateRequired = resourceMap.containsKey(resource.getName());
		if (updateRequired) {
			for (int i = 0, limit = resourceList.size(); i < limit; i++) {
				Container2<?> listItem = resourceList.get(i);
				if (listItem.getName().equals(resource.getName())) {
					resourceList.set(i, resource);
				}
			}
		} else {
			resourceList.add(resource);
		}
		resourceMap.put(resource.getName(), resource);
	}

	public void removeResource(String name) {
		resourceList.remove(resourceMap.get(name));
		resourceMap.remove(name);
	}

	public void addSchema(Property schema) {
		if (schema == null)
			return;
		boolean updateRequired = schemaMap.containsKey(schema.getName());
		if (updateRequired) {
			for (int i = 0, limit = schemaList.size(); i < limit; i++) {
				Property listItem = schemaList.get(i);
				if (listItem.getName().equals(schema.getName())) {
					schemaList.set(i, schema);
				}
			}
		} else {
			schemaList.add(schema);
		}
		schema.setDocument(this);
		schemaMap.put(schema.getName(), schema);
	}

	public List<Container2<?>> getResources() {
		return (ArrayList<Container2<?>>) resourceList.clone();
	}

	public List<Property> getSchemas() {
		return (ArrayList<Property>) schemaList.clone();
	}

	public void removeSchema(String name) {
		schemaList.remove(schemaMap.get(name));
		schemaMap.remove(name);
	}

	protected void dispose() {
		for (int i = 0, limit = resourceList.size(); i < limit; i++) {
			resourceList.get(i).dispose();
		}
		resourceMap.clear();
		resourceMap = null;
		schemaMap.clear();
		schemaMap = null;
		resourceList.clear();
		resourceList = null;
		schemaList.clear();
		schemaList = null;
		title = null;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(new StringBuilder(encodedStrings[5]).append(getTitle()).toString());
		builder.append(encodedStrings[4]);
		List<Property> schemas = getSchemas();
		for (Property schema : schemas) {
			builder.append(new StringBuilder(encodedStrings[7]).append(schema.toString()).append("\n").toString());
		}
		builder.append(encodedStrings[6]);
		List<Container2<?>> resources = getResources();
		for (Container2<?> resource : resources) {
			builder.append(new StringBuilder(encodedStrings[3]).append(resource.toString()).append("\n").toString());
		}
		return builder.toString();
	}

	public String toXml() {
		StringBuilder builder = new StringBuilder();
		builder.append(encodedStrings[1]);
		builder.append(XmlEscaper.escape(getTitle()));
		builder.append(encodedStrings[0]);
		List<Property> schemas = getSchemas();
		for (Property property : schemas) {
			builder.append(property.toXml());
		}
		List<Container2<?>> resources = getResources();
		for (Container2<?> resource : resources) {
			builder.append(resource.toXml());
		}
		builder.append(encodedStrings[2]);
		return builder.toString();
	}
}
