/*
 * Holds a named, ordered list of steps; a wizard walks its pages in turn and joins their step
 * lists into one sequence. Removing a step or inserting one by name updates that step's page link.
 * Once a wizard is attached through setWizard, adding, removing or inserting by name also tells
 * the wizard's observers. setWizard re-links every held step to this page.
 */
package com.nokia.em.poseidon.frameworks.wizard;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WizardPage {
    
	/**
	 * The order here is the order in which the wizard walks the steps.
	 */
	private List steps = new LinkedList();
	private final String name;
	/**
	 * Null until a wizard attaches this page; while it is null, step changes reach no observers.
	 */
	private Wizard wizard;
	public static int mode;

	public WizardPage(String name) {
		this.name = name;
	}
	
	public WizardPage() {
		this("");
	}
	
	public Wizard getWizard() {
	    return wizard;
	}
	
    /**
     * A step added before the page joins a wizard gets its page link later, from setWizard.
     */
    public void addStep(WizardPage2 step) {
        if (step != null) {
            steps.add(step);
            Wizard w = getWizard();
            if (w != null) {
                step.setPage(this);
                w.notifyObservers();
            }
        }
    }
	
	/**
	 * Removes only the first step whose exact class matches, so subclasses do not match; returns
	 * false and changes nothing if no step matches.
	 */
	public boolean removeStep(Class clazz) {
	    WizardPage2 rs = null;
	    Iterator it = steps.iterator();
	    while (it.hasNext()) {
	        WizardPage2 s = (WizardPage2) it.next();
	        if (s.getClass().equals(clazz)) {
	            rs = s;
	            break;
	        }
	    }
	    
	    if (rs == null) return false;
	    
	    rs.setPage(null);
	    // The iterator still points at the found step after the break, so this drops exactly that
	    // element.
	    it.remove();
	    Wizard w = getWizard();
	    if (w != null) w.notifyObservers();	    
	    
	    return true;
	}
	
	/**
	 * Same as the class variant, but matches on the step's name; the first match wins.
	 */
	public boolean removeStep(String name) {
	    WizardPage2 rs = null;
	    Iterator it = steps.iterator();
	    while (it.hasNext()) {
	        WizardPage2 s = (WizardPage2) it.next();
	        if (s.getName().equals(name)) {
	            rs = s;
	            break;
	        }
	    }
	    
	    if (rs == null) return false;
	    
	    rs.setPage(null);
	    it.remove();
	    Wizard w = getWizard();
	    if (w != null) w.notifyObservers();
	    
	    return true;
	}
	
	/**
	 * Returns the live list, so changes made through it skip the page links and observer
	 * notification.
	 */
	public List getSteps() {
		return steps;
	}
	
	/**
	 * Null on an empty page, which lets DefaultWizard move on to the next page.
	 */
	public WizardPage2 getFirstStep() {
	    if (steps.size() > 0) return (WizardPage2) steps.get(0);
	    
	    return null;
	}
	
    public WizardPage2 findStep(Class clazz) {
        Iterator it = steps.iterator();
        while(it.hasNext()) {
        	WizardPage2 s = (WizardPage2) it.next();
        	if (s.getClass().equals(clazz)) return s;
        }
        
        return null;
    }
    
    public WizardPage2 findStep(String name) {
        Iterator it = steps.iterator();
        while(it.hasNext()) {
        	WizardPage2 s = (WizardPage2) it.next();
        	if (s.getName().equals(name)) return s;
        }
        
        return null;
    }

	public String getName() {
		return name;
	}

	public int getStepCount() {
	    return steps.size();
	}
	
	public void setAllEnabled(boolean enabled) {
	    for (WizardPage2 step : (List<WizardPage2>) steps) {
	        step.setEnabled(enabled);
	    }
	}

    /**
     * With three steps, an unknown step (index -1) yields the first step, and the third step
     * yields null.
     */
    public WizardPage2 getNextStep(WizardPage2 step) {
        int pos = steps.indexOf(step);
        if (pos < steps.size() - 1) return (WizardPage2) steps.get(pos + 1);
        
        return null;
    }

    public WizardPage2 getPreviousStep(WizardPage2 step) {
        int pos = steps.indexOf(step);
        if (pos != 0) return (WizardPage2) steps.get(pos - 1);

        return null;
    }

    /**
     * nextStep must already be present, because an index of -1 would make add throw; this variant
     * does not notify observers.
     */
    public void insertStepBefore(WizardPage2 newStep, WizardPage2 nextStep) {
        int pos = steps.indexOf(nextStep);
        steps.add(pos, newStep);
        newStep.setPage(this);
    }
	
    /**
     * If no step has that name, findStep returns null and indexOf(null) gives -1, so this returns
     * false and nothing changes.
     */
    public boolean insertStepBefore(WizardPage2 newStep, String nextStepName) {
        int pos = steps.indexOf(findStep(nextStepName));
        if (pos < 0) return false;
        
        steps.add(pos, newStep);
        newStep.setPage(this);
        
        if (getWizard() != null) getWizard().notifyObservers();
        
        return true;
    }

    public void refresh() {
        for (WizardPage2 step : (List<WizardPage2>) steps) {
            step.refresh();
        }
    }

    public void setAllVisible(boolean visible) {
        for (WizardPage2 step : (List<WizardPage2>) steps) {
            step.setVisible(visible);
        }
    }

    /**
     * Package-private, so pages are attached from wizard code in this package. Passing null
     * detaches the page, but each step still points here.
     */
    void setWizard(Wizard w) {
        this.wizard = w;

        for (WizardPage2 step : (List<WizardPage2>) steps) {
            step.setPage(this);
        }
    }
	
}
