/*
 * Action listener that forwards every action event to the owning TreeViewPanel's save method; the
 * event itself is not read.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener{
    final TreeViewPanel panel;
    
    RefreshActionListener(TreeViewPanel panel){
        super();
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.save();
    }
}
