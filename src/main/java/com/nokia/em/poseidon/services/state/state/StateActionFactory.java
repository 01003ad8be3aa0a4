/*
 * Static creators, each building a new action bound to the given machine; nothing is cached or
 * shared.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateMachine;

public class StateActionFactory {	
	public static StateAction createRequest(StateMachine sc){
		return new RequestState(sc);
	}	
	public static StateAction createValidation(StateMachine sc){
		return new ValidationState(sc);
	}	
	/**
	 * The composite creates its own validation and trace actions rather than reusing ones made
	 * here.
	 */
	public static StateAction createComposite(StateMachine sc){
		return new CompositeState(sc);
	}
	public static StateAction createTrace(StateMachine sc){
		return new TraceState(sc);
	}	
	public static StateAction createListenerNotify(StateMachine sc){
		return new ListenerNotifyState(sc);
	}
}
