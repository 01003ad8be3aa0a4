package com.nokia.em.poseidon.services.ui.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JToolBar;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Tool bar items in ordered groups.
 */
public class ToolBarServiceImplTest
{
    private static Action action(String name)
    {
        Action action = new AbstractAction(name, new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)))
        {
            public void actionPerformed(ActionEvent e)
            {
            }
        };
        return action;
    }

    @Test
    public void groupsAreLaidOutInDefinedOrderWithSeparators()
    {
        ToolBarServiceImpl tools = new ToolBarServiceImpl();
        tools.start();
        tools.addGroupDefinition("edit", 2);
        tools.addGroupDefinition("file", 1);
        tools.add(action("Copy"), new ToolBarItem("edit", ToolBarItem.POSITION_LAST));
        tools.add(action("Save"), new ToolBarItem("file", ToolBarItem.POSITION_LAST));
        tools.add(action("Open"), new ToolBarItem("file", ToolBarItem.POSITION_FIRST));

        JToolBar bar = tools.getJToolBar();
        assertEquals(4, bar.getComponentCount());
        assertSame(tools.get("Open"), bar.getComponent(0));
        assertSame(tools.get("Save"), bar.getComponent(1));
        assertTrue(bar.getComponent(2) instanceof JToolBar.Separator);
        assertSame(tools.get("Copy"), bar.getComponent(3));
        assertTrue(((AbstractButton) tools.get("Copy")).getHideActionText());

        tools.setShowToolButtonTexts(true);

        assertTrue(tools.areToolButtonTextsShown());
        assertFalse(((AbstractButton) tools.get("Copy")).getHideActionText());

        tools.remove("Save");

        assertFalse(tools.contains("Save"));
        Component[] left = bar.getComponents();
        assertEquals(3, left.length);
        assertSame(tools.get("Open"), left[0]);
    }
}
