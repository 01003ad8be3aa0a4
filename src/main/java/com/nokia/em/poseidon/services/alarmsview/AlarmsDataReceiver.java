package com.nokia.em.poseidon.services.alarmsview;

import java.util.List;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * Interface for receiving the Alarm data to show.
 *  
 */
public  interface AlarmsDataReceiver {
	/**
	 * Sets the Current List of Alarms
	 * 
	 * @param alarmList - A List of Alarm Objects
	 */
	void setAlarms(List<Alarm> alarmList);
}
