package com.nokia.em.poseidon.gui.common.edittable;

import com.nokia.widgets.table.TableCapabilities;

import javax.swing.table.TableModel;

/**
 * Table model which can describe its cells individually.
 * 
 */
public interface EditableTableModel extends TableModel, TableCapabilities
{
	
	/**
	 * Predicate which determines whether a cell is selectable.
	 * 
	 */
	public boolean isCellSelectable(int row, int column);
	
	
	/**
	 * Method returning validation state of the cell.
	 * 
	 */
	public boolean isCellValidated(int row, int column);
	
	
	/**
	 * Predicate which determines whether a cell is shown read-only.
	 * 
	 */
	public boolean isCellReadOnly(int row, int column);
	

	/**
	 * Answers the type used to pick renderer and editor for the cell at a
	 * <code>row</code> and <code>column</code>, or null for the column default.
	 * 
	 */
	public Class getCellType(int row, int column);

	
	/**
	 * Answers the tool tip text associated with the cell at a <code>row</code> 
	 * and <code>column</code>.
	 * 
	 */
	public String getCellTooltip(int row, int column);
	
}
