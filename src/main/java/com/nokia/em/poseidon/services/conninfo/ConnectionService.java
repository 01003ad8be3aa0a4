package com.nokia.em.poseidon.services.conninfo;

import com.nokia.em.poseidon.plugin.service.Service;

/**
 * Service that knows the connections of the application to network elements.
 */
public interface ConnectionService extends Service {

	/**
	 * Returns the latest connection event the filter accepts.
	 * 
	 * @param filter filter of the events
	 * @return the latest accepted event, or null if there is none
	 */
	ConnectionEvent getLatestConnectionEvent(ConnectionEventFilter filter);
}
