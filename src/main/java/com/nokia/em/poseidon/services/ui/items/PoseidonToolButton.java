package com.nokia.em.poseidon.services.ui.items;

import com.nokia.widgets.buttons.ToolButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Toolbar item which extends ToolButton.
 */
public class PoseidonToolButton extends ToolButton implements RelativeItem, RuledItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected List<String> ruleNames;

    protected int index = -1;

    public PoseidonToolButton() {
        super();
        initRules();
    }

    public PoseidonToolButton(String text) {
        super(text);
        initRules();
    }

    public PoseidonToolButton(Action a) {
        super(a);
        initRules();
    }

    public PoseidonToolButton(Icon icon) {
        super(icon);
        initRules();
    }

    public PoseidonToolButton(String text, Icon icon) {
        super(text, icon);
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
