package com.nokia.em.poseidon.gui.licence;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.text.PTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class LicenceDialog  extends DialogView
{
    private ResourceNode bundle;
    private JCheckBox useExternalBox = new JCheckBox();
    private JButton okButton = new JButton();
    private JButton applyButton = new JButton();
    private ToolButton cancelButton;
    private javax.swing.JPasswordField passwordField = new JPasswordField();
    private PTextField ftpHostField = new PTextField();
    private PTextField ftpUsernameField = new PTextField();
    private FormLabel hostLabel = new FormLabel();
    private PTextField extraField = new PTextField();
    private FormLabel passwordLabel = new FormLabel();
    private FormLabel usernameLabel = new FormLabel();
    FtpSettingsController controller2;

    // Encoded component names and resource keys, decoded at class load.
    private static final String[] STRINGS;

    static
    {
        final String[] encoded = {
            "G\u0003ot ", "E\u0012q{<J", "I\u0018", "", "S\u0000zj7G\u001ezT8D\u0016s", "N\u001cll\u0015G\u0011zt", "S\u0000zj7G\u001ez^0C\u001f{", "C\u000bk}+H\u0012s^-V?~z<J", "S\u0000z]!R\u0016mv8J", "V\u0012lk.I\u0001{^0C\u001f{", "V\u0012lk.I\u0001{T8D\u0016s", "N\u001cll\u001fO\u0016s|", "J\u001a|}7E\u0016", "R\u001akt<"
        };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
        {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private static String decode(final String encoded)
    {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            final int key;
            switch (i % 5)
            {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    
    /**
     * Creates the FTP settings dialog.
     */
    public LicenceDialog(FtpSettingsController Controller, LicenceDialog2 View)
    {
        super(Controller, View);
        controller2 = Controller;
        bundle = LocalizerFactory.getInstance().getResources(getClass());
        setResizable(true);
        setTitle(bundle.getString(STRINGS[13]));
        buildLayout();
        updateFieldStates();
        final Localizer l = LocalizerRegistry.getLocalizer(STRINGS[12]);
        l.setResourceBundle(bundle);
        l.localize(new SwingComponentLocalizer(this));
        setModal(true);
        pack();

        restoreBounds();
    }

    /**
     * Model updates are not reflected in this dialog.
     */
    
    public void update(com.nokia.em.poseidon.frameworks.mvc.View theView, java.lang.Object obj)
    {
    }
    
    /** Build up the main layout stuff. */
    private void buildLayout()
    {
        final JPanel mainPanel     = new JPanel(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();

        useExternalBox.setName(STRINGS[8]);
        useExternalBox.setIconTextGap(6);
        useExternalBox.setBorderPainted(false);
        useExternalBox.addActionListener(new RefreshListener(this));

        c.anchor     = GridBagConstraints.NORTHWEST;
        c.gridwidth  = 2;
        c.weightx    = 1.0;
        c.insets     = new Insets(12, 12, 0, 0);
        mainPanel.add(useExternalBox, c);

        final FormLabel extFtpLabel = new FormLabel();

        extFtpLabel.setName(STRINGS[7]);
        extFtpLabel.setLabelType(WidgetConstants.LABEL_TYPE_SECTION);

        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(10, 24, 0, 0);
        }

        hostLabel = new FormLabel();

        hostLabel.setName(STRINGS[5]);
        hostLabel.setLabelFor(ftpHostField);
        hostLabel.setLabelType(WidgetConstants.LABEL_TYPE_FIELD);

        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(6, 33, 0, 0);
            mainPanel.add(hostLabel, gridBagConstraints);
        }

        usernameLabel = new FormLabel();

        usernameLabel.setName(STRINGS[4]);
        usernameLabel.setLabelFor(ftpUsernameField);
        usernameLabel.setLabelType(WidgetConstants.LABEL_TYPE_FIELD);

        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(6, 33, 0, 0);
            mainPanel.add(usernameLabel, gridBagConstraints);
        }

        passwordLabel = new FormLabel();

        passwordLabel.setName(STRINGS[10]);
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setLabelType(WidgetConstants.LABEL_TYPE_FIELD);

        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(6, 33, 12, 0);
            mainPanel.add(passwordLabel, gridBagConstraints);
        }

        final Dimension elemSize2   = new Dimension(100, 20);

        ftpHostField.setName(STRINGS[11]);
        ftpHostField.setText("");
        ftpHostField.setMinimumSize(elemSize2);
        ftpHostField.setPreferredSize(elemSize2);
        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(6, 12, 0, 12);
            mainPanel.add(ftpHostField, gridBagConstraints);
        }

        ftpUsernameField.setName(STRINGS[6]);
        ftpUsernameField.setText("");
        ftpUsernameField.setPreferredSize(elemSize2);
        ftpUsernameField.setMinimumSize(elemSize2);
        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
            gridBagConstraints.insets = new Insets(6, 12, 0, 12);
            mainPanel.add(ftpUsernameField, gridBagConstraints);
        }

        passwordField.setName(STRINGS[9]);
        passwordField.setText("");
        passwordField.setPreferredSize(elemSize2);
        passwordField.setMinimumSize(elemSize2);

        {
            final java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
            gridBagConstraints.insets = new Insets(6, 12, 12, 12);
            mainPanel.add(passwordField, gridBagConstraints);
        }

        // Empty filler panel takes the remaining space above the buttons.
        final GridBagConstraints fillConstraints = new GridBagConstraints();
        {
            final javax.swing.JPanel jPanel3 = new javax.swing.JPanel();
            jPanel3.setPreferredSize(new java.awt.Dimension(0,0));

            fillConstraints.gridx = 0;
            fillConstraints.gridy = 4;
            fillConstraints.gridwidth = GridBagConstraints.REMAINDER;
            fillConstraints.anchor = GridBagConstraints.NORTHWEST;
            fillConstraints.weightx = 1.0;
            fillConstraints.weighty = 1.0;
            fillConstraints.fill = GridBagConstraints.BOTH;
            mainPanel.add(jPanel3, fillConstraints);
        }
        fillConstraints.gridx = 0;
        fillConstraints.gridy = 5;
        fillConstraints.gridwidth = GridBagConstraints.REMAINDER;
        fillConstraints.anchor = GridBagConstraints.NORTHWEST;
        fillConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainPanel.add(createButtonPanel(), fillConstraints);

        getContentPane().add(mainPanel);
    }

    final void refresh()
    {
        updateFieldStates();
    }
    
    /** 
     * Create the different buttons and their listeners.
     *
     * @return  The panel containing the buttons.
     */
    private JPanel createButtonPanel()
    {
        final JPanel buttonPanel = new JPanel(new ButtonBarLayout());

        okButton.setName(STRINGS[2]);
        okButton.addActionListener(new OkListener(this));
        buttonPanel.add(okButton);

        applyButton.setName(STRINGS[0]);
        applyButton.addActionListener(new ApplyListener(this));
        buttonPanel.add(applyButton);
        cancelButton = new ToolButton();
        cancelButton.setName(STRINGS[1]);
        cancelButton.addActionListener(new CancelListener(this));
        buttonPanel.add(cancelButton, STRINGS[1]);
        buttonPanel.putClientProperty(STRINGS[3], WidgetConstants.BUTTON_PANEL_STYLE);
        // The OK button is the default button.
        getRootPane().setDefaultButton(okButton);

        setModal(true);
        return buttonPanel;
    }

    // Delegate to controller.
    
    protected void onApply()
    {
        controller2.onCancel();
    }
    
    protected void onCancel()
    {
        controller2.onHelp();
    }

    /****************************************************************************
     *
     * API through which the controller can set widget
     *
     ***************************************************************************/

    /* Get and set various elements of the GUI */
    public void setUseExternal(boolean val)
    {
        useExternalBox.setSelected(val);
    }

    public boolean isUseExternal()
    {
        return useExternalBox.isSelected();
    }

    public void setFtpHost(final String ftpHost)
    {
        ftpHostField.setText(ftpHost);
    }

    public String getFtpHost()
    {
        return ftpHostField.getText();
    }

    public void setFtpUsername(final String ftpUsername)
    {
        ftpUsernameField.setText(ftpUsername);
    }

    public String getFtpUsername()
    {
        return ftpUsernameField.getText();
    }

    public char [] getPassword()
    {
        return passwordField.getPassword();
    }

    // Update fields based upon the state of other fields here.
    
    public void updateFieldStates()
    {
        final boolean ftpEnabled = useExternalBox.isSelected();

        hostLabel.setEnabled(ftpEnabled);
        passwordLabel.setEnabled(ftpEnabled);
        usernameLabel.setEnabled(ftpEnabled);

        ftpHostField.setEnabled(ftpEnabled);
        passwordField.setEnabled(ftpEnabled);
        extraField.setEnabled(ftpEnabled);
        ftpUsernameField.setEnabled(ftpEnabled);
    }
}
