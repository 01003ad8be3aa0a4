package com.nokia.em.poseidon.util.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ComponentInspectorDialogTest {

    private JFrame frame;
    private ComponentInspectorDialog dialog;

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dispose();
                }
                frame.dispose();
            }
        });
    }

    private static JButton button(String text, int mnemonic) {
        JButton b = new JButton(text);
        b.setMnemonic(mnemonic);
        return b;
    }

    @Test
    public void listsTheMnemonicsOfTheFrameAndTheirConflicts() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrame("Main");
                frame.setLayout(new FlowLayout());
                frame.add(button("Save", KeyEvent.VK_S));
                frame.add(button("Search", KeyEvent.VK_S));
                frame.add(button("Open", KeyEvent.VK_O));
                frame.pack();
                frame.setVisible(true);
                dialog = new ComponentInspectorDialog(frame);
                dialog.setVisible(true);
                dialog.refresh();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                assertEquals("Mnemonic Inspector", dialog.getTitle());
                assertTrue(dialog.windowChooser.getItemAt(0).toString().startsWith("Main ("));
                ListModel entries = dialog.componentList.getModel();
                assertEquals(3, entries.getSize());
                assertTrue(entries.getElementAt(0).toString(), entries.getElementAt(0).toString().startsWith("O - JButton: Open"));
                ListModel conflicts = dialog.mnemonicList.getModel();
                assertEquals(2, conflicts.getSize());
                assertTrue(conflicts.getElementAt(0).toString().startsWith("S - JButton: "));
            }
        });
    }
}
