package com.nokia.em.poseidon.services.ui.menu;

import com.nokia.em.poseidon.services.ui.action.ActionModel;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry2;
import com.nokia.em.poseidon.services.ui.action.ComponentVisibilityListener;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.services.ui.items.PoseidonMenuItem;
import com.nokia.em.poseidon.services.ui.items.RelativeItem;
import com.nokia.em.poseidon.services.ui.items.RuledItem;
import com.nokia.widgets.MenuBar;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

import org.apache.log4j.Logger;

/**
 * Menu bar service keeping the one menu bar of the application. Menus parsed from UI configurations are merged into
 * it by name, and their items are bound to the actions of the {@link ActionRegistry} and the rules of the
 * {@link ActionRegistry2}.
 */
public class MenuBarServiceImpl implements MenuBarService
{
    protected MenuBar menuBar;

    /**
     * Components added by each UI configuration, by configuration id.
     */
    protected Map<String, List<Component>> ownedItems;

    private Logger logger = Logger.getLogger(getClass());

    @Override
    public void start()
    {
        menuBar = new MenuBar();
        ownedItems = new HashMap<String, List<Component>>();
    }

    @Override
    public void stop()
    {
        removeAll();
    }

    /**
     * Merges the menus of a menu bar parsed from a UI configuration into the application menu bar.
     * 
     * @param parsedMenuBar parsed menu bar.
     * @param ownerId id of the UI configuration.
     */
    public void parseMenus(Component parsedMenuBar, String ownerId)
    {
        for (Component child : ((JMenuBar) parsedMenuBar).getComponents())
        {
            merge(menuBar, child, ownerId);
        }
        refresh();
    }

    /**
     * Removes the components a UI configuration added.
     * 
     * @param ownerId id of the UI configuration.
     */
    public void removeConfiguration(String ownerId)
    {
        List<Component> items = ownedItems.remove(ownerId);
        if (items == null) return;
        for (Component item : items)
        {
            Container parent = item.getParent();
            if (parent != null) parent.remove(item);
        }
        refresh();
    }

    /**
     * Merges a parsed component into the target container: a menu whose name is already there takes the parsed
     * menu's items, anything else is bound to its action and placed.
     */
    protected void merge(Container target, Component item, String ownerId)
    {
        if (item instanceof JMenu)
        {
            JMenu parsedMenu = (JMenu) item;
            Component[] children = parsedMenu.getMenuComponents();
            Component existing = item.getName() == null ? null : findChild(target, item.getName());
            JMenu menu;
            if (existing instanceof JMenu)
            {
                menu = (JMenu) existing;
            }
            else
            {
                parsedMenu.removeAll();
                bind(parsedMenu);
                place(target, parsedMenu);
                own(ownedItems, ownerId, parsedMenu);
                menu = parsedMenu;
            }
            ButtonGroup group = null;
            for (Component child : children)
            {
                if (child instanceof JRadioButtonMenuItem)
                {
                    if (group == null) group = new ButtonGroup();
                    group.add((JRadioButtonMenuItem) child);
                }
                merge(menu.getPopupMenu(), child, ownerId);
            }
            return;
        }
        if (item instanceof AbstractButton) bind((AbstractButton) item);
        place(target, item);
        own(ownedItems, ownerId, item);
    }

    /**
     * Binds a menu item or button to the action registered under its name, with the rules it names.
     * 
     * @param button item to bind.
     */
    public static void bind(AbstractButton button)
    {
        String name = button.getName();
        Action action = name == null ? null : ActionRegistry.getInstance().getAction(name);
        if (action == null) return;

        String text = button.getText();
        int mnemonic = button.getMnemonic();
        button.setAction(action);
        if (text != null && text.length() > 0) button.setText(text);
        if (button.getMnemonic() == 0) button.setMnemonic(mnemonic);

        action.addPropertyChangeListener(new ComponentVisibilityListener(button));
        if (button instanceof RuledItem && action instanceof DelegatingAction)
        {
            for (String ruleName : ((RuledItem) button).getRuleNames())
            {
                ActionModel rule = ActionRegistry2.getInstance().get(ruleName);
                if (rule != null)
                {
                    ((DelegatingAction) action).addAction(rule);
                }
                else
                {
                    Logger.getLogger(MenuBarServiceImpl.class).warn("No rule " + ruleName + " for " + name);
                }
            }
        }
    }

    /**
     * Places a component into the target container, relative to a named item when it is a {@link RelativeItem}.
     */
    protected void place(Container target, Component item)
    {
        int index = target.getComponentCount();
        if (item instanceof RelativeItem)
        {
            RelativeItem relative = (RelativeItem) item;
            if (relative.getRelativeItemName() != null)
            {
                Component anchor = findChild(target, relative.getRelativeItemName());
                if (anchor != null)
                {
                    index = indexOf(target, anchor) + (relative.isBeforeRelativeItem() ? 0 : 1);
                }
            }
            else if (relative.getIndex() >= 0 && relative.getIndex() < index)
            {
                index = relative.getIndex();
            }
        }
        target.add(item, index);
    }

    /**
     * Inserts a component at a menu position.
     */
    protected void insert(Component component, MenuPosition position)
    {
        Container target = menuBar;
        int count = target.getComponentCount();
        int index = count;
        if (position.getGroupName() != null)
        {
            Component group = get(position.getGroupName());
            if (group instanceof JMenu)
            {
                target = ((JMenu) group).getPopupMenu();
            }
            index = position.isAfter() ? target.getComponentCount() : 0;
        }
        else if (position.getAnchorName() != null)
        {
            Component anchor = get(position.getAnchorName());
            if (anchor != null)
            {
                target = anchor.getParent();
                index = indexOf(target, anchor) + 1;
            }
        }
        else if (position.getIndex() == MenuPosition.POSITION_FIRST)
        {
            index = 0;
        }
        else if (position.getIndex() >= 0 && position.getIndex() < count)
        {
            index = position.getIndex();
        }
        target.add(component, index);
        refresh();
    }

    /**
     * Adds an item to the components owned by a UI configuration.
     */
    public static void own(Map<String, List<Component>> ownedItems, String ownerId, Component item)
    {
        List<Component> items = ownedItems.get(ownerId);
        if (items == null)
        {
            items = new ArrayList<Component>();
            ownedItems.put(ownerId, items);
        }
        items.add(item);
    }

    protected Component findChild(Container container, String name)
    {
        for (Component child : container.getComponents())
        {
            if (name.equals(child.getName())) return child;
        }
        return null;
    }

    protected int indexOf(Container container, Component child)
    {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] == child) return i;
        }
        return -1;
    }

    /**
     * Searches the menus recursively for a component with the given name.
     */
    protected Component find(Container container, String name)
    {
        for (Component child : container.getComponents())
        {
            if (name.equals(child.getName())) return child;
            if (child instanceof JMenu)
            {
                Component found = find(((JMenu) child).getPopupMenu(), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void refresh()
    {
        menuBar.revalidate();
        menuBar.repaint();
    }

    @Override
    public void add(JMenuItem menuItem)
    {
        add(menuItem, new MenuPosition());
    }

    @Override
    public void add(JMenuItem menuItem, MenuPosition menuPosition)
    {
        insert(menuItem, menuPosition);
    }

    @Override
    public void addComponent(JComponent component, MenuPosition menuPosition)
    {
        insert(component, menuPosition);
    }

    @Override
    public void add(Action action)
    {
        add(action, new MenuPosition());
    }

    @Override
    public void add(Action action, MenuPosition menuPosition)
    {
        JMenuItem item = new PoseidonMenuItem(action);
        String name = ActionRegistry.getInstance().keyOf(action);
        item.setName(name != null ? name : (String) action.getValue(Action.NAME));
        add(item, menuPosition);
    }

    @Override
    public void add(JSeparator separator, MenuPosition menuPosition)
    {
        insert(separator, menuPosition);
    }

    @Override
    public void setApplicationIcon(Icon applicationIcon)
    {
        menuBar.setApplicationIcon(applicationIcon);
    }

    @Override
    public Component get(String name)
    {
        return find(menuBar, name);
    }

    @Override
    public boolean contains(String name)
    {
        return get(name) != null;
    }

    @Override
    public void remove(String name)
    {
        Component item = get(name);
        if (item == null)
        {
            logger.debug("No menu item " + name);
            return;
        }
        item.getParent().remove(item);
        for (List<Component> items : ownedItems.values())
        {
            items.remove(item);
        }
        refresh();
    }

    @Override
    public void removeAll()
    {
        menuBar.removeAll();
        ownedItems.clear();
        refresh();
    }

    @Override
    public MenuBar getMenuBar()
    {
        return menuBar;
    }
}
