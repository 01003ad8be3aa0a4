/*
 * Receives the lifecycle of a series of steps: the list being added, each step starting and
 * finishing, and requests for a step's parameter.
 */
package com.nokia.em.poseidon.frameworks.progress.step;

import java.util.EventListener;
import java.util.List;

public interface StepListener extends EventListener {

	public void stepsAdded( final List<ProgressStep> steps );
	
	public void stepStarted( final StepProgress step );
	
	/**
	 * Parameterized progress step
	 * 
	 */
	public void parameterRequested( final ParameterizedStepProgress progress );

	public void stepFinished( final StepProgress step );
}
