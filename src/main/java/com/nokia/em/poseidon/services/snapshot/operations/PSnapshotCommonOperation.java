package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.plugin.operation.Operation;

/**
 * One step of the snapshot save run by the snapshot manager itself.
 */
public interface PSnapshotCommonOperation extends Operation {

	/**
	 * @return the name of the step, with its progress
	 */
	String getName();

	void setName(String name);

	/**
	 * Stops the step.
	 */
	void cancel();
}
