package com.nokia.em.poseidon.services.alarmsview;

import java.text.DateFormat;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.nokia.em.poseidon.services.alarms.AlarmChangeListener;

/**
 * Interface. <br>
 * Should be implemented by components which represents the wrapper of an alarm view.
 *  
 */
public interface AlarmsView 
	extends AlarmChangeListener
{
	/** Returns the Alarm View */
	AlarmsView2 getAlarmView();

	/** Enables/disables the alarm view inline filtering. */
	public void setAlarmsTableInlineFiltering(boolean state);		
	
	/**
	 * Set the alarm details view that will be shown in the lower part of the alarms view.
	 * 
	 * @param hostId id to see if the new one has changed.
	 * @param view alarm details view.
	 */
	public void setDetailsView(Object hostId, AlarmDetailsPanel view);

	/**
	 * Returns the actual alarm details view.
	 *
	 * @return actually shown view.
	 */
	public AlarmDetailsPanel getDetailsView();

	/**
	 * Adds listener to the alarm view.
	 * 
	 * @param listener listener.
	 */
	public void addAlarmListener(AlarmListener listener);

	/**
	 * Removes listener to the alarm view.
	 * 
	 * @param listener listener.
	 */
	public void removeAlarmListener(AlarmListener listener);
	
	/**
	 * Returns alarm date format.
	 * @return alarm date format.
	 */
	public DateFormat getAlarmDateFormat();

	/**
	 * Hide/Show critical alarm.
	 * 
	 * @param show true if is shown otherwise false.
	 */
	public void showCriticalAlarms(boolean show);
	
	/**
	 * Hide/Show major alarm.
	 * 
	 * @param show true if is shown otherwise false.
	 */
	public void showMajorAlarms(boolean show);
	
	/**
	 * Hide/Show minor alarm.
	 * 
	 * @param show true if is shown otherwise false.
	 */
	public void showMinorAlarms(boolean show);
	
	/**
	 * Hide/Show warnings.
	 * 
	 * @param show true if is shown otherwise false.
	 */
	public void showWarnings(boolean show); 
	
	/**
	 * Hide/Show historic alarm.
	 * 
	 * @param show true if is shown otherwise false.
	 */
	public void showHistory(boolean show);

    /**
     * Prints the alarms.
     */
    public void printAlarms();

    /**
     * Saves the alarms to a file.
     */
    public void saveAlarms();
    
	/**
	 * Returns the Alarm filtering criteria.
	 * 
	 * @return flags containing alarm severities/states to filter.
	 */
    public AlarmFlags getFilteringCriteria();
    
    /**
     * Sets the dateFormat to use for a System specific date format.
     * @param dateFormat
     */
	public void setDateFormat(DateFormat dateFormat);
	
	/**
	 * Adds a component to the Alarm View Header.
	 * @param c
	 */
	public void addComponentToHeader(JComponent c);

	/**
	 * Removes a component from the Alarm View Header.
	 * @param c
	 */
	public void removeComponentFromHeader(JComponent c);
	
	/**
	 * Removes all components from the Alarm View Header.
	 */
	public void removeComponentsFromHeader();
	
	/**
	 * Enables the Show Source action.
	 */
	public void setShowSourceEnabled(boolean visible);
	
	/**
	 * Shows/hides the Show Source action.
	 */
	public void setShowSourceVisible(boolean visible);
	
	/**
	 * Default path used for alarms saving.
	 * @param path default path used for alarms saving.
	 */
	public void setDefaultSavingPath(String path);
	
	public void enableAlarmView(boolean enable);

	/**
	 * Clears the alarm selection.
	 */
	public void clearAlarmSelection();
	
	public void setSiteName(String siteName);

	/**
	 * Sets the icon of this view.
	 * @param icon Icon to set.
	 */
	public void setViewIcon(Icon icon);
}
