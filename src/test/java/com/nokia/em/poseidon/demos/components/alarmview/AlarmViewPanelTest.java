package com.nokia.em.poseidon.demos.components.alarmview;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.alarms.PAlarmServiceImpl;
import com.nokia.em.poseidon.services.alarmsview.PAlarmController;
import com.nokia.widgets.buttons.ToolButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The alarm page raises its sample alarms into the alarms view and clears them.
 */
public class AlarmViewPanelTest {

	private final List<Service> services = new ArrayList<Service>();
	private AlarmViewPanel panel;

	@Before
	public void setUp() throws Exception {
		services.add(new PAlarmServiceImpl());
		services.add(new PAlarmController());
		panel = onEdt(new Callable<AlarmViewPanel>() {
			public AlarmViewPanel call() {
				for (Service service : services) {
					PoseidonRuntime.getInstance().registerService(service, service.getClass().getSimpleName(), true);
					service.start();
				}
				AlarmViewPanel p = new AlarmViewPanel();
				PanelTests.show(p);
				return p;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		onEdt(new Callable<Object>() {
			public Object call() {
				for (int i = services.size() - 1; i >= 0; i--) {
					services.get(i).stop();
					PoseidonRuntime.getInstance().unregisterService(services.get(i));
				}
				return null;
			}
		});
	}

	private void click(final String name) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				find(panel, name, AbstractButton.class).doClick();
				return null;
			}
		});
	}

	private int rows() throws Exception {
		return onEdt(new Callable<Integer>() {
			public Integer call() {
				return find(panel, null, JTable.class).getRowCount();
			}
		});
	}

	@Test
	public void raisedAlarmsAppearInTheViewAndAreCleared() throws Exception {
		AlarmService alarms = PoseidonRuntime.getInstance().getService(AlarmService.class);
		click("raise");
		waitForRows(2);
		assertEquals(2, rows());
		assertEquals(2, alarms.getAllActiveAlarms().size());

		click("clear");
		assertTrue(alarms.getAllActiveAlarms().isEmpty());
		Alarm first = new Alarm(AlarmViewPanel.ALARM_KEY, "LinkDown", 0, "BTS-1", "");
		first.setId("1");
		assertTrue(alarms.getAlarmInstance(first).getClearedTime() != null);

		// each raise after a clear is shown as new alarms
		click("raise");
		waitForRows(4);
		assertEquals(4, rows());
		assertEquals(2, alarms.getAllActiveAlarms().size());
		assertEquals("Help", onEdt(new Callable<String>() {
			public String call() {
				return find(panel, null, ToolButton.class).getText();
			}
		}));
	}

	/** Waits until the view shows the rows: the alarms reach it from the alarm service's own thread. */
	private void waitForRows(int count) throws Exception {
		for (int i = 0; i < 250 && rows() < count; i++) {
			Thread.sleep(20);
		}
	}
}
