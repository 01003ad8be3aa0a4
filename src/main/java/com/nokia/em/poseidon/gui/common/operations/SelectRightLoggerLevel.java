/*
 * Checks the logging-level menu item that matches the root log4j logger's current level. invoke()
 * queues the work on the Swing event thread. There the level is read and mapped to the simple name
 * of a LoggingLevel action class, and that name is used to look up the menu component.
 */
package com.nokia.em.poseidon.gui.common.operations;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelAllAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelDebugAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelErrorAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelFatalAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelInfoAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelTraceAction;
import com.nokia.em.poseidon.gui.common.actions.LoggingLevelWarnAction;
import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.services.ui.UserInterface;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class SelectRightLoggerLevel implements Operation 
{
	public static boolean syncing;
	
	@Override
	public void invoke() 
	{
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() 
			{
				// The name stays empty when the level is none of the seven checked below, for
				// example OFF. The lookup then runs with the empty name.
				String menuItemName = "";
				Level desiredLoggerLevel = Logger.getRootLogger().getLevel();

				// Levels are compared by identity with log4j's constants. The checks are separate
				// ifs, but at most one can match because each constant is a distinct object.
				if (desiredLoggerLevel == Level.FATAL)
				{
					menuItemName = LoggingLevelFatalAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.ERROR)
				{
					menuItemName = LoggingLevelErrorAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.WARN)
				{
					menuItemName = LoggingLevelWarnAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.INFO)
				{
					menuItemName = LoggingLevelInfoAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.DEBUG)
				{
					menuItemName = LoggingLevelDebugAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.TRACE)
				{
					menuItemName = LoggingLevelTraceAction.class.getSimpleName();
				}
				if (desiredLoggerLevel == Level.ALL)
				{
					menuItemName = LoggingLevelAllAction.class.getSimpleName();
				}

				Component component = PoseidonRuntime.getInstance().getService(UserInterface.class).getMenu().get(menuItemName);
                // instanceof is false for null, so an unmatched name or a component that is not a
                // button selects nothing. Only the matching item is set selected; this code
                // deselects no other item.
                if (component instanceof AbstractButton)
                {
                    ((AbstractButton) component).setSelected(true);
                }
            }
		});
		
	}
}
