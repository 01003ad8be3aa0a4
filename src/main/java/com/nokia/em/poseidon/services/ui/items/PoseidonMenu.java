package com.nokia.em.poseidon.services.ui.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;

/**
 * Menu which extends JMenu.
 */
public class PoseidonMenu extends JMenu implements RelativeItem, RuledItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected List<String> ruleNames;

    protected int index = -1;

    public static boolean creating = false;

    public PoseidonMenu(Action a) {
        super(a);
        initRules();
    }

    public PoseidonMenu(String s, boolean b) {
        super(s, b);
        initRules();
    }

    public PoseidonMenu(String s) {
        super(s);
        initRules();
    }

    public PoseidonMenu() {
        super();
        initRules();
    }

    protected void initRules() {
        ruleNames = new ArrayList<String>();
    }

    public String getRelativeItemName() {
        return relativeItemName;
    }

    public void setRelativeItemName(String relativeItemName) {
        this.relativeItemName = relativeItemName;
    }

    public boolean isBeforeRelativeItem() {
        return beforeRelativeItem;
    }

    public void setBeforeRelativeItem(boolean before) {
        this.beforeRelativeItem = before;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    public void setRules(String rulesString) {
        ruleNames = Arrays.asList(rulesString.split(ruleSeparator));
    }
    
    public void setRuleNames(List<String> ruleNames) {
        this.ruleNames = ruleNames;
    }   
    
    public List<String> getRuleNames() {
        return ruleNames;
    }
}
