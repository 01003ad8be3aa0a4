package com.nokia.em.poseidon.demos.components.edittable;

import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.gui.common.edittable.ChoiceValue;
import com.nokia.em.poseidon.gui.common.edittable.EditTable;
import com.nokia.em.poseidon.gui.common.edittable.ToggleState;
import com.nokia.em.poseidon.gui.common.edittable.editors.ComboCellEditor;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

/**
 * The edit table page edits its parameters with the editor of each value's type; with every row selected, an
 * edit lands only in the cells that take it.
 */
public class EditTablePanelTest {

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
	}

	@Test
	public void eachValueIsEditedByItsTypeAndOnlyWhereItFits() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				EditTablePanel panel = new EditTablePanel();
				PanelTests.show(panel);
				EditTable table = panel.getTable();
				assertFalse(table.isCellEditable(1, 0));
				table.selectAll();

				assertTrue(table.editCellAt(0, 1));
				ComboCellEditor combo = (ComboCellEditor) table.getEditorComponent();
				assertEquals(3, combo.getItemCount());
				combo.setSelectedItem("45");
				assertFalse("choosing ends the editing", table.isEditing());
				assertEquals("a free value is typed", "45", ((ChoiceValue) table.getValueAt(0, 1)).getValue());

				assertTrue(table.editCellAt(1, 1));
				((ComboCellEditor) table.getEditorComponent()).setSelectedItem("LTE");
				assertEquals("LTE", ((ChoiceValue) table.getValueAt(1, 1)).getValue());
				assertEquals("45", ((ChoiceValue) table.getValueAt(0, 1)).getValue());

				for (boolean state : new boolean[] { false, true }) {
					assertTrue(table.editCellAt(2, 1));
					((AbstractButton) table.getEditorComponent()).doClick();
					assertEquals(state, ((ToggleState) table.getValueAt(2, 1)).getState());
				}
				assertEquals("LTE", ((ChoiceValue) table.getValueAt(1, 1)).getValue());
				return null;
			}
		});
	}
}
