/*
 * Callback for starting a snapshot save from a descriptor, target file and name prefix, either
 * plainly or with an extra integer delay.
 */
package com.nokia.em.poseidon.snapshot.view.listener;

import com.nokia.em.poseidon.services.snapshot.SnapshotTypes;

import java.io.File;

public interface SnapshotRequestCallback {

    public void startSaving(SnapshotTypes.SnapshotDescriptor snapDesc, File target, String scPrefix);

    public void startSavingAfter(SnapshotTypes.SnapshotDescriptor snapDesc, File target, String scPrefix, int delay);
}
