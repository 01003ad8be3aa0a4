/*
 * Adds a text label and a Swing icon to a Progress; neither field has a changed flag, and setting
 * them raises none of the inherited flags.
 */
package com.nokia.em.poseidon.frameworks.progress;

import javax.swing.Icon;

public class LabelledProgress extends Progress {

	protected String label;
	protected Icon icon;
	
	public LabelledProgress() {}
	
	public void setLabel( final String text ) {
		label = text;
	}

	public String getLabel() {
		return label;
	}
	
	public  void setIcon( final Icon icon ) {
		this.icon = icon;
	}
	
	public Icon getIcon() {
		return icon;
	}
}
