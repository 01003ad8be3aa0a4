package com.nokia.em.poseidon.services.conninfo;

/**
 * State of a connection to a network element.
 */
public enum ConnectionState {
	CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
}
