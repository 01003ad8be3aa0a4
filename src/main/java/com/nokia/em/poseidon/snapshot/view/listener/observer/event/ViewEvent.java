package com.nokia.em.poseidon.snapshot.view.listener.observer.event;

/**
 * An event of the snapshot view: busy state or error.
 */
public class ViewEvent {
	public static final Integer BUSY_STATE = Integer.valueOf(1);
	public static final Integer ERROR_CODE = Integer.valueOf(2);

	private int type;
	private Object value;

	public ViewEvent(int type) {
		this(type, null);
	}

	public ViewEvent(int type, Object value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
