package com.nokia.em.poseidon.services.ui.items;

import com.nokia.widgets.buttons.ToggleToolButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Toggle tool button which extends ToggleToolButton.
 */
public class PoseidonToggleToolButton extends ToggleToolButton implements RelativeItem, RuledItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected List<String> ruleNames;

    protected int index = -1;

    public PoseidonToggleToolButton() {
        super();
        initRules();
    }

    public PoseidonToggleToolButton(String text) {
        super(text);
        initRules();
    }

    public PoseidonToggleToolButton(String text, boolean selected) {
        super(text, selected);
        initRules();
    }

    public PoseidonToggleToolButton(Action a) {
        super(a);
        initRules();
    }

    public PoseidonToggleToolButton(Icon icon) {
        super(icon);
        initRules();
    }

    public PoseidonToggleToolButton(Icon icon, boolean selected) {
        super(icon, selected);
        initRules();
    }

    public PoseidonToggleToolButton(String text, Icon icon) {
        super(text, icon);
        initRules();
    }

    public PoseidonToggleToolButton(String text, Icon icon, boolean selected) {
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
