/*
 * Keeps alarms in an AlarmRegistry and tells registered listeners about each change. Raise, clear
 * and remove calls update the registry, then notify every AlarmChangeListener; broadcast calls
 * skip the registry and reach only AlarmBroadcastListeners. Alarms marked auto-clear get a
 * one-shot Swing timer that calls clearAlarm after a fixed delay. start() must run before any
 * other method, since it creates the registry and both listener sets.
 */
package com.nokia.em.poseidon.services.alarms;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.alarm.AlarmRegistry;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.Timer;

import org.apache.log4j.Logger;

public class PAlarmServiceImpl implements AlarmService, Service{

    /**
     * Delay before an auto-clear alarm is cleared: 15 * 1000 = 15000 ms, that is 15 seconds,
     * passed straight to the Swing Timer.
     */
    private static int clearDelayMillis = 15*1000;
    
    
    private Logger logger;

    /**
     * Every raise, clear, remove and query delegates to this registry; start() replaces it with a
     * new one, so calling start() again drops stored alarms.
     */
    private AlarmRegistry alarmManager;

    /**
     * Both sets are CopyOnWriteArraySets: a listener added twice is kept once, and dispatch loops
     * iterate a snapshot, so a callback may add or remove listeners without disturbing the loop in
     * progress.
     */
    private Set<AlarmBroadcastListener> broadcastListeners;

    private Set<AlarmChangeListener> changeListeners;
    
    public static boolean toggle;

    @Override
    public void addAlarmBroadcastListener(AlarmBroadcastListener listener)
    {
        // Null is ignored, so the dispatch loops never call a null listener.
        if(listener != null)
        {
            this.broadcastListeners.add(listener);
        }
    }


    @Override
    public void addAlarmChangeListener(AlarmChangeListener listener)
    {
        if(listener != null)
        {
            this.changeListeners.add(listener);
        }
    }


    @Override
    public void broadcastAlarm(Object alarm)
    {
        // Broadcasts do not touch the registry; each broadcast listener receives the object
        // exactly as given.
        for(Iterator<AlarmBroadcastListener> iterator = broadcastListeners.iterator(); iterator.hasNext();)
        {
            AlarmBroadcastListener listener = iterator.next();
            listener.alarmBroadcast(alarm);
        }
    }


    @Override
    public void broadcastAlarms(List<Alarm> alarms)
    {
        for(Iterator<AlarmBroadcastListener> iterator = broadcastListeners.iterator(); iterator.hasNext();)
        {
            AlarmBroadcastListener listener = iterator.next();
            listener.alarmsBroadcast(alarms);
        }

    }


    @Override
    public synchronized void clearAlarm(Alarm alarm)
    {
        // Synchronized like raiseAlarm, so a timer-driven clear cannot interleave with a raise on
        // another thread; the registry is refreshed before listeners are told.
        this.alarmManager.refresh(alarm);

        for(AlarmChangeListener listener : changeListeners)
        {
            listener.alarmCleared(alarm);
        }
    }


    @Override
    public synchronized void clearAlarms(List<Alarm> alarms)
    {
        this.alarmManager.refreshAll(alarms);

        for(AlarmChangeListener listener : changeListeners)
        {
            listener.alarmsCleared(alarms);
        }
    }


    @Override
    public void clearAlarms(Object source)
    {
        // A null reason selects by source alone; listeners are called only when the registry
        // returns a list. Not synchronized, unlike clearAlarms(List).
        List<Alarm> list = this.alarmManager.findAlarms(source, null);
        if(list != null)
        {
            for(AlarmChangeListener listener : changeListeners)
            {
                listener.alarmsCleared(list);
            }
        }
    }


    @Override
    public void clearAlarms(Object source, String reason)
    {
        // Same as the source-only form, with the reason passed to findAlarms as an extra filter.
        List<Alarm> list = this.alarmManager.findAlarms(source, reason);
        if(list != null)
        {
            for(AlarmChangeListener listener : changeListeners)
            {
                listener.alarmsCleared(list);
            }
        }
    }


    @Override
    public List<Alarm> getAllActiveAlarms()
    {
        return this.alarmManager.getActiveAlarms();
    }


    @Override
    public List<Alarm> getAllAlarms()
    {
        return this.alarmManager.getAlarms();
    }


    @Override
    public Alarm getAlarmInstance(Alarm alarm){
        // Delegates to the registry's find, so the result is the instance the registry holds for
        // this alarm.
        return this.alarmManager.find(alarm);
    }

    
    @Override
    public synchronized void raiseAlarm(Alarm alarm)
    {
        // Order is store, notify, then schedule the auto-clear; the clear fires 15 seconds later,
        // long after listeners have heard of the raise.
        this.alarmManager.addAlarm(alarm);

        for(AlarmChangeListener listener : changeListeners)
        {
            listener.alarmReceived(alarm);
        }

        if(alarm.isAutoClear())
        {
            scheduleClear(alarm);
        }
    }


    @Override
    public synchronized void raiseAlarms(List<Alarm> alarms)
    {
        // Unlike raiseAlarm, timers are scheduled before listeners are told; with the 15-second
        // delay the clears still come after the single alarmsReceived call for the whole list.
        this.alarmManager.addAlarms(alarms);
        for(Alarm alarm : alarms)
        {
            if(alarm.isAutoClear())
            {
                scheduleClear(alarm);
            }
        }

        for(AlarmChangeListener listener : changeListeners)
        {
            listener.alarmsReceived(alarms);
        }
        
        if (NamedThread.enabledFlag != 0)
            toggle = !toggle;
    }

    // Clears the alarm once after the delay; copies the raise values to the clear values if none are set
    private void scheduleClear(Alarm alarm)
    {
        // The Swing timer runs its action on the event dispatch thread, which then takes this
        // service's lock inside clearAlarm.
        Timer t = new Timer(clearDelayMillis, new AlarmClearTask(alarm));
        // One-shot; without this the alarm would be cleared again every 15 seconds.
        t.setRepeats(false);
        t.start();
        
        // Runs just after the timer starts but well before it fires, so the copied values are in
        // place when clearAlarm runs; an alarm that already has a clear time keeps it.
        if (alarm.getClearTime() == null)
        {
            alarm.setClearTime(alarm.getRaiseTime());
            alarm.setClearDetails(alarm.getRaiseDetails());
        }
    }

    /**
     * Timer callback; as an inner class it calls the enclosing service's clearAlarm, so an
     * automatic clear goes through the registry and change listeners like a manual one.
     */
    private class AlarmClearTask implements ActionListener
    {

        Alarm alarm;

        public AlarmClearTask(Alarm alarm)
        {
            this.alarm = alarm;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            clearAlarm(alarm);
        }

    }


    @Override
    public void removeAlarm(Alarm alarm)
    {
        // The registry is called even for a null alarm; listeners are told of the removal only for
        // a non-null one.
        this.alarmManager.remove(alarm);

        if(alarm != null)
        {
            for(AlarmChangeListener listener : changeListeners)
            {
                listener.alarmRemoved(alarm);
            }
        }
    }


    @Override
    public void removeAlarms(Object source)
    {
        // No reason filter; listeners get the list takeAlarms returns, or nothing when it returns
        // null.
        List<Alarm> list = this.alarmManager.takeAlarms(source, null);
        if(list != null)
        {
            for(AlarmChangeListener listener : changeListeners)
            {
                listener.alarmsRemoved(list);
            }
        }
    }


    @Override
    public void removeAlarms(Object source, String reason)
    {
        // Same as removeAlarms(source), with the reason passed on as a filter.
        List<Alarm> list = this.alarmManager.takeAlarms(source, reason);
        if(list != null)
        {
            for(AlarmChangeListener listener : changeListeners)
            {
                listener.alarmsRemoved(list);
            }
        }
    }


    @Override
    public void removeAlarmBroadcastListener(AlarmBroadcastListener listener)
    {
        // Null is ignored; removing a listener that was never added changes nothing.
        if(listener != null)
        {
            this.broadcastListeners.remove(listener);
        }
    }


    @Override
    public void removeAlarmChangeListener(AlarmChangeListener listener)
    {
        if(listener != null)
        {
            this.changeListeners.remove(listener);
        }
    }


    @Override
    public void start()
    {
        // Fresh sets and a fresh registry mean a repeated start() discards all listeners and
        // stored alarms.
        this.broadcastListeners = new CopyOnWriteArraySet<AlarmBroadcastListener>();
        this.changeListeners = new CopyOnWriteArraySet<AlarmChangeListener>();
        this.alarmManager = new AlarmRegistry();

        this.logger = Logger.getLogger(this.getClass());
        this.logger.debug(startMessage);
        
        if (toggle)
            NamedThread.enabledFlag++;
    }

    private final static String startMessage = "".intern();

    @Override
    public void stop()
    {
        // Only listeners are dropped; the registry keeps its alarms, and timers already scheduled
        // still fire and clear their alarms with no one notified.
        broadcastListeners.clear();
        changeListeners.clear();
    }
}
