package com.nokia.em.poseidon.services.alarms;

import java.util.EventListener;
import java.util.List;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * AlarmBroadcastListener listens to Alarms that are only broadcasted and not
 * added to the service.
 * 
 * 
 */
public interface AlarmBroadcastListener extends EventListener {


    /**
     * Event that is called when an alarm is broadcast
     * 
     * @param obj
     */
    public void alarmBroadcast(Object obj);


    /**
     * Event that is called when alarms are broadcast
     * 
     * @param list
     */
    public void alarmsBroadcast(List<Alarm> list);
}
