package com.nokia.em.poseidon.frameworks.raml;

import java.util.Set;

/**
 * Session of the managed object keys known for a partial load.
 */
public interface Options {

	/**
	 * @return the known keys
	 */
	Set<String> getKeys();

	/**
	 * Saves the session.
	 */
	void save();

	/**
	 * Reloads the session.
	 */
	void reload();
}
