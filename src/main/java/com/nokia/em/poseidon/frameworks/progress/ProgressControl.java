/*
 * Reports whether the work behind a progress can be paused or stopped.
 */
package com.nokia.em.poseidon.frameworks.progress;

public interface ProgressControl {

	public boolean isPausable();
	
	public boolean isStoppable();

}
