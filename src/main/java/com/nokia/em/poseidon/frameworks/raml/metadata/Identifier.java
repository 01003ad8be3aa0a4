/*
 * Holds a namespace and name pair, plus an optional prefix, context, alias, local name, label and
 * attached MetadataSchema. Each constructor sets a different subset of these fields and leaves the
 * rest null. Instances sort by name alone, and toString and describe build text from the fields
 * using the class's string table.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;

public class Identifier implements Serializable,Comparable<Identifier>{

	private static final long serialVersionUID = 6366240014735300012L;

	private String namespace;
	private String name;
	private String prefix;
	private String alias;
	private String context;
	private String localName;
	private String label;
	
	/**
	 * No constructor sets this field; it is assigned only through setSchema, and describe includes
	 * it only when it is non-null.
	 */
	private MetadataSchema schema;
	
	/**
	 * Label stays null here, and describe then appends the text "null" in its place.
	 */
	public Identifier(String namespace, String name){
		this.namespace = namespace;
		this.name = name;
		localName = null;
		prefix = null;
		alias = null;
		context = null;
	}
	
	public Identifier(String namespace, String name, String label){
		this.namespace = namespace;
		this.name = name;
		this.label = label;
		localName = null;
		prefix = null;
		alias = null;
		context = null;
	}
	
	/**
	 * This is the only constructor that sets prefix, context, alias and localName; the label stays
	 * null.
	 */
	public Identifier(String namespace, String prefix, String name, String context, String alias, String localName){
		this.namespace = namespace;
		this.name = name;
		this.prefix = prefix;
		this.alias = alias;
		this.localName = localName;
		this.context = context;
	}
	
	/**
	 * Expects text of the form "namespace/name". For example, "a/b/c" yields namespace "a" and
	 * name "b", and any further segments are dropped. Text with no slash, or like "a/" (split
	 * drops trailing empty parts), leaves only one part, so parts[1] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Identifier(String str){
		parse(str);
		prefix = null;
		alias = null;
		context = null;
		localName = null;
	}
	
	private void parse(String str) {
		String[] parts = str.split("/");
		this.namespace = parts[0];
		this.name = parts[1];
	}

	public MetadataSchema getSchema() {
		return schema;
	}

	public void setSchema(MetadataSchema schema) {
		this.schema = schema;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getAlias() {
		return alias;
	}
	public String getContext() {
		return context;
	}

	public String getLocalName() {
		return localName;
	}

	public String getLabel() {
		return label;
	}



	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(strings[1]);
		sb.append(namespace);
		sb.append(strings[2]);
		sb.append(name);
		sb.append(strings[0]);
		sb.append(prefix);
		sb.append(strings[4]);
		sb.append(context);
		sb.append(strings[3]);
		sb.append(alias);
		return sb.toString();
	}
	
	/**
	 * Unlike toString, this includes the label but not the prefix, context or alias. The schema's
	 * own description follows on the next line when one is attached.
	 */
	public String describe(){
		StringBuilder sb = new StringBuilder();
		sb.append(strings[6]);
		sb.append(strings[8]);
		sb.append(namespace);
		sb.append(strings[7]);
		sb.append(name);
		sb.append(strings[9]);
		sb.append(label);
		sb.append("");
		sb.append("");
		sb.append("\n");
		if (schema != null)
			sb.append(schema.describe());
		sb.append(strings[5]);
		sb.append("\n");
		return sb.toString();
	}

	@Override
	public int compareTo(Identifier identifier) {
		if (this.getName() == null) return -1;
		if (identifier.getName() == null) return 1;
		return this.getName().compareTo(identifier.getName());
	}
	
	private static final String[] strings;
	// Decodes the obfuscated string table
	static {
		final String [] ss1 = { "", "", "", "", "", "", "", "", "", "" };
		// Same decoding scheme as the other metadata classes, but with this class's own five keys.
		for (int i = 0; i < ss1.length; i++) {
			char[] cs = ss1[i].toCharArray();
			int n = cs.length;
			for (int i2 = 0; n > i2; i2++) {
				char c = cs[i2];
				switch (i2 % 5) {
				case 0:
					c ^= 25;
					break;
				case 1:
					c ^= 111;
					break;
				case 2:
					c ^= 88;
					break;
				case 3:
					c ^= 44;
					break;
				default:
					c ^= 1;
				}
				cs[i2] = c;
			}
			String s2 = String.valueOf(cs);
			s2 = s2.intern();
			ss1[i] = s2;
		}
		strings = ss1;
	}
}
