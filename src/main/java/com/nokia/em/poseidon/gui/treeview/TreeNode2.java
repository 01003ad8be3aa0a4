/*
 * Base tree node that holds a name, a type constant, an expanded flag, a cell editor and renderer,
 * and an optional list of child nodes with parent back-links. Each child-changing method sets the
 * affected nodes' parent links and then, under this node's lock, fires one property change whose
 * new value is the array of affected nodes. Listeners are kept per node and called at once on the
 * calling thread, always with a null old value. The event names are built once in the static
 * initializer by decode. dispose walks the subtree and drops the references each node holds.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

/*!
    \brief TreeNode is super class for all tree nodes.
*/
public abstract class TreeNode2
{
    public static final int TYPE_ROOT = 0;
    public static final int TYPE_BRANCH = 1;
    public static final int TYPE_LEAF = 2;

    public static int CLOVER_FLAG, flag;

    public static final String PROP_CHILD_MOVED;
    public static final String PROP_CHILDREN_REMOVED;
    public static final String PROP_CHILDREN_CLEARED;
    public static final String PROP_CHILDREN_SET;
    public static final String PROP_CHILD_REPLACED;
    public static final String PROP_CHILD_INSERTED;

protected String name = null;

protected boolean allowsChildren = false;

protected boolean expanded = false;

protected int type;

protected TreeCellEditor editor;

protected TreeCellRenderer renderer;

/**
 * Created by the first add or insert. It stays null until then and again after dispose, and in
 * that state getChildren returns null rather than an empty array.
 */
protected Vector<TreeNode2> children;

/**
 * Created by the first addPropertyChangeListener; while it is null, firePropertyChange returns at
 * once.
 */
protected Vector<PropertyChangeListener> listeners;

protected ResourceNode resources;

/*!
    \brief Parent node
*/
protected TreeNode2 parent;

/*!
    \brief Property names used when firing change events.
*/
private static final String[] EVENT_NAMES;


/*!
    \brief Contructor.
    
    \param _name node name
    \param _allowsChildren defines will this node allow children
    \param _type node type: TYPE_ROOT, TYPE_BRANCH or TYPE_LEAF
*/
public TreeNode2(String _name, boolean _allowsChildren, int _type)
{
    name = _name;
    allowsChildren = _allowsChildren;
    type = _type;
    
    // getClass() gives the runtime class, so a subclass instance passes its own class here, not
    // TreeNode2.
    resources = LocalizerFactory.getInstance().getResources(getClass());
}

/*!
    \brief 
    Disposes this object and clears all references.
*/
public void dispose()
{
    // Only the entries are cleared; the Vector stays, so listeners added after dispose are still
    // called.
    if(listeners != null)
    {
        listeners.clear();
    }
    
    synchronized(this)
    {
        if(children != null)
        {
            try
            {
                // Each child disposes its own subtree before this list is cleared, so disposal
                // covers every level below this node.
                Iterator iterator = children.iterator();
                while(iterator.hasNext())
                {
                    ((TreeNode2)iterator.next()).dispose();
                }
            }
            catch(Exception e)
            {                
            }
            children.clear();
        }
        // After this, getChildren returns null, and a later add starts a new list.
        children = null;
        parent = null;
    }
    
    editor = null;
}

public String getName()
{
    return name;
}

public void setName(String _name)
{
    name = _name;
}

public void setAllowsChildren(boolean on)
{
    allowsChildren = on;
}

public boolean isAllowsChildren()
{
    return allowsChildren;
}

public void setExpanded(boolean on)
{
    expanded = on;
}

public boolean isExpanded()
{
    return expanded;
}

public int getType()
{
    return type;
}

public void setEditor(TreeCellEditor _editor)
{
    editor = _editor;
    
    // Listeners get the new editor as the new value; the old value is always null.
    firePropertyChange(EVENT_NAMES[2], editor);
}

public void setRenderer(TreeCellRenderer _renderer)
{
    renderer = _renderer;
    
    firePropertyChange(EVENT_NAMES[1], renderer);
}

public TreeCellEditor getEditor()
{
    return editor;
}

public TreeCellRenderer getRenderer()
{
    return renderer;
}

public TreeNode2 getParentItem()
{
    return getParent();
}

public TreeNode2 getParent()
{
    return parent;
}

public void setParent(TreeNode2 _parent)
{
    parent = _parent;
}

public void addChildren(TreeNode2[] _children) throws UnsupportedOperationException
{
    if(children == null)
    {
            children = new Vector<TreeNode2>();
    }
    
    synchronized(this)
    {
        for(int i = 0; i < _children.length; i++)
        {
            // The parent link is simply overwritten, so a node still listed under another parent
            // is not removed from that parent's list.
            children.add(_children[i]);
            _children[i].setParent(this);
        }
        
        // One event carries the whole caller array, so a batch add reaches listeners as a single
        // change.
        firePropertyChange(EVENT_NAMES[6], _children);
    }
}

public void addChild(TreeNode2 _child) throws UnsupportedOperationException
{    
    if(children == null)
    {
            children = new Vector<TreeNode2>();
    }
    
    synchronized(this)
    {
        children.add(_child);
        _child.setParent(this);
        
        // Wrapping the child in a one-element array gives listeners the same value shape as a
        // batch change.
        TreeNode2[] ar = new TreeNode2[1];
        ar[0] = _child;
        firePropertyChange(EVENT_NAMES[5], ar);
    }
}

public void insertChild(TreeNode2 _child, int _idx) throws UnsupportedOperationException
{
    if(children == null)
    {
        children = new Vector<TreeNode2>();
    }
    
    synchronized(this)
    {
        // Vector.add allows 0 to size; with 3 children, _idx 3 appends and _idx 4 throws
        // ArrayIndexOutOfBoundsException.
        children.add(_idx, _child);
        _child.setParent(this);
        
        TreeNode2[] ar = new TreeNode2[1];
        ar[0] = _child;
        // Index 4 is built from the same encoded literal as PROP_CHILD_INSERTED, so both are the
        // same interned string.
        firePropertyChange(EVENT_NAMES[4], ar);
    }
}

public TreeNode2[] getChildren() throws UnsupportedOperationException
{
    if(children == null)
    {
        return null;
    }
    
    // Returns a copy, so a caller can walk or change the array without touching the live list.
    TreeNode2[] arr = new TreeNode2[children.size()];
    children.copyInto(arr);
    return arr;
}

public int indexOfChild(TreeNode2 _child) throws UnsupportedOperationException
{
    if(children == null)
    {
            return 0;
    }
    
    // Vector.indexOf returns -1 when the node is not a child.
    return children.indexOf(_child);
}

public void removeChild(TreeNode2 _child) throws UnsupportedOperationException
{
    if(children == null)
    {
        return;
    }
    
    synchronized(this)
    {
        // removeElement drops only the first match, and the parent link below is cleared even when
        // nothing matched.
        children.removeElement(_child);
        _child.setParent(null);
        
        TreeNode2[] ar = new TreeNode2[1];
        ar[0] = _child;
        firePropertyChange(EVENT_NAMES[0], ar);
    }
}

public void removeChildren(TreeNode2[] _children) throws UnsupportedOperationException
{
    if(children == null)
    {
        return;
    }
    
    synchronized(this)
    {
        for(int i = 0; i < _children.length; i++)
        {
            children.removeElement(_children[i]);
            _children[i].setParent(null);
        }
        
        // Index 7 is built from the same encoded literal as PROP_CHILDREN_REMOVED.
        firePropertyChange(EVENT_NAMES[7], _children);
    }

}

public void removeAllChildren() throws UnsupportedOperationException
{
    if(children == null)
    {
        return;
    }
    
    synchronized(this)
    {
        // The copy is taken before clearing, so the event can still carry the removed nodes.
        TreeNode2[] arr = new TreeNode2[children.size()];
        children.copyInto(arr);

        for(int i = 0; i < arr.length; i++)
        {
            arr[i].setParent(null);
        }
        
        children.removeAllElements();
        
        // Index 3 is built from the same encoded literal as PROP_CHILDREN_CLEARED.
        firePropertyChange(EVENT_NAMES[3], arr);
    }
    
}

public void addPropertyChangeListener(PropertyChangeListener listener)
{
    if(listeners == null)
    {
        listeners = new Vector<PropertyChangeListener>();
    }

    // Duplicates are kept, so a listener added twice is called twice for each event.
    listeners.add(listener);
}

public void removePropertyChangeListener(PropertyChangeListener listener)
{

    listeners.remove(listener);
}

public void firePropertyChange(String name, Object newValue)
{
    if(listeners == null)
    {
        return;
    }
    
    PropertyChangeEvent event = new PropertyChangeEvent(this, name, null, newValue);
    
    Iterator iterator = listeners.iterator();
    while(iterator.hasNext())
    {
        PropertyChangeListener listener = (PropertyChangeListener) iterator.next();
        // Null entries in the list are skipped instead of being called.
        if(listener != null)
        {
            listener.propertyChange(event);
        }
    }
}


/*!
    \brief 
    Sub classes must override this method and return proper labels (headers)
*/
public String[] getLabels()
{
    // The default is a one-element array holding the name; LeafTreeNode returns null instead.
    String[] arr = new String[1];
    arr[0] = name;
    return arr;
}

/*!
    \brief XOR-decodes a stored property name.
*/
private static String decode(String encoded)
{
    char[] chars = encoded.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
        int key;
        // The key repeats every five characters, chosen by position: the character at index 7 uses
        // 7 % 5 = 2, key 59. XOR with the same key undoes itself, so applying decode twice returns
        // the input.
        switch(i % 5)
        {
            case 0:
                key = 54;
                break;
            case 1:
                key = 9;
                break;
            case 2:
                key = 59;
                break;
            case 3:
                key = 42;
                break;
            default:
                key = 91;
                break;
        }
        chars[i] = (char)(chars[i] ^ key);
    }
    // Interning makes equal decoded names share one instance, so an event name can be compared by
    // == with a PROP_ constant.
    return new String(chars).intern();
}

static
{
    PROP_CHILDREN_REMOVED = decode("UaRF?DlUx>[fMO?");
    PROP_CHILD_INSERTED = decode("UaRF?\u007fgHO)Bl_");
    PROP_CHILD_MOVED = decode("UaRF?{fMO?");
    PROP_CHILD_REPLACED = decode("UaRF?dlKF:Ul_");
    PROP_CHILDREN_SET = decode("UaRF?DlUy>B");
    PROP_CHILDREN_CLEARED = decode("UaRF?DlUi7ShIO?");

    String[] names = new String[8];
    for(int i = 0; i < names.length; i++)
    {
        // The eight literals are decoded in order, so a constant's array index is its position in
        // this list.
        names[i] = decode(new String[] {"UaRF?dlVE-Sm", "DlUN>DlI", "SmR^4D", "UaRF?DlUi7ShIO?", "UaRF?\u007fgHO)Bl_", "UaRF?wm_O?", "UaRF?DlUk?Rl_", "UaRF?DlUx>[fMO?"}[i]);
    }
    EVENT_NAMES = names;
}


} // end of class
