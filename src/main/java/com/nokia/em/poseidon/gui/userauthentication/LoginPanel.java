package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.em.poseidon.services.userauthentication.event.Availability;
import com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ServiceStateEvent;
import com.nokia.widgets.infotip.InfoTipButton;

import java.text.MessageFormat;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Form of the user authentication: user name, password and its confirmation,
 * the options and the Login button, with a status line below.
 */
public class LoginPanel extends ControlledPanel {

    private static final long serialVersionUID = 1L;

    /** Debug flag; stays 0. */
    static int flag;

    JTextField usernameField;
    JPasswordField passwordField;
    private JPasswordField confirmField;
    private JCheckBox rememberBox;
    private JCheckBox autoSubmitBox;
    private JButton submitButton;
    private JLabel statusLabel;

    MessageFactory messageFactory = new MessageFactory();
    ResourceNode messages = LocalizerFactory.getInstance().getResourceNode(LoginPanel.class);

    private boolean available = true;

    /**
     * Creates the form.
     * 
     * @param controller controller of the authentication.
     * @param remembered initial state of the "remember" option.
     */
    public LoginPanel(Controller controller, boolean remembered) {
        super(controller, new MigLayout("", "[][grow,fill][]"));

        usernameField = new NoCopyPasteTextField();
        usernameField.setName("username");
        usernameField.setColumns(20);
        usernameField.addKeyListener(new EnterKeyListener(this));
        passwordField = new JPasswordField(20);
        passwordField.setName("password");
        passwordField.addKeyListener(new ReturnKeyListener(this));
        confirmField = new JPasswordField(20);
        confirmField.setName("confirm");
        confirmField.addKeyListener(new ReturnKeyListener(this));

        InfoTipButton userInfo = new InfoTipButton();
        userInfo.addActionListener(new UserNameInfoTipAction(this, userInfo));
        InfoTipButton passwordInfo = new InfoTipButton();
        passwordInfo.addActionListener(new PasswordInfoTipAction(this, passwordInfo));

        add(label("usernameLabel"));
        add(usernameField);
        add(userInfo, "wrap");
        add(label("passwordLabel"));
        add(passwordField);
        add(passwordInfo, "wrap");
        add(label("confirmLabel"));
        add(confirmField, "wrap");

        rememberBox = new JCheckBox();
        rememberBox.setName("remember");
        rememberBox.setSelected(remembered);
        add(rememberBox, "skip, wrap");
        autoSubmitBox = new JCheckBox();
        autoSubmitBox.setName("autoSubmit");
        autoSubmitBox.setSelected(true);
        add(autoSubmitBox, "skip, wrap");

        statusLabel = new JLabel(" ");
        statusLabel.setName("status");
        add(statusLabel, "span, growx");

        submitButton = new JButton();
        submitButton.setName("login");
        submitButton.addActionListener(new LoginAction(this));
    }

    private JLabel label(String name) {
        JLabel label = new JLabel();
        label.setName(name);
        return label;
    }

    /**
     * Resets the messages also when a key is pressed on one of the buttons.
     */
    public void addFocusButtons(AbstractButton[] buttons) {
        for (AbstractButton button : buttons) {
            button.addKeyListener(new SubmitKeyListener(this));
        }
    }

    /**
     * Returns the Login button; its place is the button row of the owner.
     */
    public AbstractButton getSubmitButton() {
        return submitButton;
    }

    public void setMessageFactory(MessageFactory factory) {
        messageFactory = factory;
    }

    /**
     * Shows the availability and the sending state reported by the providers.
     */
    public void processEvent(EventObject eventObject) {
        if (eventObject instanceof AvailabilityEvent) {
            available = !Availability.Status.NOT_AVAILABLE.equals(((AvailabilityEvent) eventObject).getStatus());
        }
        if (eventObject instanceof ServiceStateEvent) {
            ServiceStateEvent.State state = ((ServiceStateEvent) eventObject).getState();
            statusLabel.setText(messages.getString("status." + state.name()));
        }
    }

    public boolean isAutoSubmit() {
        return autoSubmitBox.isSelected();
    }

    public boolean isRemembered() {
        return rememberBox.isSelected();
    }

    /**
     * Shows the seconds a send has been running; 0 clears the count.
     */
    public void setState(int elapsedSeconds) {
        if (elapsedSeconds > 0) {
            statusLabel.setText(MessageFormat.format(messages.getString("status.elapsed"),
                    Integer.valueOf(elapsedSeconds)));
        } else {
            statusLabel.setText(" ");
        }
    }

    public boolean isUsernameChanged() {
        return usernameField.getText().length() > 0;
    }

    public JPasswordField getPasswordField() {
        return passwordField;
    }

    public JPasswordField getConfirmPasswordField() {
        return confirmField;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Validates the entered credentials; shows the errors, if any.
     * 
     * @return <code>true</code> if the credentials may be sent.
     */
    boolean validateAndSubmit() {
        ValidationResult result = ((AuthenticationController) getController()).authenticate(
                usernameField.getText(), passwordField.getPassword(), confirmField.getPassword());
        if (result.hasErrors()) {
            messageFactory.createBalloon(usernameField, result);
            statusLabel.setText(result.getMessages().get(0));
            return false;
        }
        return true;
    }
}
