/*
 * Asks whether a step may be cancelled or closed, and requests cancellation.
 */
package com.nokia.em.poseidon.frameworks.progress.step;

public interface StepControl {

	public boolean isCancellable();

	public boolean isCloseable();
	
	public boolean cancel();
}
