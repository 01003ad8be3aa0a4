/*
 * Calls the panel's refresh when run, so a refresh can be queued as a Runnable.
 */
package com.nokia.em.poseidon.gui.raml.edit;

class RefreshRunnable implements Runnable {

	final RamlEditorPanel owner;

	RefreshRunnable(RamlEditorPanel owner) {
		this.owner = owner;
	}

	public void run() {
		owner.refresh();
	}

}
