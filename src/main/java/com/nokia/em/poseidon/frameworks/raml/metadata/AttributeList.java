/*
 * Collects attribute values from a DOM node's direct child elements into a list of strings, and
 * renders that list either on one line or as a multi-line block. loadValues fills the list,
 * getValues hands out the list itself, and toString and describe format it. The text used for node
 * and attribute names and for formatting comes from a string table built once when the class
 * loads.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AttributeList  implements Serializable{
		
	private static final long serialVersionUID = 2534665842964714032L;
	/**
	 * Starts empty and only grows: loadValues appends to it and never clears it, so calling
	 * loadValues twice on the same node stores every value twice.
	 */
	private List<String> values;
	
	public AttributeList(){
		values = new ArrayList<String>();
	}
	
	/**
	 * Looks only at immediate children, not deeper descendants. A child is used only when its node
	 * name matches one table entry, and a matching child that lacks the attribute named by another
	 * entry is skipped without error.
	 */
	public void loadValues(Node root){
		NodeList nodes = root.getChildNodes();
		Node aux;
		Node value;
		for(int i = 0; i < nodes.getLength(); i++ ){
			aux = nodes.item(i);
			if (aux.getNodeName().equals(strings[7])){
				value = aux.getAttributes().getNamedItem(strings[6]);
				if (value != null){
					values.add(value.getNodeValue());
				}
			}
		}
	}
	
	/**
	 * Returns the internal list rather than a copy, so changes made by the caller show up in
	 * toString and describe.
	 */
	public List<String> getValues() {
		return values;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(strings[0]);
		// The list is rendered by its own toString, in the bracketed, comma-separated form, e.g.
		// [a, b].
		sb.append(values);
		return sb.toString();
	}
	
	public String describe(){
		StringBuilder sb = new StringBuilder();
		sb.append(strings[3]);
		sb.append("\n");
		// With no values, the result holds only the header line and the footer line.
		for(String value : values){
			sb.append(strings[2]);
			sb.append(strings[5]);
			sb.append(value);
			sb.append(strings[4]);
			sb.append("\n");
		}
		sb.append(strings[1]);
		sb.append("\n");
		return sb.toString();
	}
	private static final String[] strings;
	// Decodes the obfuscated string table
	static {
		final String [] ss1 = { "", "", "", "", "", "", "", "" };
		// Each character is XORed with one of five keys, picked by its position modulo 5. For
		// example, positions 0 and 5 use the same key.
		for (int i = 0; i < ss1.length; i++) {
			char[] cs = ss1[i].toCharArray();
			int n = cs.length;
			for (int i2 = 0; n > i2; i2++) {
				char c = cs[i2];
				switch (i2 % 5) {
				case 0:
					c ^= 91;
					break;
				case 1:
					c ^= 104;
					break;
				case 2:
					c ^= 88;
					break;
				case 3:
					c ^= 16;
					break;
				default:
					c ^= 95;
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
