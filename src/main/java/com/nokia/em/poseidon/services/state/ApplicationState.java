package com.nokia.em.poseidon.services.state;

/**
   State of the application, as kept by the {@link StateMachine}.
 */

public interface ApplicationState {
	/**
	   Status of a state: requested, current or failed
	 */
	enum Status { REQUESTED, CURRENT, ERROR }

	/**
	   Who is told of a state: everybody, or the listeners only
	 */
	enum Scope { ALL, LISTENERS }

	/**
	   Accessors for state name, version, status and mode
	 */
	String getName();
	long getVersion();
	Status getStatus();
	Scope getScope();
	CompatibilityMode getMode();
	CompatibilityMode getCompatibilityMode();

	/**
	   Extra data of the state
	 */
	StateExtra getExtra();
	void setExtra(StateExtra extra);

	/**
	   Copy of this state (used when a state change event is cloned)
	 */
	Object copy();
}
