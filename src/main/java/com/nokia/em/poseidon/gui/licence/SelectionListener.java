/*
 * Keeps the dialog's licence selection in step with its table, then refreshes the buttons. The
 * first selected row sets the single licence shown in the details. The list of all selected
 * licences is rebuilt on every event.
 */
package com.nokia.em.poseidon.gui.licence;

import com.nokia.em.poseidon.services.licence.Licence;

class SelectionListener
                        implements
                            javax.swing.event.ListSelectionListener
{
    final LicenceDialog2 dialog;
    SelectionListener(LicenceDialog2 LicenceDialog2) { dialog = LicenceDialog2; }
    // Called when the selection has changed.
    //
    public void valueChanged(final javax.swing.event.ListSelectionEvent listSelectionEvent)
    {
        final int selectedRow = dialog.licenceTable.getSelectedRow();
        
        // -1 means nothing is selected, so the list and details are cleared.
        if (selectedRow <= -1)
        {// No (valid) selection
            dialog.licences.clear();
            dialog.selectedLicence = null;
            dialog.updateDetails();
            dialog.licenceTable.repaint();
        }
        else
        {// A row is selected.
            // Table rows are view indices under sorting and must go through sortModel first; for
            // example, view row 0 may map to model row 3.
            final Licence rowLicence = dialog.tableModel.getLicenceAt(dialog.sortModel.toModelIndex(selectedRow));
            if (rowLicence != null)
            {
                // The map, keyed by id, supplies the stored licence object rather than the row's
                // own.
                dialog.selectedLicence =
                    (Licence) dialog.licenceMap.get(rowLicence.getId());
                // If the id is not in the map, selectedLicence stays null and the details are left
                // as they were.
                if (dialog.selectedLicence != null)
                {
                    dialog.updateDetails();
                }
            }
            
            // Rebuilt from scratch so rows no longer selected drop out.
            dialog.licences.clear();

            final int [] ssr = dialog.licenceTable.getSelectedRows();
            for (int i = 0; i < ssr.length; ++i)
            {
                final int selectedRowOneSpecific = ssr[i];
                final Licence theLicence
                    = dialog.tableModel.getLicenceAt(
                            dialog.sortModel.toModelIndex(selectedRowOneSpecific));

                dialog.licences.add((Licence) dialog.licenceMap.get(theLicence.getId()));
            }
        }
        // Runs on both paths, after the selection fields are set.
        dialog.updateButtons();
    }
}
