/*
 * Supplies a StepListener that ignores every progress callback, for callers that must pass a
 * listener but want no progress shown.
 */
package com.nokia.em.poseidon.snapshot.view.factory;

import com.nokia.em.poseidon.frameworks.progress.step.ParameterizedStepProgress;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepListener;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;

import java.util.List;

/**
 * All four callbacks have empty bodies, so added steps, started or finished steps and parameter
 * requests change no state and produce no output.
 */
public class NoOpStepListener implements StepListener {
    /**
     * {@inheritDoc}
     */
    @Override
    public void stepsAdded(List<ProgressStep> steps) {}


    /**
     * {@inheritDoc}
     */
    @Override
    public void stepStarted(StepProgress step) {}


    /**
     * {@inheritDoc}
     */
    @Override
    public void stepFinished(StepProgress step) {}


    /**
     * {@inheritDoc}
     */
    @Override
    public void parameterRequested(ParameterizedStepProgress parameter) {}

}
