package com.nokia.em.poseidon.gui.common.file;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.widgets.icons.Icons;

import java.awt.Component;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;

/**
 * Custom swing default list cell renderer for file lists. Models containing file objects are rendered to show only
 * file or folder names. Full file paths are saved to tooltips.
 */
public class FileListCellRenderer extends DefaultListCellRenderer {

    /** Placeholder string for browse item. */
    private static final String browseItem = decode("Hw*\u0018L\u0007pf");

    /** Border */
    private static final Border emptyBorder = BorderFactory.createEmptyBorder(4, 6, 4, 8);

    /** Open custom file icon. */
    private static final ImageIcon browseIcon = Icons.getBrowseIcon();

    /** Open custom file text. */
    private static final String browseText;

    /** Open custom file tooltip text. */
    private static final String fileSelectionTooltip;

    /** Open custom folder tooltip text. */
    private static final String folderSelectionTooltip;

    static {
        ResourceNode resources = LocalizerFactory.getInstance().getResources(FileListCellRenderer.class);
        browseText = resources.getString(decode("\u0016g7\u0000H\u0011;,\u0012C\u0000"));
        resources = LocalizerFactory.getInstance().getResources(FileListCellRenderer.class);
        fileSelectionTooltip = resources.getString(decode("\u0016g7\u0000H\u0011;>\u001eW\u0011;,\u0018T\u0018a1\u0007"));
        resources = LocalizerFactory.getInstance().getResources(FileListCellRenderer.class);
        folderSelectionTooltip = resources.getString(decode("\u0016g7\u0000H\u0011;>\u0018W\u0010p*YO\u001bz4\u0003R\u0004"));
    }

    /** Current selection type */
    protected FileSelector.SelectionType selectionType = FileSelector.SelectionType.FILE_SELECTION;

    /**
     * Set selection type.
     * 
     * @param selectionType Type of selection to set.
     */
    public void setSelectionType(final FileSelector.SelectionType selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * Returns the component for the cell, with modified contents.
     * 
     * @param list JList current bound list.
     * @param value Object to be rendered.
     * @param index Index of the object to be rendered.
     * @param isSelected True when cell selected.
     * @param cellHasFocus True if cell has focus.
     * 
     * @return The rendering component.
     * 
     * @see DefaultListCellRenderer
     */
    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
        Component cell = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if (cell instanceof JLabel) {
            JLabel label = (JLabel) cell;
            label.setBorder(emptyBorder);

            if (value instanceof File) {
                File file = (File) value;
                String fileName = file.getName();

                if (file.isDirectory() && (fileName == null || fileName.isEmpty())) {
                    fileName = file.toString();
                }

                label.setText(fileName);
                label.setToolTipText(file.getAbsolutePath());
            } else if (browseItem.equals(value)) {
                label.setIcon(browseIcon);
                label.setText(browseText);
                if (selectionType.equals(FileSelector.SelectionType.FILE_SELECTION)) {
                    label.setToolTipText(fileSelectionTooltip);
                } else {
                    label.setToolTipText(folderSelectionTooltip);
                }
            } else {
                label.setToolTipText(null);
            }
        }

        return cell;
    }

    /** XOR decoding of a stored string. */
    private static String decode(final String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= (i % 5 == 0 ? 116 : i % 5 == 1 ? 21 : (i % 5 == 2 ? 88 : i % 5 == 3 ? 119 : 59));
        }
        return new String(chars).intern();
    }
}
