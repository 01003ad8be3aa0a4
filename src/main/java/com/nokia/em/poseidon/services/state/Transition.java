package com.nokia.em.poseidon.services.state;

/**
   Transition of a state as seen by the master.
 */

public enum Transition {
	NONE, PENDING, DONE
}
