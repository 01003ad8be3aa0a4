package com.nokia.em.poseidon.demos.components.alarmview;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Demo of the alarms view: raises and clears sample alarms through the alarm service; the alarms view service shows
 * them.
 */
public class AlarmViewPanel extends JPanel {

	/** The key of the alarms this demo raises */
	static final String ALARM_KEY = "ComponentsDemo";

	/** The number of alarms raised so far; gives each alarm its id */
	private int alarmCount;

	/**
	 * Creates the panel with the view of the registered alarms view service.
	 */
	public AlarmViewPanel() {
		super(new BorderLayout());
		AlarmsView alarmsView = PoseidonRuntime.getInstance().getService(AlarmsView.class);
		add(alarmsView.getAlarmView(), BorderLayout.CENTER);

		JButton raiseButton = new JButton("Raise alarms");
		raiseButton.setName("raise");
		raiseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AlarmService alarms = PoseidonRuntime.getInstance().getService(AlarmService.class);
				alarms.raiseAlarm(createAlarm("LinkDown", 0, "Link down"));
				alarms.raiseAlarm(createAlarm("FanSpeed", 2, "Fan speed"));
			}
		});
		JButton clearButton = new JButton("Clear alarms");
		clearButton.setName("clear");
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PoseidonRuntime.getInstance().getService(AlarmService.class).clearAlarms(ALARM_KEY);
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(raiseButton);
		buttons.add(clearButton);
		add(buttons, BorderLayout.NORTH);
	}

	/**
	 * Returns a new demo alarm with an id of its own, so that the view takes each raise as a new alarm.
	 */
	private Alarm createAlarm(String name, int severity, String text) {
		Alarm alarm = new Alarm(ALARM_KEY, name, severity, "BTS-1", text);
		alarm.setId(String.valueOf(++alarmCount));
		return alarm;
	}
}
