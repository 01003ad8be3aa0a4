package com.nokia.em.poseidon.services.ui.items;

import javax.swing.JToolBar;

/**
 * Toolbar separator component.
 */
public class PoseidonToolBarSeparator extends JToolBar.Separator implements RelativeItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected int index = -1;

    public PoseidonToolBarSeparator() {
        super();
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
}
