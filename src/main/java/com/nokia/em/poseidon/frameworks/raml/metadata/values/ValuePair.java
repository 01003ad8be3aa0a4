/*
 * Pairs a value of type T with the MetadataSchema rule it belongs to; both are set once in the
 * constructor and only read afterwards, since there are no setters. Serializing a pair works only
 * if the stored value and rule are themselves serializable.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataSchema;

import java.io.Serializable;

public class ValuePair<T> implements Serializable {
	
    private static final long serialVersionUID = 3770361610613108082L;
    
    private static final String prefix;
    
	static {
	char[] chars = "".toCharArray();
	for (int i=0, len=chars.length; i<len; i++) {
		switch (i%5) { 
			case 0 : chars[i] = (char)(chars [i] ^ 2); break;
			case 1 : chars[i] = (char)(chars [i] ^ 99); break;
			case 2 : chars[i] = (char)(chars [i] ^ 23); break;
			case 3 : chars[i] = (char)(chars [i] ^ 103); break;
			default : chars[i] = (char)(chars [i] ^ 43);
		}
	}
		prefix = new String(chars).intern();
	}
	
    private T value;
    
    private MetadataSchema rule;

    /**
     * Neither argument is checked, so null values and rules are stored as given.
     */
    public ValuePair(final T value, final MetadataSchema rule) {
        this.value = value;
        this.rule = rule;
    }
    
    public T getValue() {
        return value;
    }
    
    
    public MetadataSchema getRule() {
        return rule;
    }
    
    /**
     * Builds prefix, value, a space, then rule; StringBuilder writes a null value or rule as
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(value);
        sb.append(" ");
        sb.append(rule);
        return sb.toString();
    }
}
