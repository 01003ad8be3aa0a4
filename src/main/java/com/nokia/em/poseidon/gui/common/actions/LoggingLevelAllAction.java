/*
 * Raises the log4j root logger to ALL, so messages of every level are enabled for loggers that
 * inherit the root's level.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Enable level for all
 */
public class LoggingLevelAllAction extends DelegatingAction {
    public LoggingLevelAllAction() {
        super(LoggingLevelAllAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        // Only the root changes; loggers with their own explicit level keep it.
        Logger.getRootLogger().setLevel(Level.ALL);
    }
}
