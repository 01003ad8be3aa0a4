/*
 * Single-method contract for beginning a snapshot, implemented by SnapshotLauncher and
 * SnapshotSaveDialog.
 */
package com.nokia.em.poseidon.snapshot.view;

public interface SnapshotStarter {
    public void startSnapshot();
}
