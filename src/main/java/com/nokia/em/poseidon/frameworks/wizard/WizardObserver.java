/*
 * Receives the wizard after structural changes such as adding or removing pages or steps, or
 * renaming.
 */
package com.nokia.em.poseidon.frameworks.wizard;

public interface WizardObserver {
    
    public void onChanged(Wizard wizard);

}
