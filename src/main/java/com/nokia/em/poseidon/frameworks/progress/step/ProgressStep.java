package com.nokia.em.poseidon.frameworks.progress.step;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a step progress, with its name, description, state and sub
 * steps. Steps compare by identity.
 */
public class ProgressStep {

	/**
	 * The states a step passes through.
	 */
	public enum StepState {
		NOT_STARTED, STARTED, COMPLETED, FAILED, CANCELLED
	}

	private String name;
	private String description;
	private StepState state = StepState.NOT_STARTED;
	private ProgressStep parent;
	private final List<ProgressStep> subSteps = new ArrayList<ProgressStep>();

	public ProgressStep( final String name, final String description ) {
		this.name = name;
		this.description = description;
	}

	public String getTitle() {
		return getName();
	}

	public String getName() {
		return name;
	}

	public void setName( final String name ) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription( final String description ) {
		this.description = description;
	}

	public StepState getState() {
		return state;
	}

	public void setState( final StepState state ) {
		this.state = state;
	}

	public ProgressStep getParent() {
		return parent;
	}

	public List<ProgressStep> getSubSteps() {
		return subSteps;
	}

	public List<ProgressStep> getChildren() {
		return subSteps;
	}
}
