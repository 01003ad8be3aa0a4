package com.nokia.em.poseidon.services.state;

/**
   State listener interface
 */

public interface StateListener {
	/**
	   Informs state listener of state change
	   @param event State change event
	 */
	void onStateChanged(StateChangeEvent event);

	/**
	   Informs state listener (even state holder) block mode on/off
	   @param event
	 */
	void onStateBlocked(StateBlockEvent event) throws StateException;
}
