/*
 * Metadata variant whose constraint check passes when there is no group constraint and otherwise
 * asks that constraint; clearing matched values does nothing.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import org.w3c.dom.Node;

public class RequiredMetadata extends MetadataElement {

	private static final long serialVersionUID = -8500288698185554031L;

	public RequiredMetadata(Node node) {
		super(node);
	}

	protected boolean checkConstraints() {
		Constraint constraint = getGroup();
		if (constraint == null) {
			return true;
		}
		
		return constraint.isSatisfied();
	}
	
	@Override
	protected void clearMatchedValues() {
	}

}
