package com.nokia.em.poseidon.gui.common.edittable.editors;

import com.nokia.em.poseidon.gui.common.edittable.ChoiceValue;
import com.nokia.em.poseidon.gui.common.edittable.EditTable;
import com.nokia.em.poseidon.gui.common.edittable.FreeValue;
import com.nokia.widgets.ComboBox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Editor for combo box (drop down list)
 */
public class ComboCellEditor extends ComboBox implements TableCellEditor, ValueCallback {

    private ChoiceValue comboItem = null;

    /**
     * Default constructor
     */
    public ComboCellEditor() {
        super();
        this.putClientProperty(en[2], Boolean.TRUE);
        this.putClientProperty(en[0], en[1]);
        // Choosing an item ends editing
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stopCellEditing();
            }
        });
    }

    /**
     * Ignores the given table
     *
     * @param table edit table
     */
    @Override
    public void process(EditTable table) {
    }

    /**
     * TableCellEditor interface methods
     *
     * @param table table
     * @param value value of cell to be edited
     * @param isSelected selected state
     * @param row row number
     * @param column column number
     * @return editor component to be used in table
     */
    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {
        if (value instanceof ChoiceValue) {
            comboItem = (ChoiceValue) value;
            // a free value takes a typed value as well
            setEditable(value instanceof FreeValue);
            DefaultComboBoxModel model = new DefaultComboBoxModel(comboItem.getChoices().toArray());
            setModel(model);
            model.setSelectedItem(null);
            model.setSelectedItem(comboItem.getValue());
        }
        return this;
    }

    /**
     * Cell editor value
     *
     * @return chosen value
     */
    @Override
    public Object getCellEditorValue() {
        comboItem.setValue(getSelectedItem());
        return comboItem;
    }

    /**
     * Is cell editable
     *
     * @param anEvent event
     * @return true if editable
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent) anEvent).getClickCount() >= 1;
        }
        return true;
    }

    /**
     * Should select cell when editing it
     *
     * @param anEvent event
     * @return true if should select cell
     */
    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            return ((MouseEvent) anEvent).getID() != MouseEvent.MOUSE_DRAGGED;
        }
        return false;
    }

    /**
     * Stop cell editing
     *
     * @return true if editing has been stopped
     */
    @Override
    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

    /**
     * Cancel editing
     */
    @Override
    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        listenerList.add(CellEditorListener.class, l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        listenerList.remove(CellEditorListener.class, l);
    }

    private void fireEditingStopped() {
        Object[] listeners = listenerList.getListenerList();
        ChangeEvent evt = new ChangeEvent(this);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                ((CellEditorListener) listeners[i + 1]).editingStopped(evt);
            }
        }
    }

    private void fireEditingCanceled() {
        Object[] listeners = listenerList.getListenerList();
        ChangeEvent evt = new ChangeEvent(this);
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                ((CellEditorListener) listeners[i + 1]).editingCanceled(evt);
            }
        }
    }

    private static final String[] en;

    // String table, XOR-decoded when the class is loaded
    static {
        String[] encoded = {"", "", ""};
        String[] en_temp = new String[encoded.length];
        for (int n_t = 0; n_t < encoded.length; n_t++) {
            char[] c = encoded[n_t].toCharArray();
            for (int i = 0; i < c.length; i++) {
                switch (i % 5) {
                    case 0:
                        c[i] ^= 31;
                        break;
                    case 1:
                        c[i] ^= 8;
                        break;
                    case 2:
                        c[i] ^= 57;
                        break;
                    case 3:
                        c[i] ^= 10;
                        break;
                    default:
                        c[i] ^= 118;
                        break;
                }
            }
            en_temp[n_t] = new String(c).intern();
        }
        en = en_temp;
    }
}
