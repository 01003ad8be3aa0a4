package com.nokia.em.poseidon.services.state;

import java.util.List;

/**
 * Event based state machine (to be used for keeping application state and notifying listener
 * about the application state changes).
 */

public interface StateMachine {
	/**
         Requests application state change.
     	 @param event event emitted to all state holders
	 */
	void requestStateChange(StateChangeEvent event);

	/**
	   Notifies of a state change, given as state change event
	   @param event State change event
	 */
         
        void notifyStateChanged(StateChangeEvent event);

        void abortStateChange(StateChangeEvent event);
	/**
	   Add or remove the blocking mode from state machine.
	 */
	void block(StateBlockEvent event) throws StateException;

	/**
	   Get current state
	   @return current state
	 */
	ApplicationState getCurrentState();

	/**
	   Returns previous state.
	 */
	ApplicationState getPreviousState();
        
        /**
	   Returns boolean value indicating wheter group of managed 
       state holders is in "blocking" mode.
	 */


	boolean isBlocked();

	/**
         Registers state holder to state machine.
         @param holder holder to register
	 */
	void addStateHolder(StateHolder holder);
	/**
	 * Removes state holder
         * @param holder holder to remove (if exists)
	 */
	void removeStateHolder(StateHolder holder);
	
	/**
	   Returns list of managed state holders by the state machine.
	 */
	List<StateHolder> getStateHolders();

	/**
         Returns current master handler.
         @return the state master
	 */
	StateMaster getMaster();

	/**
	 * Adds state transition action
	 */
	void addStateOperation(ApplicationState state, StateOperation operation);
	void removeStateOperation(ApplicationState state, StateOperation operation);


	/**
	 * Adds state listener
	 */
	void addStateListener(StateListener listener);
	void removeStateListener(StateListener listener);

	/**
	 * Returns list of current state listeners
	 */
	List<StateListener> getStateListeners();

}
