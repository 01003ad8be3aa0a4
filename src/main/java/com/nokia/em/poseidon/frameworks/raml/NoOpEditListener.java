/*
 * A shared SelectionApplier whose apply does nothing with any selection change; getInstance is
 * synchronized, so concurrent first calls still create only one instance.
 */
package com.nokia.em.poseidon.frameworks.raml;

import com.nokia.em.poseidon.gui.raml.edit.RamlNode;
import com.nokia.em.poseidon.gui.raml.edit.SelectionApplier;

public class NoOpEditListener implements SelectionApplier {
	
	private static NoOpEditListener instance = null;

	private NoOpEditListener() {}

	@Override
	public void apply( final RamlNode previousSelection, final RamlNode currentSelection, final boolean isStructuralDrop, final boolean isEventWidget ) {

		return;
	}

	public static synchronized NoOpEditListener getInstance() {
		if (instance == null)
			instance = new NoOpEditListener();
		return instance;
	}

}
