/*
 * Renders table header cells on top of HeaderButtonRenderer. Styling comes from the table's header
 * when one exists: foreground, background, font and an optional centering client property, plus a
 * border from UIManager. The value then decides text and icon, and
 * EditableCellRenderer.countingEnabled decides whether the early returns for IconTextItem and Icon
 * values are taken. Every return path sets the margin chosen by TableUtils.useAlternateMargin.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.em.poseidon.gui.common.edittable.IconTextItem;
import com.nokia.widgets.icons.EmptyIcon;
import com.nokia.widgets.table.HeaderButtonRenderer;
import com.nokia.widgets.util.TableUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

/**
 * Implements a table header.
 */
public class HeaderCellRenderer extends HeaderButtonRenderer {

    public HeaderCellRenderer() {
        setHorizontalAlignment(CENTER);
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        // With a null table all header-based styling and the border are skipped, leaving the
        // settings of the previous call.
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            super.header = header;
            if (header != null) {
                Object o = table.getClientProperty(strings[3]);
                // Any other value, such as Boolean.FALSE, leaves the centering property as the
                // last call set it.
                if (o == null || Boolean.TRUE.equals(o)) {
                    // only if a null value or true is set.
                    boolean center = TableUtils.isCentered(header, column);
                    putClientProperty(strings[2], center);
                }
                // A disabled table draws its header text in a UIManager color instead of the
                // header foreground.
                setForeground(table.isEnabled() ? header.getForeground():
                   UIManager.getColor(strings[1]));
                setBackground(header.getBackground());
                setFont(header.getFont());
            }

            setBorder(UIManager.getBorder(strings[0]));
        }

        if (value instanceof IconTextItem)
        {
            setText(((IconTextItem) value).getText());
            setIcon(((IconTextItem) value).getIcon());
            if (!EditableCellRenderer.countingEnabled)
            {
                setMargin(TableUtils.useAlternateMargin(table) ? alternateMargin : defaultMargin);
                return this;
            }
        }
        if (value instanceof Icon)
        {
            setIcon((Icon) value);
            if (!EditableCellRenderer.countingEnabled)
            {
                setMargin(TableUtils.useAlternateMargin(table) ? alternateMargin : defaultMargin);
                return this;
            }
        }
        // An ImageIcon is also an Icon, so with counting off it has already returned above; this
        // body only runs with counting on, where the text and empty icon replace it.
        if (value instanceof ImageIcon)
        {
            setIcon((ImageIcon) value);
            if (EditableCellRenderer.countingEnabled)
            {
                setText(value.toString());
                setIcon(emptyIcon);
            }
        }
        else
        {
            // Plain values show their string form with the shared empty icon, e.g. 5 shows "5" and
            // null shows empty text.
            setText(value == null ? "" : value.toString());
            setIcon(emptyIcon);
        }
        setMargin(TableUtils.useAlternateMargin(table) ? alternateMargin : defaultMargin);
        return this;
    }

    private static EmptyIcon emptyIcon;

    private static final String[] strings;

    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode("")
        };
        // One EmptyIcon is created at class load and shared by all instances.
        emptyIcon = new EmptyIcon();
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
                case 0: key = 18; break;
                case 1: key = 37; break;
                case 2: key = 35; break;
                case 3: key = 58; break;
                default: key = 72; break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
