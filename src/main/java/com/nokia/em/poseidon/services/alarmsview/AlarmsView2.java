package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.alarm.AlarmTimeFormatter;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.gui.savechooser.FileSaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooser;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserConfig;
import com.nokia.em.poseidon.gui.savechooser.SaveChooserFactory;
import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.widgets.text.TextFormatter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

/**
 * The alarm panel of the alarms view: a header with the title, the filter toggles and the alarm
 * count, the alarm table and, below it, the details of the selected alarm.
 * Created and driven by {@link PAlarmController}.
 */
public class AlarmsView2 extends JPanel implements AlarmsDataReceiver {

	private static final long serialVersionUID = 1L;

	/** Debug flags, kept 0 */
	static int controlFlag;
	static int initCount;

	/** How long the "new alarms" hint stays visible, in milliseconds */
	private static final int HINT_DELAY = 5000;

	final PAlarmController controller7;
	final ResourceNode resources;
	final Logger logger = Logger.getLogger(AlarmsView2.class);

	final AlarmTableModel alarmModel;
	final PopupTable table;
	final AlarmTable tableSorter;

	Alarm selectedAlarm;
	boolean selectionNotified;
	boolean initialized;
	/** When set, SaveChooserFilter puts the suggested export name in place of the chosen file; stays false */
	boolean saving;

	final AbstractButton clearedToggle;
	final AbstractButton infoToggle;
	final AbstractButton warningToggle;
	final AbstractButton errorToggle;
	final AbstractButton helpButton;

	final JComponent hintLabel;
	JPopupMenu contextMenu;

	private final JLabel titleLabel;
	private final JLabel countLabel;
	private final JPanel extraPanel;
	private final JButton reloadButton;
	private final JButton exportButton;
	private final JSplitPane splitPane;
	private final RefreshTimer refreshTimer;
	private final AlarmFlags filterState = new AlarmFlags();
	private final JCheckBoxMenuItem inlineFilterItem;

	/**
	 * Shows the "new alarms" hint and hides it again after a while.
	 */
	static class RefreshTimer implements ActionListener {
		final AlarmsView2 view;
		private final Timer timer;

		RefreshTimer(AlarmsView2 view) {
			this.view = view;
			timer = new Timer(HINT_DELAY, this);
			timer.setRepeats(false);
		}

		void restart() {
			SwingUtilities.invokeLater(new ShowRunnable(this));
			timer.restart();
		}

		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(new HideRunnable(this));
		}
	}

	public AlarmsView2(PAlarmController controller) {
		super(new BorderLayout());
		controller7 = controller;
		resources = LocalizerFactory.getInstance().getResources(getClass());

		alarmModel = new AlarmTableModel(new String[] {
				resources.getString("column.severity"), resources.getString("column.raised"),
				resources.getString("column.source"), resources.getString("column.text") });
		table = new PopupTable(this, alarmModel);
		tableSorter = table;
		table.setHeader(table.getTableHeader());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDefaultRenderer(Calendar.class, new TimeRenderer());
		table.getColumnModel().getColumn(0).setCellRenderer(new SeverityRenderer());
		table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
		table.addFocusListener(new FocusSelectionHandler(this));
		table.addMouseListener(new TableMouseAdapter(this));
		table.sortByColumn(1, false);

		clearedToggle = createToggle("filter.critical", new ToggleAListener(this));
		infoToggle = createToggle("filter.major", new ToggleBListener(this));
		warningToggle = createToggle("filter.minor", new ToggleCListener(this));
		errorToggle = createToggle("filter.warning", new ToggleDListener(this));
		helpButton = createToggle("filter.history", new ToggleEListener(this));
		helpButton.setSelected(true);

		reloadButton = new JButton(resources.getString("reload"));
		reloadButton.setName("reload");
		reloadButton.addActionListener(new TableReloadListener(this));
		exportButton = new JButton(resources.getString("export"));
		exportButton.setName("export");
		exportButton.addActionListener(new RefreshListener(this));

		titleLabel = new JLabel(resources.getString("title"));
		extraPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		countLabel = new JLabel();
		countLabel.setName("count");
		JLabel hint = new JLabel(resources.getString("hint.new"));
		hint.setName("hint");
		hint.setVisible(false);
		hintLabel = hint;
		inlineFilterItem = new JCheckBoxMenuItem(resources.getString("menu.filter"));
		inlineFilterItem.addActionListener(new InlineFilterToggle(this, inlineFilterItem));

		JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		titlePanel.add(titleLabel);
		titlePanel.add(extraPanel);
		JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		controls.add(hintLabel);
		controls.add(countLabel);
		controls.add(clearedToggle);
		controls.add(infoToggle);
		controls.add(warningToggle);
		controls.add(errorToggle);
		controls.add(helpButton);
		controls.add(reloadButton);
		controls.add(exportButton);
		JPanel header = new JPanel(new BorderLayout());
		header.add(titlePanel, BorderLayout.WEST);
		header.add(controls, BorderLayout.EAST);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table),
				controller.getDetailsSwitcher().getCurrentDetailsView());
		splitPane.setResizeWeight(1.0);
		splitPane.setDividerLocation(controller.getSettings().getInt(layoutKey(), 200));
		splitPane.addPropertyChangeListener(new PropertyChangeHandler(this));

		add(header, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);

		refreshTimer = new RefreshTimer(this);
		refreshTimeColumnHeader();
		updateCountMessage(0);
		initialized = true;
	}

	private AbstractButton createToggle(String key, ActionListener listener) {
		JToggleButton toggle = new JToggleButton(resources.getString(key));
		toggle.setName(key);
		toggle.addActionListener(listener);
		return toggle;
	}

	private String layoutKey() {
		return getClass().getName() + ".divider";
	}

	/**
	 * Shows the alarms in the table, keeping the selection where the selected alarm is still shown.
	 * May be called from any thread.
	 */
	public void setAlarms(final List<Alarm> alarms) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setAlarms(alarms);
				}
			});
			return;
		}
		Alarm selected = selectedAlarm;
		alarmModel.setAlarms(alarms);
		int row = selected == null ? -1 : alarmModel.indexOfAlarm(selected);
		if (row != -1) {
			int viewRow = table.convertRowIndexToView(row);
			table.setRowSelectionInterval(viewRow, viewRow);
		}
		else if (selected != null) {
			clearSelectedAlarm();
		}
		updateCountMessage(alarms.size());
	}

	/** @return the alarms in the table */
	public List<Alarm> getAlarms() {
		return new ArrayList<Alarm>(alarmModel.getAlarms());
	}

	/** @return the alarms in the table in the order shown */
	public List<Alarm> getVisibleAlarms() {
		return table.getAlarmsInViewOrder();
	}

	/** @return a copy of the filter the toggles set */
	public AlarmFlags getFilterState() {
		return filterState.copy();
	}

	/** Shows or hides the critical alarms. */
	public void setClearedFilter(boolean show) {
		filterState.hideCritical = !show;
		filterChanged(clearedToggle, !show);
	}

	/** Shows or hides the major alarms. */
	public void setInfoFilter(boolean show) {
		filterState.hideMajor = !show;
		filterChanged(infoToggle, !show);
	}

	/** Shows or hides the minor alarms. */
	public void setWarningFilter(boolean show) {
		filterState.hideMinor = !show;
		filterChanged(warningToggle, !show);
	}

	/** Shows or hides the warnings. */
	public void setErrorFilter(boolean show) {
		filterState.hideWarnings = !show;
		filterChanged(errorToggle, !show);
	}

	/** Shows or hides the cleared alarms (history). */
	public void setAcknowledgedFilter(boolean show) {
		filterState.hideHistoric = !show;
		filterChanged(helpButton, show);
	}

	private void filterChanged(AbstractButton toggle, boolean selected) {
		toggle.setSelected(selected);
		controller7.updateFilteringCriteria(filterState.copy());
	}

	/** Turns the table's inline filter row on. */
	public void setAlarmsTableFiltering() {
		inlineFilterItem.setSelected(true);
		table.setSimpleFilteringEnabled(true);
	}

	/** Shows the details panel below the table. */
	public void setDetailPanel(AlarmDetailsPanel panel) {
		if (panel != null && splitPane.getBottomComponent() != panel) {
			int location = splitPane.getDividerLocation();
			splitPane.setBottomComponent(panel);
			splitPane.setDividerLocation(location);
		}
	}

	/** Names the time column with the time zone of the alarm times and redraws the times. */
	public void refreshTimeColumnHeader() {
		String name = resources.getString("column.raised") + AlarmTimeFormatter.formatGmtOffset(null);
		table.getColumnModel().getColumn(1).setHeaderValue(name);
		table.getTableHeader().repaint();
		table.repaint();
	}

	/** Refreshes the time column header later on the event thread. */
	public void updateLater() {
		SwingUtilities.invokeLater(new UpdateRunnable(this));
	}

	public void addExtraComponent(JComponent c) {
		extraPanel.add(c);
		extraPanel.revalidate();
	}

	public void removeExtraComponent(JComponent c) {
		extraPanel.remove(c);
		extraPanel.revalidate();
	}

	public void clearExtraComponents() {
		extraPanel.removeAll();
		extraPanel.revalidate();
	}

	/** Enables or disables the table and the buttons. */
	public void setControlsEnabled(boolean enabled) {
		table.setEnabled(enabled);
		clearedToggle.setEnabled(enabled);
		infoToggle.setEnabled(enabled);
		warningToggle.setEnabled(enabled);
		errorToggle.setEnabled(enabled);
		helpButton.setEnabled(enabled);
		reloadButton.setEnabled(enabled);
		exportButton.setEnabled(enabled);
	}

	public void setTitleIcon(Icon icon) {
		titleLabel.setIcon(icon);
	}

	/**
	 * Asks for a file with the save dialog and writes the shown alarms to it.
	 */
	public void exportAlarms() {
		SaveChooserConfig config = new SaveChooserConfig();
		config.setTitle(resources.getString("export.dialog"));
		config.setFileName(buildExportTitle());
		config.setPreferenceKey("alarms.export");
		config.setFileFilter(new ExtensionFileFilter(".txt", resources.getString("export.filter")));
		if (controller7.getSavingPath() != null) {
			config.setDefaultDirectory(controller7.getSavingPath());
		}
		SaveChooser chooser = SaveChooserFactory.create(config, this);
		config.setValidator(new SaveChooserFilter(this, (FileSaveChooser) chooser.getView(), config));
		File file = chooser.selectFile();
		if (file != null) {
			controller7.exportAlarms(file);
		}
	}

	/** @return the suggested export file name: the site name and the alarm names shown */
	public String buildExportTitle() {
		String names = AlarmTexts.joinDistinctNames(getVisibleAlarms());
		return MessageFormat.format(resources.getString("export.file"), controller7.getConnectedSiteName(), names)
				.trim();
	}

	/** Clears the table selection and the details. */
	public void clearSelectedAlarm() {
		if (selectedAlarm != null) {
			Alarm alarm = selectedAlarm;
			selectedAlarm = null;
			table.clearSelection();
			controller7.alarmDeselected(alarm);
		}
	}

	/** Shows the count of all alarms as the tooltip of the count. */
	public void updateCountBadge() {
		countLabel.setToolTipText(new CountLabel(this).toString());
	}

	/** Shows the number of alarms in the table. */
	public void updateCountMessage(int count) {
		final String text = MessageFormat.format(resources.getString("count"), Integer.valueOf(count));
		if (SwingUtilities.isEventDispatchThread()) {
			countLabel.setText(text);
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					countLabel.setText(text);
				}
			});
		}
	}

	/** Shows the "new alarms" hint for a while. */
	public void restartRefreshTimer() {
		refreshTimer.restart();
	}

	/** Remembers where the divider between the table and the details is. */
	public void saveLayout() {
		controller7.getSettings().putInt(layoutKey(), splitPane.getDividerLocation());
	}

	/** Builds the table's context menu for the selected alarm. */
	public void createContextMenu() {
		contextMenu = new JPopupMenu();
		JMenuItem copy = new JMenuItem(resources.getString("menu.copy"));
		copy.addActionListener(new CopyToClipboardAction(this));
		contextMenu.add(copy);
		JMenuItem source = new JMenuItem(resources.getString("menu.source"));
		source.addActionListener(new ListenerChainAction(this));
		source.setEnabled(controller7.getDetailsSwitcher().isSourceEnabled());
		source.setVisible(controller7.getDetailsSwitcher().isSourceVisible());
		contextMenu.add(source);
		JMenuItem help = new JMenuItem(resources.getString("menu.help"));
		help.addActionListener(new AlarmActionListener(this));
		contextMenu.add(help);
		contextMenu.addSeparator();
		contextMenu.add(inlineFilterItem);
	}

	/** Shows the severity of the alarm as text. */
	private class SeverityRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
				int row, int column) {
			return super.getTableCellRendererComponent(t, resources.getString("severity." + value), selected,
					focus, row, column);
		}
	}

	/** Shows an alarm time with the alarm date format. */
	private static class TimeRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus,
				int row, int column) {
			String text = "";
			if (value instanceof Calendar) {
				Calendar time = (Calendar) value;
				text = AlarmTimeFormatter.formatRawDate(time) + " " + TextFormatter.formatTime(time);
			}
			return super.getTableCellRendererComponent(t, text, selected, focus, row, column);
		}
	}
}
