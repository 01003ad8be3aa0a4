package com.nokia.em.poseidon.services.state;

import java.util.EventObject;

/**
 * Represents state change event for state machine.
 */

public class StateChangeEvent extends EventObject implements Cloneable {

	private ApplicationState state;
	private StateMaster master;

	/**
	 * Creates a new state change event.
	 * @param source source of state change
	 * @param state target state
	 */
	public StateChangeEvent(Object source, ApplicationState state) {
		super(source);
		this.state = state;
	}
	/**
	 * Creates a new state change event
	 * @param source the source of state change
	 * @param state target state
	 * @param master master to define
	 */
	public StateChangeEvent(Object source, ApplicationState state, StateMaster master) {
		this(source, state);
		this.master = master;
	}

	/**
         Returns the state transition
	 */
	public ApplicationState getState() {
		return this.state;
	}

	/**
         Returns current master in case state transition involves new assignment
	 */
	public StateMaster getMaster() {
		return this.master;
	}

	/**
	 * Returns true if this state preceeds given state
	 * @param state the state to compare with
	 * @return true if state precedes
	 */
	public boolean precedes(StateChangeEvent state) {
		if (state == null) {
			return false;
		}
		ApplicationState otherState = state.getState();
		if (otherState.getClass().equals(getState().getClass()) && otherState.getStatus().ordinal() <= getState().getStatus().ordinal()) {
			return true;
		} else {
			return false;
		}
	}
	private static final String[] labels = {"", ""};
	
	/**
	 * Returns a human readable string representation of current
	 * state event.
	 * @return string - string representation of current event
	 */
	public String toString() {
		return super.toString()+labels[1]+this.getState()+labels[0]+this.getMaster();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		StateChangeEvent copy = (StateChangeEvent) super.clone();
		copy.state = (ApplicationState) state.copy();
		return copy;
	}
}
