package com.nokia.em.poseidon.services.conninfo;

import java.util.EventObject;

/**
 * Change of a connection: its state and the names of the site and the connection.
 */
public class ConnectionEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final ConnectionState state;
	private final String siteName;
	private final String connectionName;
	private final String description;

	public ConnectionEvent(Object source, ConnectionState state, String siteName, String connectionName,
			String description) {
		super(source);
		this.state = state;
		this.siteName = siteName;
		this.connectionName = connectionName;
		this.description = description;
	}

	public ConnectionState getState() {
		return state;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getDescription() {
		return description;
	}
}
