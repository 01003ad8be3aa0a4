// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

/**
 * What a table model allows the user to do with its cells' columns.
 */
public interface TableCapabilities {

	boolean isSortable(int row, int column);

	boolean isResizable(int row, int column);

	boolean isMovable(int row, int column);
}
