package com.nokia.em.poseidon.services.alarmsview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;

/**
 * Helper class used to hold and filter alarms
 */
public class AlarmFilterList {

	private List<Alarm> alarms;

	private AlarmFlags filter;

	{
		alarms = new CopyOnWriteArrayList<Alarm>();
		filter = new AlarmFlags();
	}

	/*
	 * Adds an alarm if it is not already held
	 */
	protected void addAlarm( final Alarm alarm ) {
		if ( (!(null == alarm)) && (!alarms.contains( alarm )) )
		{
			alarms.add( alarm );
		}
	}
	/*
	 * Set List of Alarms
	 */
	protected void setAlarms(final List<Alarm> alarmsList) 
	{
		if ((!(null == alarmsList)))
		{
			this.alarms = new ArrayList<Alarm>(alarmsList);
		}
	}

	/**
	 * Adds all alarms listed as arguments.
	 *
	 * @param alarmsList an alarms list to add.
	 */
	protected void addAlarms( final List<Alarm> alarmsList ) 
	{
		if ( alarmsList != null )
		{
			for (Alarm alarm : new ArrayList<Alarm>(alarmsList))
			{
				addAlarm( alarm );
			}
		}
	}

	/**
	 * Clears the held alarms.
	 */
	protected void clearAlarms() {
		alarms.clear();
	}
	/**
	 * Applies the filter and returns the filtered list of alarms
	 *
	 * @param newFilter
	 * @return filtered list of alarms
	 */
	protected List<Alarm> applyFilter( final AlarmFlags newFilter) 
	{    	
		setFilter( newFilter );
		return getFilteredAlarms();
	}

	/*
	 * Get a new filtered list of Alarms
	 */
	protected List<Alarm> getFilteredAlarms() {
		final List<Alarm> filteredAlarms = new ArrayList<Alarm>( alarms );
		
		synchronized ( filter )
		{
			if (filter.anyFlagSet() && (alarms.size() != 0))
			{
				for (Iterator<Alarm> iterator = filteredAlarms.iterator(); iterator.hasNext();)
				{
					Alarm alarm = iterator.next();
					if (isHidden(alarm))
					{
						iterator.remove();
					}
					
				}
			}
		}
		return filteredAlarms;
	}
	/*
	 * Filter based upon current AlarmFilter
	 */
	protected boolean isHidden( final Alarm alarm ) 
		{
		boolean isFiltered = false;

		if ( filter.hideUnacknowledged==true && alarm.isAcknowledged()==false ) {
			isFiltered = true;
		}

		if ( filter.hideHistoric==true && alarm.isHistoric() ) {
			isFiltered = true;
		}

		switch( alarm.getSeverity() )
		{



		case 0:
			if ( filter.hideCritical==true ) {
				isFiltered = true;
			}
			break;

		case 1:
			if ( filter.hideMajor==true ) {
				isFiltered = true;
			}
			break;

		case 2:
			if ( filter.hideMinor==true ) {
				isFiltered = true;
			}
			break;

		case 3:
			if ( filter.hideWarnings==true ) {
				isFiltered = true;
			}
		}

		return isFiltered;
	}


	/**
	 * @param list 
	 * @return true if there is one alarm in list that is not hidden according to alarm flags.
	 */
	protected boolean hasVisibleAlarm(final List<Alarm> list) {
		boolean ret = false;
		synchronized ( filter )
		{
			if (list!=null )
			{
				if (!filter.anyFlagSet())
				{
					ret = true;
				}
				else
				{
					for ( Alarm alarm : list)
					{
						if (!isHidden(alarm))
						{
							ret = true;
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/*
	 * Set the AlarmFlags for the Filter
	 */
	protected void setFilter(final AlarmFlags newFilter)
	{	
		synchronized ( filter )
		{
			filter.copyFrom( newFilter );
		}
	}

	/*
	 * Get the current Filter
	 */
	protected AlarmFlags getFilter( ) 
	{	
		return filter.copy( );
	}

}
