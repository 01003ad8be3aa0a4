package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.gui.raml.edit.RamlNode;

/* Wraps a RAML node so that it is displayed by its name
 */
public class HeaderValue {
    RamlNode node;

    public HeaderValue(RamlNode node) {
        this.node = node;
    }
    
    @Override
    public String toString() {
	return node.getName();
    }
    
    public RamlNode getNode() {
	return node;
    }
}
