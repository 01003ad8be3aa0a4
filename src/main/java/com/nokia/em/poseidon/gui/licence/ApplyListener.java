/*
 * Records the dialog's current bounds, then asks its controller to save the settings; the OK
 * button does exactly the same.
 */
package com.nokia.em.poseidon.gui.licence;

class ApplyListener
                   implements
                       java.awt.event.ActionListener
{
    final LicenceDialog dialog;
    ApplyListener(LicenceDialog LicenceDialog) { dialog = LicenceDialog; }
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
        dialog.saveBounds();
        // Bounds are saved before the settings, and the dialog stays open afterwards.
        dialog.controller2.saveSettings();
    }
}
