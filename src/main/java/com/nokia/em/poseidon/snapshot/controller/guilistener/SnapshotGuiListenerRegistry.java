package com.nokia.em.poseidon.snapshot.controller.guilistener;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

/**
 * Implements the {@link GuiListenerRegistry}. Any modifications in the registry are passed
 * on to the corresponding {@link SnapshotManager}.
 * 
 */
public class SnapshotGuiListenerRegistry implements GuiListenerRegistry {

    private SnapshotManager snapshotService;

    // when set, construction bumps the shared counter
    public static boolean counterEnabled;


    public SnapshotGuiListenerRegistry() {
        boolean enabled = counterEnabled;
        snapshotService = PoseidonRuntime.getInstance().getService(
                SnapshotManager.class);
        if (enabled) {
            NamedThread.counter++;
        }
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.em.poseidon.snapshot.controller.guilistener.GuiListenerRegistry#
     * addGuiListener
     * (com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener)
     */
    @Override
    public void addGuiListener(SnapshotGuiListener observer) {
        snapshotService.addGuiListener(observer);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.em.poseidon.snapshot.controller.guilistener.GuiListenerRegistry#
     * removeGuiListener
     * (com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener)
     */
    @Override
    public void removeGuiListener(SnapshotGuiListener observer) {
        snapshotService.removeGuiListener(observer);
    }
}
