package com.nokia.em.poseidon.services.state;

import com.nokia.em.poseidon.plugin.application.PluginApplication;

/**
   Master inherits a StateHolder, master can be a state holder of itself.
 */

public interface StateMaster extends StateHolder {
	/**
	   Current state of master
	 */
	ApplicationState getState();

	/**
	   The PluginApplication this master is defining a state of
	 */
	PluginApplication getApplication();

	/**
	   Tells current transition state for given state
	 */
	Transition getTransition(ApplicationState state);
}
