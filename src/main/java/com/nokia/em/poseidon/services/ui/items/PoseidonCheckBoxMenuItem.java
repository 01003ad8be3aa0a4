package com.nokia.em.poseidon.services.ui.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Checkbox menuitem which extends JCheckBoxMenuItem.
 */
public class PoseidonCheckBoxMenuItem extends JCheckBoxMenuItem implements RelativeItem, RuledItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected List<String> ruleNames;

    protected int index = -1;

    public PoseidonCheckBoxMenuItem() {
        super();
        initRules();
    }

    public PoseidonCheckBoxMenuItem(Icon icon) {
        super(icon);
        initRules();
    }

    public PoseidonCheckBoxMenuItem(String text) {
        super(text);
        initRules();
    }

    public PoseidonCheckBoxMenuItem(Action a) {
        super(a);
        initRules();
    }

    public PoseidonCheckBoxMenuItem(String text, Icon icon) {
        super(text, icon);
        initRules();
    }

    public PoseidonCheckBoxMenuItem(String text, boolean b) {
        super(text, b);
        initRules();
    }

    public PoseidonCheckBoxMenuItem(String text, Icon icon, boolean b) {
        super(text, icon, b);
        initRules();
    }

    protected void initRules() {
        ruleNames = new ArrayList<String>();
    }
    
    public String getRelativeItemName() {
        return relativeItemName;
    }
    
    public void setRelativeItemName(String relativeItemName) {
        this.relativeItemName  = relativeItemName;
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
    
    public List<String> getRuleNames() {
        return ruleNames;
    }
}
