/*
 * Contract for a tree node that keeps ChangeListener2 observers and child nodes, with setPropagate
 * turning change notification on or off.
 */
package com.nokia.em.poseidon.frameworks.model;

import java.util.List;

public interface ObservableNode  {
    /** clear the node */
    void clear();
    public void addObserver(ChangeListener2 l);
    public void removeObserver(ChangeListener2 l);
    public List<ChangeListener2> getObservers();
    public boolean hasObserver(ChangeListener2 l);
    public void addChild(ObservableNode n);
    public boolean hasChild(ObservableNode n);
    public void removeChild(ObservableNode n);
    public void setPropagate(boolean propagate);
}
