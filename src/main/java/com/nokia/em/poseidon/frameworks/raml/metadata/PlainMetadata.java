/*
 * Metadata variant that leaves the base unchanged except for a clearing of matched values that
 * does nothing.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import org.w3c.dom.Node;

public class PlainMetadata extends MetadataElement {

	private static final long serialVersionUID = -6718604176022782054L;

	public PlainMetadata(Node node) {
		super(node);
	}
	
	@Override
	protected void clearMatchedValues() {
	}

}
