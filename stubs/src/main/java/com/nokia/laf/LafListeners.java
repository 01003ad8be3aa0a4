// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import java.beans.PropertyChangeListener;

import javax.swing.UIManager;

/**
 * Listeners of look-and-feel changes.
 */
public final class LafListeners {

	private LafListeners() {
	}

	/** Tells the listener when the look and feel changes. */
	public static void addPropertyChangeListener(PropertyChangeListener listener) {
		UIManager.addPropertyChangeListener(listener);
	}
}
