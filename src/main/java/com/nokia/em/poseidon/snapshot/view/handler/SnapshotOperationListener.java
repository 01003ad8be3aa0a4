/*
 * Callbacks through which a snapshot run reports progress. One reports the start of an operation,
 * four report a single step being added, updated, completed or removed, and one hands over the
 * full step list.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.services.snapshot.operations.PSnapshotCommonOperation;

import java.util.List;

public interface SnapshotOperationListener {

    void startOperation(PSnapshotCommonOperation psSnapshotCommonOperation);


    void addStep(StepProgress step);


    void updateStep(StepProgress step);


    void completeStep(StepProgress step);


    void removeStep(StepProgress step);


    void setSteps(List<ProgressStep> steps);

}
