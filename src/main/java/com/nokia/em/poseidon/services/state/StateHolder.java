package com.nokia.em.poseidon.services.state;

/**
	Interface for defining state holder 
 */

public interface StateHolder extends StateListener{
	/**
	   Check whether holder accepts the new state
	   @param state State  
	   @return boolean 
	 */
	boolean accepts(ApplicationState state);

	/**
           Applies state change (internal change without side-effects to other components)
	   Called after getting possitive answer to state change request
	   @param event State change event
	   @throws StateException
	   
	 */
	void applyStateChange(StateChangeEvent event) throws StateException;
        
        void onStateRequested(StateChangeEvent event);
        
}
