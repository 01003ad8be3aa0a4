/*
 * Ends a running dialog: it records a result of 0 in the shared holder, then disposes the window
 * that holds the pressed button.
 */
package com.nokia.em.poseidon.gui.licence;

import java.awt.Window;

class DismissListener
                   implements
                       java.awt.event.ActionListener
{
    final LicenceDialog2 dialog;
    private final LicenceDialog2.ResultHolder response;
    DismissListener(LicenceDialog2 pLicenceDialog2,
                           final LicenceDialog2.ResultHolder response)
    {
        dialog = pLicenceDialog2;
        this.response = response;
    }

    // On selecting dismiss, quit the running dialog.
    //
    public void actionPerformed(
           final java.awt.event.ActionEvent actionEvent)
    {
        // Set before disposal, so code that reads the holder once the modal dialog returns sees 0.
        response.setValue(0);

        // The event source must be a Component, or the cast throws.
        final Window parent = javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component) actionEvent.getSource());

        // A button not yet in a window gives null; the result is still recorded.
        if (parent != null)
        {
            parent.dispose();
        }
    }
}
