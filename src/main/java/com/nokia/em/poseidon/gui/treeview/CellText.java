package com.nokia.em.poseidon.gui.treeview;

import com.nokia.widgets.WidgetConstants;

import javax.swing.SwingConstants;

/**
 * Contains information of a single table cell.
 * 
 */
public class CellText {
    private String text;
    private int width = 10; // Default cell width
    private int offset = 0; // Cell offset
    private Integer alignment = WidgetConstants.DEFAULT_ALIGNMENT; // Default cell alignment
    private String style = WidgetConstants.STYLE_DEFAULT; // Default cell style
    
    /**
     * Construct the cell with text.
     * @param text
     */
    public CellText(String text) {
        this.text = text;
    }

    /**
     * Construct the cell with text and width
     * @param text
     * @param width   Set a fixed cell width
     */
    public CellText(String text, int width) {
        this.text = text;
        this.width = width;
    }
    
    /**
     * Construct the cell with text and alignment
     * @param text
     * @param alignment    Alignment for the cell content
     */
    public CellText(String text, Integer alignment) {
        this.text = text;
        this.alignment = alignment;
    }
    
    /**
     * Construct the cell with text, width and offset.
     * @param text
     * @param width
     * @param offset
     */
    public CellText(String text, int width, int offset) {
        this.text = text;
        this.width = width;
        this.offset = offset;
    }

    /**
     * Get the text of this cell
     * @return the text
     */
    public String getText() {
        return (this.text == null ? "" : this.text);
    }

    /**
     * Set the text of this cell
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }
    
    /**
     * Get the width of this cell
     * @return the width
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * Set the width of this cell
     * @param width
     */
    public void setWidth(int width) {
        this.width = width;
    }
    
    /**
     * Get the offset property of this cell
     * @return the offset
     */
    public int getOffset() {
        return offset;
    }
    
    /**
     * Set the offset property of this cell
     * @param offset
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    /**
     * Get the alignment flag
     * @return the alignment flag
     * @see com.nokia.widgets.WidgetConstants
     */
    public Integer getAlignment() {
        return this.alignment;
    }
    
    /**
     * Set the alignment flag
     * @param alignment the alignment flag
     * @see com.nokia.widgets.WidgetConstants
     */
    public void setAlignment(Integer alignment) {
        this.alignment = alignment;
    }

    /**
     * Get the text style of this cell
     * @return the style, one of the STYLE names of WidgetConstants
     */
    public String getStyle() {
        return this.style;
    }

    /**
     * Get the horizontal alignment of the cell content
     * @return the alignment flag
     */
    public int getHorizontalAlignment() {
        return this.alignment;
    }

    /**
     * Get the vertical alignment of the cell content
     * @return the alignment flag: centred
     */
    public int getVerticalAlignment() {
        return SwingConstants.CENTER;
    }
    
    /**
     * Should return the text value of the cell.
     */
    @Override
    public String toString() {
        return this.getText();
    }
}
