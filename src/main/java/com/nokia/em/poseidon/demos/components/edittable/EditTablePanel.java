package com.nokia.em.poseidon.demos.components.edittable;

import com.nokia.em.poseidon.gui.common.edittable.ChoiceValue;
import com.nokia.em.poseidon.gui.common.edittable.EditTable;
import com.nokia.em.poseidon.gui.common.edittable.EditableTableModel;
import com.nokia.em.poseidon.gui.common.edittable.FreeValue;
import com.nokia.em.poseidon.gui.common.edittable.ToggleState;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

/**
 * Demo of the edit table: sample parameters whose values are edited as a free value, a choice and a toggle.
 */
public class EditTablePanel extends JPanel {

	private final EditTable table;

	/**
	 * Creates the panel with the table of the sample parameters.
	 */
	public EditTablePanel() {
		super(new BorderLayout());
		table = new EditTable(new ParameterModel(new Object[][] {
				{ "Tx power", new FreeValue("43", new Object[] { "40", "43", "46" }), "dBm" },
				{ "Mode", new ChoiceValue("GSM", new Object[] { "GSM", "UMTS", "LTE" }), "" },
				{ "Enabled", new ToggleState(true), "" } }));
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Returns the edit table.
	 */
	public EditTable getTable() {
		return table;
	}

	/**
	 * Parameters in rows: name, value and unit; only the values are edited, each by the editor of its type.
	 */
	private static class ParameterModel extends DefaultTableModel implements EditableTableModel {

		ParameterModel(Object[][] rows) {
			super(rows, new Object[] { "Parameter", "Value", "Unit" });
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}

		/**
		 * Takes the value only into a cell of its type; a toggle takes the state its editor gives.
		 */
		@Override
		public void setValueAt(Object value, int row, int column) {
			Object old = getValueAt(row, column);
			if (old instanceof ToggleState && value instanceof Boolean) {
				((ToggleState) old).setState(((Boolean) value).booleanValue());
				fireTableCellUpdated(row, column);
			} else if (old.getClass() == value.getClass()) {
				super.setValueAt(value, row, column);
			}
		}

		public boolean isCellSelectable(int row, int column) {
			return false;
		}

		public boolean isCellValidated(int row, int column) {
			return true;
		}

		public boolean isCellReadOnly(int row, int column) {
			return !isCellEditable(row, column);
		}

		public Class getCellType(int row, int column) {
			return column == 1 ? getValueAt(row, column).getClass() : null;
		}

		public String getCellTooltip(int row, int column) {
			return null;
		}

		public boolean isSortable(int row, int column) {
			return false;
		}

		public boolean isResizable(int row, int column) {
			return true;
		}

		public boolean isMovable(int row, int column) {
			return false;
		}
	}
}
