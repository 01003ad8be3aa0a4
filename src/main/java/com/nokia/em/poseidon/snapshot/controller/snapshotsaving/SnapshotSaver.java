package com.nokia.em.poseidon.snapshot.controller.snapshotsaving;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.snapshot.view.listener.request.object.SnapshotRequest;

import java.net.MalformedURLException;
import java.util.List;

/**
 * This Interface provides functions for saving snapshot.
 */
public interface SnapshotSaver {

    /**
     * Triggers the saving of a snapshot for the given snapshot items.
     * 
     * @param snapshotRequest the request describing the snapshot, contained in
     *        {@link SnapshotRequest}.
     * @param userSelectedSnapshotItems the snapshot items selected by the user.
     * 
     * @throws MalformedURLException propagated from the snapshot service.
     */
    public void saveSnapshot(SnapshotRequest snapshotRequest,
                             List<SnapshotItem> userSelectedSnapshotItems)
            throws MalformedURLException;


    /**
     * Triggers the saving of a snapshot.
     * 
     * @param snapshotRequest the request describing the snapshot, contained in
     *        {@link SnapshotRequest}.
     * @throws MalformedURLException propagated from the snapshot service.
     */
    public void saveSnapshot(SnapshotRequest snapshotRequest)
            throws MalformedURLException;


}
