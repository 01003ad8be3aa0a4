package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.alarm.AlarmTimeFormatter;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.gui.print.PrintLauncher;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.ApplicationScope;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.plugin.registry.RegistryListener;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.conninfo.ConnectionEvent;
import com.nokia.em.poseidon.services.conninfo.ConnectionEventFilter;
import com.nokia.em.poseidon.services.conninfo.ConnectionService;
import com.nokia.em.poseidon.services.conninfo.ConnectionState;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.ServiceGuard;
import com.nokia.widgets.text.DateFormats;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.apache.log4j.Logger;

/**
 * Implementation of AlarmsView.
 * Service class whose view displays a list of alarms in a table and allows the user to trigger actions based on that list.
 */
public class PAlarmController extends BaseController implements AlarmsView, Service, RegistryListener {
	
	private static String extraText;
	private static final String[] TEXTS;

	/** Translator for i18n support */
	private ResourceNode translator;
	private Logger logger;
	private PreferenceStore settings;
	private AlarmService alarmService;
	
	private AlarmFilterList alarmSet;
	
    /**
     * Reference to AlarmsView2 that displays all the alarms on this alarm view */
	private AlarmsView2 alarmView;
	private AlarmDetailsSwitcher detailsSwitcher;
	private ConnectionService connectionInfoService;
	private Set<AlarmListener> alarmListeners;
	
	private String savingPath;
	private String siteName;

	// Decodes the class's string table
	static {
		String[] table = new String[8];
		String[] target = table;
		int slot = 0;
		String encoded = "";
		int step = 7;
		decode: while (true) {
			int current = step;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int remaining = length;
			char[] buffer = chars;
			int phase;
			if (length == 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = pos;
					while (true) {
						char c = work[index];
						int key;
						switch (pos % 5) {
							case 0:
								key = 72;
								break;
							case 1:
								key = 25;
								break;
							case 2:
								key = 110;
								break;
							case 3:
								key = 27;
								break;
							default:
								key = 23;
								break;
						}
						work[index] = (char) (c ^ key);
						pos++;
						if (remaining != 0) {
							break;
						}
						work = buffer;
						index = remaining;
					}
					phase = 1;
					continue;
				}
				if (remaining <= pos) {
					String text = new String(buffer).intern();
					switch (current) {
						case 0:
							target[slot] = text;
							target = table;
							slot = 2;
							encoded = ")u\u000fiz;7\u0006~{8";
							step = 1;
							continue decode;
						case 1:
							target[slot] = text;
							target = table;
							slot = 3;
							encoded = ";|\u0002~t<|\n";
							step = 2;
							continue decode;
						case 2:
							target[slot] = text;
							target = table;
							slot = 4;
							encoded = "$x\u0000\u007fd+x\u001e~";
							step = 3;
							continue decode;
						case 3:
							target[slot] = text;
							target = table;
							slot = 5;
							encoded = "8k\u0007ucfx\u0002ze%j";
							step = 4;
							continue decode;
						case 4:
							target[slot] = text;
							target = table;
							slot = 6;
							encoded = "8k\u0007ucfm\u0007o{-";
							step = 5;
							continue decode;
						case 5:
							target[slot] = text;
							target = table;
							slot = 7;
							encoded = "'k\u0007~y<x\u001arx&";
							step = 6;
							continue decode;
						case 6:
							target[slot] = text;
							TEXTS = table;
							break decode;
						case 7:
							extraText = text;
							encoded = "";
							step = -1;
							continue decode;
						default:
							target[slot] = text;
							target = table;
							slot = 1;
							encoded = ";|\u0002~t<|\n";
							step = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	
	//////////////////////////////-=View Setters / Getters-////////////////////////////////////	
	
	public PreferenceStore getSettings(){
		return settings;
	}

	protected void updateFilteringCriteria(AlarmFlags flags) {
		AlarmFlags old = alarmSet.getFilter();
		alarmView.setAlarms(alarmSet.applyFilter(flags));
		if(old.hideHistoric != flags.hideHistoric) {
			notifyAlarmHistoryShown(!flags.hideHistoric);
		}
		notifyFilteringCriteriaChanged(flags);
	}

	protected String getSavingPath() {
		return savingPath;
	}
	
	protected void notifyAlarmHistoryShown(boolean shown) {
		for(AlarmListener listener : alarmListeners){
			listener.showAlarmHistory(shown);
		}
	}
	
	protected void notifyFilteringCriteriaChanged(AlarmFlags flags) {
		for(AlarmListener listener : alarmListeners){
			listener.filteringCriteriaChangedNofity(flags);
		}
	}

	protected void exportAlarms(File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		}
		catch(Exception e){
			logger.error(e);
			return;
		}
		String site = getConnectedSiteName();
		List<Alarm> alarms = alarmView.getVisibleAlarms();
		AlarmTableExporter.getInstance().export(out, alarms, site, alarmView.getFilterState(), alarms.isEmpty());
	}
	
	protected void notifyAlarmDeselected(Alarm alarm) {
		for(AlarmListener listener : alarmListeners){
			if(listener instanceof AlarmDetailsSwitcher){
				continue;
			}
			listener.alarmDeselectedNotify(alarm);
		}
	}

	protected void highlightAlarmSource(Alarm alarm) {
		if (alarm != null) {
			for(AlarmListener listener : alarmListeners){
				listener.switchAndHighlightSource(alarm);
			}
		}
		alarmView.updateLater();
	}

	protected void onAlarmSelected(Alarm alarm) {
		for(AlarmListener listener : alarmListeners){
			listener.alarmSelectedNotify(alarm);
		}

		alarm.setProperty(TEXTS[1], Boolean.TRUE);
		alarmView.setDetailPanel(detailsSwitcher.getCurrentDetailsView());
	}

	protected void onChange(Alarm alarm) {
		for(AlarmListener listener : alarmListeners){
			listener.alarmDeselectedNotify(alarm);
		}

		alarm.setProperty(TEXTS[3], Boolean.FALSE);
		alarmView.setDetailPanel(detailsSwitcher.getCurrentDetailsView());
	}

	/** The view selected the alarm. */
	protected void alarmSelected(Alarm alarm) {
		onAlarmSelected(alarm);
	}

	/** The view's selection left the alarm. */
	protected void alarmDeselected(Alarm alarm) {
		onChange(alarm);
	}

	/** The alarm table lost the focus while the alarm was selected; the selection stays. */
	protected void alarmFocusLost(Alarm alarm) {
	}

	/** The view's alarm button was pressed for the alarm. */
	protected void performAlarmAction(Alarm alarm) {
		showAlarmHelp(alarm);
	}

	/** The alarm was opened (double click): its source is shown. */
	protected void openAlarm(Alarm alarm) {
		highlightAlarmSource(alarm);
	}

	/** @return the alarms that pass the filter */
	protected List<Alarm> getAlarmList() {
		return alarmSet.getFilteredAlarms();
	}

	protected void showAlarmHelp(Alarm alarm) {
		if (alarm != null && alarm.getHelpTopic() != null) {
			PHelp helpService = PoseidonRuntime.getInstance().getService( PHelp.class);

			helpService.showHelp(alarm.getHelpTopic());
			if (AlarmsView2.controlFlag == 0) {
				return;
			}
		}
		PHelp helpService = PoseidonRuntime.getInstance().getService( PHelp.class);

		helpService.showHelp(translator.getString(TEXTS[2]));
	}
	
	protected AlarmDetailsSwitcher getDetailsSwitcher() {
		return detailsSwitcher;
	}

    /**
     * Set filtering criteria that will be used when updating the alarms view.
     * @param flags
     */
    protected void setFilteringCriteria(AlarmFlags flags) {
    	alarmSet.setFilter(flags);
    }
    
    /**
     * Site name set explicitly, else the current connected site, or "" if there isn't one.  
     */
    protected String getConnectedSiteName(){
        if (siteName != null) {
            return siteName;
        }
    	else if (connectionInfoService == null) {
            return "";
        }

        ConnectionEvent ce = connectionInfoService.getLatestConnectionEvent(new ConnectionEventFilter(ConnectionState.CONNECTED));
        if(ce != null){
            return ce.getSiteName();
        }

        return "";
    }
    
	protected List<Alarm> getActiveAlarms(){
		return alarmService.getAllActiveAlarms();
	}
	
	protected List<Alarm> getAllAlarms(){
		return alarmService.getAllAlarms();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////// AlarmsView implementation START /////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	public void setDateFormat(DateFormat format) {
		AlarmTimeFormatter.setDateFormat(format);
		alarmView.refreshTimeColumnHeader();
	}

	public void addComponentToHeader(JComponent c) {
		alarmView.addExtraComponent(c);
	}

	public void removeComponentFromHeader(JComponent c) {
		alarmView.removeExtraComponent(c);
	}

	public void removeComponentsFromHeader() {
		alarmView.clearExtraComponents();
	}

	public void setShowSourceEnabled(boolean enabled) {
		detailsSwitcher.setSourceEnabled(enabled);
	}

	public void setShowSourceVisible(boolean visible) {
		detailsSwitcher.setSourceVisible(visible);
	}

	public void setDefaultSavingPath(String home) {
		savingPath = home;
	}

	public void enableAlarmView(boolean enable) {
		alarmView.setControlsEnabled(enable);
	}

	public AlarmsView2 getAlarmView() {
		return alarmView;
	}

	public void setDetailsView(Object key, AlarmDetailsPanel view) {
		detailsSwitcher.registerDetailsView(key, view);
		alarmView.setDetailPanel(detailsSwitcher.getCurrentDetailsView());
	}

	public AlarmDetailsPanel getDetailsView() {
		return detailsSwitcher.getCurrentDetailsView();
	}

	public void addAlarmListener(AlarmListener l) {
		if (l != null) {
			alarmListeners.add(l);
		}
	}

	public void removeAlarmListener(AlarmListener l) {
		if (l != null) {
			alarmListeners.remove(l);
		}
	}

	public DateFormat getAlarmDateFormat() {
		return AlarmTimeFormatter.getDateFormat();
	}

	public void showCriticalAlarms(boolean show) {
		alarmView.setClearedFilter(show);
	}

	public void showMajorAlarms(boolean show) {
		alarmView.setInfoFilter(show);
	}

	public void showMinorAlarms(boolean show) {
		alarmView.setWarningFilter(show);
	}

	public void showWarnings(boolean show) {
		alarmView.setErrorFilter(show);
	}

	public void showHistory(boolean show) {
		alarmView.setAcknowledgedFilter(show);
	}

	public void saveAlarms() {
		alarmView.exportAlarms();
	}

	public void printAlarms() {
		List<Alarm> alarms = alarmView.getVisibleAlarms();
		String site = getConnectedSiteName();
		AlarmsPrintView printView = new AlarmsPrintView(alarms, site, alarmView.getFilterState(), alarms.isEmpty());
		printView.print();
		
		Map<String, Object> metaData = new HashMap<String, Object>();
		metaData.put(TEXTS[7], TEXTS[4]);
		PrintLauncher.show(printView, translator.getString(TEXTS[6]), TEXTS[5], metaData);
	}

	public AlarmFlags getFilteringCriteria() {
		return alarmView.getFilterState();
	}

	public void clearAlarmSelection() {
		alarmView.clearSelectedAlarm();
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	
	public void setViewIcon(Icon icon){
		alarmView.setTitleIcon(icon);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// /////////////////// AlarmsView implementation END /////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
    
	public void alarmReceived(Alarm alarm) {
		alarmSet.addAlarm(alarm);
		if(!alarmSet.isHidden(alarm)) {
			alarmView.setAlarms(alarmSet.getFilteredAlarms());
			if(AlarmsView2.controlFlag != 0){
				alarmView.updateCountBadge();
				alarmView.updateCountMessage(alarmSet.getFilteredAlarms().size());
			}
		}
		else {
			alarmView.updateCountBadge();
			alarmView.updateCountMessage(alarmSet.getFilteredAlarms().size());
		}
		alarmView.restartRefreshTimer();
	}


	public void alarmCleared(Alarm alarm) {
		alarmSet.setAlarms(alarmService.getAllAlarms());
		alarmView.setAlarms(alarmSet.getFilteredAlarms());
	}

	public void alarmRemoved(Alarm alarm) {
		alarmSet.setAlarms(alarmService.getAllAlarms());
		alarmView.setAlarms(alarmSet.getFilteredAlarms());
	}

	public void alarmsReceived(List<Alarm> alarms) {
		alarmSet.addAlarms(alarms);
		
		if(alarmSet.hasVisibleAlarm(alarms)){
			alarmView.setAlarms(alarmSet.getFilteredAlarms());
			if(AlarmsView2.controlFlag != 0){
				alarmView.updateCountBadge();
				alarmView.updateCountMessage(alarmSet.getFilteredAlarms().size());
			}
		} else{		
			alarmView.updateCountBadge();
			alarmView.updateCountMessage(alarmSet.getFilteredAlarms().size());
		}
		
		if(alarms != null && alarms.size() > 0) {
			alarmView.restartRefreshTimer();
		}
	}

	public void alarmsCleared(List<Alarm> alarms) {
		alarmSet.setAlarms(alarmService.getAllAlarms());
		alarmView.setAlarms(alarmSet.getFilteredAlarms());
	}

	public void alarmsRemoved(List<Alarm> alarms) {
		alarmSet.setAlarms(alarmService.getAllAlarms());
		alarmView.setAlarms(alarmSet.getFilteredAlarms());
	}


	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////// POSEIDON MODULE's SERVICE LIFE CYCLE METHODS START ///////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////
	 
	/**
	 * Starts the service: creates the alarm view and the details switcher and registers with the application registry.
	 */
	public void start() {
		if(ServiceGuard.isDisabled()) {
			return;
		}
    	alarmListeners = Collections.synchronizedSet(new HashSet<AlarmListener>());
    	alarmSet = new AlarmFilterList();

		translator = LocalizerFactory.getInstance().getResourceNode(this.getClass());
		settings = PreferenceStore.getInstance();
		logger = Logger.getLogger(getClass());

		// Set default date/time format
		AlarmTimeFormatter.setDateFormat(DateFormats.getDefaultDateFormat());
		
		detailsSwitcher = new AlarmDetailsSwitcher(this);
		alarmView = new AlarmsView2(this);
		
		// The PAlarmController listens to the ApplicationRegistry plugin
		ApplicationRegistry registry = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
		
		registry.addListener(this);
		logger.debug(TEXTS[0]);
				
		alarmService = PoseidonRuntime.getInstance().getService(AlarmService.class);
		connectionInfoService = PoseidonRuntime.getInstance().getService(ConnectionService.class);

		// Show the alarms raised so far and follow the alarm service from now on
		alarmService.addAlarmChangeListener(this);
		alarmSet.setAlarms(alarmService.getAllAlarms());
		alarmView.setAlarms(alarmSet.getFilteredAlarms());
	}

	/**
	 * Stops the service and drops all alarm listeners.
	 */
	public void stop() {
		if(ServiceGuard.isDisabled()) {
			return;
		}		
		ApplicationRegistry registry = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
		registry.removeListener(this);
		alarmService.removeAlarmChangeListener(this);
		alarmListeners.clear();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////// POSEIDON MODULE's SERVICE LIFE CYCLE METHODS END /////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////	
	
	
	/**
	 * Called when a new item appears in Poseidon's application registry; nothing to do here.
	 * 
	 * @param event representing application that is registered in Poseidon.
	 */
	public void itemAdded(RegistryEvent event) {
	}

	public void itemRemoved(RegistryEvent event) {

		ApplicationRegistry reg = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
		if (reg.getApplicationsByMode(ApplicationScope.MASTER).size() != 0) {
			// remove the item's details view from the details switcher
			detailsSwitcher.unregisterDetailsView(event.getItem());
		}
	}

	public void setAlarmsTableInlineFiltering(boolean isFiltering) {
		if(isFiltering) {
			alarmView.setAlarmsTableFiltering();
		}
	}

}
