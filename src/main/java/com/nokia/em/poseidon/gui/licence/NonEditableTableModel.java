/*
 * Table model that refuses every user edit, while code can still change its rows directly.
 */
package com.nokia.em.poseidon.gui.licence;

class NonEditableTableModel extends javax.swing.table.DefaultTableModel
{
    final LicenceDialog2 dialog;
    
    // Do not allow editing of cell values.
    //
    public boolean isCellEditable(final int row,
                                  final int column)
    {
        // False for every cell, so the table never opens a cell editor.
        return false;
    }
    
    NonEditableTableModel(LicenceDialog2 LicenceDialog2)
    {
        dialog = LicenceDialog2;
    }
}
