/*
 * Shows a fixed details panel in a modal message box when its button is pressed. The panel, its
 * title and the parent view are fixed when the listener is built and reused on every press.
 */
package com.nokia.em.poseidon.gui.licence;

import javax.swing.JOptionPane;

class DetailsButtonListener
                         implements java.awt.event.ActionListener
{
    private final LicenceDialog2 view;
    private final Object detailsPanel;
    private final String detailsPanelTitle;
    
    final LicenceDialog2 dialog;
    DetailsButtonListener(LicenceDialog2 pLicenceDialog2,
                                 final LicenceDialog2                           view,
                                 final Object                          detailsPanel,
                                 final String                          detailsPanelTitle)
    {
        // Stored separately from view, although callers may pass the same dialog for both.
        dialog = pLicenceDialog2;
        this.view              = view;
        this.detailsPanel      = detailsPanel;
        this.detailsPanelTitle = detailsPanelTitle;
    }

    // When the details button is pressed, display the details panel in a modal
    // dialog.
    //
    public void actionPerformed(
           final java.awt.event.ActionEvent actionEvent)
    {
        // With view as parent, the box is placed over that dialog and blocks until closed; a
        // Component panel is shown as is, other objects as their text.
        JOptionPane.showMessageDialog(view,
                                      detailsPanel,
                                      detailsPanelTitle,
                                      JOptionPane.PLAIN_MESSAGE);
    }
}
