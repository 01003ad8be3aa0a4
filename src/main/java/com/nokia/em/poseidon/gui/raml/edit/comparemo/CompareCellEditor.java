package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the copy column of the compare table: two buttons, one copies the row's left value to the right, the
 * other the right value to the left. The tab key ({@link TabKeyAction}) goes from the first button to the second
 * and then on to the right value.
 */
public class CompareCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    private static final long serialVersionUID = 1L;

    private final JPanel panel = new JPanel(new GridLayout(1, 2));
    private final JButton toRight = new JButton(">");
    private final JButton toLeft = new JButton("<");
    private JTable table;
    private int row;

    public CompareCellEditor() {
        for (JButton button : new JButton[] { toRight, toLeft }) {
            button.setMargin(new Insets(0, 0, 0, 0));
            panel.add(button);
        }
        toRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copy(ColumnIndex.LEFT_VALUE, ColumnIndex.RIGHT_VALUE);
            }
        });
        toLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copy(ColumnIndex.RIGHT_VALUE, ColumnIndex.LEFT_VALUE);
            }
        });
    }

    private void copy(int from, int to) {
        table.setValueAt(table.getValueAt(row, from), row, to);
        stopCellEditing();
        table.repaint();
    }

    /**
     * @return the button copying to the right
     */
    public JComponent getFirstField() {
        return toRight;
    }

    /**
     * @return the button copying to the left
     */
    public JComponent getSecondField() {
        return toLeft;
    }

    /**
     * A tab from the first button goes to the second; a tab from the second ends editing and goes on to the right
     * value.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == toRight) {
            toLeft.requestFocusInWindow();
        } else {
            stopCellEditing();
            if (table != null && table.getSelectedRow() >= 0) {
                int selected = table.getSelectedRow();
                table.changeSelection(selected, ColumnIndex.RIGHT_VALUE, false, false);
                table.editCellAt(selected, ColumnIndex.RIGHT_VALUE);
            }
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        this.table = table;
        this.row = row;
        return panel;
    }

    public Object getCellEditorValue() {
        return "";
    }
}
