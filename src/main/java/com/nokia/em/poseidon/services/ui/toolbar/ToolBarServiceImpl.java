package com.nokia.em.poseidon.services.ui.toolbar;

import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.items.PoseidonToolBarSeparator;
import com.nokia.em.poseidon.services.ui.items.PoseidonToolButton;
import com.nokia.em.poseidon.services.ui.items.RelativeItem;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Tool bar service keeping the one tool bar of the application. Items are kept in groups; the groups are laid out in
 * the order of their definitions, with a separator between them.
 */
public class ToolBarServiceImpl implements ToolBarService
{
    protected JToolBar toolBar;

    /**
     * Items of each group, in order.
     */
    protected Map<String, List<Component>> groups;

    /**
     * Positions of the defined groups.
     */
    protected Map<String, Integer> groupPositions;

    /**
     * Components added by each UI configuration, by configuration id.
     */
    protected Map<String, List<Component>> ownedItems;

    protected boolean showText;

    @Override
    public void start()
    {
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        groups = new LinkedHashMap<String, List<Component>>();
        groupPositions = new HashMap<String, Integer>();
        ownedItems = new HashMap<String, List<Component>>();
    }

    @Override
    public void stop()
    {
        removeAll();
    }

    /**
     * Adds the buttons of a tool bar parsed from a UI configuration, bound to their actions and rules.
     * 
     * @param parsedToolBar parsed tool bar.
     * @param ownerId id of the UI configuration.
     */
    public void parseToolBar(Component parsedToolBar, String ownerId)
    {
        for (Component item : ((JToolBar) parsedToolBar).getComponents())
        {
            if (item instanceof AbstractButton)
            {
                MenuBarServiceImpl.bind((AbstractButton) item);
                ((AbstractButton) item).setHideActionText(!showText && ((AbstractButton) item).getIcon() != null);
            }
            String group = ToolBarItem.DEFAULT_GROUP;
            int position = ToolBarItem.POSITION_LAST;
            if (item instanceof RelativeItem)
            {
                RelativeItem relative = (RelativeItem) item;
                Component anchor = relative.getRelativeItemName() == null ? null : get(relative.getRelativeItemName());
                if (anchor != null)
                {
                    group = groupOf(anchor);
                    position = groups.get(group).indexOf(anchor) + (relative.isBeforeRelativeItem() ? 0 : 1);
                }
                else if (relative.getIndex() >= 0)
                {
                    position = relative.getIndex();
                }
            }
            insert(item, group, position);
            MenuBarServiceImpl.own(ownedItems, ownerId, item);
        }
        rebuild();
    }

    /**
     * Removes the items a UI configuration added.
     * 
     * @param ownerId id of the UI configuration.
     */
    public void removeConfiguration(String ownerId)
    {
        List<Component> items = ownedItems.remove(ownerId);
        if (items == null) return;
        for (Component item : items)
        {
            for (List<Component> groupItems : groups.values())
            {
                groupItems.remove(item);
            }
        }
        rebuild();
    }

    protected void insert(Component item, String group, int position)
    {
        List<Component> items = groups.get(group);
        if (items == null)
        {
            items = new ArrayList<Component>();
            groups.put(group, items);
        }
        if (position == ToolBarItem.POSITION_FIRST)
        {
            items.add(0, item);
        }
        else if (position >= 0 && position < items.size())
        {
            items.add(position, item);
        }
        else
        {
            items.add(item);
        }
    }

    protected String groupOf(Component item)
    {
        for (Map.Entry<String, List<Component>> entry : groups.entrySet())
        {
            if (entry.getValue().contains(item)) return entry.getKey();
        }
        return null;
    }

    /**
     * Lays the groups out again: defined groups by position, then the others in the order they came.
     */
    protected void rebuild()
    {
        List<String> order = new ArrayList<String>(groups.keySet());
        Collections.sort(order, new Comparator<String>()
        {
            public int compare(String a, String b)
            {
                Integer pa = groupPositions.get(a);
                Integer pb = groupPositions.get(b);
                if (pa == null) return pb == null ? 0 : 1;
                if (pb == null) return -1;
                return pa.compareTo(pb);
            }
        });
        toolBar.removeAll();
        for (String group : order)
        {
            List<Component> items = groups.get(group);
            if (items.isEmpty()) continue;
            if (toolBar.getComponentCount() > 0) toolBar.addSeparator();
            for (Component item : items)
            {
                toolBar.add(item);
            }
        }
        toolBar.revalidate();
        toolBar.repaint();
    }

    @Override
    public void add(Action action)
    {
        add(action, new ToolBarItem());
    }

    @Override
    public void add(JComponent component)
    {
        add(component, new ToolBarItem());
    }

    @Override
    public void add(Action action, ToolBarItem item)
    {
        PoseidonToolButton button = new PoseidonToolButton(action);
        String name = ActionRegistry.getInstance().keyOf(action);
        button.setName(name != null ? name : (String) action.getValue(Action.NAME));
        if (item.getText() != null) button.setText(item.getText());
        button.setHideActionText(!(showText || item.getShowText()) && button.getIcon() != null);
        add(button, item);
    }

    @Override
    public void add(JComponent component, ToolBarItem item)
    {
        insert(component, item.getGroup(), item.getPosition());
        rebuild();
    }

    @Override
    public void addSeparator(String group)
    {
        add(new PoseidonToolBarSeparator(), new ToolBarItem(group, ToolBarItem.POSITION_LAST));
    }

    @Override
    public void remove(String name)
    {
        Component item = get(name);
        if (item == null) return;
        for (List<Component> items : groups.values())
        {
            items.remove(item);
        }
        for (List<Component> items : ownedItems.values())
        {
            items.remove(item);
        }
        rebuild();
    }

    @Override
    public void removeAll()
    {
        groups.clear();
        ownedItems.clear();
        rebuild();
    }

    @Override
    public boolean contains(String name)
    {
        return get(name) != null;
    }

    @Override
    public void addGroupDefinition(String groupId, int position)
    {
        groupPositions.put(groupId, position);
        rebuild();
    }

    @Override
    public JToolBar getJToolBar()
    {
        return toolBar;
    }

    @Override
    public Component get(String id)
    {
        for (List<Component> items : groups.values())
        {
            for (Component item : items)
            {
                if (id.equals(item.getName())) return item;
            }
        }
        return null;
    }

    @Override
    public void setShowToolButtonTexts(boolean showText)
    {
        this.showText = showText;
        for (List<Component> items : groups.values())
        {
            for (Component item : items)
            {
                if (item instanceof AbstractButton)
                {
                    ((AbstractButton) item).setHideActionText(!showText && ((AbstractButton) item).getIcon() != null);
                }
            }
        }
        toolBar.revalidate();
        toolBar.repaint();
    }

    @Override
    public boolean areToolButtonTextsShown()
    {
        return showText;
    }
}
