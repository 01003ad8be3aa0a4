package com.nokia.em.poseidon.gui.treeview;

/**
 * Holds a position together with a label.
 *
 */
public class Placement {
    private int x;
    private int y;
    private String label;

    /**
     * Creates the placement with label.
     * @param x
     * @param y
     * @param label
     */
    public Placement(int x, int y, String label) {
        this.x = x;
        this.y = y;
        this.label = label;
    }

    /**
     * Returns the x coordinate.
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * Sets the x.
     * @param x the x to set
     */
    public void setX(int x) {
        this.x = x;
    }

    /**
     * Gets the y coordinate.
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * Sets the y.
     * @param y the y to set
     */
    public void setY(int y) {
        this.y = y;
    }

    /**
     * Gets the label.
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     * 
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
