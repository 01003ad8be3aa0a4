package com.nokia.em.poseidon.gui.common.edittable;

/**
 * This interface provides methods which allow to catch and commit
 * cell value being edited.
 * 
 */
public interface ValueEditingModel extends EditableTableModel
{
	
	/**
	 * Receives the editor's current text while the cell is being edited.
	 * 
	 */
	public void updateEditingValue(Object value, int row, int column);

	
	/**
	 * Receives the editor's final text when editing of the cell ends.
	 * 
	 */
	public void commitEditingValue(Object value, int row, int column);
	
}
