/*
 * Text field whose copy and paste overrides have empty bodies, so both calls do nothing.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.widgets.text.BaseTextField;

public class NoCopyPasteTextField extends BaseTextField {

	public void paste() {
		
	}
	
	public void copy() {
		
	}
}
