package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.gui.raml.edit.EditFlags;
import com.nokia.em.poseidon.gui.raml.edit.RamlNode;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class CompareTableHeader extends JTableHeader implements
		CellEditorListener {

	private TableCellEditor activeEditor;
	private JComponent editorComponent;
	private int editingColumn;
	private CompareTableModel tableModel;
	private List<RamlNode> sources;

	//localization
	protected static final ResourceNode messages;

	private static final String[] labels;

	static {
		String[] encoded = new String[] { "\u0003b4\u0012D\u0012hw\rS\u0005\u007f.\u0010L\u0014hw\u0016L\u0014a<", "\u0003b4\u0012D\u0012hw\rS\u0005\u007f.\u0010L\u0014hw\u001b@\u0013", "\u0003b4\u0012D\u0012hw\rS\u0005\u007f.\u0010L\u0014hw\u000cJ", "\u0003b4\u0012D\u0012hw\rS\u0005\u007f.\u0010L\u0014hw\u000f@\u0013~8\u0005@", "\u0003b4\u0012D\u0012hw\rS\u0005\u007f.\u0010L\u0014hw\u001b@\u0013#4\u000c@\rb7\u000bF" };
		labels = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			labels[i] = decode(encoded[i]);
		}
		messages = LocalizerFactory.getInstance().getResources(EditFlags.class);
	}

	// Reverses the XOR masking of the embedded strings
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 13;
				break;
			case 2:
				key = 89;
				break;
			case 3:
				key = 98;
				break;
			default:
				key = 37;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor.
	 * 
	 * @param originalHeader
	 *            The original header that is being copied
	 */
	public CompareTableHeader(JTableHeader originalHeader, List<RamlNode> sources) {
		super();
		this.table = originalHeader.getTable();
		this.columnModel = originalHeader.getColumnModel();
		this.reorderingAllowed = false;
		this.resizingAllowed = originalHeader.getResizingAllowed();
		this.updateTableInRealTime = originalHeader.getUpdateTableInRealTime();
		this.resizingColumn = originalHeader.getResizingColumn();
		this.draggedColumn = originalHeader.getDraggedColumn();
		this.draggedDistance = originalHeader.getDraggedDistance();
		setDefaultRenderer(originalHeader.getDefaultRenderer());
		tableModel = (CompareTableModel) table.getModel();
		this.sources = sources;
		this.setBorder(originalHeader.getBorder());
	}

	/**
	 * Sets the UI for the table header.
	 */
	@Override
	public void updateUI() {
		setUI(new CompareHeaderUI());
		resizeAndRepaint();
		invalidate();
	}

	/**
	 * Returns the component used for editing the header, or null.
	 */
	public JComponent getEditorComponent() {
		return editorComponent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void editingStopped(ChangeEvent event) {

		if (getActiveEditor() != null) {
			Object value = getActiveEditor().getCellEditorValue();
			RamlNode source = ((HeaderValue) value).getNode();
			int editingColumn = getEditingColumn();
			if (source.equals(((HeaderValue) columnModel.getColumn(
					editingColumn).getHeaderValue()).getNode())) {
				stopEditing();
				return;
			}
			if (tableModel.isEditing(editingColumn) && !confirmOverwrite()) {
				stopEditing();
				return;
			}
			columnModel.getColumn(editingColumn).setHeaderValue(value);
			applySources(CompareModelDialog.findNode((HeaderValue) value,
					sources), editingColumn);
			stopEditing();
		}
	}
	
	private boolean confirmOverwrite() {
		JButton yesButton = new JButton(messages.getString( labels[1] ) );
		yesButton.setMnemonic( messages.getMnemonic(labels[4]) );
		JButton noButton = new JButton(messages.getString( labels[2] ) );
		Object[] options = { 
				yesButton,
				noButton };
		
		JOptionPane optionPane = new JOptionPane(messages.getString( labels[3] ),
            JOptionPane.QUESTION_MESSAGE,
            JOptionPane.YES_NO_OPTION,
            null,
            options,
            options[1]);

		yesButton.addActionListener(new ConfirmListener(this,optionPane));
		noButton.addActionListener(new DeclineListener(this,optionPane));
		JDialog dialog = optionPane.createDialog( this, messages.getString( labels[0] ));
		dialog.show();
		dialog.dispose();

		Integer value = (Integer) optionPane.getValue();
		if(value != null && value.intValue() == JOptionPane.YES_OPTION){
			
			return true;
		} else {
			return false;
		}
	}

	protected void applySources(RamlNode source, int editingColumn) {
		// apply source values to all cells in the column
		int row = 0;
		for (Iterator it = source.getProperties().iterator(); it.hasNext();) {
			RamlMetadataNode node = (RamlMetadataNode) it.next();
			if(row < tableModel.getRowCount() && MetadataFilter.accepts(node)) {
				String prevValue = (String)tableModel.getValueAt(row,editingColumn);
				String value = null;
				if(node.isDirty()) {
					value = source.getDisplayName();
				} else if(!node.isObjectKind()) {
					Property property = source.findQuery(node.getName());
					if(property==null || property.getValue()==null) {
						value="";
					} else {
						value = CompareModelDialog.valueText(source, node);
					}
				}
				if(value!=null) {
					if(!value.equals(prevValue)) {
						tableModel.setValueAt(value, row, editingColumn);
					}
				}
				row++;
			} 
		}
		tableModel.setSource(editingColumn, source);
		tableModel.endEdit(editingColumn);
		if(!tableModel.getDirty()) {
			((CompareTable)getTable()).showDifferencesOnly();
		}
	}

	private void stopEditing() {
		if (getActiveEditor() != null) {
			getActiveEditor().removeCellEditorListener(this);
			requestFocus();
			remove(editorComponent);
			Rectangle cellRect = getHeaderRect(getEditingColumn());
			setCellEditor(null);
			setEditingColumnIndex(-1);
			editorComponent = null;
			repaint(cellRect);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
	 */
	@Override
	public void editingCanceled(ChangeEvent event) {
		stopEditing();
	}

	/**
	 * Starts editing the header of the given column.
	 */
	public boolean startEditing(int column, MouseEvent event) {
		if (activeEditor != null)
			if (!activeEditor.stopCellEditing())
				return false;
		TableCellEditor editor = getEditorForColumn(column);

		if (editor != null && editor.isCellEditable(event)) {
			editorComponent = createEditorComponent(editor, column);
			populateComboBox(editorComponent, column);
			editorComponent.setBounds(getHeaderRect(column));
			add(editorComponent);
			editorComponent.validate();

			setCellEditor(editor);
			setEditingColumnIndex(column);
			editor.addCellEditorListener(this);

			return true;
		}
		return false;
	}

	private void populateComboBox(Component component, int column) {
		JComboBox combobox = (JComboBox) component;
		Object value = columnModel.getColumn(column).getHeaderValue();
		// The combobox is binded with the columnModel and could have
		// unnecessary items (e.g. values that were in the header already) left
		// from the previous use. Remove all items from the combobox.
		while (combobox.getItemAt(0) != null) {
			combobox.removeItemAt(0);
		}
		TableColumn otherColumn;
		if(column==1) {
			otherColumn = columnModel.getColumn(3);
		} else {
			otherColumn = columnModel.getColumn(1);
		}
		for (Iterator it = sources.iterator(); it.hasNext();) {
			RamlNode node = (RamlNode) it.next();
			if (node.equals(((HeaderValue) value).getNode())) {
				combobox.addItem(value);
				combobox.setSelectedItem(value);
				continue;
			}
			if (!node.equals(((HeaderValue) otherColumn.getHeaderValue()).getNode())) {
				combobox.addItem(new HeaderValue(node));
			}
		}
	}

	/**
	 * Sets the cellEditor.
	 * 
	 * @param cellEditor
	 *            The cellEditor to set.
	 */
	public void setCellEditor(TableCellEditor cellEditor) {
		TableCellEditor oldEditor = activeEditor;
		activeEditor = cellEditor;

		// Remove ourself from the old cell editor
		if (oldEditor != null) {
			oldEditor.removeCellEditorListener(this);
		}

		// Add ourself as a listener of the new cell editor
		if (cellEditor != null) {
			cellEditor.addCellEditorListener(this);
		}
	}

	/**
	 * Returns the component which is to be used for the editor.
	 */
	private JComponent createEditorComponent(TableCellEditor editor, int column) {
		return (JComponent) editor.getTableCellEditorComponent(this.getTable(),
				columnModel.getColumn(column).getHeaderValue(), true,
				Integer.MIN_VALUE, column);
	}

	/**
	 * Returns the activeEditor.
	 * 
	 * @return TableCellEditor
	 */
	public TableCellEditor getActiveEditor() {
		return activeEditor;
	}

	/**
	 * Returns the editor for the specified column.
	 * 
	 * @param column
	 *            index of the column in the UI that is having the edit
	 */
	private TableCellEditor getEditorForColumn(int column) {
		TableCellEditor editor = null;

		// Get the column from the columnModel so we can determine
		// what model column it actually represents.
		TableColumn tableColumn = columnModel.getColumn(column);
		int modelColumn = tableColumn.getModelIndex();
		tableColumn = columnModel.getColumn(modelColumn);

		// If the column is a CompareTableColumn then get its editor.
		if (tableColumn instanceof CompareTableColumn) {
			editor = ((CompareTableColumn) tableColumn).getEditor();
		}

		return editor;
	}

	/**
	 * Returns true if the user is in the progress of editing one of the column
	 * headers.
	 * 
	 * @return true if editing is occuring
	 */
	public boolean hasActiveEditor() {
		return (activeEditor != null);
	}

	/**
	 * Returns the editingColumn.
	 * 
	 * @return int
	 */
	public int getEditingColumn() {
		return editingColumn;
	}

	/**
	 * Sets the editingColumn.
	 * 
	 * @param editingColumnIndex
	 *            The editingColumn to set.
	 */
	public void setEditingColumnIndex(int editingColumnIndex) {
		this.editingColumn = editingColumnIndex;
	}
}
