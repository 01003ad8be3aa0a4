// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * The application look and feel: Metal under its own name.
 */
public class AppLookAndFeel extends MetalLookAndFeel {

	@Override
	public String getName() {
		return "Poseidon";
	}

	@Override
	public String getID() {
		return "Poseidon";
	}

	@Override
	public String getDescription() {
		return "Poseidon look and feel (Metal based)";
	}
}
