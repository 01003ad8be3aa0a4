package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.plugin.application.ApplicationDescription;

/**
 * The runtime object of the Components demo, registered while the application
 * runs.
 */
public class AppService {

	/**
	 * Creates an instance of AppService.
	 * 
	 * @param description
	 *            the description of the application
	 */
	public AppService(ApplicationDescription description) {
	}
}
