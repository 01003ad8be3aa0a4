package com.nokia.em.poseidon.services.snapshot.event;

/**
 * A progress event of a snapshot save, dispatched to the snapshot listeners.
 */
public class SnapshotEvent {

	/**
	 * The kinds of progress events.
	 */
	public enum SnapshotEventType {
		UPDATE_TASK, CANCEL, OPERATION_COMPLETED, STARTED, FAILED, UPDATE_PROGRESS, UPDATE_DESCRIPTION
	}

	private SnapshotEventType type;
	private Object payload;

	/**
	 * @param type the kind of event
	 * @param payload the list of steps for UPDATE_TASK, else the step progress
	 */
	public SnapshotEvent(SnapshotEventType type, Object payload) {
		this.type = type;
		this.payload = payload;
	}

	public SnapshotEventType getType() {
		return type;
	}

	public Object getPayload() {
		return payload;
	}
}
