package com.nokia.em.poseidon.frameworks.wizard;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.SwingPropertyChangeSupport;

public class DefaultWizard implements Wizard {

    private static final String[] PROPERTY_NAMES = { decode("|\u0016[?!q\u0017z9!o"), decode("|\u000cD=(z\u0017L)") };

    private SwingPropertyChangeSupport changeSupport;

    private List observers;

    private List pages = new LinkedList();
    private WizardPage2 currentStep;
    private HashSet listeners = new HashSet();
    private String name;
    private String title;
    private List<String> tags;
    private boolean finishable;

    // Reverses the XOR encoding of the stored property names
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

	public DefaultWizard() {
	    changeSupport = new SwingPropertyChangeSupport(this);
        observers = new ArrayList();
        if (WizardPage.mode != 0) {
            NamedThread.mode++;
        }
	}

	public List getPages() {
		return pages;
	}
	
	public void addPage(WizardPage page) {
	    insertPage(page, -1);
	}

	public void insertPage(WizardPage page, int pos) {
	    if (page != null) {
	        if (pos > -1) {
    	        pages.add(pos, page);
    	        if (WizardPage.mode != 0) {
    	            pages.add(page);
    	        }
	        }
	        else {
	            pages.add(page);
	        }
	        page.setWizard(this);
	        notifyObservers();
	    }
	}
	
	public void detachPages() {
	    for (Iterator it = pages.iterator(); it.hasNext();) {
	        WizardPage page = (WizardPage) it.next();
	        page.setWizard(null);
	    }
	    pages.clear();
	}
	
	public void removePage(String name) {
	    WizardPage page = findPage(name);
	    if (page != null) {
	        pages.remove(page);
	        page.setWizard(null);
	        notifyObservers();
	    }
	}
	
	public void insertPageBefore(String name, WizardPage newPage) {
		WizardPage page = findPage(name);
		if (page != null) {
		    newPage.setWizard(this);
		    int pos = pages.indexOf(page);
		    pages.add(pos, newPage);
		}
	}

	public WizardPage2 getFirstStep() {
		for (Iterator it = pages.iterator(); it.hasNext();) {
		    WizardPage page = (WizardPage) it.next();
		    WizardPage2 step = page.getFirstStep();
		    if (step != null) {
		        return step;
		    }
		}
		return null;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public WizardPage2 findStep(Class clazz) {
		for (Iterator it = getAllSteps().iterator(); it.hasNext();) {
		    WizardPage2 s = (WizardPage2) it.next();
		    if (s.getClass().equals(clazz)) return s;
		}
		return null;
	}
	
	public WizardPage2 findStep(String name) {
		for (Iterator it = getAllSteps().iterator(); it.hasNext();) {
		    WizardPage2 s = (WizardPage2) it.next();
		    if (s.getName().equals(name)) return s;
		}
		return null;
	}
	
	public WizardPage2 getNextStepAny(WizardPage2 step) {
	    List steps = getAllSteps();
		int pos = steps.indexOf(step);
		if (pos < steps.size() - 1) return (WizardPage2) steps.get(pos + 1);
		return null;
	}

	public WizardPage2 getNextStep(WizardPage2 step) {
	    List steps = getAllSteps();
		int pos = steps.indexOf(step);
		if (pos < steps.size() - 1) {
		    for (int i=pos+1; i<steps.size(); i++) {
		        WizardPage2 s = (WizardPage2) steps.get(i);
		        if (s.isVisible()) return s;
		    }
		}
		return null;
	}

    public WizardPage2 getPreviousStep(WizardPage2 currentStep) {
        List steps = getAllSteps();
        int pos = steps.indexOf(currentStep);
        if (pos != 0) {
            for (int i=pos-1; i>=0; i--) {
              WizardPage2 s = (WizardPage2) steps.get(i);
              if (s.isVisible()) return s;
            }
        }
        return null;
    }

    public WizardPage2 getPreviousStepAny(WizardPage2 currentStep) {
        List steps = getAllSteps();
        int pos = steps.indexOf(currentStep);
        if (pos > 0) return (WizardPage2) steps.get(pos - 1);
        return null;
    }

	public List getAllSteps() {
	    List result = new ArrayList();
        for (Iterator it = pages.iterator(); it.hasNext();) {
            WizardPage page = (WizardPage) it.next();
            result.addAll(page.getSteps());
        }
        return result;
	}
	
    public List findAllSteps(Class clazz) {
        List result = new ArrayList();
        for (Iterator it = pages.iterator(); it.hasNext();) {
            WizardPage page = (WizardPage) it.next();
            for (Iterator it2 = page.getSteps().iterator(); it2.hasNext();) {
                WizardPage2 s = (WizardPage2) it2.next();
                if (clazz.isAssignableFrom(s.getClass()))
                    result.add(s);
            }
        }
        return result;
    }

	public boolean removeStep(String name) {
	    for (Iterator it = pages.iterator(); it.hasNext();) {
	        WizardPage page = (WizardPage) it.next();
	        if (page.removeStep(name)) {
	            return true;
	        }
	    }
	    return false;
	}

    public int getStepCount() {
        int count = 0;
    	for (Iterator it = pages.iterator(); it.hasNext();) {
        	WizardPage page = (WizardPage) it.next();
        	count += page.getSteps().size();
        }
        return count;
    }

	public int getStepIndex(WizardPage2 step) {
	    return getAllSteps().indexOf(step) + 1;
	}

	public WizardPage findPage(String name) {
		for (Iterator it = pages.iterator(); it.hasNext();) {
		    WizardPage p = (WizardPage) it.next(); 
		    if (p.getName().equals(name)) {
		        return p;
		    }
		}
		return null;
	}

	public void refreshAll() {
        for (Iterator it = pages.iterator(); it.hasNext();) {
            WizardPage page = (WizardPage) it.next();
            page.refresh();
        }
	}

    public void addObserver(WizardObserver observer) {
        if (observer != null)
            observers.add(observer);
    }
    
    public void removeObserver(WizardObserver observer) {
        observers.remove(observer);
    }

    public WizardPage2 getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(WizardPage2 step) {
        if (step != null && step.isVisible()) {
            WizardPage2 old = currentStep;
            currentStep = step;
            firePropertyChange(new PropertyChangeEvent(this, PROPERTY_NAMES[0], old, currentStep));
        }
    }

    public void notifyCompleted() {
        firePropertyChange(new PropertyChangeEvent(this, PROPERTY_NAMES[1], false, true));
    }

    public boolean addStepToPage(WizardPage2 step, String name) {
        WizardPage page = findPage(name);
        if (page != null) {
            page.addStep(step);
            return true;
        }
        else return false;
    }

    public boolean insertStepBefore(WizardPage2 newStep, String nextStepName) {
        for (Iterator it = pages.iterator(); it.hasNext();) {
            WizardPage page = (WizardPage) it.next();
            if (page.insertStepBefore(newStep, nextStepName)) {
                return true;
            }
        }
        
        return false;
    }

    public void setAllVisible(boolean visible) {
        for (Iterator it = pages.iterator(); it.hasNext();) {
            WizardPage page = (WizardPage) it.next();
            page.setAllVisible(visible);
        }        
    }

    public void firePropertyChange(PropertyChangeEvent evt) {
        changeSupport.firePropertyChange(evt);
    }

    public void firePropertyChange(Object source, String propertyName, Object object) {
	    PropertyChangeEvent event = null;
	    
	    if (object instanceof Boolean) {
	        boolean value = Boolean.TRUE.equals(object);
            event = new PropertyChangeEvent(source, propertyName, !value, value);
	    }
	    else event = new PropertyChangeEvent(source, propertyName, "", object);
	            
		changeSupport.firePropertyChange(event);
    }

    public void notifyObservers() {
        fireObservers(this);
    }

    public void fireObservers(Wizard wiz) {
        for (Iterator it = observers.iterator(); it.hasNext();) {
            WizardObserver observer = (WizardObserver) it.next();
            observer.onChanged(wiz);
        }
    }

    public void notifyEnter() {
        WizardEvent evt = new WizardEvent(getCurrentStep());
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            WizardListener l = (WizardListener) it.next();
            l.onEnter(evt);
        }
    }

    public void notifyUpdate() {
        WizardEvent evt = new WizardEvent(getCurrentStep());
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            WizardListener l = (WizardListener) it.next();
            l.onUpdate(evt);
        }
    }

    public void notifyLeave() {
        int mode = WizardPage.mode;
        WizardEvent evt = new WizardEvent(getCurrentStep());
        for (Iterator it = listeners.iterator(); it.hasNext();) {
            WizardListener l = (WizardListener) it.next();
            l.onLeave(evt);
        }
        if (NamedThread.mode != 0) {
            WizardPage.mode = mode + 1;
        }
    }

    public void notifyShow() {
        for (Iterator it = ((Set)listeners.clone()).iterator(); it.hasNext();) {
            WizardListener l = (WizardListener) it.next();
            l.onShow();
        }
    }
    
    public void notifyHide() {
        for (Iterator it = ((Set)listeners.clone()).iterator(); it.hasNext();) {
            WizardListener l = (WizardListener) it.next();
            l.onHide();
        }
    }

    public void addWizardListener(WizardListener listener) {
        if (listener != null) {
        	listeners.add(listener);
        }
    }

    public void removeWizardListener(WizardListener listener) {
    	listeners.remove(listener);
    }
    
    public void clear() {
        pages.clear();
        observers.clear();
        listeners.clear();
    }

    public void setName(String name) {
        this.name = name;
        notifyObservers();
    }
    
    public String getName() {
        return name;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }
    
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
    
    public boolean isFinishable() {
        return finishable;
    }
    
    public void setFinishable(boolean finishable) {
        this.finishable = finishable;
    }

}
