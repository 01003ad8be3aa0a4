package com.nokia.em.poseidon.frameworks.print;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table printed from a table model or from the rows of a table.
 */
public class TableElement extends PrintTable {

	public TableElement(TableModel model, CompositeElement container) {
		super(model, container);
	}

	public TableElement(JTable table, CompositeElement container) {
		super(table, container);
	}
}
