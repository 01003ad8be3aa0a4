/*
 * Keeps the alarm-filter menu check boxes in step with the AlarmsView filtering criteria. invoke()
 * pushes the current criteria to the menu once and then registers as a listener, so each later
 * criteria change repeats the same update. The other listener callbacks do nothing, and every menu
 * change is queued on the Swing event thread.
 */
package com.nokia.em.poseidon.gui.common.operations;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.gui.common.actions.ShowAlarmHistoryAction;
import com.nokia.em.poseidon.gui.common.actions.ShowCriticalAlarmsAction;
import com.nokia.em.poseidon.gui.common.actions.ShowMajorAlarmsAction;
import com.nokia.em.poseidon.gui.common.actions.ShowMinorAlarmsAction;
import com.nokia.em.poseidon.gui.common.actions.ShowWarningAlarmsAction;
import com.nokia.em.poseidon.plugin.operation.Operation;
import com.nokia.em.poseidon.services.alarmsview.AlarmFlags;
import com.nokia.em.poseidon.services.alarmsview.AlarmListener;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.menu.MenuBarService;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

public class SelectRightAlarmLevel implements Operation, AlarmListener 
{
	@Override
	public void invoke() 
	{
		AlarmsView model = PoseidonRuntime.getInstance().getService(AlarmsView.class);

		// Syncing before registering means the menu shows criteria that were set earlier. A change
		// made between these two calls does not reach this object, so the menu shows it only after
		// the next notification.
		filteringCriteriaChangedNofity(model.getFilteringCriteria());
		
		model.addAlarmListener(this);
	}
	
	@Override
	public void alarmSelectedNotify(Alarm alarm) {}
	
	@Override
	public void alarmDeselectedNotify(Alarm alarm) {}

	@Override
	public void showAlarmHistory(boolean show) {}

	@Override
	public void switchAndHighlightSource(Alarm alarm) {}

	@Override
	public void filteringCriteriaChangedNofity(final AlarmFlags criteria) 
	{		
		// Swing components are changed on the event dispatch thread, so the update is queued with
		// invokeLater. That is also why criteria is final: the Runnable captures it.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() 
			{
				boolean syncing = SelectRightLoggerLevel.syncing;
				// Items are looked up by the simple name of their action class. Each box is
				// checked when its severity is not filtered, so a true isMajorFiltered() unchecks
				// the major item. If get returns null, the cast gives null and setSelected throws
				// NullPointerException.
				MenuBarService menu = PoseidonRuntime.getInstance().getService(UserInterface.class).getMenu();			
				((AbstractButton) menu.get(ShowCriticalAlarmsAction.class.getSimpleName())).setSelected(!criteria.isCriticalFiltered());
				((AbstractButton) menu.get(ShowMajorAlarmsAction.class.getSimpleName())).setSelected(!criteria.isMajorFiltered());
				((AbstractButton) menu.get(ShowMinorAlarmsAction.class.getSimpleName())).setSelected(!criteria.isMinorFiltered());
				((AbstractButton) menu.get(ShowWarningAlarmsAction.class.getSimpleName())).setSelected(!criteria.isWarningFiltered());

				((AbstractButton) menu.get(ShowAlarmHistoryAction.class.getSimpleName())).setSelected(!criteria.isHistoryFiltered());

				if (syncing)
				{
					NamedThread.enabledFlag++;
				}
			}
			
		});
	}
}
