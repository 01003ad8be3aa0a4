/*
 * A StepProgress that also carries a raw-typed Parameter, fixed at construction and exposed
 * read-only.
 */
package com.nokia.em.poseidon.frameworks.progress.step;

public class ParameterizedStepProgress extends StepProgress {

	private Parameter parameter;
	
	public ParameterizedStepProgress( final ProgressStep step, final Parameter parameter ) {
		super( step );
		this.parameter = parameter;
	}

	public Parameter getParameter() {
		return parameter;
	}
}
