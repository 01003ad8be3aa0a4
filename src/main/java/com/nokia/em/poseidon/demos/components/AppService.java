package com.nokia.em.poseidon.demos.components;

import com.nokia.em.poseidon.plugin.application.ApplicationDescription;

/**
 * The description of the Components demo (its name and version), registered
 * as a runtime object while the application runs.
 */
public class AppService {
	private ApplicationDescription description;

	/**
	 * Creates an instance of AppService.
	 * 
	 * @param description
	 *            the description of the application
	 */
	public AppService(ApplicationDescription description) {
		this.description = description;
	}
}
