/*
 * Re-runs the dialog's field enabling whenever the external option checkbox is toggled.
 */
package com.nokia.em.poseidon.gui.licence;

import java.awt.event.ActionEvent;

class RefreshListener
                    implements
                        java.awt.event.ActionListener
{
    final LicenceDialog dialog;
    RefreshListener(LicenceDialog LicenceDialog) { dialog = LicenceDialog; }
    public void actionPerformed(ActionEvent e)
    {
        dialog.refresh();
    }
}
