package com.nokia.em.poseidon.gui.print;

import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.Borders;
import com.nokia.widgets.buttons.DefaultButton;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.layout.SpacedLayout;
import com.nokia.widgets.TabbedPane;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;

import javax.print.PrintService;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterLocation;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.print.attribute.standard.PrinterState;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.DefaultFormatter;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Print dialog.<p>
 *
 * This dialog holds components to control printing process. It shows a quick
 * printer properties' summary, and also allows user to configure how pages
 * are printed.
 *
 */
@SuppressWarnings("serial")
public class PrintDialog extends DialogView implements ActionListener, ChangeListener {
    protected static final String SETTINGS_KEY;
    protected static final int[] EMPTY_INT_ARRAY = {};

    public static final int THREE_STATE_FLAG = 3;
    public static final int TWO_STATE_FLAG = 2;
    public static final int ONE_STATE_FLAG = 1;

    public static final String DIALOG_TITLE_KEY;
    public static final int DIALOG_MAX_VALUE = 999;
    
    /**
     * Constants for PrintDialog class.<p>
     */
    public static final int DIALOG_WIDTH = 315, DIALOG_HEIGHT = 450;

    /**
     * Scale constants.
     */
    public static final double MIN_SCALE = 0.5, SMALL_STEP = 0.1, DEFAULT_SCALE = 1.0;

    private PrintController printController;

    /**
     * Stored Page Format.<p>
     */
    private PageFormat pageFormat;

    /**
     * Selected printer information.<p>
     */
    private JLabel makeAndModelLabel, stateLabel, locationLabel;

    /**
     * Selected printer.<p>
     */
    protected JComboBox printerSelector;

    /**
     * Printer properties.<p>
     */
    private FormLabel trayLabel;
    private JComboBox trayCombo;
    private FormLabel sizeLabel;
    private JComboBox sizeCombo;

    /**
     * Which pages to print.<p>
     */
    private JRadioButton allPagesButton, pageRangeButton;
    private JRadioButton scaleByPercentButton, scaleByFitButton;
    /**
     * Page Orientation.<p>
     */
    private JRadioButton portraitButton;
    private JRadioButton landscapeButton;

    /**
     * Spinner for which page to start printing.<p>
     */
    private JSpinner pageFromSpinner;
    private int pageCount = 1; // Keeps user config

    /**
     * Spinner for total pages to print.<p>
     */
    private JSpinner pageCountSpinner;
    private int pageFrom = 1; // Keeps user config

    /**
     * Label between the page range spinners.<p>
     */
    private FormLabel rangeLabel;
    private JSpinner copiesSpinner;


    /**
     * Number of copies to print.<p>
     */
    private int copies = 1;

    private Media[] mediaSizes = null;
    private Media[] mediaTrays = null;

    // Holder for TabbedComponents
    private TabbedPane tabs;

    /*
     * Buttons to show at the bottom of the dialog
     */
    private DefaultButton okButton;
    private ToolButton printerSetupButton;
    private JButton cancelButton;

    /**
     * Scale spinner
     */
    private JSpinner secondScaleSpinner, firstScaleSpinner, thirdScaleSpinner,
                     fourthScaleSpinner;


    private double secondScale = DEFAULT_SCALE, firstScale = DEFAULT_SCALE, thirdScale = DEFAULT_SCALE,
                   fourthScale = DEFAULT_SCALE;

     /**
     * Total pages of the Document to print
     */
    private int totalPages = 1;

    private boolean scaleSynced = true, percentMode;
    
    /**
     * Default printer name.<p>
     */
    private String defaultPrinterName;

    private ResourceNode localizer;

    private boolean mediaLoaded;

    static {
        DIALOG_TITLE_KEY = decode("");
        SETTINGS_KEY = decode("\u001d3\u00155ZC%\u0015:B\u0002&");
        final String[] strings = {
            "\u0001$\u001a/", "\u0000 \u000e<G\u00032", "\u0019.\u000c", "\u0001$\u001a/\u0000\u0000/\u00196A\u0003(\u001f", "\u001f(\u001b3ZC,\u0012>C\u0002/\u00158", "\u001f(\u001b3Z", "\u0019.\u000cuC\u0003$\u00114@\u0004\"", "\u000f.\u0008/A\u0000o\u00115K\u0000.\u00122M", "\u000f.\u0008/A\u0000", "\u0004/\u000f>Z\u001eaL",
            "\u000e.\u000c2K\u001e\u0002\u0013.@\u0019o\u00115K\u0000.\u00122M", "\u000e.\u000c2K\u001e\u0002\u0013.@\u0019", "\u000e.\u000c2K\u001e", "", "\u001d3\u00155Z\u00083", "\u001d \u000c>\\", "\u001d3\u00155Z\u00083", "", "5\u0019$\u0003v5\u0019$\u0003v5\u0019$\u0003v", "\u00193\u001d\"",
            "5\u0019$\u0003v5\u0019$\u0003v5\u0019$\u0003v", "\u001e(\u0006>", "\u00193\u001d\"\u0000\u0000/\u00196A\u0003(\u001f", "\u001e(\u0006>\u0000\u0000/\u00196A\u0003(\u001f", "\u001d \u000c>\\", "\u0001 \u0012?]\u000e \u000c>", "\u00023\u0015>@\u0019 \u00082A\u0003", "\u001d.\u000e/\\\u000c(\u0008", "\u0019 \u001euB\u000c8\u0013.Z", "\u0019 \u001eu^\u001f(\u0012/K\u001f",
            "", "\u001d.\u000e/\\\u000c(\u0008", "\u00023\u0015>@\u0019 \u00082A\u0003", "\u001d \u000c>\\", "\u001d3\u00155Z\u00083", "\u001d \u000c>\\", "\u001d3\u00155Z\u00083", "\u001e5\u001d/[\u001eo\u00124Z,\"\u001f>^\u0019(\u0012<", "\u0001.\u001f:Z\u0004.\u0012u[\u0003*\u00124Y\u0003", "\u001e5\u001d/[\u001eo\u001d8M\u00081\u00082@\n",
            "\u0000.\u0018>BC4\u00120@\u00026\u0012", "\u0019(\u00087K", "\u0019(\u00087K", "\u0009(\u001d7A\no\u00082Z\u0001$", "\u001e6\u00155I", "\u0000 \u000e<G\u0003\u0013\u0015<F\u0019", "\u0000 \u000e<G\u0003\u0015\u0013+", "\u0000 \u000e<G\u0003\u0003\u0013/Z\u0002,", "\u0000 \u000e<G\u0003\r\u0019=Z", "\u0000 \u000e<G\u0003\r\u0019=Z",
            "\u0001 \u0012?]\u000e \u000c>", "\u0000 \u000e<G\u0003\u0015\u0013+", "\u00023\u0015>@\u0019 \u00082A\u0003", "\u0000 \u000e<G\u0003\u0003\u0013/Z\u0002,", "\u0000 \u000e<G\u0003\u0013\u0015<F\u0019", "\u00193\u001d\"\u0000\u0009$\u001a:[\u00015", "\u001a3\u001d+", "\u0004/\u000f>Z\u001eaL", "\u001a3\u001d+", "\u0000 \u0017>o\u0003%14J\u0008-",
            "\u001d3\u00155Z\u00083R6@\u0008,\u00135G\u000e", "\u001d3\u00155Z\u000834>O\u0009$\u000e", "\u001d3\u00155Z\u00083\u000f", "\u0001.\u001f:Z\u0004.\u0012", "\u001d3\u00155Z\u00083", "\u001e5\u001d/K", "5\u0019$\u0003v5\u0019$\u0003v5\u0019$\u0003v5\u0019$\u0003v", "\u001a3\u001d+", "\u0018/\u0015/]", "\u0004/\u001f3K\u001e",
            "\u0000(\u00107G\u0000$\u0008)K\u001e", "\u001f \u0012<K", "\u001d \u001b>]", "\u001d \u001b>]9.", "\u000c-\u0010\u000bO\n$\u000f", "\u0002*", "", "\u000e \u00128K\u0001", "\u001e$\u0008.^"};
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode(strings[index]);
        }
        STRING_TABLE = strings;
    }

    private static final String[] STRING_TABLE;

    /**
     * Reverses the XOR masking applied to the string table entries.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            final int mask;
            switch (index % 5) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 46;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    // Constructors

    /**
     * Creates new form PrintDialog
     * @param controller Controller.
     */
    public PrintDialog(final PrintController controller) {
        super(controller);
        initialize();
    }

    /**
     * Creates new form PrintDialog
     * @param controller Controller.
     * @param frame Owner Frame.
     */
    public PrintDialog(final PrintController controller, final Frame frame) {
        super(controller, frame);
        initialize();
    }

    /**
     * Creates new form PrintDialog
     * @param controller Controller.
     * @param dialog Owner Dialog.
     */
    public PrintDialog(final PrintController controller,
                       final Dialog dialog) {
        super(controller, dialog);
        final boolean debug = PrintController.debugMode;
        initialize();
        if (NamedThread.debugLevel != 0) {
            PrintController.debugMode = !debug;
        }
    }

    /**
     * Saves the bounds through the base implementation, keyed by
     * {@link #SETTINGS_KEY}.
     */
    @Override
    public void saveBounds() {
        super.saveBounds(SETTINGS_KEY);
    }

    /**
     * Restores the location through the base implementation, keyed by
     * {@link #SETTINGS_KEY}.
     */
    @Override
    protected void restoreLocation() {
        super.restoreLocation(SETTINGS_KEY);
    }

    /**
     * Disposes dialog and frees all resources.
     */
    @Override
    public void dispose() {
        if (printController == null) {
            return;
        }
        tabs.removeChangeListener(this);
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        printerSetupButton.removeActionListener(this);
        printerSelector.removeActionListener(this);
        allPagesButton.removeActionListener(this);
        pageRangeButton.removeActionListener(this);
        copiesSpinner.removeChangeListener(this);
        firstScaleSpinner.removeChangeListener(this);
        secondScaleSpinner.removeChangeListener(this);
        thirdScaleSpinner.removeChangeListener(this);
        fourthScaleSpinner.removeChangeListener(this);
        scaleByPercentButton.removeActionListener(this);
        scaleByFitButton.removeActionListener(this);
        mediaSizes = null;
        mediaTrays = null;
        printController = null;
        super.dispose();
    }
    
    // Setters
    
    /**
     * Sets total page count.<p>
     *
     * @param count number of pages.
     */
    public void setPageCount(final int count) {
        this.totalPages = count;
        if (!pageRangeButton.isSelected()) {
            pageCount = this.totalPages;
            pageCountSpinner.setValue(this.totalPages);
        }
    }

    /**
     * Sets landscape selection status.
     * @param b <code>true</code> to select landscape.
     */
    public void setLandscapeSelection(final boolean b) {
        landscapeButton.setSelected(b);
    }
    
    /**
     * Sets portrait selection status.
     * @param b <code>true</code> to select portrait.
     */
    public void setPortraitSelection(final boolean b) {
        portraitButton.setSelected(b);
    }

    // Getters

    /**
     * Gets current second scale.
     * @return scale.
     */
    public double getSecondScale() {
        readScaleSpinners();
        return secondScale;
    }

    /**
     * Gets current first scale.
     * @return scale.
     */
    public double getFirstScale() {
        readScaleSpinners();
        return firstScale;
    }

    public double getThirdScale() {
        readScaleSpinners();
        return thirdScale;
    }

    public double getFourthScale() {
	readScaleSpinners();
	return fourthScale;
    }  

    /**
     * Gets number of copies.
     * @return Copies.
     */
    public int getCopies() {
        final SpinnerNumberModel model = (SpinnerNumberModel)copiesSpinner.getModel();
        copies = model.getNumber().intValue();
        return copies;
    }
    
    /**
     * Gets current page from property.
     * @return page from property.
     */
    public int getPageFrom() {
        final SpinnerNumberModel model =
                (SpinnerNumberModel)pageFromSpinner.getModel();
        pageFrom = model.getNumber().intValue();
        return pageFrom;
    }

    /**
     * Gets current page count property.
     * @return page count property.
     */
    public int getPageCount() {
        final SpinnerNumberModel model =
                (SpinnerNumberModel)pageCountSpinner.getModel();
        pageCount = model.getNumber().intValue();
        return pageCount;
    }

    /**
     * Determines if current orientation is landscape.
     * @return <code>true</code> if landscape radio button is selected.
     */
    public boolean isLandscape() {
        return landscapeButton.isSelected();
    }

    /**
     * Determines if current orientation is portrait.
     * @return <code>true</code> if portrait radio button is selected.
     */
    public boolean isPortrait() {
        return portraitButton.isSelected();
    }

    /**
     * Determines if all pages range is selected.
     * @return <code>true</code> if all pages radio is selected.
     */
    public boolean isAllPages() {
        return allPagesButton.isSelected();
    }

    /**
     * Determines if page range is selected.
     * @return <code>true</code> if page range radio is selected.
     */
    public boolean isPageRange() {
        return pageRangeButton.isSelected();
    }

    /**
     * Gets currently selected paper size.
     *
     * @return Selected paper size.
     */
    public MediaSizeName getSelectedSizeName() {
        return (MediaSizeName)sizeCombo.getSelectedItem();
    }

    /**
     * Gets currently selected tray name.
     *
     * @return Selected tray name.
     */
    public Media getSelectedTray() {
        final Object obj = trayCombo.getSelectedItem();
        if (obj instanceof MediaTray) {
            return (MediaTray)obj;
        }
        return null;
    }

    /**
     * Determines if the default item of the <code>trayCombo</code> is selected.
     * @return <code>true</code> if default item is selected.
     */
    public boolean isDefaultTraySelected() {
        final String defaultItem = localizer.getString(STRING_TABLE[55]);
        final Object obj = trayCombo.getSelectedItem();
        return obj instanceof String &&
               ((String)obj).equals(defaultItem);
    }

    private void initialize() {
        printController = (PrintController)getController();
        defaultPrinterName = (String)printController.getOption(STRING_TABLE[16]);
        localizer = LocalizerFactory.getInstance().getLocalizer(getClass());
        buildLayout();
        loadSavedSettings();
        updateScaleSpinners();
        if (getSelectedPrintService() == null) {
            setControlsEnabled(false);
        }
        okButton.requestFocus();
        registerListeners();
        restoreLocation();
    }
        
    private void buildLayout() {
        final JPanel panel = new JPanel(new GridBagLayout());
        final GridBagConstraints centerComponent = new GridBagConstraints();
        centerComponent.gridx = 0;
        centerComponent.gridy = 0;
        centerComponent.gridwidth = 1;
        centerComponent.gridheight = 1;
        centerComponent.weightx = 1.0;
        centerComponent.weighty = 1.0;
        centerComponent.insets = new Insets(12, 0, 0, 0);
        centerComponent.fill = GridBagConstraints.BOTH;
        panel.add(createTabs(), centerComponent);
        centerComponent.anchor = GridBagConstraints.SOUTH;
        centerComponent.fill = GridBagConstraints.HORIZONTAL;
        centerComponent.gridy = 1;
        centerComponent.weightx = 0.0;
        centerComponent.weighty = 0.0;
        centerComponent.insets = new Insets(0, 0, 0, 0);
        panel.add(createButtonPanel(), centerComponent);
        getContentPane().add(panel);
        
        if (printController.hasOption(STRING_TABLE[42])) {
            setTitle((String)printController.getOption(STRING_TABLE[41]));
        } else {
            setTitle(localizer.getString(STRING_TABLE[43]));
            if (PrintController.debugMode) {
                setTitle((String)printController.getOption(STRING_TABLE[41]));
            }
        }

        final Localizer swingLocalizer = LocalizerRegistry.get(STRING_TABLE[44]);
        swingLocalizer.setResourceBundle(localizer);
        swingLocalizer.localize(new SwingComponentLocalizer(this));

        pack();
        setModal(true);
        setResizable(false);
        setLocationRelativeTo(getParent());
    }

    private void registerListeners() {
        tabs.addChangeListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        printerSetupButton.addActionListener(this);
        printerSelector.addActionListener(this);
        allPagesButton.addActionListener(this);
        pageRangeButton.addActionListener(this);
        copiesSpinner.addChangeListener(this);
        firstScaleSpinner.addChangeListener(this);
	secondScaleSpinner.addChangeListener(this); 
	thirdScaleSpinner.addChangeListener(this);
	fourthScaleSpinner.addChangeListener(this); 
	scaleByPercentButton.addActionListener(this);
	scaleByFitButton.addActionListener(this);
    }

    
    private void setControlsEnabled(boolean enabled) {
	okButton.setEnabled(enabled);
	scaleByPercentButton.setEnabled(enabled);
	scaleByFitButton.setEnabled(enabled);
	firstScaleSpinner.setEnabled(enabled);
	secondScaleSpinner.setEnabled(enabled);
	thirdScaleSpinner.setEnabled(enabled);
	fourthScaleSpinner.setEnabled(enabled);
        pageRangeButton.setEnabled(enabled);
	allPagesButton.setEnabled(enabled);
	copiesSpinner.setEnabled(enabled);
	trayCombo.setEnabled(enabled);
	trayLabel.setEnabled(enabled);
	sizeCombo.setEnabled(enabled);
	sizeLabel.setEnabled(enabled);
	portraitButton.setEnabled(enabled);
	landscapeButton.setEnabled(enabled);
    }
    private void loadSavedSettings() {
        initPageFormat();
        restoreSelections();

        allPagesButton.setSelected(true);

	firstScaleSpinner.setEnabled(true);
        secondScaleSpinner.setEnabled(true);
	thirdScaleSpinner.setEnabled(true);
        fourthScaleSpinner.setEnabled(true);
        scaleByFitButton.setSelected(true);
        portraitButton.setEnabled(true);
        if (pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
            setLandscapeSelection(true);
            if (PrintController.debugMode) {
                setPortraitSelection(true);
            }
        }
        else {
            setPortraitSelection(true);
        }
        if (STRING_TABLE[50].equals(printController.getOption(STRING_TABLE[52]))) {
            landscapeButton.setSelected(true);
        }

        if (printController.hasOption(STRING_TABLE[46])) {
            Double scale = (Double)printController.getOption(STRING_TABLE[51]);
            firstScale = scale;
            firstScaleSpinner.setValue(scale);
        }

        if (printController.hasOption(STRING_TABLE[49])) {
            Double scale = (Double)printController.getOption(STRING_TABLE[48]);
            thirdScale = scale;
            thirdScaleSpinner.setValue(scale);
        }

        if (printController.hasOption(STRING_TABLE[53])) {
            Double scale = (Double)printController.getOption(STRING_TABLE[47]);
            secondScale = scale;
            secondScaleSpinner.setValue(scale);
        }

        if (printController.hasOption(STRING_TABLE[54])) {
            Double scale = (Double)printController.getOption(STRING_TABLE[45]);
            fourthScale = scale;
            fourthScaleSpinner.setValue(scale);
        }
    }

    private void initPageFormat() {
        pageFormat = new PageFormat();
        if (STRING_TABLE[31].equals(printController.getOption(STRING_TABLE[32]))) {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }
    }

    private void restoreSelections() {
	if (printController.hasOption(STRING_TABLE[36])) {
            printerSelector.setSelectedItem(printController.getOption(STRING_TABLE[34]));
        }
        
        if (printController.hasOption(STRING_TABLE[35])) {
                sizeCombo.setSelectedItem(printController.getOption(STRING_TABLE[33]));
        }   	
    }

    private void saveSettings() {
        try {
            if (mediaLoaded && getSelectedPrintService()!= null) {

                    printController.setOption(STRING_TABLE[14], getSelectedPrintService().getName());
                    Object paperSize = getSelectedSizeName();
                    printController.setOption(STRING_TABLE[15], ((MediaSizeName)paperSize).toString());
                    
	    }

        }
        catch (Exception ex) {
            Logger.getLogger(getClass()).error(STRING_TABLE[13], ex);
        }
    }

    private JTabbedPane createTabs() {
        tabs = new TabbedPane();
        final int[] indexes = {1};
        tabs.putClientProperty(STRING_TABLE[30], indexes);
        final JPanel printerTab = createPrinterTab();
        final JPanel layoutTab = createLayoutTab();
        tabs.add(localizer.getString(STRING_TABLE[29]), printerTab);
        tabs.add(localizer.getString(STRING_TABLE[28]), layoutTab);
        tabs.setMnemonicAt(0, KeyEvent.VK_G);
        tabs.setMnemonicAt(1, KeyEvent.VK_P);
        return tabs;
    }

    private JPanel createButtonPanel() {
        // Create OK button
        okButton = new DefaultButton();
        okButton.setDefaultButton(true);
        okButton.setName(STRING_TABLE[75]);

        // Create Cancel button
        cancelButton = new JButton();
        cancelButton.setName(STRING_TABLE[77]);

        printerSetupButton = new ToolButton();
        printerSetupButton.setName(STRING_TABLE[78]);
        
        //Creating Panel
        JPanel buttonPanel = new JPanel(new ButtonBarLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(printerSetupButton);
        buttonPanel.putClientProperty(STRING_TABLE[76],
                WidgetConstants.BUTTON_BAR);
        buttonPanel.setBorder(
                Borders.createButtonBarBorder());
        return buttonPanel;
    }
    private JPanel createPrinterTab() {
        final SpacedLayout layout = new SpacedLayout(1, 12, 12, 12, 12);
        
        final JPanel panel = new JPanel(layout);
        addPrinterFields(panel);
        addPageRangeFields(panel);
        addCopiesFields(panel);
        return panel;
    }

    private void addPrinterFields(final JPanel panel) {
        final boolean debug = PrintController.debugMode;
        stateLabel = FormLabel.createValueLabel();
        locationLabel = FormLabel.createValueLabel();
        makeAndModelLabel = FormLabel.createValueLabel();

        FormLabel label = FormLabel.createHeaderLabel();
        label.setName(STRING_TABLE[61]);
        panel.add(label);

        final JPanel subPanel = new JPanel(new MigLayout(STRING_TABLE[57]));
        label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        printerSelector = new JComboBox();
        label.setLabelFor(printerSelector);
        label.setName(STRING_TABLE[64]);
        label.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[60]));
        subPanel.add(label);

        printerSelector.setName(STRING_TABLE[62]);
        printerSelector.setPrototypeDisplayValue(STRING_TABLE[66]);

        // Adds the printer info
        final PrintService printService [] = printController.getPrintServices();
        final PrintService defaultService = printController.getDefaultService();
        if (printService != null) {
            for (int i = 0; i < printService.length || (debug && i == 0); i++) {
                printerSelector.addItem(printService[i].getName());
            }
        }
        if ((printService == null || debug) && defaultService != null) {
            printerSelector.addItem(defaultService.getName());
        }
        if (defaultService != null) {
            printerSelector.setSelectedItem(defaultService.getName());
        }
        subPanel.add(printerSelector, STRING_TABLE[58]);

        
        label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setName(STRING_TABLE[59]);
        subPanel.add(label);

        subPanel.add(makeAndModelLabel, STRING_TABLE[67]);

        label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setName(STRING_TABLE[65]);
        subPanel.add(label);

        subPanel.add(stateLabel, STRING_TABLE[56]);

        label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setName(STRING_TABLE[63]);
        subPanel.add(label);
        subPanel.add(locationLabel);
        panel.add(subPanel);

        updatePrinterInfo();
    }

    private void addPageRangeFields(final JPanel panel) {
        final JPanel componentPanel = new JPanel();
        componentPanel.setLayout(new BoxLayout( componentPanel,
                BoxLayout.Y_AXIS ) );
        
        final ButtonGroup allRange = new ButtonGroup();

        SpacedLayout subLayout =
                new SpacedLayout(4, 12, 0, 12, 0);

        subLayout.setAlignment(2);
        
        JPanel subPanel = new JPanel(subLayout);

        FormLabel label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setLabelType(WidgetConstants.SECTION_LABEL);
        label.setName(STRING_TABLE[71]);
        panel.add(label);

        allPagesButton = new JRadioButton();
        allPagesButton.setName(STRING_TABLE[74]);
        allRange.add(allPagesButton);
        subPanel.add(allPagesButton);
        componentPanel.add(subPanel);
        
        subLayout =
                new SpacedLayout(4, 12, 0, 12, 0);

        subLayout.setAlignment(2);
        
        subPanel = new JPanel(subLayout);

        pageRangeButton = new JRadioButton();
        pageRangeButton.setName(STRING_TABLE[72]);
        allRange.add(pageRangeButton);
        subPanel.add(pageRangeButton);

        pageFromSpinner = new JSpinner(
            new SpinnerNumberModel(1, 1, DIALOG_MAX_VALUE, 1));
        ((DefaultFormatter)((JSpinner.DefaultEditor)pageFromSpinner.
                getEditor()).getTextField().getFormatter()).
                setAllowsInvalid(false);
        pageFromSpinner.setEnabled(false);
        subPanel.add(pageFromSpinner);

        rangeLabel = FormLabel.createInlineLabel();
        rangeLabel.setName(STRING_TABLE[73]);
        rangeLabel.setEnabled(false);
        rangeLabel.setBorder(BorderFactory.createEmptyBorder());
        subPanel.add(rangeLabel);

        pageCountSpinner = new JSpinner(
            new SpinnerNumberModel(1, 1, DIALOG_MAX_VALUE, 1));
        ((DefaultFormatter)((JSpinner.DefaultEditor)pageCountSpinner.
                getEditor()).getTextField().getFormatter()).
                setAllowsInvalid(false);
        pageCountSpinner.setEnabled(false);
        subPanel.add(pageCountSpinner);

        componentPanel.add(subPanel);
        panel.add(componentPanel);
    }

    private void addCopiesFields(final JPanel panel) {
        copiesSpinner = new JSpinner(
                new SpinnerNumberModel(1, 1, DIALOG_MAX_VALUE, 1));
        
        FormLabel label = new FormLabel();
        label.setLabelType(WidgetConstants.SECTION_LABEL);
        label.setName(STRING_TABLE[12]);
        panel.add(label);
        
        final JPanel subPanel = new JPanel(new MigLayout(STRING_TABLE[9]));
        label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setName(STRING_TABLE[11]);
        label.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[10]));
        subPanel.add(label);

        final JFormattedTextField textField =
                ((JSpinner.DefaultEditor)copiesSpinner.getEditor()).getTextField();
        ((DefaultFormatter)textField.getFormatter()).setAllowsInvalid(false);
        
        label.setLabelFor(textField);
        label.setBorder(BorderFactory.createEmptyBorder());
        subPanel.add(copiesSpinner);
        
        panel.add(subPanel);
    }

    private JPanel createLayoutTab() {
        final SpacedLayout layout =
                new SpacedLayout(1, 12, 12, 12, 12);

        final JPanel panel = new JPanel(layout);
        panel.setName(STRING_TABLE[17]);
        addScaleFields(panel);
        addScaleModeFields(panel);
        addOrientationFields(panel);
        addMediaFields(panel);
        return panel;
    }

    private void addScaleFields(final JPanel panel) {
        FormLabel label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setLabelType(WidgetConstants.SECTION_LABEL);
        label.setName(STRING_TABLE[1]);
        panel.add(label);
        FormLabel label1 = new FormLabel();   
        FormLabel label2 = new FormLabel();   
        FormLabel label3 = new FormLabel();   
        FormLabel label4 = new FormLabel();   

	label1.setLabelType(WidgetConstants.FIELD_LABEL);
	label2.setLabelType(WidgetConstants.FIELD_LABEL);
	label3.setLabelType(WidgetConstants.FIELD_LABEL);
	label4.setLabelType(WidgetConstants.FIELD_LABEL);

        final SpacedLayout subLayout = new SpacedLayout(4, 12, 7, 12, 0);

        subLayout.setAlignment(2);
        
        final JPanel subPanel =
                new JPanel(subLayout);
        firstScaleSpinner = new JSpinner(
            new SpinnerNumberModel(secondScale, MIN_SCALE, DIALOG_MAX_VALUE, DEFAULT_SCALE));

        JFormattedTextField textField = ((JSpinner.DefaultEditor)firstScaleSpinner.
                getEditor()).getTextField();
        ((DefaultFormatter)textField.getFormatter()).
                setAllowsInvalid(false);
        
	label1.setLabelFor(textField);
        label1.setName(STRING_TABLE[2]);
        label1.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[6]));
        subPanel.add(label1);
        subPanel.add(firstScaleSpinner);

        secondScaleSpinner = new JSpinner(
            new SpinnerNumberModel(secondScale, MIN_SCALE, DIALOG_MAX_VALUE, DEFAULT_SCALE));

        textField = ((JSpinner.DefaultEditor)secondScaleSpinner.
                getEditor()).getTextField();
        ((DefaultFormatter)textField.getFormatter()).
                setAllowsInvalid(false);
        label2.setLabelFor(textField);
        label2.setName(STRING_TABLE[8]);
        label2.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[7]));
        subPanel.add(label2);
        subPanel.add(secondScaleSpinner);

        thirdScaleSpinner = new JSpinner(
            new SpinnerNumberModel(secondScale, MIN_SCALE, DIALOG_MAX_VALUE, DEFAULT_SCALE));

        textField = ((JSpinner.DefaultEditor)thirdScaleSpinner.
                getEditor()).getTextField();
        ((DefaultFormatter)textField.getFormatter()).
                setAllowsInvalid(false);
        
	label3.setLabelFor(textField);
        label3.setName(STRING_TABLE[0]);
        label3.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[3]));
        subPanel.add(label3);
        subPanel.add(thirdScaleSpinner);


        fourthScaleSpinner = new JSpinner(
	    new SpinnerNumberModel(secondScale, MIN_SCALE, DIALOG_MAX_VALUE, DEFAULT_SCALE));

        textField = ((JSpinner.DefaultEditor)fourthScaleSpinner.
                getEditor()).getTextField();
        ((DefaultFormatter)textField.getFormatter()).
                setAllowsInvalid(false);
        label4.setLabelFor(textField);
        label4.setName(STRING_TABLE[5]);
        label4.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[4]));
        subPanel.add(label4);
        subPanel.add(fourthScaleSpinner);

        panel.add(subPanel);
    }

    private void addScaleModeFields(final JPanel panel) {
	FormLabel label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setLabelType(WidgetConstants.SECTION_LABEL);
        label.setName(STRING_TABLE[68]);
        panel.add(label);

        final SpacedLayout subLayout = new SpacedLayout(2, 12, 6, 12, 0);

        
	final JPanel subPanel =
	    new JPanel();

	subPanel.setLayout(subLayout);
	final ButtonGroup buttonGroup = new ButtonGroup();

	scaleByPercentButton = new JRadioButton();
	scaleByPercentButton.setMargin(new Insets(3, 2, 3, 2));
	scaleByPercentButton.setName(STRING_TABLE[69]);
	buttonGroup.add(scaleByPercentButton);
	subPanel.add(scaleByPercentButton);

	scaleByFitButton = new JRadioButton();
	scaleByFitButton.setMargin(new Insets(3, 2, 3, 2));
	scaleByFitButton.setName(STRING_TABLE[70]);
	buttonGroup.add(scaleByFitButton);
	subPanel.add(scaleByFitButton);

	scaleByPercentButton.setSelected(true);
	panel.add(subPanel);
    }
    
    private void addOrientationFields(final JPanel panel) {
        FormLabel label = new FormLabel();
        label.setLabelType(WidgetConstants.FIELD_LABEL);
        label.setLabelType(WidgetConstants.SECTION_LABEL);
        label.setName(STRING_TABLE[26]);
        panel.add(label);

        final SpacedLayout subLayout = new SpacedLayout(2, 12, 6, 12, 0);

        subLayout.setAlignment(2);
        
        final JPanel subPanel =
                new JPanel(subLayout);
        
        final ButtonGroup buttonGroup = new ButtonGroup();

        portraitButton = new JRadioButton();
        portraitButton.setMargin(new Insets(3, 2, 3, 2));
        portraitButton.setName(STRING_TABLE[27]);
	if (portraitButton.isEnabled() == true) {
	    portraitButton.setSelected(true);
	}
        buttonGroup.add(portraitButton);

        final JLabel portraitIconLabel = new JLabel();
        final JLabel landscapeIconLabel = new JLabel();
        portraitIconLabel.setIcon(Icons.getPortraitIcon());
        landscapeIconLabel.setIcon(Icons.getLandscapeIcon());

        landscapeButton = new JRadioButton();
        landscapeButton.setMargin(new Insets(3, 2, 3, 2));
        landscapeButton.setName(STRING_TABLE[25]);
	landscapeButton.setEnabled(true);

	if (landscapeButton.isEnabled() == true && portraitButton.isSelected() == false) {
	    landscapeButton.setSelected(true);  
	}

        buttonGroup.add(landscapeButton);

        subPanel.add(portraitIconLabel);
        subPanel.add(portraitButton);
        subPanel.add(landscapeIconLabel);
        subPanel.add(landscapeButton);
        panel.add(subPanel);
    }
    
    private void addMediaFields(final JPanel panel) {
        FormLabel mediaLabel = new FormLabel();
        mediaLabel.setName(STRING_TABLE[24]);
        mediaLabel.setLabelType(WidgetConstants.FIELD_LABEL);
        mediaLabel.setLabelType(WidgetConstants.SECTION_LABEL);
                
        final JPanel p = new JPanel(new GridBagLayout());
        
        final GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(6, 0, 0, 6);
        p.add(mediaLabel, c);

        trayLabel = new FormLabel();
        trayLabel.setLabelType(WidgetConstants.FIELD_LABEL);
        
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(12, 12, 0, 0);

        trayCombo = new JComboBox();
        trayCombo.setEnabled(false);
        trayLabel.setLabelFor(trayCombo);
        trayLabel.setName(STRING_TABLE[19]);
        trayLabel.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[22]));
        trayLabel.setEnabled(false);
        p.add(trayLabel, c);

        c.gridx = 1;
        c.insets = new Insets(12, 12, 0, 6);
        trayCombo.setPrototypeDisplayValue(STRING_TABLE[20]);
        p.add(trayCombo, c);

        sizeLabel = new FormLabel();
        sizeLabel.setLabelType(WidgetConstants.FIELD_LABEL);
        c.gridx = 0;
        c.gridy = 2;
        c.insets = new Insets(6, 12, 4, 0);
        
        sizeCombo = new JComboBox();
        sizeCombo.setEnabled(false);
        sizeLabel.setLabelFor(sizeCombo);
        sizeLabel.setName(STRING_TABLE[21]);
        sizeLabel.setDisplayedMnemonic(localizer.getMnemonic(STRING_TABLE[23]));
        sizeLabel.setEnabled(false);
        p.add(sizeLabel, c);

        c.gridx = 1;
        c.insets = new Insets(6, 12, 4, 0);
        sizeCombo.setPrototypeDisplayValue(STRING_TABLE[18]);
        p.add(sizeCombo, c);

        panel.add(p);
    }

    PrintService getSelectedPrintService() {
        return printController != null ? printController.getPrintService(
                                         printerSelector.getSelectedIndex()) :
               null;
    }

    private void setPageRangeEnabled(final boolean enabled) {
        pageFromSpinner.setEnabled(enabled);
        pageCountSpinner.setEnabled(enabled);
        rangeLabel.setEnabled(enabled);
    }
    
    private void updateScaleSpinners() {
        if (scaleByFitButton.isSelected()) {
            percentMode = false;
            final Double step = new Double(DEFAULT_SCALE);
            ((SpinnerNumberModel)firstScaleSpinner.getModel()).
                setStepSize(step);
            ((SpinnerNumberModel)secondScaleSpinner.getModel()).
                setStepSize(step);
            ((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                setStepSize(step);
            ((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                setStepSize(step);
            firstScaleSpinner.setValue(new Double(Math.min(firstScale * 25.0, DIALOG_MAX_VALUE)));
            secondScaleSpinner.setValue(new Double(Math.min(secondScale * 25.0, DIALOG_MAX_VALUE)));
            thirdScaleSpinner.setValue(new Double(Math.min(thirdScale * 25.0, DIALOG_MAX_VALUE)));
            fourthScaleSpinner.setValue(new Double(Math.min(fourthScale * 25.0, DIALOG_MAX_VALUE)));
	    
            if (!PrintController.debugMode) {

                scaleSynced = true;
                return;
            }
        }
        if (scaleByPercentButton.isSelected()) {
            percentMode = true;
            final Double step = new Double(SMALL_STEP);
            ((SpinnerNumberModel)firstScaleSpinner.getModel()).
                setStepSize(step);
             ((SpinnerNumberModel)secondScaleSpinner.getModel()).
                setStepSize(step);
             ((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                setStepSize(step);
             ((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                setStepSize(step); 
            firstScaleSpinner.setValue(new Double(firstScale));
            secondScaleSpinner.setValue(new Double(secondScale));
            thirdScaleSpinner.setValue(new Double(thirdScale));
            fourthScaleSpinner.setValue(new Double(fourthScale));
        }
        scaleSynced = true;
    }
    
    private void readScaleSpinners() {
        if (scaleByFitButton.isSelected()) {
            firstScale = Math.max(((SpinnerNumberModel)firstScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            secondScale = Math.max(((SpinnerNumberModel)secondScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            thirdScale = Math.max(((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            fourthScale = Math.max(((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            scaleSynced = true;
            if (!PrintController.debugMode) {
                return;
            }
        }
        if (scaleByPercentButton.isSelected()) {
            firstScale = ((SpinnerNumberModel)firstScaleSpinner.getModel()).
                getNumber().doubleValue();
            secondScale = ((SpinnerNumberModel)secondScaleSpinner.getModel()).
                getNumber().doubleValue();
	    thirdScale = ((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                getNumber().doubleValue();
	    fourthScale = ((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                getNumber().doubleValue();
            scaleSynced = true;
        }
    }

    private void updatePrinterInfo() {
        final PrintService service = getSelectedPrintService();
        if (service == null) {
            return;
        }
        
        String makeAndModel = localizer.getString(STRING_TABLE[40]);
        String state = localizer.getString(STRING_TABLE[37]);
        String location = localizer.getString(STRING_TABLE[38]);
        
        PrintServiceAttribute attrib = service.getAttribute(PrinterMakeAndModel.class);
        if (attrib != null) {
            makeAndModel = attrib.toString();
        }
        makeAndModelLabel.setText(makeAndModel);
        if ((attrib = service.getAttribute(PrinterState.class)) != null) {
            state = attrib.toString();
        }
        if (attrib == null || PrintController.debugMode) {
            attrib = service.getAttribute(PrinterIsAcceptingJobs.class);
            if (attrib != null &&
                    attrib.equals(PrinterIsAcceptingJobs.ACCEPTING_JOBS)) {
                state = localizer.getString(STRING_TABLE[39]);
            }
        }
        stateLabel.setText(state);

        if ((attrib = service.getAttribute(PrinterLocation.class)) != null) {
            location = attrib.toString();
        }
        locationLabel.setText(location);
    }
    
    protected void startMediaLoad() {
        new Thread(new MediaLoader()).start();
    }
    
    protected void openPrinterProperties() {
        printController.showPrinterSetup();
    }

    private void closeDialog() {
        saveSettings();
        if (printController != null) {
            printController.close();
            if (!PrintController.debugMode) {
                return;
            }
        }
        super.dispose();
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        final boolean debug = PrintController.debugMode;
        if (event.getSource().equals(printerSelector)) {
            updatePrinterInfo();
            startMediaLoad();
            if (!debug) {
                return;
            }
        }
        if (event.getSource().equals(pageRangeButton)) {
            setPageRangeEnabled(true);
            if (!debug) {
                return;
            }
        }

        if (event.getSource().equals(allPagesButton)) {
            setPageRangeEnabled(false);
            if (!debug) {
                return;
            }
        }

        if (event.getSource().equals(printerSetupButton)) {
            openPrinterProperties();
            if (!debug) {
                return;
            }
        }

        if (event.getSource().equals(okButton)) {
            if (!scaleSynced) {
                readScaleSpinners();
            }
            printController.updatePageCount();
            saveSettings();
            printController.print(getSelectedPrintService());
            if (printController == null) {
                return;
            }
            printController.close();
            if (!debug) {
                return;
            }
        }
        if (event.getSource().equals(cancelButton)) {
            closeDialog();
            if (!debug) {
                return;
            }
        }

        if (event.getSource().equals(scaleByPercentButton) && !percentMode) {
            firstScale = Math.max(((SpinnerNumberModel)firstScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            secondScale = Math.max(((SpinnerNumberModel)secondScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            thirdScale = Math.max(((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            fourthScale = Math.max(((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                getNumber().doubleValue() / 25.0, MIN_SCALE);
            updateScaleSpinners();
            if (!debug) {
                return;
            }           
        }

        if (event.getSource().equals(scaleByFitButton) && percentMode) {
            firstScale = ((SpinnerNumberModel)firstScaleSpinner.getModel()).
                getNumber().doubleValue();
            secondScale = ((SpinnerNumberModel)secondScaleSpinner.getModel()).
                getNumber().doubleValue();
	    thirdScale = ((SpinnerNumberModel)thirdScaleSpinner.getModel()).
                getNumber().doubleValue();
	    fourthScale = ((SpinnerNumberModel)fourthScaleSpinner.getModel()).
                getNumber().doubleValue(); 
            updateScaleSpinners();
        }    
    }

    @Override
    public void stateChanged(final ChangeEvent event) {
        final boolean debug = PrintController.debugMode;
        if (copiesSpinner.equals(event.getSource())) {
            final SpinnerNumberModel model =
                    (SpinnerNumberModel)copiesSpinner.getModel();
            copies = model.getNumber().intValue();
            if (!debug) {
                return;
            }
        }
        if (event.getSource() instanceof JTabbedPane) {
            if (!scaleSynced) {
                readScaleSpinners();
            }
            printController.updatePageCount();
            if (!debug) {
                return;
            }
        }
        if (event.getSource().equals(secondScaleSpinner) || event.getSource().equals(firstScaleSpinner) ||
	    event.getSource().equals(thirdScaleSpinner) || event.getSource().equals(fourthScaleSpinner)){
            if (scaleByFitButton.isSelected()) {
                scaleSynced = false;
                if (!debug) {
                    return;
                }
            }
            if (scaleByPercentButton.isSelected()) {
                scaleSynced = false;
                if (!debug) {
                    return;
                }
            }
        }
        if (event.getSource().equals(pageFromSpinner)) {
            final SpinnerNumberModel model =
                    (SpinnerNumberModel)pageFromSpinner.getModel();
            pageFrom = model.getNumber().intValue();
            if (!debug) {
                return;
            }
        }
        if (event.getSource().equals(pageCountSpinner)) {
            final SpinnerNumberModel model =
                    (SpinnerNumberModel)pageCountSpinner.getModel();
            pageCount = model.getNumber().intValue();
        }
    }

    private class MediaLoader implements Runnable {
        private static final String DEFAULT_ITEM_KEY;

        static {
            final char[] chars = "0H\u0007p^ _\u0000h\u0005(N".toCharArray();
            for (int index = 0; index < chars.length; index++) {
                final int mask;
                switch (index % 5) {
                    case 0:
                        mask = 68;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 9;
                        break;
                    default:
                        mask = 112;
                        break;
                }
                chars[index] = (char) (chars[index] ^ mask);
            }
            DEFAULT_ITEM_KEY = new String(chars).intern();
        }

        @Override
        public void run() {
            loadMedia();
            SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
		    public void run() {
                        populateMediaCombos();
                    }
                });
        }
                
        protected Object loadMedia() {
            mediaTrays = printController != null ?
                        printController.getTrays(getSelectedPrintService()) : null;
            mediaSizes = printController != null ?
                        printController.getMediaSizes(getSelectedPrintService()) : null;
            return null;
        }

        protected void populateMediaCombos() {
            final boolean debug = PrintController.debugMode;
            final String defaultItem = localizer.getString(DEFAULT_ITEM_KEY);
            trayCombo.removeAllItems();
            trayCombo.addItem(defaultItem);
            if (mediaTrays != null) {
		for (int i = 0; i < mediaTrays.length || (debug && i == 0); i++) {
                    trayCombo.addItem(mediaTrays[i]);
                }
                trayCombo.setSelectedItem(defaultItem);
                trayCombo.setEnabled(true);
                trayLabel.setEnabled(true);
            }

            sizeCombo.removeAllItems();
            if (mediaSizes != null) {
		for (int i = 0; i < mediaSizes.length || (debug && i == 0); i++) {
		    if (MediaSize.getMediaSizeForName((MediaSizeName)mediaSizes[i]) != null) {
			sizeCombo.addItem(mediaSizes[i]);
		    }
                }
		sizeCombo.setSelectedItem(getSelectedPrintService().getDefaultAttributeValue(Media.class));
		sizeCombo.setEnabled(true);
		sizeLabel.setEnabled(true);
            }
            
            mediaLoaded = true;
        }
    }
}
