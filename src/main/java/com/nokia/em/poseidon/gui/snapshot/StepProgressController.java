/*
 * Mirrors step progress into the progress panel's tree. Each added step, along with each of its
 * sub-steps, becomes a node with a numeric string id, and stepIds records that id so later
 * listener callbacks can find the node. Each callback renames the node and marks it from the
 * step's state, and the finish and parameter callbacks also refresh the panel. setStep must be
 * called before canCancel or cancelStep, because both use currentStep, which starts as null.
 */
package com.nokia.em.poseidon.gui.snapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import com.nokia.em.poseidon.frameworks.progress.step.ParameterizedStepProgress;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepControl;
import com.nokia.em.poseidon.frameworks.progress.step.StepListener;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.widgets.progress.ProgressContext;
import com.nokia.widgets.progress.ProgressPanel;
import com.nokia.widgets.progress.ProgressPanelBase;
import com.nokia.widgets.progress.models.ProgressNode;
import com.nokia.widgets.progress.models.ProgressTreeModel;

/**
 * A class that handles the tree containing step details. Contains the tree model and updates the panel based on the active step it is
 * controlling. 
 *
 */
public class StepProgressController extends ProgressPanelBase implements StepListener {
    
    protected ProgressPanel progressPanel;
    
    protected Map<ProgressStep, String> stepIds;
    /**
     * Ids are pre-incremented before use, so the first node gets "10001".
     */
    protected int nextId = 10000;
    
    protected StepControl currentStep;
    
    protected ProgressTreeModel treeModel;
    
    protected ProgressContext progressContext;
    
    /**
     * A step whose name equals this marker is treated as a group: it takes its description as its
     * name, and its node id is collected for selection.
     */
    private static final String groupMarker = "";
    
    /**
     * Create a new instance of this class using the given progress context
     * to access the progress panel. 
     * @param progressContext progress panel context
     */
    public StepProgressController(ProgressContext progressContext) {
        super();
        
        this.progressContext = progressContext;
        progressPanel = progressContext.getProgressPanel();
        
        stepIds = new HashMap<ProgressStep, String>();
        
        // Throws ClassCastException unless the panel's model is a ProgressTreeModel.
        treeModel = (ProgressTreeModel)progressPanel.getModel();
    }
    
    /**
     * Get the controlled step
     * @return controlled step
     */
    public StepControl getStep() {
        return currentStep;
    }
    
    /**
     * Set the controlled step
     * @param step step to control
     */
    public void setStep(StepControl step) {
        currentStep = step;
        // Registers this controller with the panel every time a step is assigned.
        progressPanel.setController(this);
    }
    
    @Override
    public void stepsAdded(List<ProgressStep> steps) {
        // A null list adds nothing.
        if (steps != null) {
            List<String> additionalSelections = new ArrayList<String>();
            
            for (ProgressStep step : steps) {
                if (groupMarker.equals(step.getName())) {
                    // use the description as the name of the group
                    step.setName(step.getDescription());
                    // add the group itself as a node
                    addStepNode(step, null);
                    // The lookup works because addStepNode has already stored the group's id.
                    additionalSelections.add(stepIds.get(step));
                    continue;
                }
                addStepNode(step, null);
            }
            
            // Groups are selected only when there are at least two of them: three groups give
            // three addSelection calls, and a single group gives none.
            if (additionalSelections.size() > 1) {
                for (String id : additionalSelections) {
                    treeModel.addSelection(id);
                }
            }
        }
    }

    private void addStepNode(ProgressStep step, ProgressNode parent) {
        // Example: with nextId at 10000 the node id becomes "10001"; a null parent places the node
        // at the root, and sub-steps recurse depth-first under it.
        ProgressNode node = new ProgressNode(String.valueOf(++nextId), step.getName(), parent);
        
        treeModel.addNode(node);
        
        stepIds.put(step, String.valueOf(nextId));
        
        List<ProgressStep> subSteps = step.getSubSteps();
        // Assumes getSubSteps never returns null.
        if (subSteps.size() > 0) {
            for (ProgressStep subStep : subSteps) {
                addStepNode(subStep, node);
            }
        }
    }

    public void refreshStep(StepProgress progress) {
        String id = stepIds.get(progress.getStep());
        
        treeModel.updateNode(id, progress.getStep().getName());
    }

    @Override
    public void stepStarted(StepProgress progress) {
        ProgressStep.StepState state = progress.getStep().getState();
        
        String id = stepIds.get(progress.getStep());
        
        treeModel.updateNode(id, progress.getStep().getName());
        
        // Any state other than STARTED or CANCELLED is marked as finished, and counts as
        // successful only when it is COMPLETED.
        switch(state) {
        case STARTED:
            treeModel.markStarted(id);
            break;
        case CANCELLED:
            treeModel.markCancelled(id);
            break;
        default:
            treeModel.markFinished(id, ProgressStep.StepState.COMPLETED.equals(progress.getStep().getState()));
        }
    }

    @Override
    public void stepFinished(StepProgress progress) {
        // Reuses the state-based marking, then queues a panel refresh for the Swing event thread.
        stepStarted(progress);

        SwingUtilities.invokeLater(new StepRefreshTask(this));
    }

    @Override
    public void parameterRequested(ParameterizedStepProgress progress) {
        stepStarted(progress);
        
        // Refreshes at once on the calling thread, unlike stepFinished.
        progressPanel.refresh();
    }

    public boolean canCancel() {
        // Throws NullPointerException if setStep was never called.
        return currentStep.isCancellable();
    }

    public boolean isPausable() {
        return false;
    }

    public void cancelStep() {
        currentStep.cancel();
    }
}
