package com.nokia.em.poseidon.gui.raml;

import com.nokia.widgets.table.DataTable;

import javax.swing.table.TableModel;

/**
 * Table of validation messages. The empty text and the progress indicator of the
 * {@link ValidationTablePanel} are painted over it.
 */
public class ValidationTable extends DataTable {

	private static final long serialVersionUID = 1L;

	/**
	 * @param model rows of validation messages
	 */
	public ValidationTable(TableModel model) {
		super(model);
		setLayout(null);
		setFillsViewportHeight(true);
	}
}
