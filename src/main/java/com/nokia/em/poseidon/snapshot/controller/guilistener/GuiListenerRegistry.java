package com.nokia.em.poseidon.snapshot.controller.guilistener;

import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;

public interface GuiListenerRegistry {

    /**
     * removes a listener that is registered with this listener registry.
     * 
     * @param observer {@link SnapshotGuiListener} instance that is to be removed
     */
    public void removeGuiListener(SnapshotGuiListener observer);


    /**
     * adds a listener that is registered with this listener registry.
     * 
     * @param observer {@link SnapshotGuiListener} instance that is to be registered.
     */
    public void addGuiListener(SnapshotGuiListener observer);
}
