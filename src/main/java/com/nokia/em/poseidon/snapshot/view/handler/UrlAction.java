/*
 * Action with no arguments whose execute may throw MalformedURLException to the caller.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import java.net.MalformedURLException;

public interface UrlAction {

	void execute() throws MalformedURLException;
}
