package com.nokia.em.poseidon.gui.raml;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage.Severity;

public class ItemTableModelTest {

    @Test(timeout = 5000)
    public void showsTheSeverityAndTurnsLineBreaksIntoSpaces() {
        ValidationMessage m = new ValidationMessage(Severity.ERROR);
        m.setPath("PLMN-PLMN/MRBTS-1<br>LNCEL-2");
        m.setDescription("Value 12 <BR>allowed range 0 ... 10");
        ItemTableModel model = new ItemTableModel(new String[] { "s", "t", "p", "n", "d" });
        model.setRows(Arrays.asList(m));

        assertEquals(Severity.ERROR, model.getValueAt(0, 0));
        assertEquals("PLMN-PLMN/MRBTS-1 LNCEL-2", model.getValueAt(0, 2));
        assertEquals("Value 12 allowed range 0 ... 10", model.getValueAt(0, 4));
    }

    @Test(timeout = 5000)
    public void clearingTheRowsTellsTheTable() {
        ItemTableModel model = new ItemTableModel(new String[] { "s", "t", "p", "n", "d" });
        model.setRows(Arrays.asList(new ValidationMessage(Severity.ERROR)));
        final int[] shownRows = { -1 };
        model.addTableModelListener(e -> shownRows[0] = model.getRowCount());

        model.setRows(null);

        assertEquals(0, shownRows[0]);
    }
}
