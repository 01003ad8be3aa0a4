// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import javax.swing.JTable;

/**
 * A table printed page by page.
 */
public class PaginatorTable extends JTable {

	private static final long serialVersionUID = 1L;
}
