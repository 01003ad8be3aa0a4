package com.nokia.em.poseidon.frameworks.raml.metadata;

import org.w3c.dom.Node;

import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;

/**
 *  Interface class for creating metadata values
 * 
 */
public interface ValueParser {
    
    /**
     * Creates a metadata value
     * 
     * @return a value 
     */
    AbstractMetadataValue parseValue(RamlMetadataNode parent, Node propertyName, Node setter);

}
