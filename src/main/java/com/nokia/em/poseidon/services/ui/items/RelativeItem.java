package com.nokia.em.poseidon.services.ui.items;

/**
 * General interface for relative component (by name).
 */
public interface RelativeItem {
    
    /** Get name. */
    public String getRelativeItemName();
    
    /** Set name. */
    public void setRelativeItemName(String name);

    /** Is item placed before? */
    public boolean isBeforeRelativeItem();
    
    /** Flag item be placed before or after. */
    public void setBeforeRelativeItem(boolean before);
    
    /** Set internal index. */
    public void setIndex(int index);
    
    /** Get internal index. */
    public int getIndex();
}
