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

import org.junit.After;
import org.junit.Test;

/**
 * The edit table page edits its parameters with the editor of each value's type.
 */
public class EditTablePanelTest {

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
	}

	@Test
	public void choiceAndToggleAreEditedInTheTable() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				EditTablePanel panel = new EditTablePanel();
				PanelTests.show(panel);
				EditTable table = panel.getTable();
				assertFalse(table.isCellEditable(1, 0));

				table.setRowSelectionInterval(1, 1);
				assertTrue(table.editCellAt(1, 1));
				ComboCellEditor combo = (ComboCellEditor) table.getEditorComponent();
				assertEquals(3, combo.getItemCount());
				combo.setSelectedItem("LTE");
				assertFalse("choosing ends the editing", table.isEditing());
				assertEquals("LTE", ((ChoiceValue) table.getValueAt(1, 1)).getValue());

				table.setRowSelectionInterval(2, 2);
				table.setValueAt(Boolean.FALSE, 2, 1);
				assertFalse(((ToggleState) table.getValueAt(2, 1)).getState());
				return null;
			}
		});
	}
}
