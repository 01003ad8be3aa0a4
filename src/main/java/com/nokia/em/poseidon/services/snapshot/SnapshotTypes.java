package com.nokia.em.poseidon.services.snapshot;

/**
 * Types shared by the snapshot services.
 */
public final class SnapshotTypes {

	/**
	 * The level of a snapshot: how much the snapshot services save.
	 */
	public enum SnapshotDescriptor {
		BASIC, NORMAL, FULL
	}

	private SnapshotTypes() {
	}
}
