package com.nokia.em.poseidon.comm.http.server;

import java.net.Socket;

import com.nokia.em.poseidon.comm.common.ResultListener;

/**
 * Socket handlers should implement this interface
 */
public interface SocketHandler {
	/**
	 * Tests if handler can handle the method, but does not actually perform it
	 *
	 * @param method client call information (e.g. http header)
	 * @return true if the call is processable with this handler
	 */
	boolean canHandle(String method);

	/**
	 * Return the name from handler
	 *
	 * @return handler's name
	 */
	String getName();

	/**
	 * Handles the method. Method will open data streams from socket and read
	 * respectively.
	 *
	 * @param socket from which the method should be read and to which the result
	 * should be written
	 * @return true if socket write was successful
	 */
	boolean handle(Socket socket);

	/**
	 * Returns handler enabled status
	 *
	 * @return true if handler is enabled
	 */
	boolean isEnabled();

	/**
	 * Adds a listener that can be used to modify messages after
	 * handling, most likely invoked from the <code>handle</code> method.
	 *
	 * @param listener result listener
	 */
	void addFilter(ResultListener listener);

	/**
	 * Filter to remove the <code>ResultListener</code> listener
	 *
	 * @param listener listener to remove
	 */
	void removeFilter(ResultListener listener);

	/**
	 * Sets name for handler
	 *
	 * @param name name for the handler
	 */
	void setName(String name);

	/**
	 * Generate clone of actual object
	 *
	 * @return clone
	 */
	SocketHandler clone();
}
