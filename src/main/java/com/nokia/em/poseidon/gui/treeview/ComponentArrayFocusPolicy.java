/*
 * Defines a focus traversal cycle over a fixed array of components. Forward and backward traversal
 * move to the next or previous array slot and wrap at both ends. A component that is not in the
 * array sends focus to the first slot. No method uses the container argument, so the same order
 * applies wherever the policy is installed.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

/**
 * Focus traversal policy that follows the component array order.
 */
public class ComponentArrayFocusPolicy extends FocusTraversalPolicy{

    /**
     * Traversal order in array sequence; lookups compare components by identity.
     */
    private Component[] components;

    public ComponentArrayFocusPolicy(Component[] components){
        this.components = components;
    }
    @Override
    public Component getComponentAfter(Container container, Component component) {
        int index = indexOf(component);
        // A component outside the array restarts the cycle at slot 0, and so does the last slot:
        // for three components, index 2 wraps to index 0.
        if (index == -1)
            return components[0];
        if(index==components.length-1)
            return components[0];
        return components[index + 1];
    }

    @Override
    public Component getComponentBefore(Container container, Component component) {
        int index = indexOf(component);
        if (index == -1)
            return components[0];
        // Moving backward from slot 0 wraps to the last slot, for example index 2 of three.
        if(index==0)
            return components[components.length-1];
        return components[index - 1];
    }

    @Override
    public Component getDefaultComponent(Container container) {
        // The default, first and last lookups return null for a null or empty array instead of
        // indexing into it.
        if(components!=null && components.length>0)
            return components[0];
        return null;
    }

    @Override
    public Component getLastComponent(Container container) {
        if(components!=null && components.length>0)
            return components[components.length-1];
        return null;
    }

    @Override
    public Component getFirstComponent(Container container) {
        if(components!=null && components.length>0)
            return components[0];
        return null;
    }
    
    /**
     * Identity search with ==, not equals; returns -1 when the component is absent.
     */
    private int indexOf(Component c){
        for (int i = 0; i < components.length; i++) {
            if(c==components[i])
                return i;
        }
        return -1;
    }
}
