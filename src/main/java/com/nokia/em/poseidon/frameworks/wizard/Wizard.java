/*
 * Contract for a wizard built from pages of steps: it walks the steps forward and backward, tracks
 * the current step, and reports to three kinds of receivers: property change listeners for values
 * such as the current step, observers for changes to the page and step layout, and wizard
 * listeners for entering, leaving, showing and hiding.
 */
package com.nokia.em.poseidon.frameworks.wizard;

import java.beans.PropertyChangeListener;
import java.util.List;

public interface Wizard {
    
    public void addPropertyChangeListener(PropertyChangeListener listener);
    
    public void addObserver(WizardObserver observer);

    public void firePropertyChange(Object source, String propertyName, Object object);
    
    public WizardPage2 getFirstStep();

    public List getPages();

    public WizardPage2 getNextStep(WizardPage2 currentStep);

    public int getStepCount();

    public WizardPage2 getPreviousStep(WizardPage2 currentStep);

    /**
     * DefaultWizard counts from 1, so a result of 0 means the step is not in the wizard.
     */
    public int getStepIndex(WizardPage2 step);

    public void removePropertyChangeListener(PropertyChangeListener listener);

    public void removeObserver(WizardObserver observer);
    
    public WizardPage2 getCurrentStep();
    
    public void setCurrentStep(WizardPage2 step);

    public void refreshAll();
    
    public void notifyCompleted();
    
    public void notifyObservers();
    
    public void notifyEnter();
    
    public void notifyUpdate();
    
    public void notifyLeave();
    
    public void notifyShow();
    
    public void notifyHide();
    
    public void addWizardListener(WizardListener listener);
    
    public void removeWizardListener(WizardListener listener);

    public void clear();
    
    public void setName(String name);
    
    public String getName();
    
    public void setTitle(String title);
        
    public String getTitle();
    
}
