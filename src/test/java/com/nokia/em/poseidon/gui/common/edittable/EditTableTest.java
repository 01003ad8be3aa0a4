package com.nokia.em.poseidon.gui.common.edittable;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.gui.common.edittable.renderers.HeaderCellRenderer;

import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

/**
 * An edited value goes to the same column of every selected row.
 */
public class EditTableTest
{
    @Test
    public void valueIsWrittenToAllSelectedRows()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a" }, { "b" }, { "c" } }, new Object[] { "value" });
        EditTable table = new EditTable(model);
        table.setRowSelectionInterval(0, 0);
        table.addRowSelectionInterval(2, 2);

        table.setValueAt("x", 0, 0);

        assertEquals("x", model.getValueAt(0, 0));
        assertEquals("b", model.getValueAt(1, 0));
        assertEquals("x", model.getValueAt(2, 0));
    }

    @Test
    public void choiceIsWrittenOnlyWhereItIsAllowed()
    {
        ChoiceValue small = new ChoiceValue("S", new Object[] { "S", "M" });
        ChoiceValue large = new ChoiceValue("L", new Object[] { "L", "XL" });
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { small }, { large } }, new Object[] { "size" });
        EditTable table = new EditTable(model);
        table.selectAll();

        ChoiceValue medium = new ChoiceValue("M", new Object[] { "S", "M" });
        table.setValueAt(medium, 0, 0);

        assertEquals(medium, model.getValueAt(0, 0));
        assertEquals(large, model.getValueAt(1, 0));
    }

    @Test
    public void headerWithoutNameIsRenderedEmpty()
    {
        EditTable table = new EditTable(new DefaultTableModel(1, 1));
        HeaderCellRenderer renderer = new HeaderCellRenderer();
        table.getTableHeader().setDefaultRenderer(renderer);
        table.getColumnModel().getColumn(0).setHeaderValue(null);

        table.getTableHeader().getPreferredSize();

        assertEquals("", renderer.getText());
    }

    @Test
    public void focusColoursDoNotStayOnLaterToggleCells()
    {
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { true }, { false } }, new Object[] { "on" });
        EditTable table = new EditTable(model);
        TableCellRenderer renderer = table.getDefaultRenderer(Boolean.class);
        Color plain = renderer.getTableCellRendererComponent(table, true, false, false, 0, 0).getBackground();

        Color focused = renderer.getTableCellRendererComponent(table, true, false, true, 0, 0).getBackground();
        Color later = renderer.getTableCellRendererComponent(table, false, false, false, 1, 0).getBackground();

        assertEquals(UIManager.getColor("Table.focusCellBackground"), focused);
        assertEquals(plain, later);
    }

    @Test
    public void focusColoursDoNotStayOnLaterTextCells()
    {
        IconTextItem item = new IconTextItem("a");
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { item }, { item } }, new Object[] { "text" });
        EditTable table = new EditTable(model);
        TableCellRenderer renderer = table.getDefaultRenderer(IconTextItem.class);
        Color plain = renderer.getTableCellRendererComponent(table, item, false, false, 0, 0).getBackground();

        Color focused = renderer.getTableCellRendererComponent(table, item, false, true, 0, 0).getBackground();
        Color later = renderer.getTableCellRendererComponent(table, item, false, false, 1, 0).getBackground();

        assertEquals(UIManager.getColor("Table.focusCellBackground"), focused);
        assertEquals(plain, later);
    }
}
