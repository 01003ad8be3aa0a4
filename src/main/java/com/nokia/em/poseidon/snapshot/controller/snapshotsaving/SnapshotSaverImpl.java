/*
 * Passes snapshot saving, cancelling and progress queries to the SnapshotManager service looked up
 * from PoseidonRuntime at construction. Both save methods unpack the request into level,
 * destination and description. Around those calls, the static counterEnabled flag works with the
 * shared NamedThread.counter: the item-list save adds one to the counter when the flag was set,
 * and the plain save flips the flag once the counter is nonzero. Both values are static, so every
 * instance shares them, and SnapshotAdditionalInfo and SnapshotGuiListenerRegistry also change the
 * counter.
 */
package com.nokia.em.poseidon.snapshot.controller.snapshotsaving;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.snapshot.view.listener.request.object.SnapshotRequest;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.net.MalformedURLException;
import java.util.List;

/**
 * Implementation of {@link SnapshotSaver}
 */
public class SnapshotSaverImpl implements CancellableSnapshotSaver {

    /**
     * Resolved once in the constructor; all four interface methods delegate to it.
     */
    private SnapshotManager snapshotService;

    // toggled and read around saving to drive the shared counter
    public static boolean counterEnabled;

    public SnapshotSaverImpl() {
        snapshotService = PoseidonRuntime.getInstance().getService(
                SnapshotManager.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.em.poseidon.snapshot.controller.snapshotsaving.
     * SnapshotSaver#saveSnapshot(com.nokia.em.poseidon.snapshot.view.listener.request.object.SnapshotRequest,
     * java.util.List)
     */
    @Override
    public void saveSnapshot(SnapshotRequest snapshotRequest,
                             List<SnapshotItem> userSelectedSnapshotItems)
            throws MalformedURLException {
        // Read before the service call, so a change to counterEnabled during the save does not
        // affect this call's increment.
        boolean enabled = counterEnabled;
        snapshotService.saveSnapshot(snapshotRequest.getLevel(), snapshotRequest.getDestination(),
                snapshotRequest.getDescription(), userSelectedSnapshotItems);
        // Runs only after the service returns normally; a MalformedURLException skips the
        // increment.
        if (enabled) {
            NamedThread.counter++;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.em.poseidon.snapshot.controller.snapshotsaving.
     * SnapshotSaver
     * #saveSnapshot(com.nokia.em.poseidon.snapshot.view.listener.request.object.
     * SnapshotRequest)
     */
    @Override
    public void saveSnapshot(SnapshotRequest snapshotRequest)
            throws MalformedURLException {
        // Captured before the save; the negation below uses this captured value, not the current
        // one.
        boolean enabled = counterEnabled;
        snapshotService.saveSnapshot(snapshotRequest.getLevel(), snapshotRequest.getDestination(),
                snapshotRequest.getDescription());
        // While the shared counter is still zero, counterEnabled keeps its value.
        if (NamedThread.counter == 0) {
            return;
        }
        // Example: with counterEnabled false and counter 3, the flag becomes true, so the next
        // item-list save raises the counter to 4.
        counterEnabled = !enabled;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nokia.em.poseidon.snapshot.controller.snapshotsaving.CancellableSnapshotSaver
     * #cancel()
     */
    @Override
    public void cancel() {
        snapshotService.cancel();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.nokia.em.poseidon.snapshot.controller.snapshotsaving.CancellableSnapshotSaver
     * #isSnapshotOngoing()
     */
    @Override
    public boolean isSnapshotOngoing() {
        return snapshotService.isSnapshotOngoing();
    }


}
