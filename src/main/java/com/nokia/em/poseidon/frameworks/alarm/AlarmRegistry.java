package com.nokia.em.poseidon.frameworks.alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlarmRegistry
{
    private List<Alarm> alarms = Collections.synchronizedList( new ArrayList<Alarm>() );

    /**
     * Removes and returns a group of alarms for the given group membership and optional alarm name
     * 
     * @param groupMembership Membership of the group which is to be stopped.
     * @param alarmName Name of the specific alarm which is to be stopped or null, if all alarms 
     *                  within the group are to be stopped.
     * @return a group of alarms matching the given parameters ( can be empty! )
     */
    public List<Alarm> takeAlarms( Object groupMembership, String alarmName )
    {
        if ( null != groupMembership )
        {
            List<Alarm> consumedAlarms = new ArrayList<Alarm>();
            List<Alarm> alarmsCopy = null;

            synchronized( alarms )
            {
                alarmsCopy = new ArrayList<Alarm>( alarms );
            }

            for ( Alarm alarm : alarmsCopy )
            {
                if ( groupMembership.equals( alarm.getKey() ) )
                {
                    if ( null != alarmName )
                    {
                        if ( alarmName.equalsIgnoreCase( alarm.getName() ) )
                        {                            
                            synchronized( alarms )
                            {
                                consumedAlarms.add( alarm );
                                alarms.remove( alarm );
                            }
                        }
                    }
                    else
                    {  
                        synchronized( alarms )
                        {
                            consumedAlarms.add( alarm );
                            alarms.remove( alarm );
                        }
                    }
                }
            }
            return consumedAlarms;            
        }        
        return null;
    }
    
    public void addAlarm( Alarm alarm )
    {
        if ( null != alarm )
        {
            synchronized( alarms )
            {
                alarms.add( alarm );
            }
        }        
    }
    
    /**
     * Adds the alarms to the registry, without initializing their schedules
     */
    public void addAlarms( List<Alarm> alarms )
    {
        if ( null != alarms )
        {
            synchronized( this.alarms )
            {
                this.alarms.addAll( alarms );
            }
        }
    }
    
    /** 
     * Refreshes the date of the given alarm.
     * 
     * @param target the alarm for which the date is to be set.
     */
    public void refresh( Alarm target )
    {
        if ( null != target )
        {
            synchronized( alarms )
            {
                int index = alarms.indexOf( target );
                if ( -1 != index  )
                {
                    Alarm alarm =  alarms.get( index );
                    alarm.setEnabled( false );
                    alarm.setSchedule( target.getSchedule() );
                }
            }
        }
    }
    
    /**
     * Removes the given alarm from the registry.
     */
    public void remove( Alarm target )
    {
        if ( null != target )
        {
            synchronized( alarms )
            {
                alarms.remove( target );
            }            
        }
    }

    /** 
     * Refreshes the date of all of the given alarms.
     * 
     * @param targets alarms that are to be refreshed.
     */
    public void refreshAll( List<Alarm> targets )
    {
        if ( null != targets )
        {
            for ( Alarm alarm : targets )
            {
                refresh( alarm );
            }
        }
    }

    /** 
     * Collects a list of matching alarms for the of qiven group membership and optional alarm name.
     * Matching alarms are returned with refreshed schedules!
     * 
     * @param groupMembership Membership of the group which is to be stopped.
     * @param alarmName Name of the specific alarm which is to be stopped or null, if all alarms 
     *                  within the group are to be stopped
     * 
     * @return a list of all found alarms (can be empty)
     */    
    public List<Alarm> findAlarms( Object groupMembership, String alarmName )
    {
        if ( null != groupMembership )
        {
            List<Alarm> foundAlarms = new ArrayList<Alarm>();
            
            synchronized( alarms )
            {
                for ( Alarm alarm : alarms )
                {
                    if ( groupMembership.equals( alarm.getKey() ) )
                    {
                        if ( null != alarmName )
                        {
                            if ( alarmName.equalsIgnoreCase( alarm.getName() ) )
                            {
                                setupSchedule( null, alarm );                                
                                foundAlarms.add( alarm );
                            }                    
                        }
                        else
                        {  
                            setupSchedule( null, alarm );
                            foundAlarms.add( alarm );
                        }
                    }                
                }
            }
            return foundAlarms;
        }
        return null;
    }
    
    /**
     * Empties the registry
     */
    public void clear()
    {
        synchronized( alarms )
        {
            alarms.clear();
        }        
    }

    /**
     * Returns all registered alarms as an unmodifiable list.
     */
    public List<Alarm> getAlarms() 
    {
        return Collections.unmodifiableList( alarms );
    }
    
    /**
     * Finds and returns the equal alarm.
     * 
     * @return the alarm if found or null if not present
     */
    public Alarm find( Alarm alarm )
    {
        synchronized( alarms )
        {
            for ( Alarm target : alarms )
            {
                if ( alarm.equals( target ) )
                {
                    return target;
                }
            }
        }
        return null;
    }
        
    /**
     * Returns a list of active alarms.
     */
    public List<Alarm> getActiveAlarms()
    {
        List<Alarm> activeAlarms = new ArrayList<Alarm>();

        synchronized( alarms )
        {
            for ( Alarm alarm : alarms )
            {
                if ( alarm.isActive() )
                {
                    activeAlarms.add( alarm );
                }
            }
        }
        return activeAlarms;
    }
    
    
    private void setupSchedule( Calendar schedule, Alarm alarm )
    {           
        if ( null == schedule )
        {
            // current time in the time zone of the alarm's calendar
            schedule = Calendar.getInstance( alarm.getCalendar().getTimeZone() );                
            schedule.setTime( new Date() );            
            
            alarm.setStatus( Alarm.STATUS_CLEARED );
        }
        
        alarm.setEnabled( false );
        alarm.setSchedule( schedule );        
    }
}
