package com.nokia.em.poseidon.comm.http.server;

import java.net.BindException;

/**
 * The <code>ServerConnector</code> interface defines how <code>java.net.Socket</code> connections
 * are accepted by connectors.
 *
 */
public interface ServerConnector {
	/**
	 * Attaches a connector registry to this connector
	 *
	 * @param registry connector registry
	 */
	void addHandler(ConnectorRegistry registry);

	/**
	 * Returns connector's name
	 * @return name
	 */
	String getName();

	/**
	 * Starts connector
	 * @throws java.net.BindException
	 */
	void start() throws BindException;

	/**
	 * Set maximum limit of sockets connector accepts
	 *
	 * @param maxConnections maximum amount of sockets for this connector
	 * @throws IllegalStateException if connector is already running
	 */
	void setMaxConnections(int maxConnections) throws IllegalStateException;

	/**
	 * Return count of maximum allowed connections for this connector
	 * @return max connection count
	 */
	int getMaxConnections();

	/**
	 * Assign a listening ports to this connector
	 *
	 * @param ports ports which are tried to be listened by this connector
	 * @throws IllegalStateException if connector is already running
	 */
	void setPorts(int[] ports) throws IllegalStateException;

	/**
	 * get listening ports
	 *
	 * @return ports ports which are tried to be listened by this connector
	 */
	int[] getPorts();

	/**
	 * Detaches a connector registry from this connector
	 *
	 * @param registry connector registry
	 */
	void removeHandler(ConnectorRegistry registry);

	/**
	 * Returns true if this connector is running, otherwise false.
	 *
	 * @return the running state
	 */
	boolean isRunning();
}
