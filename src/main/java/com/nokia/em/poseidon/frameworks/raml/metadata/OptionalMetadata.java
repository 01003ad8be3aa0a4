/*
 * Metadata variant whose constraint check passes when there is no group constraint and otherwise
 * asks that constraint; clearing matched values does nothing.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import org.w3c.dom.Node;

public class OptionalMetadata extends MetadataElement {

	private static final long serialVersionUID = 3250237913720884647L;

	public OptionalMetadata(Node node) {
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
