/*
 * Operations for alarms: raise, clear and remove them one at a time, as a list, or by source with
 * an optional reason. Alarms can also be sent to listeners as broadcasts, which by the listener's
 * own contract are not added to the service. Two kinds of listener can be registered. Queries
 * return the active alarms, all alarms, or the stored instance that matches a given alarm.
 */
package com.nokia.em.poseidon.services.alarms;

import java.util.List;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

public interface AlarmService {

    public void raiseAlarm(Alarm alarm);

    public void raiseAlarms(List<Alarm> list);

    public void clearAlarm(Alarm alarm);

    public void clearAlarms(List<Alarm> list);

    public void clearAlarms(Object source);

    public void clearAlarms(Object source, String reason);

    public void removeAlarm(Alarm alarm);

    public void removeAlarms(Object source);

    public void removeAlarms(Object source, String reason);

    public void addAlarmBroadcastListener(AlarmBroadcastListener listener);

    public void removeAlarmBroadcastListener(AlarmBroadcastListener listener);

    public void addAlarmChangeListener(AlarmChangeListener listener);

    public void removeAlarmChangeListener(AlarmChangeListener listener);

    public void broadcastAlarm(Object alarm);

    public void broadcastAlarms(List<Alarm> list);

    public List<Alarm> getAllActiveAlarms();

    public List<Alarm> getAllAlarms();
    
    public Alarm getAlarmInstance(Alarm alarm);
}
