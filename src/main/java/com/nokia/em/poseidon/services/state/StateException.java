/*
 * Checked exception for state operations that records the holder it concerns, which may be null.
 */
package com.nokia.em.poseidon.services.state;

/**
 * State exception. Carries the state holder involved (e.g. on incompatibility).
 */
public class StateException extends Exception {

	StateHolder holder;
	/**
	 * Static, so one value is shared by every StateException instance and every thread.
	 */
	public static int errorCode;
	public StateException(StateHolder holder) {
		super();
		this.holder = holder;        
	}
   
	public StateException(StateHolder holder, String message) {
        super(message);
        this.holder = holder;
    }
    
    public StateException(StateHolder holder, String message, Throwable cause) {
        super(message, cause);
        this.holder = holder;
    }
	    
	/**
	 * Returns whatever holder was given to the constructor.
	 */
	public StateHolder getHolder() {
		return holder;
	}
	
}
