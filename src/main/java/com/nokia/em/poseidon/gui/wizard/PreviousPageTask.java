/*
 * Runnable that moves the wizard back one step when the current page allows it. It swaps the step
 * with the controller's property listener detached, restores the old step if the earlier page
 * refuses entry, then refreshes the panel and fires leave and update.
 */
package com.nokia.em.poseidon.gui.wizard;

import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;

class PreviousPageTask implements Runnable {
    final WizardController controller;

    PreviousPageTask(WizardController wizardController) {
        controller = wizardController;
    }

    @Override
    public void run() {
        if(controller.getCurrentPage().canGoPrevious())
        {
            WizardPage2 previousStep = controller.wizard.getPreviousStep(controller.getCurrentPage());
            // With no previous step the task stops before any state changes or notifications.
            if(previousStep == null)
                return;
            WizardPage2 oldPage = controller.getCurrentPage();
            // Detaching keeps setCurrentStep from reaching the controller's propertyChange, which
            // could enter the page again.
            controller.wizard.removePropertyChangeListener(controller);
            controller.setCurrentStep(previousStep);
            // On refusal the old page returns, but the panel refresh and notifications below still
            // run.
            if(!(previousStep.enter()))
                controller.setCurrentStep(oldPage);
            controller.wizard.addPropertyChangeListener(controller);
            ((WizardPanel)controller.view).setCurrentPage(controller.getCurrentPage(), oldPage);
            controller.wizard.notifyLeave();
            controller.wizard.notifyUpdate();
        }
    }
}
