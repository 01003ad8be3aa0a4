// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress.models;

/**
 * One step of a {@link ProgressTreeModel}.
 */
public class ProgressNode {

	public static final int WAITING = 0;
	public static final int STARTED = 1;
	public static final int FINISHED = 2;
	public static final int FAILED = 3;
	public static final int CANCELLED = 4;

	private final String id;
	private final ProgressNode parent;
	private String name;
	private int state = WAITING;

	/**
	 * @param id identifier of the step in its model
	 * @param name shown name
	 * @param parent enclosing step, or null
	 */
	public ProgressNode(String id, String name, ProgressNode parent) {
		this.id = id;
		this.name = name;
		this.parent = parent;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	public ProgressNode getParent() {
		return parent;
	}

	/** @return one of WAITING, STARTED, FINISHED, FAILED, CANCELLED */
	public int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}
}
