/*
 * Renders a plain table cell, copies a per-cell property from TableUtils into a client property,
 * and asks an EditableTableModel whether the cell is selectable or read-only. Those flags drive
 * the focus line drawn in paintComponent, and the read-only flag also disables the renderer.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.em.poseidon.gui.common.edittable.EditableTableModel;
import com.nokia.widgets.util.TableUtils;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Cell renderer that marks selectable and read-only cells of an editable
 * table model.
 */
public class EditableCellRenderer
extends DefaultTableCellRenderer {

    protected boolean highlighted;
    protected boolean readOnly = false;
    /**
     * Global switch read by HeaderCellRenderer and TextIconCellRenderer; when true they skip their
     * early returns and take additional branches.
     */
    public static boolean countingEnabled;

    public EditableCellRenderer() {
        // 10 is the value of SwingConstants.LEADING, so the default aligns text to the leading
        // edge.
        this(10);
    }

    public EditableCellRenderer(int horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
        putClientProperty(strings[2], strings[1]);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draw inside lines if correct option and if cell is painted
        if (highlighted) {
            RendererUtils.paintFocusLine(g, this, readOnly);
        }
    } // end of paintComponent

    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
        // Set on every call, before the superclass configures the label, so each cell carries its
        // own value rather than the previous cell's.
        putClientProperty(strings[0], TableUtils.getCellProperty(table, row, column));
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TableModel model = table.getModel();
        if (model instanceof EditableTableModel) {
            highlighted = ((EditableTableModel) model).isCellSelectable(row, column);
            readOnly = ((EditableTableModel) model).isCellReadOnly(row, column);
        }
        RendererUtils.setEnabledRecursive(this, !readOnly);
        return this;
    }

    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""), decode(""), decode("")
        };
    }

    /**
     * Decodes a string constant.
     */
    private static String decode(String encoded)
    {
        // Each character is XORed with a key chosen by its position modulo 5, so index 7 uses the
        // key at position 2, which is 6; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0: key = 70; break;
                case 1: key = 87; break;
                case 2: key = 6; break;
                case 3: key = 50; break;
                default: key = 76; break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
