package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.debugging.MemoryStatusWindow;

import java.awt.event.ActionEvent;

/**
 * This action pops up a window showing current memory usage.
 */
public class MemoryStatusAction extends DelegatingAction {
    /**
     * Create memory status action.
     */
    public MemoryStatusAction() {
        super(MemoryStatusAction.class.getSimpleName());
    }
    
    /**
     * Show the memory status window.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        MemoryStatusWindow memoryStatusWindow = new MemoryStatusWindow();
        memoryStatusWindow.setVisible(true);
    }
}
