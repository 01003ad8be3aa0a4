/*
 * Event whose source is the wizard step it concerns.
 */
package com.nokia.em.poseidon.frameworks.wizard;

import java.util.EventObject;

public class WizardEvent extends EventObject {
    
    public WizardEvent(WizardPage2 step) {
        super(step);
    }
    
    public WizardPage2 getStep() {
        // Returns the step that was passed to the constructor.
        return (WizardPage2) getSource(); 
    }

}
