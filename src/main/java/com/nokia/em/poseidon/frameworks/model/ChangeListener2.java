package com.nokia.em.poseidon.frameworks.model;

/**
 * Listens for change events of an ObservableNode.
 */
public interface ChangeListener2 {
    /**
     * Called when an observed node changes.
     */
    void onChange(ObservableNode n);
}
