/*
 * Runnable that moves the wizard forward one step when the current page allows it. It swaps the
 * step with the controller's property listener detached, restores the old step if the new page
 * refuses entry, then refreshes the panel and fires enter and update.
 */
package com.nokia.em.poseidon.gui.wizard;

import com.nokia.em.poseidon.frameworks.wizard.WizardPage2;

class NextPageTask implements Runnable {
    final WizardController controller;

    NextPageTask(WizardController wizardController) {
        controller = wizardController;
    }

    @Override
    public void run() {
        if(controller.getCurrentPage().canGoNext())
        {
            WizardPage2 nextPage = controller.wizard.getNextStep(controller.getCurrentPage());
            // With no next step the task stops before any state changes or notifications.
            if(nextPage == null)
                return;
            WizardPage2 previousPage = controller.getCurrentPage();
            // Detaching keeps setCurrentStep from reaching the controller's propertyChange, which
            // could enter the page again.
            controller.wizard.removePropertyChangeListener(controller);
            controller.setCurrentStep(nextPage);
            // On refusal the old page returns, but the panel refresh and notifications below still
            // run.
            if(!(nextPage.enter()))
                controller.setCurrentStep(previousPage);
            controller.wizard.addPropertyChangeListener(controller);
            ((WizardPanel)controller.view).setCurrentPage(controller.getCurrentPage(), previousPage);
            controller.wizard.notifyEnter();
            controller.wizard.notifyUpdate();
        }
    }
}
