package com.nokia.em.poseidon.services.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.junit.Test;

/**
 * Adding, finding and removing menu items by position and name.
 */
public class MenuBarServiceImplTest
{
    @Test
    public void itemsAreAddedAtTheirPositionFoundAndRemovedByName()
    {
        MenuBarServiceImpl menus = new MenuBarServiceImpl();
        menus.start();
        JMenu file = new JMenu("File");
        file.setName("FileMenu");
        menus.add(file);
        JMenuItem exit = new JMenuItem("Exit");
        exit.setName("ExitAction");
        menus.add(exit, new MenuPosition("FileMenu", true));
        menus.add(new AbstractAction("Restart")
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        }, new MenuPosition("ExitAction"));
        JSeparator separator = new JSeparator();
        menus.add(separator, new MenuPosition("FileMenu", false));
        JMenu help = new JMenu("Help");
        help.setName("HelpMenu");
        menus.add(help, new MenuPosition(MenuPosition.POSITION_FIRST));

        JPopupMenu popup = file.getPopupMenu();
        assertSame(help, menus.getMenuBar().getMenu(0));
        assertSame(separator, popup.getComponent(0));
        assertSame(exit, popup.getComponent(1));
        assertEquals("Restart", ((JMenuItem) popup.getComponent(2)).getText());
        assertSame(exit, menus.get("ExitAction"));
        assertTrue(menus.contains("Restart"));

        menus.remove("ExitAction");

        assertFalse(menus.contains("ExitAction"));
        assertEquals(2, popup.getComponentCount());

        menus.removeAll();

        assertEquals(0, menus.getMenuBar().getMenuCount());
        assertFalse(menus.contains("Restart"));
    }
}
