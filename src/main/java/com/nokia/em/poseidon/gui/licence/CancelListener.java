/*
 * Passes a Cancel press to the dialog's controller, without saving bounds as Apply and OK do.
 */
package com.nokia.em.poseidon.gui.licence;

class CancelListener
                   implements
                       java.awt.event.ActionListener
{
    final LicenceDialog dialog;
    CancelListener(LicenceDialog LicenceDialog) { dialog = LicenceDialog; }
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        dialog.controller2.onCancel();
    }
}
