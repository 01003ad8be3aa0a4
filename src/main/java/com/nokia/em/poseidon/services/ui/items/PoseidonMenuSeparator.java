package com.nokia.em.poseidon.services.ui.items;

import javax.swing.JPopupMenu;

/**
 * Menu separator class.
 */
public class PoseidonMenuSeparator extends JPopupMenu.Separator implements RelativeItem {

    protected String relativeItemName;

    protected boolean beforeRelativeItem;

    protected int index = -1;

    public PoseidonMenuSeparator() {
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
