package com.nokia.em.poseidon.services.snapshot;

import java.util.Arrays;
import java.util.EventObject;

/**
 * The result of a snapshot operation, given to the {@link SnapshotGuiListener}s.
 */
public class SnapshotResult extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * How a snapshot operation ended.
	 */
	public enum Outcome {
		STARTED, SUCCESS, SNAPSHOT_SAVING_FAILED, SNAPSHOT_COPYING_FAILED, MEDIATORS_FAILED_SAVING, MEDIATOR_FAILED_DISK_FULL,
		CANCELLED
	}

	private Outcome outcome;
	private Object[] message;

	/**
	 * @param source the snapshot manager
	 * @param outcome how the operation ended
	 * @param message details, e.g. the names of the failed snapshot services
	 */
	public SnapshotResult(Object source, Outcome outcome, Object... message) {
		super(source);
		this.outcome = outcome;
		this.message = message;
	}

	public Outcome getOutcome() {
		return outcome;
	}

	public Object[] getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return outcome + " " + Arrays.toString(message);
	}
}
