/*
 * Table model for the side-by-side compare editor, using the row layout that CompareRowBuilder
 * produces. Column 0 holds the metadata node or constrained value, columns 1 and 3 hold the left
 * and right values, and column 4 holds the list pair or the owner-row index. Stored values are
 * compared against the left or right RamlNode source, and a changed value sets a per-side editing
 * flag that only endEdit clears. Editing a boolean row re-encodes its owner's whole flag list and
 * writes the result into the owner row in the same column.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.BooleanListValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.gui.raml.edit.RamlNode;
import com.nokia.widgets.table.EditableTableModel;

import java.util.List;

import javax.swing.table.DefaultTableModel;

/**
 * Model class for compare management object editor
 */
public class CompareTableModel extends DefaultTableModel implements
		EditableTableModel {

	private RamlNode leftSource;
	private RamlNode rightSource;
	/**
	 * Set by beginEdit when a changed value is stored in column 1 or 3; cleared only by endEdit.
	 */
	private boolean leftEdited;
	private boolean rightEdited;

	/**
	 * enabled, locked, hidden and dirty are only stored and returned; no other method of this
	 * model reads them.
	 */
	protected boolean enabled=true;
	protected boolean locked=false;;
	protected boolean hidden=false;
	private boolean dirty=false;

	public CompareTableModel(Object[][] data, String[] columnNames,
			RamlNode leftSource, RamlNode rightSource) {
		super(data, columnNames);
		this.leftSource = leftSource;
		this.rightSource = rightSource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// A constrained-value row is editable in columns 1 to 3 unless it is read-only; any other
		// object in column 0 is cast to RamlMetadataNode.
		Object mnode = getValueAt(row,0);
		if (mnode instanceof ConstrainedValue) {
			if(((ConstrainedValue)mnode).isReadOnly()) {
				return false;
			}
			if (column == 1 || column == 2 || column == 3) {
				return true;
			} else {
				return false;
			}
		}
		// Metadata rows are editable only when none of the checks below hold; a boolean-list
		// node's value changes through the constrained-value rows beneath it.
		RamlMetadataNode node = (RamlMetadataNode) mnode;
		if (node.getValue() instanceof BooleanListValue)
			return false;

		if (node.isValid()){
			return false;
		}
		if (node.isObjectKind()){
			return false;
		}
		if (node.isChanged()){
			return false;
		}
		if (node.isDirty()) {
			return false;
		}
		if (column == 1 || column == 2 || column == 3) {
			return true;
		} else {
			return false;
		}
	}

	private void beginEdit(int column) {
		if (column == 1) {
			leftEdited = true;
		}
		if (column == 3) {
			rightEdited = true;
		}
	}

	/**
	 * Clears the flag that beginEdit set for column 1 or 3; other columns are ignored.
	 */
	public void endEdit(int column) {
		if (column == 1) {
			leftEdited = false;
		}
		if (column == 3) {
			rightEdited = false;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// The new value is stored first, so isCellChanged compares it, not the old value, against
		// the source.
		super.setValueAt(value, row, column);
		if (isCellChanged(row, column)) {
			beginEdit(column);
		}

		// The nested call stores the encoded value on the owner, which is a metadata row, so it
		// recurses only once and may also mark that side as edited.
		if (getValueAt(row,0) instanceof ConstrainedValue) {
			int valueRow = ((Integer) getValueAt(row, 4)).intValue();
			String constructedValue = buildCompositeValue(value, row, column,
					valueRow);
			setValueAt(constructedValue, valueRow, column);
		}
	}

	// Stores the edited flag in the owning list and returns the encoded value of the whole list
	private String buildCompositeValue(Object value, int row, int column,
			int valueRow) {
		RamlMetadataNode metaNode = (RamlMetadataNode) getValueAt(valueRow, 0);

		List[] values=(List[]) getValueAt(valueRow,4);
		List boolValues;
		// Column 1 selects the left list; any other column, including 2, selects the right list.
		if(column==1) {
			boolValues = values[0];
		} else {
			boolValues = values[1];
		}
		// The flag's list index is its offset below the owner row: an owner at row 3 and a boolean
		// row at 5 give index 1.
		boolValues.set(row-valueRow-1, Boolean.parseBoolean((String) value));
		BooleanListValue blv = (BooleanListValue) metaNode.getValue();
		boolean[] array = new boolean[boolValues.size()];
		for (int i = 0; i < array.length; ++i) {
			array[i] = ((Boolean) boolValues.get(i)).booleanValue();
		}
		return String.valueOf(blv.encode(array));
	}

	public boolean isCellChanged(int row, int column) {

		// Only columns 1 and 3 have a source, so other columns never count as changed.
		RamlNode source = getSource(column);
		Object rightValue = getValueAt(row, column);
		if (source == null) {
			return false;
		}
		Object metaNode = getValueAt(row, 0);
		if (metaNode instanceof ConstrainedValue) {
			ConstrainedValue node = (ConstrainedValue) metaNode;
			int mnRow = ((Integer) getValueAt(row, 4)).intValue();
			String mnodeName = ((RamlMetadataNode) getValueAt(mnRow, 0))
					.getName();
			Property q = source.findQuery(mnodeName);
			// A boolean cell is changed when its "true"/"false" text differs from the source's
			// flag, which is read by parsing the raw property value as an int; a missing property
			// counts as false.
			boolean leftValue = q != null && node.isSet(Integer.parseInt(q.getValue()));
			return !rightValue.equals(leftValue ? Boolean.TRUE.toString()
					: Boolean.FALSE.toString());
		} else {
			RamlMetadataNode node = (RamlMetadataNode) metaNode;
			if (node != null && !node.isObjectKind()) {
				// Dirty nodes are compared against the source's display name, matching what
				// CompareRowBuilder shows for them.
				if (node.isDirty()){
					return !(source.getDisplayName().equals(rightValue));
				}
				Property q = source.findQuery(node.getName());
				// With a non-empty source property the formatted text is compared. With none, any
				// non-empty cell counts as changed, while an empty one does not.
				if (q != null && q.getValue()!=null && !"".equals(q.getValue())) {
					String leftValue = LogicalComparator.format(q);
					return !leftValue.equals(getValueAt(row,column));
				} else {
					return (getValueAt(row,column) != null && !"".equals(getValueAt(row,column)));
				}
			}
			// Object-kind and null nodes never report changes.
			return false;
		}
	}

	private RamlNode getSource(int column) {

		if (column == 1) {
			return leftSource;
		} else if (column == 3) {
			return rightSource;
		} else {
			return null;
		}

	}

	/**
	 * A row has changes when either its left or its right cell differs from its source.
	 */
	public boolean hasChanges(int row) {
		return isCellChanged(row, 1) || isCellChanged(row, 3);
	}

	public boolean isEditing(int column) {
		if (column == 1)
			return leftEdited;
		if (column == 3)
			return rightEdited;
		return false;
	}

	/**
	 * Columns other than 1 and 3 are ignored.
	 */
	public void setSource(int column, RamlNode ramlNode) {
		if (column == 1) {
			this.leftSource = ramlNode;
		}
		if (column == 3) {
			this.rightSource = ramlNode;
		}
	}

	public boolean hasCellChange(int row, int column) {
		return isCellChanged(row, column);
	}

	public boolean isCellReadOnly(int row, int column) {
		return false;
	}

	public boolean getDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty=dirty;
	}

	public boolean getEnabled() {
		return this.enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled=enabled;
	}

	public boolean getLocked() {
		return this.locked;
	}

	public void setLocked(boolean locked) {
		this.locked=locked;
	}

	public boolean getHidden() {
		return this.hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden=hidden;
	}
}
