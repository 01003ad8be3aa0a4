package com.nokia.em.poseidon.services.alarms;

import java.util.List;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * AlarmChangeListener listens to all Alarms. This means that listener is called when Alarm is received, cleared and removed.
 *
 *
 */
public interface AlarmChangeListener {



    /**
     * Event that is called when alarm arrives
     * @param alarm
     */
    public void alarmReceived(Alarm alarm);



    /**
     * Event that is called when alarms arrive
     * @param alarmList
     */
    public void alarmsReceived(List<Alarm> alarmList);



    /**
     * Event that is called when alarm is cleared
     * @param alarm
     */
    public void alarmCleared(Alarm alarm);



    /**
     * Event that is called when alarms are cleared
     * @param alarmList
     */
    public void alarmsCleared(List<Alarm> alarmList);



    /**
     * Event that is called when alarm is removed from service
     * @param alarm
     */
    public void alarmRemoved(Alarm alarm);



    /**
     * Event that is called when alarms are removed
     * @param alarmList
     */
    public void alarmsRemoved(List<Alarm> alarmList);
}
