package com.nokia.em.poseidon.gui.licence;

import javax.swing.JLabel;

class TooltipCellRenderer
                  extends
                      com.nokia.em.poseidon.gui.common.file.FileListCellRenderer
{
    final LicenceDialog2 dialog;

    // Encoded compared value and tooltip resource key, decoded at class load.
    private static final String[] STRINGS;

    static
    {
        final String[] encoded = { "N~~:OI\"e\"S@xx=", "\u0010nc\"K_i/" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private static String decode(final String encoded)
    {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            final int key;
            switch (i % 5)
            {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    TooltipCellRenderer(LicenceDialog2 pLicenceDialog2) { dialog = pLicenceDialog2; }
    /** Create the component and set a tooltip on it for the matching value.
     * @param list the <code>JList</code> we're painting.
     * @param value the value returned by <code>list.getModel().getElementAt(index)</code>.
     * @param index the cells index.
     * @param isSelected true if the specified cell was selected.
     * @param cellHasFocus true if the specified cell has the focus.
     * @return A component whose paint() method will render the specified value.
     */
    public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        final java.awt.Component superComponent = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if(superComponent instanceof JLabel)
        {
            final JLabel l = (JLabel)superComponent;
            if(STRINGS[1].equals(value))
            {
                final String tooltipKey = STRINGS[0];
                l.setToolTipText(dialog.localizer.getString(tooltipKey));
            }
        }
        return superComponent;
    }
}
