package com.nokia.em.poseidon.demos.components;

/**
 * The runtime of the Components demo, registered as a runtime object while
 * the application runs.
 */
public class RuntimeService {
	/**
	 * Creates an instance of RuntimeService.
	 */
	public RuntimeService() {
	}
}
