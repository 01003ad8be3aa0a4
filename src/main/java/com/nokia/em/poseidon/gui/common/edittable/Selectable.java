package com.nokia.em.poseidon.gui.common.edittable;

/**
 * Generic prototype of selectable entity.
 * 
 */
public interface Selectable
{
	
	/**
	 * Answers whether the entity is selected.
	 * 
	 */
	boolean getSelected();
	
	
	/**
	 * Sets the selection state of the entity.
	 * 
	 */
	void setSelected(boolean flag);
	
	
}
