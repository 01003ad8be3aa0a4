/*
 * Combines several action models into one rule that is visible or enabled only when every child
 * rule is, and re-notifies its own observers whenever a child changes, is added or is removed.
 * getEnabled records the first disabled child in failedRule; onChange then takes names and change
 * handling from that rule, or from the first rule if none failed.
 */
package com.nokia.em.poseidon.services.ui.action;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CompositeRule extends ActionModel implements Observer
{
    protected static ResourceNode log = LocalizerFactory.getInstance().getResourceNode(CompositeRule.class);
    
    protected List<ActionModel> rules = new ArrayList<ActionModel>();
    /**
     * Set by getEnabled and update, then read and cleared by onChange.
     */
    protected ActionModel failedRule;

    public synchronized void addRule(ActionModel rule)
    {
        // Duplicates are ignored, so each rule is observed only once.
        if (!rules.contains(rule))
        {
            rules.add(rule);
            rule.addObserver(this);
            update(rule, null);
        }
    }

    public synchronized void removeRule(ActionModel rule)
    {
        rules.remove(rule);
        rule.deleteObserver(this);
        // Passing null clears failedRule, so onChange can no longer pick the removed rule.
        update(null, null);
    }

    public synchronized List<ActionModel> getRules()
    {
        return new ArrayList<ActionModel>(rules);
    }

    public synchronized void clearRules()
    {
        rules.clear();
    }

    public boolean getVisible()
    {
    	// With no rules this returns true, so an empty composite is visible; getEnabled likewise.
    	for (ActionModel rule : rules) if (! rule.getVisible())
    	{
    		return false;
    	}
    	return true;
    }
    
    public boolean getEnabled()
    {
    	for (ActionModel rule : rules)
        {
            if (!rule.getEnabled())
            {
                failedRule = rule;
                return false;
            }
        }
        return true;
    }

    public void onChange(DelegatingAction action)
    {
        if (failedRule != null)
        {
            action.applyNames(failedRule);

            failedRule.onChange(action);
            failedRule = null;
        }
        else if (rules.size() > 0)
        {
            action.applyNames(rules.get(0));

            rules.get(0).onChange(action);
        }
    }

    public void update(Observable o, Object arg)
    {
        failedRule = (ActionModel) o;
        setChanged();
        notifyObservers();
    }
}
