package com.nokia.em.poseidon.services.ui.action;

import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.AbstractAction;

/**
 * Referring {@link Action} instance.
 */
public class DelegatingAction extends AbstractAction implements Observer
{
    // decode string table
    static
    {
        THIRD_KEY = decode("");
        SEVENTH_KEY = decode("");
        FIFTH_KEY = decode("");
        SIXTH_KEY = decode("");
        FOURTH_KEY = decode("");
        FIRST_KEY = decode("");
        SECOND_KEY = decode("");
        strings = new String[] {
            decode(""), decode("H,4z \n,>"), decode("Z!.v.X"), decode("5!5i6\",)x0\u000f9.r-\u0008"), decode("Z!.v.X"),
            decode("\u0008(7~"), decode("Zf2o/\nw"), decode("Zf2o/\nw"), decode("Zf2o/\nw"), decode("Zf8%~\u0004;d"),
            decode("Z!.v.Xu8%"), decode("Zf2o/\nw"), decode("\u0002,)x0\u000f9.r-\u0008"), decode("Zf2o/\nw"), decode("5!5i6\",)x0\u000f9.r-\u0008"),
            decode("Z!.v.X"), decode("Z!.v.X"), decode("H-3h#\u0004%?\u007f"), decode("H=5t.\u0012 *"), decode("5!5i6\",)x0\u000f9.r-\u0008"),
            decode("5!5i6\",)x0\u000f9.r-\u0008"), decode("H-3h#\u0004%?\u007f\u0016\u0009&6o+\u0016"), decode("\u0007*.r-\u0008:"), decode("\u0010 )r \n,"), decode("\u0010 )r \n,"),
            decode("\u0010 )r \n,")
        };
    }

    public final static String FIRST_KEY;
    public final static String SECOND_KEY;
    public final static String THIRD_KEY;
    public final static String FOURTH_KEY;
    public final static String FIFTH_KEY;
    public final static String SIXTH_KEY;
    public final static String SEVENTH_KEY;

    /** Decoded string table. */
    private final static String[] strings;

    /** Referred actions. */
    protected List<ActionModel> actions;

    /** Action listeners. */
    protected Set<ActionListener> listeners;

    /** Short description. */
    protected String description;
 
    /* Scoped localizer */
    protected ResourceNode localizer;
    
    static public int counter = 0;

    /**
     * Decodes an XOR-encoded string.
     * 
     * @param value Encoded string.
     * 
     * @return Decoded, interned string.
     */
    private static String decode(final String value)
    {
        final char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            final int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 27;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }

        return new String(chars).intern();
    }

    /**
     * Creates instance with action name.
     * 
     * @param name Action name.
     */
    public DelegatingAction(final String name)
    {
        this(name, strings[0]);
    }

    /**
     * Creates default action instance.
     * 
     * @param name Action name.
     * @param description Short description.
     */
    public DelegatingAction(final String name, final String description)
    {
        super(name);

        this.description = description;
        localizer = LocalizerRegistry.getLocalizer(strings[22]).getResourceNode();
        actions = new ArrayList<ActionModel>();
        listeners = new CopyOnWriteArraySet<ActionListener>();
        if (NamedThread.enabledFlag != 0)
        {
            counter++;
        }
    }

    /**
     * Gets short description.
     * 
     * @return Short description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets short description.
     * 
     * @param description Short description.
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * Adds new {@link ActionModel}.
     * 
     * @param action Action model.
     */
    public synchronized void addAction(final ActionModel action)
    {
        if (!actions.contains(action))
        {
            actions.add(action);
            action.addObserver(this);
            updateSelection(action);
        }
    }

    /**
     * Removes {@link ActionModel}.
     * 
     * @param action Action model.
     */
    public synchronized void removeAction(final ActionModel action)
    {
        actions.remove(action);
        action.deleteObserver(this);
        updateSelection(null);
    }

    /**
     * Gets associated {@link ActionModel}s.
     * 
     * @return {@link ActionModel}s.
     */
    public synchronized List<ActionModel> getActions()
    {
        return new ArrayList<ActionModel>(actions);
    }

    /**
     * Clears actions.
     */
    public synchronized void clearActions()
    {
        actions.clear();
    }

    /**
     * Adds {@link ActionEvent} listener.
     * 
     * @param listener Action event listener.
     */
    public void addActionListener(final ActionListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * Removes {@link ActionEvent} listener.
     * 
     * @param listener Action event listener.
     */
    public void removeActionListener(final ActionListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Updates state from the associated actions.
     * 
     * @param last Last changed action.
     */
    protected void updateSelection(final ActionModel last)
    {
        // an action that is not visible stops the update
        if (findEnabled() != null)
        {
            putValue(strings[24], false);
            return;
        }
        else
        {
            putValue(strings[25], true);
        }

        // try last modified
        ActionModel model = resolveSelected(last);
        if (model != null)
        {
            // disabled since one action is disabled
            setEnabled(false);

            // update localized properties
            applyNames(model);
            model.onChange(this);

            // done
            return;
        }

        // enabled since no disabled actions
        setEnabled(true);

        // try last modified
        if (last != null)
        {

            // update localized properties
            applyNames(last);
            last.onChange(this);

            // done
            return;
        }

        // try first
        if (actions.size() > 0)
        {
            // update localized properties
            applyNames(actions.get(0));
            actions.get(0).onChange(this);
            
            // done
            return;
        }

        // no actions
        setEnabled(true);
        putValue(strings[23], true);
    }

    /**
     * Resolves the disabled action to reflect.
     * 
     * @param last Last changed action.
     * 
     * @return Disabled action. <code>null</code> if none.
     */
    protected ActionModel resolveSelected(final ActionModel last)
    {
        // find by last change
        if ((last != null) && !last.getEnabled())
        {
            return last;
        }

        // find first disabled
        return findVisible();
    }

    /**
     * Resolves localized properties for the given action.
     * 
     * @param last Last changed action.
     */
    protected void applyNames(final ActionModel last)
    {
        // lookup key
        String key = getClassName() + "." + last.getClass().getSimpleName() + ".";
        String msg;
         
        // enabled state
        if (last.getEnabled())
        {
            key += strings[1];
        }
        else
        {
            key += strings[17];
        }

        // resolve
        msg = localizer.getString(key);
        if (!key.equals(msg))
        {
            putValue(strings[14], msg);

            // done
            return;
        }

        if (!last.getEnabled())
        {
            // lookup keys
            key = getClassName() + "." + strings[5];

            final String key1 =  last.getClass().getSimpleName() + "."  + strings[12]; 
                
            // resolve
            final String name = localizer.getString(key);
            final String descr = localizer.getString(key1);
            if (name.equals(key) || descr.equals(key1))
            {
                // resolve
                key = getClassName() + strings[21];
                msg = localizer.getString(key);
                if (msg.equals(key))
                {
                    // done
                    return;
                }

                putValue(strings[3], msg);

                // done
                return;
            }
            String s1  =    name; 
            if (s1.toLowerCase().startsWith(strings[4]))
            {
                int index = s1.length();
                if (s1.toLowerCase().indexOf(strings[7]) != -1)
                {
                    index = s1.toLowerCase().indexOf(strings[13]);
                }

                s1 = s1.substring(strings[16].length(), index);
            }
            
            String s2 = descr;
            if (s2.toLowerCase().startsWith(strings[15]))
            {
                int index = s2.length();
                if (s2.toLowerCase().indexOf(strings[6]) != -1)
                {
                    index = s2.toLowerCase().indexOf(strings[11]);
                }
                
                s2 = s2.substring(strings[2].length(), index);
            }
            
            putValue(
                strings[20],
                strings[10] + s1 + strings[9]  +
                    s2 + strings[8]);

            // done
            return;
        }

        // enabled state
        if (last.getEnabled())
        {
            key = getClassName() + strings[18];
            msg = localizer.getString(key);
            if (msg.equals(key))
            {
                // done
                return;
            }

            putValue(strings[19], msg);
        }
    }

    /**
     * Class name.
     * 
     * @return Class name.
     */
    protected String getClassName()
    {
        return getClass().getSimpleName();
    }

    /**
     * Finds the first action that is not visible.
     * 
     * @return Action that is not visible. <code>null</code> if all are visible.
     */
    protected ActionModel findEnabled()
    {
        for (ActionModel action : actions)
        {
            if (!action.getVisible())
            {
                return action;
            }
        }

        return null;
    }

    /**
     * Finds the first disabled action.
     * 
     * @return Disabled action. <code>null</code> if all are enabled.
     */
    protected ActionModel findVisible()
    {
        for (ActionModel action : actions)
        {
            if (!action.getEnabled())
            {
                return action;
            }
        }

        return null;
    }

    @Override
    public synchronized void update(final Observable o, final Object arg)
    {
        // update
        updateSelection((ActionModel) o);
    }

    @Override
    public void actionPerformed(final ActionEvent event)
    {
        // internal event
        onAction(event);

        // listeners
        for (ActionListener listener : listeners)
        {
            listener.actionPerformed(event);
        }
    }

    /**
     * Event to override instead of actionPerformed.
     */
    @SuppressWarnings("unused")
    public void onAction(final ActionEvent event)
    {
        // empty
    }
}
