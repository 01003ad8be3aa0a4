/*
 * Action listener that, on each event, builds a CollapseAllTask from this listener, wraps it in a
 * Runnable created by DelayedCursorProxy and runs it at once.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.nokia.em.poseidon.util.progressoperation.DelayedCursorProxy;

class ProgressRunListener implements ActionListener{
    final TreeViewPanel panel;
    
    ProgressRunListener(TreeViewPanel panel){
        super();
        this.panel = panel;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        Runnable op = new CollapseAllTask(this);
        op = (Runnable)DelayedCursorProxy.create(op, Runnable.class);
        op.run();
    }    
}
