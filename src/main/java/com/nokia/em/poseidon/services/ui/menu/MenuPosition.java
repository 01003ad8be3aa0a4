package com.nokia.em.poseidon.services.ui.menu;

/**
 * Represents menu position.
 * 
 */
public class MenuPosition {
    
    /**
     * Location position constant, inserts new component as the last one.
     */
    public static final int POSITION_LAST = -1;
    
    /**
     * Location position constant, inserts new component as the first one.
     */
    public static final int POSITION_FIRST = -2;
    
    /**
     * After component name.
     */
    private String anchorName;
    
    /**
     * After constraint.
     */
    private boolean after;
    
    /**
     * Name of the group to add item to.
     */
    private String groupName;
    
    /**
     * Add at given index constraint.
     */
    private int index;
    
    /**
     * Empty constructor. Inserts component as last.
     */
    public MenuPosition() {
        this(null, POSITION_LAST);
    }
    
    /**
     * Constructor with component name to add menu position after, constraints defaults to {@link MenuPosition#POSITION_LAST}.
     * 
     * @param anchorName name of the component <code>after</code> which the new component will be added.
     */
    public MenuPosition(String anchorName) {
        this(anchorName, POSITION_LAST);
    }
    
    /**
     * Constructor with position specified.
     * 
     * @param index index of the menu position.
     */
    public MenuPosition(int index) {
        this(null, index);
    }
    
    /**
     * Constructor with component name to add menu position after.
     * 
     * @param anchorName name of the component <code>after</code> which the new component will be added.
     * @param index Index of the menu item in group, represented by {@link MenuPosition}. 
     */
    public MenuPosition(String anchorName, int index) {
        this.anchorName = anchorName;
        this.index = index;
    }
    
    /**
     * Constructor for supplying group name and position (inserted after/before group).
     * 
     * @param groupName name of the group in menu bar, to insert component in.
     * @param after flag indicating if the component should be inserted after goup (add to the end) or before group
     *            (add to the begining).
     */
    public MenuPosition(String groupName, boolean after) {
        this.groupName = groupName;
        this.after = after;
    }
    
    /**
     * Returns name of the component after which the new component is inserted.
     * 
     * @return name of the component after which the new component is inserted.
     */
    public String getAnchorName() {
        return anchorName;
    }
    
    /**
     * Flag indicating if new element will be placed after specified group when creating layout.
     * 
     * @return flag indicating if new element will be placed after specified group when creating layout.
     */
    public boolean isAfter() {
        return after;
    }
    
    /**
     * Returns name of the group to place element in.
     * 
     * @return name of the group to place element in.
     */
    public String getGroupName() {
        return groupName;
    }
    
    /**
     * Returns index of the menu item in group, represented by this {@link MenuPosition}.
     * 
     * @return Index of the menu item in group.
     */
    public int getIndex() {
        return index;
    }
}
