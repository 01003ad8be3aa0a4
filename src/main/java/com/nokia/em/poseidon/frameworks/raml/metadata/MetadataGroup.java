/*
 * Holds the MetadataElements parsed from matching child nodes of a DOM node, and passes each
 * operation to all of them in document order. That covers gathering entries, applying values to
 * Container2 or Property targets, path matching, and setting options, owners, parents, filters or
 * visitors. collectMatches records each matching element's resolved names and identifier.
 * getFirstMatch, getMatchedSets and getMatchedNames read that record, so they reflect only the
 * most recent collectMatches call.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.RamlElement;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;

public class MetadataGroup implements ValueApplier,Serializable{

	private static final long serialVersionUID = 5564586866767725417L;
	/**
	 * Filled only by loadElements; every other method iterates it in insertion order.
	 */
	private List<MetadataElement> elements;
	
	/**
	 * matchedSets and matchedNames run in parallel: index i in both comes from the same matching
	 * element.
	 */
	private List<SortedSet<String>> matchedSets = new ArrayList<SortedSet<String>>();
	private List<String> matchedNames = new ArrayList<String>();
	
	/**
	 * Excluded from serialization; the constructor looks it up for the runtime class, so each
	 * subclass gets its own resource node.
	 */
	protected transient ResourceNode resourceNode;
	
	public MetadataGroup() {
		elements = new ArrayList<MetadataElement>();
		resourceNode =  LocalizerFactory.getInstance().getResourceNode(this.getClass());
	}
	
	/**
	 * Only immediate children whose node name equals the table entry become elements. Calling this
	 * again appends rather than replaces.
	 */
	public void loadElements(Node root){
		NodeList nodes = root.getChildNodes();
		Node nodeaux = null;
		for( int i = 0; i<nodes.getLength(); i++){
			nodeaux = nodes.item(i);
			if (nodeaux.getNodeName().equals(strings[0]))
				elements.add(new MetadataElement(nodeaux));
		}
	}
	
	/**
	 * Builds a fresh list on each call, concatenating each element's entries in element order;
	 * with no elements it is empty.
	 */
	public List<RamlMetadataEntry> getEntries(){
		List<RamlMetadataEntry> result = new ArrayList<RamlMetadataEntry>();
		for(MetadataElement elem : elements){
			result.addAll(elem.collectEntries());
		}
		return result;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		
		sb.append(strings[1]);
		sb.append("\n");
		for(MetadataElement elem : elements){
			sb.append(elem);
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public void apply(Reporter reporter, Object source, Object target){
		RamlMetadataNode parent = (RamlMetadataNode)source; 
		if (target instanceof Container2){
			applyToGroup(reporter,parent,(Container2)target);
		}else if (target instanceof Property){
			applyToProperty(reporter,parent,(Property)target);
		}
	}

	/**
	 * Same loop as applyToGroup; the declared parameter type is what selects the Property overload
	 * of MetadataElement.apply.
	 */
	private void applyToProperty(Reporter reporter, RamlMetadataNode parent, Property property) {
		for(MetadataElement e : elements){
			e.apply(reporter, parent, property);
		}
	}

	private void applyToGroup(Reporter reporter, RamlMetadataNode parent, Container2 target) {
		for(MetadataElement e : elements){
			e.apply(reporter, parent, target);
		}
	}
	
	/**
	 * Stops at the first element whose path matches; false when there are no elements.
	 */
	public boolean matchesAnyPath(RamlElement element){
		for(MetadataElement e : elements){
			if (e.matchesPath(element)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clears earlier results even when nothing matches this time. Unlike matchesAnyPath, it does
	 * not stop at the first hit, so every matching element adds one set and one identifier.
	 */
	public boolean collectMatches(RamlElement element){
		boolean result = false;
		matchedSets.clear();
		matchedNames.clear();
		for(MetadataElement e : elements){
			if (e.collectNames(element)){
				this.matchedSets.add(e.getResolvedNames());
				this.matchedNames.add(e.getIdentifier());
				result = true;
			}
		}
		return result;
	}
	
	/** First match of first element */
	public String getFirstMatch(){
		if (matchedSets.isEmpty()){
			return "";
		}else{
			return matchedSets.get(0).first();
		}
	}
	
	/**
	 * Live list, emptied and refilled by the next collectMatches.
	 */
	public List<SortedSet<String>> getMatchedSets() {
		return matchedSets;
	}

	public List<String> getMatchedNames() {
		return matchedNames;
	}

	public boolean isEmpty(){
		return (elements == null || elements.isEmpty());
	}

	/**
	 * The branch is picked once from the parent's name, with a matching property taking priority
	 * over a matching attribute. Only when neither exists is each element's parent set to null and
	 * the element filter applied instead.
	 */
	public void applyContext(RamlMetadataNode parent, RamlElement element) {
		Property element0entryPromoted = element.getProperty(parent.getName());
		Container2 element0attributePromoted = element.getAttribute(parent.getName());
		for(MetadataElement metaElem : elements){
			if (element0entryPromoted != null){
				metaElem.applyOptionsWithOwner(parent,element0entryPromoted);
			}else if (element0attributePromoted != null){
				metaElem.applyOptionsWithParent(parent,element0attributePromoted);
			}else{
				metaElem.applyOptionsWithParent(parent,(Container2)null);
				metaElem.applyOptionsWithFilter(parent, element);
			}
		}		
		
	}

	/**
	 * Sets the owner without applying any options; applyPropertyOwner applies the parent's options
	 * first.
	 */
	public void applyProperty(Property entry){
		for(MetadataElement elem : elements){
			elem.setOwner(entry);
		}
	}

	public void applyPropertyOwner(RamlMetadataNode parent, Property entryPromoted){
		for(MetadataElement elem : elements){
			elem.applyOptions(parent);
			elem.setOwner(entryPromoted);
		}
	}
	
	/**
	 * Sets the parent without applying any options; applyGroupOwner applies the parent's options
	 * first.
	 */
	public void applyGroup(Container2 attribute){
		for(MetadataElement elem : elements){
			elem.setParent(attribute);
		}
	}

	public void applyGroupOwner(RamlMetadataNode parent, Container2 attributePromoted){
		for(MetadataElement elem : elements){
			elem.applyOptions(parent);
			elem.setParent(attributePromoted);
		}
	}
	
	/**
	 * Passes the visitor without applying any options; applyModelOwner applies the parent's
	 * options first.
	 */
	public void applyModel(RamlModel visitor){
		for(MetadataElement elem : elements){
			elem.applyVisitor(visitor);
		}
	}
	
	
	public void applyModelOwner(RamlMetadataNode parent, RamlModel visitor){
		for(MetadataElement elem : elements){
			elem.applyOptions(parent);
			elem.applyVisitor(visitor);
		}
	}

	/**
	 * Options and filter are applied per element, so element 1 is fully configured before element
	 * 2 is touched.
	 */
	public void applyElement(RamlMetadataNode parent, RamlElement elem){
		for(MetadataElement metaElem : elements){
			metaElem.applyOptions(parent);
			metaElem.applyFilter(elem);
		}
		
	}

	public void applyFilter(RamlElement element) {
		for(MetadataElement elem : elements) {
			elem.applyFilter(element);
		}
	}

	public void applyOptions(RamlMetadataNode parent) {
		for(MetadataElement elem : elements){
			elem.applyOptions(parent);
		}
	}
	
	public String describe(){
		StringBuilder sb = new StringBuilder();
		sb.append(strings[3]);
		sb.append("\n");
		for(MetadataElement elem : elements){
			// toText output is appended as is, with no separator added between elements.
			sb.append(elem.toText());
		}
		sb.append(strings[2]);
		sb.append("\n");
		return sb.toString();
	}
	private static final String[] strings;
	// Decodes the obfuscated string table
	static {
		final String [] ss1 = { "W\u0014(f", "", "", "" };
		// Each character is XORed with a key picked by its position modulo 5, then the result is
		// interned so equal table entries share one instance.
		for (int i = 0; i < ss1.length; i++) {
			char[] cs = ss1[i].toCharArray();
			int n = cs.length;
			for (int i2 = 0; n > i2; i2++) {
				char c = cs[i2];
				switch (i2 % 5) {
				case 0:
					c ^= 37;
					break;
				case 1:
					c ^= 97;
					break;
				case 2:
					c ^= 68;
					break;
				case 3:
					c ^= 3;
					break;
				default:
					c ^= 56;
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
