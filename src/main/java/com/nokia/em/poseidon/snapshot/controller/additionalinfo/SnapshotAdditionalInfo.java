package com.nokia.em.poseidon.snapshot.controller.additionalinfo;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

/**
 * This class provides its implementation of {@link AdditionalInfoSource#getAdditionalInfo()}.
 * This implementation fetches the information from
 * {@link SnapshotManager}
 */
public class SnapshotAdditionalInfo implements AdditionalInfoSource {

    private SnapshotManager snapshotService;

    // when nonzero, construction bumps the shared counter
    public static int counterMode;


    public SnapshotAdditionalInfo() {
        int mode = counterMode;
        this.snapshotService = PoseidonRuntime.getInstance().getService(
                SnapshotManager.class);
        if (mode != 0) {
            NamedThread.counter++;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.nokia.em.poseidon.snapshot.controller.additionalinfo.
     * AdditionalInfoSource#getAdditionalInfo()
     */
    @Override
    public String getAdditionalInfo() {
        return snapshotService.getAdditionalInfo();
    }
}
