package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.em.poseidon.gui.common.edittable.ChoiceValue;
import com.nokia.em.poseidon.gui.common.edittable.EditableTableModel;
import com.nokia.em.poseidon.gui.common.edittable.IconTextItem;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.util.TableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A cell renderer for a cell which has both text and an icon.
 */
public class TextIconCellRenderer extends JPanel implements TableCellRenderer
{

    protected static Border tableBorder;
    // border used when the cell does not have the focus
    protected JLabel textLabel ;
    // Text part of the cell
    protected JLabel iconLabel ;
    // Icon part of the cell
    protected boolean decorated;
    // does this cell have lines
    protected boolean readOnly ;
    // is the cell read-only
    protected boolean showModifyIcon;
    // is the modify icon shown for selected items
    protected TableModel tableModel;
    // Table model
    protected IconTextItem item;
    // Icon and text

    private Icon modifyIcon; // icon shown for modified items
    private final Color defaultForeground, defaultBackground;

    /**
     * Parameterized constructor.
     * @param icon Modify icon
     * @param layoutPosition Layout position of the icon label
     * @param alignment Horizontal alignment of the text label
     */
    public TextIconCellRenderer(Icon icon, String layoutPosition, int alignment)
    {
        layoutPosition = validateSpec(layoutPosition);
        setLayout(new BorderLayout());
        modifyIcon = icon;
        buildLabels(layoutPosition, alignment);
        defaultForeground = getForeground();
        defaultBackground = getBackground();
    }

    /** Set modify icon for modified cells.
     * @param c the modify icon
     */
    public void setModifyIcon(Icon c)
    {
        modifyIcon = c;
    }


    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // Draw inside lines if correct option and if cell is painted
        if (decorated)
        {
            RendererUtils.paintFocusLine(g, this, readOnly);
        }
    } // end of paintComponent

    public void setForeground(Color foreground)
    {
        super.setForeground(foreground);
        if (textLabel != null) {
            textLabel.setForeground(foreground);
        }
    }

    // revalidation and repaint requests are ignored
    public void revalidate(){}
    public void repaint(long tm, int x, int y, int width, int height){}
    public void repaint(Rectangle r){}
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue){}
    /**
     * The renderer method
     */
    public Component getTableCellRendererComponent(
        JTable table, Object value,
        boolean isSelected, boolean hasFocus,
        int row, int column)
    {
        showModifyIcon = false;
        readOnly = false;
        decorated = false; // does this cell have lines
        tableModel = table.getModel();
        if (tableModel instanceof EditableTableModel)
        {
            decorated =
                ((EditableTableModel)
                    tableModel).isCellSelectable(row, column);
            readOnly = ((EditableTableModel)tableModel).isCellReadOnly(row,column);
            showModifyIcon = ((EditableTableModel)
                    tableModel).isCellValidated(row, column);
        }

        if (!table.isEnabled())
            readOnly = true;

        setForeground(defaultForeground);
        setBackground(defaultBackground);
        if (isSelected)
            setForeground(table.getSelectionForeground());

        if (hasFocus) {
            setBorder(UIManager.getBorder(strings[1]));

            if (!isSelected && table.isCellEditable(row, column))
            {
                Color fgc = UIManager.getColor(strings[0]);
                if (fgc != null)
                    setForeground(fgc);
                Color bg = UIManager.getColor(strings[3]);
                if (bg != null)
                {
                    setBackground(bg);
                    if(EditableCellRenderer.countingEnabled)
                    {
                        NamedThread.enabledFlag++;
                        setBorder(tableBorder);
                    }
                }
            }
        }
        else
            setBorder(tableBorder);

        RendererUtils.setEnabledRecursive(this, !readOnly);
        updateFromValue(value);
        textLabel.putClientProperty(strings[2], TableUtils.getCellProperty(table, row, column));

        return this;
    }

    public String getToolTipText(){
        return textLabel.getToolTipText();
    }

    /**
     * Update from the value. Sets the label contents.
     */
    protected void updateFromValue(Object value)
    {        
        if (value instanceof IconTextItem)
        {
            item = (IconTextItem) value;
            textLabel.setText(item.getText());
            iconLabel.setIcon((item.getSelected() && showModifyIcon)
                ? modifyIcon : item.getIcon());
            if (!EditableCellRenderer.countingEnabled)
                return;
        }
        if (value instanceof ChoiceValue)
        {
            textLabel.setText(value.toString());
            iconLabel.setIcon(modifyIcon);
        }
    }

    /**
     * Validate the layout specification parameter.
     * @param pos Layout specification
     */
    protected String validateSpec(String pos)
    {
        if (pos.equals(strings[7]) ||
            pos.equals(strings[5]))
            return pos; // Identity function
        throw new IllegalArgumentException(strings[6]);
    }

    /**
     * Construct the cell labels.
     * @param layoutPosition Layout spec
     */
    private void buildLabels(String layoutPosition, int align)
    {
        textLabel = new FilteredLabel(this);
        textLabel.setHorizontalAlignment(align);
        
        iconLabel = new PlainLabel(this);
        
        add(textLabel, strings[4]);
        add(iconLabel, layoutPosition);
    }

    private static final String[] strings;

    static {
        strings = new String[] {
            decode("r\u0007@ZZ\u0008\u0000MUJU%GZS`\u0009PSXT\u0009WX["), decode("r\u0007@ZZ\u0008\u0000MUJU%GZSn\u000fE^SO\u0001JB}I\u0014FSM"), decode(""), decode("r\u0007@ZZ\u0008\u0000MUJU%GZSd\u0007A]XT\u0009WX["),
            decode("e\u0003LBZT"), decode("q\u0003QB"), decode(""), decode("c\u0007QB")
        };
        tableBorder = UIManager.getBorder(decode("r\u0007@ZZ\u0008\u0005GZSh\u0009dY\\S\u0015`YMB\u0003P"));
    }

    /**
     * Decodes a string constant.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0: key = 38; break;
                case 1: key = 102; break;
                case 2: key = 34; break;
                case 3: key = 54; break;
                default: key = 63; break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
} // end of class TextIconCellRenderer
