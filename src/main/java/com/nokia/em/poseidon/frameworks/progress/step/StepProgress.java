/*
 * A Progress tied to one ProgressStep; construction copies the step's title, which raises only the
 * title-changed flag.
 */
package com.nokia.em.poseidon.frameworks.progress.step;

import com.nokia.em.poseidon.frameworks.progress.Progress;

public class StepProgress extends Progress {
	
	private ProgressStep step;
	
	public StepProgress( final ProgressStep step ) {
		super.setTitle( step.getTitle() );
		this.step = step;
	}
	
	public ProgressStep getStep() {
		return step;
	}
}
