// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another model sorted by a column; in the model's own order until sorted. A click on the
 * header of a table showing this model sorts by that column, ascending first, then the other way.
 */
public class SortableTableModel extends FilterTableModel {

	private static final long serialVersionUID = 1L;

	private final TableModel model;
	/** Model index of the column sorted by; null until sorted */
	private Integer sortColumn;
	private boolean ascending;

	public SortableTableModel(TableModel model) {
		super(model);
		this.model = model;
	}

	/**
	 * Sorts the rows by the column.
	 * 
	 * @param column model index of the column
	 * @param ascending true for ascending order
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		refilter();
		fireTableDataChanged();
	}

	/** A table showing this model gets its header clicks sorted. */
	@Override
	public void addTableModelListener(TableModelListener listener) {
		super.addTableModelListener(listener);
		if (listener instanceof JTable) {
			final JTable table = (JTable) listener;
			final MouseAdapter click = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					JTableHeader header = (JTableHeader) e.getSource();
					int column = header.getColumnModel().getColumnIndexAtX(e.getX());
					if (header.getTable() != null && header.getTable().getModel() == SortableTableModel.this && column >= 0) {
						column = header.getTable().convertColumnIndexToModel(column);
						sortByColumn(column, sortColumn == null || column != sortColumn || !ascending);
					}
				}
			};
			if (table.getTableHeader() != null) {
				table.getTableHeader().addMouseListener(click);
			}
			// JTable makes its header after taking the model
			table.addPropertyChangeListener("tableHeader", new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					if (e.getOldValue() != null) {
						((JTableHeader) e.getOldValue()).removeMouseListener(click);
					}
					if (e.getNewValue() != null) {
						((JTableHeader) e.getNewValue()).addMouseListener(click);
					}
				}
			});
		}
	}

	/** Lists the rows in the order of the column sorted by. */
	@Override
	protected void refilter() {
		super.refilter();
		if (sortColumn == null || sortColumn >= model.getColumnCount()) {
			return;
		}
		final Collator collator = Collator.getInstance();
		Comparator<Integer> order = new Comparator<Integer>() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			public int compare(Integer a, Integer b) {
				Object x = model.getValueAt(a, sortColumn);
				Object y = model.getValueAt(b, sortColumn);
				if (x == null || y == null) {
					return x == null ? (y == null ? 0 : -1) : 1;
				}
				if (x instanceof Comparable && x.getClass() == y.getClass()) {
					return ((Comparable) x).compareTo(y);
				}
				return collator.compare(x.toString(), y.toString());
			}
		};
		Collections.sort(shown, ascending ? order : Collections.reverseOrder(order));
	}
}
