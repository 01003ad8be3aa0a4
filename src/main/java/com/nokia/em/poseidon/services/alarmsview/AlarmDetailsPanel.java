package com.nokia.em.poseidon.services.alarmsview;

import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.alarm.AlarmTimeFormatter;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.Borders;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.labels.ValueLabel;
import com.nokia.widgets.layout.ButtonPanelLayout;
import com.nokia.widgets.layout.FormConstraints;
import com.nokia.widgets.text.TextFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class AlarmDetailsPanel
    extends JPanel
{
    // String constants, stored obfuscated and decoded when the class loads
    private static final String[] STRINGS;

    static
    {
        String[] encoded = {
            "uo^xGD", "eeExJ", "EeE~AS$UbCTfUh\u000cBe_`V_z", "EeE~AS$TeQWh\\iF\u0018~_cNBc@", "",
            "Eb_{qY\u007fBoGt\u007fDxMX", "Eb_{\u000cEeE~AS", "^o\\|\u000cBoHx", "", "^o\\|\u000cBe_`V_z",
            "E~QxWE$S`GWxUh", "E~QxWE$EbIXeGb", "E~QxWE$QoV_|U", "", "UfUmPSn\u001exK[o",
            "E~QxWE", "DkY\u007fGR$DeOS", "WfQ~O\u0018~UtV", "WfQ~O\u0018nUxC_fC"
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private ResourceNode messages;

    protected FormLabel headerTitle;
    protected ValueLabel summaryLabel;
    protected ValueLabel notesLabel;
    protected ValueLabel statusLabel;
    protected FormLabel statusTitle;
    protected ValueLabel raisedTimeLabel;
    protected FormLabel clearedTitle;
    protected ValueLabel clearedTimeLabel;
    protected ToolButton actionButton;
    protected JButton showSourceButton;
    
    private JPanel detailsPanel;
    private JScrollPane scrollPane;
    
    private boolean showSourceVisible;
    
    Alarm alarm;
    AlarmDetailsSwitcher actions;
    
    public AlarmDetailsPanel(AlarmDetailsSwitcher actions)
    {
        this.actions = actions;

        messages = LocalizerFactory.getInstance().getResources(getClass());
        
        statusLabel = new ValueLabel();
        statusTitle = new FormLabel();
        raisedTimeLabel = new ValueLabel();
        clearedTitle = new FormLabel();
        clearedTimeLabel = new ValueLabel();
        summaryLabel = new ValueLabel();
        headerTitle = new FormLabel();
        notesLabel = new ValueLabel();

        actionButton = new ToolButton(messages.getString(STRINGS[7]));
        showSourceButton = new JButton();
        
        buildLayout();
    }


	public void setAlarm(Alarm alarm) 
	{
        this.alarm = alarm;
        if (alarm != null) {
        	 
        	actions.findDetailsView(alarm);
        	
            this.summaryLabel.setText(alarm.getSummaryPrefix() + " " +
                                      alarm.getSummaryText());

            if (alarm.hasUnknownState())
            {
                statusLabel.setText(messages.getString(STRINGS[11]));
                if (AlarmsView2.initCount != 0) {
                    statusLabel.setText(alarm.isActive()
                            ? messages.getString(STRINGS[12])
                            : messages.getString(STRINGS[10]));
                }
            }
            else {
                statusLabel.setText(alarm.isActive()
                        ? messages.getString(STRINGS[12])
                        : messages.getString(STRINGS[10]));
            }
             
            raisedTimeLabel.setText(formatTime(alarm.getRaisedTime()));

            if (!alarm.isActive())
            {
                clearedTimeLabel.setText(formatTime(alarm.getClearedTime()));
                if (AlarmsView2.initCount != 0) {
                    clearedTimeLabel.setText("");
                }
            }
            else
            {
                clearedTimeLabel.setText("");
            }

            actionButton.setEnabled(true);

            this.repaint();

            if (AlarmsView2.initCount != 0) {
                clear();
            }
        }
        else
        {
            clear();
        }

        showSourceButton.setVisible(showSourceVisible);

        // Size the scroll pane to the preferred width of the details,
        // plus the vertical scroll bar when it is shown
        detailsPanel.revalidate();
        int width = detailsPanel.getPreferredSize().width;
        JScrollBar sb = scrollPane.getVerticalScrollBar();
        if (sb.isVisible()) {
        	width += sb.getWidth();
        }
        scrollPane.setPreferredSize(new Dimension(width, 25));
        this.repaint();
    }


	public void clear()
    {
        statusLabel.setText("");
        summaryLabel.setText("");
        raisedTimeLabel.setText("");
        clearedTimeLabel.setText("");

        setShowSourceEnabled(false);

        actionButton.setEnabled(false);

        this.repaint();
    }
    
    public void unbind() 
    {
        actions = null;
    }

    public void setShowSourceVisible(boolean show) 
    {
        showSourceVisible = show;
        showSourceButton.setVisible(show);
    }

    public void setShowSourceEnabled(boolean enable)
    {
        showSourceButton.setEnabled(enable);
        showSourceButton.setToolTipText(messages.getString(enable
            ? STRINGS[2]
                : STRINGS[3]));
    }
    
    protected void buildLayout() 
    {
        this.setLayout(new BorderLayout());

        JPanel headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        detailsPanel = createDetailsPanel();
        addFiller(detailsPanel);
        scrollPane = new JScrollPane(detailsPanel);
        scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
        scrollPane.setPreferredSize(new Dimension(150, 25));
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        headerPanel.add(scrollPane, STRINGS[0]);
        headerPanel.add(createButtonPanel(), STRINGS[1]);
        this.add(headerPanel);
    }

    protected void setActions(AlarmDetailsSwitcher actions) 
    {
        this.actions = actions;
    }
    
    protected JPanel createButtonPanel() 
    {
        JPanel buttonPanel = new JPanel(new ButtonPanelLayout());

        actionButton.addActionListener(new AcknowledgeListener(this));
        actionButton.putClientProperty(STRINGS[8], false);
        actionButton.updateUI();
        actionButton.setToolTipText(messages.getString(STRINGS[9]));
        actionButton.setEnabled(false);
        buttonPanel.add(actionButton);

        showSourceButton.setName(STRINGS[5]);
        showSourceButton.setText(messages.getString(STRINGS[6]));
        showSourceButton.addActionListener(new ShowSourceListener(this));
        this.setShowSourceEnabled(false);
        setShowSourceVisible(false);
        buttonPanel.add(showSourceButton, STRINGS[7]);

        buttonPanel.putClientProperty(STRINGS[4],
            WidgetConstants.BUTTON_PANEL_STYLE);

        buttonPanel.setBorder(Borders.createButtonPanelBorder());

        return buttonPanel;
    }


    protected JPanel createDetailsPanel()
    {
        JPanel result = new JPanel();
        result.setLayout(new GridBagLayout());
        FormConstraints gbc = new FormConstraints();
        
        result.putClientProperty(STRINGS[13], false);
        FormLabel title = FormLabel.createHeader();
        title.setText(messages.getString(STRINGS[18]));
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(20, 22, 12, 0);
        result.add(title, gbc);

        FormLabel raisedTimeTitle = new FormLabel();
        raisedTimeTitle.setLabelType(WidgetConstants.FIELD_LABEL_TYPE);
        raisedTimeTitle.setText(messages.getString(STRINGS[15]));
        gbc.nextRow();
        gbc.weightx = 0.0;
        gbc.insets = new Insets(0, 22, 0, 0);
        result.add(raisedTimeTitle, gbc);

        statusLabel.setAutoTooltipEnabled(true);
        gbc.nextColumn();
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 0, 12);
        result.add(statusLabel, gbc);
        
        statusTitle.setLabelType(WidgetConstants.FIELD_LABEL_TYPE);
        statusTitle.setText(messages.getString(STRINGS[16]));
        gbc.nextRow();
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 22, 0, 0);
        result.add(statusTitle, gbc);

        raisedTimeLabel.setAutoTooltipEnabled(true);
        gbc.nextColumn();
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 0, 12);
        result.add(raisedTimeLabel, gbc);


        clearedTitle.setLabelType(WidgetConstants.FIELD_LABEL_TYPE);
        clearedTitle.setText(messages.getString(STRINGS[14]));
        gbc.nextRow();
        gbc.weightx = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 22, 0, 0);
        result.add(clearedTitle, gbc);

        clearedTimeLabel.setAutoTooltipEnabled(true);
        gbc.nextColumn();
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 5, 0, 12);
        result.add(clearedTimeLabel, gbc);

        FormLabel titleTitle = FormLabel.createSectionTitle();
        gbc.insets = new Insets(12, 22, 0, 0);
        gbc.gridwidth = 2;
        titleTitle.setText(messages.getString(STRINGS[17]));
        gbc.nextRow();
        result.add(titleTitle, gbc);

        summaryLabel.setAutoTooltipEnabled(true);
        gbc.nextRow();
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 22, 0, 12);
        result.add(summaryLabel, gbc);

        notesLabel.setAutoTooltipEnabled(true);
        gbc.nextRow();
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 9, 0, 12);
        result.add(notesLabel, gbc);

        if (AlarmsView2.initCount != 0) {
            int x = NamedThread.enabledFlag;
            x++;
            NamedThread.enabledFlag = x;
        }
        return result;
    }


    protected void addFiller(JPanel panel) 
    {
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel filler = new JPanel();

        filler.setOpaque(false);
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 0, 0, 0);
        panel.add(filler, gbc);
    }


    protected boolean isShowSourceVisible()
    {
        return showSourceButton.isVisible();
    }

    protected boolean isShowSourceEnabled()
    {
        return showSourceButton.isEnabled();
    }

    private String formatTime(Calendar time)
    {
        return AlarmTimeFormatter.formatRawDate(time) 
            + " " + TextFormatter.formatTime(time);
    }

    // Reverses the XOR obfuscation of a string constant
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length)
        {
            chars[i] = (char) (chars[i] ^ keyAt(i));
            i++;
        }
        return new String(chars).intern();
    }

    private static int keyAt(int position)
    {
        switch (position % 5)
        {
            case 0:
                return 54;
            case 1:
                return 10;
            case 2:
                return 48;
            case 3:
                return 12;
            default:
                return 34;
        }
    }
}
