package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.em.poseidon.gui.common.edittable.EditableTableModel;
import com.nokia.em.poseidon.gui.common.edittable.ToggleState;
import com.nokia.widgets.util.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Common base class for cell renderers used with boolean values. Supports
 * checkboxes and radiobuttons
 */
public class ToggleCellRenderer implements TableCellRenderer {

    public final static int TYPE_CHECKBOX = 1;
    public final static int TYPE_RADIO = 2;
    /*
     * Table cell toggle
     */
    protected JToggleButton toggleButton;
    protected static Border emptyBorder = new EmptyBorder(1, 4, 1, 4);
    private TableModel tableModel;
    private boolean highlighted, readOnly;
    private final Color defaultForeground, defaultBackground;

    /**
     * Constructor with type parameter to solve required component. Supports
     * checkboxes and radiobuttons
     */
    public ToggleCellRenderer(int type) {
        /*
         * Select toggle type
         */
        switch (type) {
            // Checkbox
            case TYPE_CHECKBOX:
                toggleButton = new JCheckBox() {
                    @Override
                    public void paintComponent(Graphics g) {
                        super.paintComponent(g);
                        paintFocusLine(g);
                    }

                    @Override
                    public void validate() {
                    }

                    @Override
                    public void revalidate() {
                    }

                    @Override
                    public void repaint(long tm, int x, int y, int width, int height) {
                    }

                    @Override
                    public void repaint(Rectangle r) {
                    }

                    @Override
                    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
                    }
                };
                toggleButton.setName(en[1]);
                toggleButton.putClientProperty(en[3], en[5]);
                break;
            // Radiobutton
            case TYPE_RADIO:
                toggleButton = new JRadioButton() {
                    @Override
                    public void paintComponent(Graphics g) {
                        super.paintComponent(g);
                        paintFocusLine(g);
                    }

                    @Override
                    public void validate() {
                    }

                    @Override
                    public void revalidate() {
                    }

                    @Override
                    public void repaint(long tm, int x, int y, int width, int height) {
                    }

                    @Override
                    public void repaint(Rectangle r) {
                    }

                    @Override
                    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
                    }
                };
                toggleButton.setName(en[4]);
                toggleButton.putClientProperty(en[0], en[2]);
                break;
            default:
                throw new IllegalArgumentException();
        }

        toggleButton.setOpaque(true);
        toggleButton.setBorderPainted(true);
        toggleButton.setHorizontalAlignment(SwingConstants.CENTER);
        defaultForeground = toggleButton.getForeground();
        defaultBackground = toggleButton.getBackground();
    }

    /**
     * TableCellRenderer interface methods
     *
     * @param table table
     * @param value value of cell to be edited
     * @param isSelected selected state
     * @param hasFocus focus state
     * @param row row number
     * @param column column number
     * @return renderer component to be used in table
     */
    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        highlighted = readOnly = false;
        // Store table model for later use
        tableModel = table.getModel();
        if (tableModel instanceof EditableTableModel) {
            highlighted = ((EditableTableModel) tableModel).isCellSelectable(row, column);
            readOnly = ((EditableTableModel) tableModel).isCellReadOnly(row, column);
            toggleButton.getModel().setEnabled(!readOnly);
        }
        toggleButton.getModel().setRollover(TableUtils.isRolloverRow(table, row, column));
        toggleButton.setForeground(defaultForeground);
        toggleButton.setBackground(defaultBackground);
        if (hasFocus) {
            toggleButton.setBorder(UIManager.getBorder(en[6]));
            if (!isSelected && table.isCellEditable(row, column)) {
                Color fgColor = UIManager.getColor(en[8]);
                if (fgColor != null) {
                    toggleButton.setForeground(fgColor);
                }
                Color bgColor = UIManager.getColor(en[7]);
                if (bgColor != null) {
                    toggleButton.setBackground(bgColor);
                }
            }
        } else {
            toggleButton.setBorder(emptyBorder);
        }
        setValue(value);
        RendererUtils.setEnabledRecursive(toggleButton, !readOnly);
        return toggleButton;
    }

    /**
     * Paints focusline if cell has focus
     *
     * @param g graphics
     */
    protected void paintFocusLine(Graphics g) {
        if (highlighted) {
            RendererUtils.paintFocusLine(g, toggleButton, readOnly);
        }
    }

    protected void setValue(Object value) {
        if (value instanceof Boolean) {
            toggleButton.setSelected((Boolean) value);
        } else if (value instanceof ToggleState) {
            toggleButton.setSelected(((ToggleState) value).getState());
        }
    }

    private static final String[] en;

    // String table, XOR-decoded when the class is loaded
    static {
        String[] encoded = {"H\u0009.3Im$$0M,9($\\T+37Xl>", "V+#2\\,));Zi\u0008.&kg$%;Kg8", "q' 2U",
                "H\u0009.3Im$$0M,9($\\T+37Xl>", "V+#2\\,8 :Pm\u00084*Mm$\u0013;Wf/3;K", "q' 2U",
                "V+#2\\,,.=Lq\u0009$2UJ#&6Uk-)*{m8%;K", "V+#2\\,,.=Lq\u0009$2U@+\"5^p%40]", "V+#2\\,,.=Lq\u0009$2UD%3;^p%40]"};
        String[] en_temp = new String[encoded.length];
        for (int n_t = 0; n_t < encoded.length; n_t++) {
            char[] c = encoded[n_t].toCharArray();
            for (int i = 0; i < c.length; i++) {
                switch (i % 5) {
                    case 0:
                        c[i] ^= 2;
                        break;
                    case 1:
                        c[i] ^= 74;
                        break;
                    case 2:
                        c[i] ^= 65;
                        break;
                    case 3:
                        c[i] ^= 94;
                        break;
                    default:
                        c[i] ^= 57;
                        break;
                }
            }
            en_temp[n_t] = new String(c).intern();
        }
        en = en_temp;
    }
}
