package com.nokia.em.poseidon.snapshot.controller.snapshotsaving;

public interface CancellableSnapshotSaver extends SnapshotSaver {

    /**
     * Interrupts the running snapshot
     */
    public void cancel();

    /**
     * 
     * @return is a snapshot ongoing
     */
    public boolean isSnapshotOngoing();

}
