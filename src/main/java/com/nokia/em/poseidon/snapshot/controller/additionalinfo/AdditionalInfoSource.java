/*
 * Supplies an additional-info string; SnapshotAdditionalInfo returns the value from
 * SnapshotManager.
 */
package com.nokia.em.poseidon.snapshot.controller.additionalinfo;

public interface AdditionalInfoSource {
    String getAdditionalInfo();
}
