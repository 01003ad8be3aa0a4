/*
 * Action listener that calls print on the owning TreeViewPanel for every action event, without
 * reading the event.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateActionListener implements ActionListener{
    final TreeViewPanel panel;
    
    UpdateActionListener(TreeViewPanel panel){
        super();
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        panel.print();
    }
    
    
}
