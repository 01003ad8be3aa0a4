package com.nokia.em.poseidon.services.conninfo;

/**
 * Accepts the connection events of one state.
 */
public class ConnectionEventFilter {

	private final ConnectionState state;

	public ConnectionEventFilter(ConnectionState state) {
		this.state = state;
	}

	/**
	 * @param event connection event
	 * @return true if the event is of the state of this filter
	 */
	public boolean accepts(ConnectionEvent event) {
		return event != null && state == event.getState();
	}
}
