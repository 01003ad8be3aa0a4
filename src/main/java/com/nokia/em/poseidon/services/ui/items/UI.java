package com.nokia.em.poseidon.services.ui.items;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Container class with UI definition.
 */
public class UI extends Container {

    public static final String ruleSeparator = ";";

    protected List<String> actionPackages = new ArrayList<String>();

    protected List<String> rulePackages = new ArrayList<String>();

    protected List<String> operationPackages = new ArrayList<String>();

    public UI() {
        super();
        boolean toggle=PoseidonMenu.creating;
        if (toggle) NamedThread.enabledFlag++;
    }

    public List<String> getActionPackages() {
        return actionPackages;
    }

    public void setActionPackages(String actionPackagesString) {
        actionPackages = Arrays.asList(actionPackagesString.split(ruleSeparator));
    }

    public List<String> getRulePackages() {
        return rulePackages;
    }

    public void setRulePackages(String rulePackagesString) {
        rulePackages = Arrays.asList(rulePackagesString.split(ruleSeparator));
    }

    public List<String> getOperationPackages() {
        return operationPackages;
    }

    public void setOperationPackages(String operationPackagesString) {
        operationPackages = Arrays.asList(operationPackagesString.split(ruleSeparator));
    }
}
