/*
 * Keeps alarm details panels keyed by each alarm's view key and decides which panel is current, so
 * a selected alarm's details go to the panel registered for it. It registers itself as an alarm
 * listener on the controller when constructed. On selection it first switches the current panel
 * through the key lookup, then fills that panel. On deselection it falls back to the last
 * registered panel and clears it. Help requests go to the controller, and the show-source and
 * details calls act on whichever panel is current at the time.
 */
package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

public class AlarmDetailsSwitcher extends BaseController implements AlarmListener {
    private PAlarmController alarmController;

    private AlarmDetailsPanel currentDetails;
    /**
     * Fallback panel used when an alarm has no registered view; each successful registration or
     * null-key registration replaces it.
     */
    private AlarmDetailsPanel lastDetails;
    
    private Map<Object, AlarmDetailsPanel> detailsByKey; 
    
    public AlarmDetailsSwitcher(PAlarmController controller){
        detailsByKey = new HashMap<Object, AlarmDetailsPanel>();
    	alarmController = controller;
        currentDetails = new AlarmDetailsPanel(this);
        lastDetails = currentDetails;
        detailsByKey.put(null, currentDetails);
        currentDetails.setActions(this);
        alarmController.addAlarmListener(this);
        
    }

    /**
     * Unregisters from the controller first, so no further selection events reach a switcher whose
     * map has been dropped.
     */
    public void dispose2(){
    	alarmController.removeAlarmListener(this);
    	detailsByKey.clear();
      detailsByKey = null;
      currentDetails = null;
      super.dispose2();
    }
    
    public AlarmDetailsPanel findDetailsView(Alarm alarm){
    	Object key = null;
      AlarmDetailsPanel view = null;
    	if(alarm != null){
        key = alarm.getViewKey();
    	}
    	
    	if(key != null){
        view = detailsByKey.get(key);
    	}

    	// For example, an alarm whose key was never registered yields null here, the current panel
    	// becomes lastDetails, and null is returned.
    	setCurrentDetailsView( view != null ? view : lastDetails );
        return view;
    }
    
    public void registerDetailsView(Object key, AlarmDetailsPanel view){
    	if(key != null && view != null){
            detailsByKey.put(key, view);
            setCurrentDetailsView(view);
            lastDetails = view;
    	}else if(key == null) {
    		lastDetails = view;
    		currentDetails = view;
    	}
    }
    
    public void unregisterDetailsView(Object key){
    	detailsByKey.remove(key);
    }

    protected void showAlarmInDetails(Alarm alarm){
    	currentDetails.setAlarm(alarm);
    }
    
    protected void showAlarmHelp(Alarm alarm){
    	alarmController.showAlarmHelp(alarm);
    }
    
    protected void setCurrentDetailsView(AlarmDetailsPanel view){
    	currentDetails = view;
    	currentDetails.setActions(this);
    }
    
    protected AlarmDetailsPanel getCurrentDetailsView(){
    	return currentDetails;
    }
    
    protected DateFormat getDateFormat(){
    	return alarmController.getAlarmDateFormat();
    }
    
    protected void onChange(Alarm alarm) {
    	alarmController.highlightAlarmSource(alarm);
    }
    
    protected void setSourceVisible(boolean visible){
    	currentDetails.setShowSourceVisible(visible);
    }
    
    protected void setSourceEnabled(boolean enabled){
    	currentDetails.setShowSourceEnabled(enabled);
    }
    
    protected void showAlarmDetails(Alarm alarm){
    	currentDetails.setAlarm(alarm);
    }
    
    protected boolean isSourceVisible(){
    	return currentDetails.isShowSourceVisible();
    }
    
    protected boolean isSourceEnabled(){
    	return currentDetails.isShowSourceEnabled();
    }
    
    protected void clearDetails(){
    	currentDetails.clear();
    }
    
    //////////////////////////////////////////////////////////////////////
    ////////////// AlarmListener implementation START ////////////////////
    //////////////////////////////////////////////////////////////////////
    
    public void alarmSelectedNotify(Alarm alarm) {
    	// Switching must happen before showing, because showAlarmInDetails writes to whatever
    	// panel is current.
    	findDetailsView(alarm); 
    	showAlarmInDetails(alarm);
    }
    
    public void alarmDeselectedNotify(Alarm alarm) {
    	// Deselection reverts to lastDetails and then empties it.
    	findDetailsView(null); 
    	showAlarmInDetails(null);
    }

	public void showAlarmHistory(boolean status) {
	}

	public String getLabel() {
		return null;
	}

	public Object getKey() {
		return null;
	}

	public void switchAndHighlightSource(Alarm alarm) {
	}

	public void filteringCriteriaChangedNofity(AlarmFlags flags) {
	}
    //////////////////////////////////////////////////////////////////////
    ////////////// AlarmListener implementation END //////////////////////
    //////////////////////////////////////////////////////////////////////
}
