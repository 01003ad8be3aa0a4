package com.nokia.em.poseidon.services.alarmsview;

import java.util.EventListener;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * Interface <br>
 * Should be implemented by subscribers that wants to be notified or to
 * influence alarms view actions.
 *
 */
public interface AlarmListener extends EventListener {

	/**
	 * Notify that a selection of alarms has been made on the alarms view.
	 * 
	 * @param alarm alarms selection
	 */
	public void alarmSelectedNotify(Alarm alarm);

	/**
	 * Notify when a single or a multiple alarm selection are canceled
	 * 
	 * @param alarm alarm deselection
	 */
	public void alarmDeselectedNotify(Alarm alarm);

	/**
	 * 
	 * Request to show the alarm history.
	 * 
	 * @param status True to show the alarms history
	 */
	public void showAlarmHistory(boolean status);

	/**
	 * Request to show the alarm source on the network tree view.
	 * 
	 * @param alarm Alarm 
	 */
	public void switchAndHighlightSource(Alarm alarm);
	
	/** 
	 * Alarm view is notifying that the filtering criteria has been changed.
	 */
	public void filteringCriteriaChangedNofity( AlarmFlags filter );

}
