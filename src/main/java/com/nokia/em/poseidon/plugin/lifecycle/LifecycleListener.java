package com.nokia.em.poseidon.plugin.lifecycle;

/**
 * Listener of the platform state; called on the event dispatch thread.
 */
public interface LifecycleListener
{
    /**
     * Called when the platform enters a new state.
     * 
     * @param state (LifecycleState) the new state.
     */
    void lifecycleUpdated(LifecycleState state);
}
