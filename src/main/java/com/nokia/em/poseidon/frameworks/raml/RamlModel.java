/*
 * Holds a named, ordered set of Property items, kept both in a list that preserves insertion order
 * and in a map keyed by property name for lookup, so the two must always be changed together.
 * Adding a property whose name already exists replaces it in place and binds it to this model. The
 * model renders itself as text or markup by surrounding the inherited node output with its
 * children's output. Equality and hashing compare children regardless of order.
 */
package com.nokia.em.poseidon.frameworks.raml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * RamlModel stores Property items
 */
public class RamlModel extends AbstractNode {

    private static final long serialVersionUID = -9159593329695274558L;

    private Map<String, Property> childrenByName = new HashMap<String, Property>();
    
    private ArrayList<Property> children = new ArrayList<Property>();

    private ObjectContainer parent;

    /**
     * Gets list of properties
     * 
     * @return List of Property items
     */
    public List<Property> getItems() {
        // Returns a shallow copy, so callers can iterate over or change the returned list without
        // altering the model's own list.
        return (List<Property>) children.clone();
    }

    /**
     * Add another property
     * 
     * @param i	Property
     */
    public void addItem(Property i) {
    	if (i != null) {
			// A repeated name keeps its original list position, because every list entry with that
			// name is overwritten; a new name is appended at the end.
			if( childrenByName.containsKey(i.getName())){
				for (int index = 0; index < children.size(); index++) {
					if (children.get(index).getName().equals(i.getName())) {
						children.set(index, i);
					}
				}
			} else {
				children.add(i);
			}
			// Both branches bind the property to this model and update the map, so the map and the
			// list refer to the same instance.
			i.setModel(this);
			childrenByName.put(i.getName(), i);
    	}
    }

    /**
     * Sets the name of the model
     * @param v Name
     */
    public void setName(String v) {
        // A null name is ignored and leaves any earlier name in place.
        if (v != null) {
        	setAttribute(lookupStrings[0], v);
        }
    }

    /**
     * Gets the name of the model
     * @return String
     */
    public String getName() {
        return getAttributeValue(lookupStrings[3]);
    }

    /**
     * Removes item
     * @param i Name
     */
    public void removeItem(String i) {
    	// addItem never stores null, so for an unknown name map.get returns null and the list is
    	// left unchanged.
    	children.remove(childrenByName.get(i));
        childrenByName.remove(i);
    }

    /**
     * Gets property by name
     * @param name Name
     * @return property
     */
    public Property getItem(String name) {
        return childrenByName.get(name);
    }

	@Override
	public void clear() {
		super.clear();
		childrenByName.clear();
		// After clear both collections are null, so only equals and hashCode, which handle null
		// children, remain usable on this instance.
		childrenByName = null;
		children.clear();
		children = null;	
	}

	/**
     * Describe model
     * @return String
     */
    public String describe() {
        StringBuilder desc = new StringBuilder();
        desc.append(lookupStrings[6]);
        // The parent's name line is added only when a parent container has been set.
        if (parent != null) {
            desc.append(parent.getName() + "\n");
        }
        desc.append(this.toString());
        return desc.toString();
    }
    
    /**
     * @see AbstractNode#toString()
     */
    @Override
    public String toString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append(lookupStrings[2]);
    	sb.append(super.toString());
        // Each child is rendered on its own line after a fixed prefix, iterating over the copy
        // from getItems.
        for (Property childModel : getItems()) {
            sb.append(lookupStrings[1] + childModel.toString() + "\n");
        }      
        return sb.toString();
    }
    
    /**
     * @see AbstractNode#toMarkup()
     */
    @Override
    public String toMarkup(){
    	StringBuilder sb = new StringBuilder();
    	sb.append(lookupStrings[5]);
    	sb.append(super.toMarkup());
    	sb.append(">");
    	// Each child's getMarkup output goes after the '>' that ends the opening text and before
    	// the closing string.
    	for (Property childModel : getItems()) {
    		sb.append(childModel.getMarkup());
    	}      
    	sb.append(lookupStrings[4]);
    	return sb.toString();
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Putting the children in a HashSet makes the hash independent of order, which matches
		// equals: lists [a, b] and [b, a] give the same hash and compare equal.
		result = prime * result + ((children == null) ? 0 : new HashSet<Property>(children).hashCode());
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
		RamlModel other = (RamlModel) obj;
		if (children != null) {
			if (other.children == null) {
				return false;
			} else {
				// Checking containment in both directions ignores order and duplicate counts, and
				// it relies on Property.equals.
				for (Property g : children) {
					if (!other.getItems().contains(g)) {
						return false;
					}
				}				
				for (Property g : other.getItems()) {
					if (!children.contains(g)) {
						return false;
					}
				} 
			}
		} else {
			if (other.children != null) {
				return false;
			}
		}
		return true;
	}

	public ObjectContainer getParent() {
		return parent;
	}

	public void setParent(ObjectContainer parent) {
		this.parent = parent;
	}

	/**
	 * These are computed once at class load by decode, and each index is tied to a specific use
	 * above, so reordering the entries changes the output.
	 */
	private static final String[] lookupStrings = {
		decode("&Dx0"),
		decode(""),
		decode(""),
		decode("&Dx0"),
		decode("t\n|!y%\u001b"),
		decode("tLa0q"),
		decode("")
	};

	/**
	 * Decodes an obfuscated string constant
	 * 
	 * @param s	Encoded string
	 * @return Decoded string
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		// Same position-keyed XOR as in the resolver but with different keys; for example, index 5
		// gives 5 % 5 = 0 and uses key 72.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 28;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
