package com.nokia.em.poseidon.services.ui.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

/**
 * Radiobutton item which extends JRadioButtonMenuItem
 */
public class PoseidonRadioButtonMenuItem extends JRadioButtonMenuItem implements RelativeItem, RuledItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected List<String> ruleNames;

    protected int index = -1;

    public PoseidonRadioButtonMenuItem() {
        super();
        initRules();
    }

    public PoseidonRadioButtonMenuItem(Icon icon) {
        super(icon);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(String text) {
        super(text);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(Action a) {
        super(a);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(String text, Icon icon) {
        super(text, icon);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(Icon icon, boolean selected) {
        super(icon, selected);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(String text, boolean selected) {
        super(text, selected);
        initRules();
    }

    public PoseidonRadioButtonMenuItem(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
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
    
    public List<String> getRuleNames() {
        return ruleNames;
    }
}
