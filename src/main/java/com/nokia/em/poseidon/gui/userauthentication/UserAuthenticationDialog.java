package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;
import com.nokia.widgets.ButtonPanel;
import com.nokia.em.poseidon.services.userauthentication.event.SendStatusEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ServiceStateEvent;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.buttons.ToolButton;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.apache.log4j.Logger;

/**
 * Dialog view for User Authentication.
 */
public class UserAuthenticationDialog extends DialogView implements
	UserAuthenticationView {

	/**
     * Renders view components.
     */
    private LoginPanel form;
    
    private Logger log = Logger.getLogger( getClass() );

    /**
     * Send button of the dialog.
     */
    private JButton sendButton;

    /**
     * <code>true</code> while credentials are being sent.
     */
    private boolean sending;

    /** Obfuscated literals of the dialog, decoded at class load. */
    private static final String[] DIALOG_TEXTS = decode(new String[] { "%N/fi\u0005I\"qF\u0004T)u\\\u0019R$PA\u0011Q%s", "\u0004T>xM", "\u0013Q%gM", "", "\u0013\\$wM\u001c" }, 112, 61, 74, 20, 40);

    /** Obfuscated literals of the send listener, decoded at class load. */
    private static final String[] SUBMIT_TEXTS = decode(new String[] { "\u000f\u0001D[_\u000f\u0006ILP\u000e\u001bBHJ\u0013\u001dO\u0007M\u0013\u0015OLZ5\u0007U", "\u000f\u0001D[_\u000f\u0006ILP\u000e\u001bBHJ\u0013\u001dO\u0007Q\u001c\u0014M@P\u001f", "\u001e\u001bRJ_\u0008\u0016\u000f]W\u000e\u001eD", "\u0009\u0017OMW\u0014\u0015\u000f]W\u000e\u001eD", "\u0011\u0017DY", "\u001e\u001bRJ_\u0008\u0016\u000fD[\u0009\u0001@N[", "\u001e\u001bRJ_\u0008\u0016\u000fZK\u0017\u001f@[G", "\u0009\u0017OMW\u0014\u0015\u000fD[\u0009\u0001@N[" }, 122, 114, 33, 41, 62);

    /** Obfuscated literals of the confirm action, decoded at class load. */
    private static final String[] CONFIRM_TEXTS = decode(new String[] { "fy\u0018\"tE~\u001e\u0004~R", "O~\u000e,zYsS\"uNz\u0012!rH", "ev\u0010*", "O~\u000e,zYs" }, 43, 23, 125, 79, 27);

    /**
     * Decodes literals by XOR-ing every character with a repeating five-value mask.
     */
    private static String[] decode(String[] encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
	String[] decoded = new String[encoded.length];
	for (int n = 0; n < encoded.length; n++) {
		char[] chars = encoded[n].toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = mask0;
				break;
			case 1:
				mask = mask1;
				break;
			case 2:
				mask = mask2;
				break;
			case 3:
				mask = mask3;
				break;
			default:
				mask = mask4;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		decoded[n] = new String(chars).intern();
	}
	return decoded;
    }

    /**
     * Creates the dialog and builds its layout.
     */
    public UserAuthenticationDialog(Controller controller, Frame parent, boolean modal) throws HeadlessException {
	super(controller, parent, modal);
    buildLayout(controller);
	restoreBounds();
	log.debug(DIALOG_TEXTS[3]);
    }


	@Override
	protected void closeView() {
		sendButton.getModel().setPressed(true);
		new SubmitListener().actionPerformed(null);
	}

    /**
     * Builds layout of the view.
     * 
     */
	protected void buildLayout(Controller controller) {
		int flag = LoginPanel.flag;
		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		ResourceNode resource = LocalizerFactory.getInstance().getResourceNode(getClass());
		setTitle(resource.getString(DIALOG_TEXTS[1]));
		form = new LoginPanel( controller, false );
		add(form);

		sendButton = createSendButton();
		form.addFocusButtons(new AbstractButton[] { sendButton });

		AbstractButton[] buttons = new AbstractButton[] { form.getSubmitButton(), sendButton, createCancelButton() };
		ButtonPanel buttonsPanel = new ButtonPanel(buttons);
		add(buttonsPanel);
		Localizer l = LocalizerRegistry
			.getLocalizer(DIALOG_TEXTS[0]);
		try {
			l.setResourceBundle(resource);
			l.addComponentLocalizer(new SwingComponentLocalizer(this));
			setResizable(false);
			pack();

			if (NamedThread.enabledFlag != 0) {
				flag++;
				LoginPanel.flag = flag;
			}
		} catch (HeadlessException ex) {
			throw ex;
		}
	}

	protected JButton createSendButton() {
		JButton sendButton = new JButton();
		sendButton.setName(DIALOG_TEXTS[2]);
		sendButton.addActionListener( new SubmitListener() );
		return sendButton;
	}
	
    protected JButton createCancelButton() {
        JButton button = new ToolButton();
        button.setName(DIALOG_TEXTS[4]);
        button.addActionListener( new CancelListener(this) );
        return button;
    }


    
    /**
	 * {@inheritDoc}
	 */
	@Override
	public void setMessageFactory(MessageFactory factory) {
		form.setMessageFactory(factory);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void processEvent(EventObject eventObject) {
		int flag = LoginPanel.flag;

		if (eventObject instanceof ServiceStateEvent) {
			ServiceStateEvent event = (ServiceStateEvent) eventObject;

			// while the flag is set, each case falls through to the next one
			switch (event.getState()) {
			case SENDING_IN_PROGRESS:

				try {
					sendButton.setEnabled(false);
					sending = true;
				} catch (HeadlessException ex) {
					throw ex;
				}
				if (flag == 0) {
					break;
				}
			case SENDING_FAILED:

				try {
					sendButton.setEnabled(true);
					sending = false;
				} catch (HeadlessException e) {
					throw e;
				}
				if (flag == 0) {
					break;
				}
			case SENDING_FINISHED:

				try {
					sendButton.setEnabled(true);
					sending = false;
				} catch (HeadlessException e) {
					throw e;
				}
				if (flag == 0) {
					break;
				}
			case NOT_AVAILABLE:
				try {
				getController().dispose2();
				sending = false;
				} catch (HeadlessException ex) {
					throw ex;
				}
				if (flag == 0) {
					break;
				}
			case SENDING_NOT_SUPPORTED:

				try {
					sendButton.setEnabled(true);
					sending = false;
				} catch (HeadlessException ex) {
					throw ex;
				}
				break;
			default:
				break;
			}
		}

		if (eventObject instanceof SendStatusEvent) {

			SendStatusEvent event = (SendStatusEvent) eventObject;
			try {
				if (ServiceStateEvent.State.SENDING_IN_PROGRESS.equals(event.getState())) {
					sendButton.setEnabled(false);
				}
			} catch (HeadlessException e) {
				throw e;
			}
		}

		form.processEvent(eventObject);
	}

    /**
	 * Does nothing.
	 */
	public void update(View view, Object data) {

	}
    
    /**
     * Returns <code>true</code> is current options set allows for auto
     * registration.
     * 
     * @return <code>true</code> is current options set allows for auto
     *         registration.
     */
	@Override
	public boolean isAutoSubmit() {
	    return form.isAutoSubmit();
    }

	@Override
	public boolean isRemembered() {
		return form.isRemembered();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setState(int value) {
		form.setState(value);
	}

	/**
	 * Send action registers user on server.
	 */
	private class SubmitListener implements ActionListener {

		ResourceNode messages = LocalizerFactory.getInstance()
				.getResourceNode(getClass() );

		public boolean isOfflineMode() {
			Object property = PoseidonRuntime.getInstance().getProperty(SUBMIT_TEXTS[1]);
			return ( property instanceof Boolean ) ? ((Boolean) property).booleanValue() : false;
		}
		
		public boolean isSignedOut() {
			Object property = PoseidonRuntime.getInstance().getProperty(SUBMIT_TEXTS[0]);
			return ( property instanceof Boolean ) ? ((Boolean) property).booleanValue() : false;
		}
		
		private class ConfirmAction extends AbstractAction {
			private static final long serialVersionUID = 5946765411496347115L;

			public ConfirmAction() {
				super();
				messages = LocalizerFactory.getInstance()
						.getResourceNode(getClass());
				putValue(CONFIRM_TEXTS[2], messages.getString(CONFIRM_TEXTS[3]));
				putValue(CONFIRM_TEXTS[0], messages.getMnemonic(CONFIRM_TEXTS[1]));
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e) {
				getController().dispose2();
			}
		}

		private boolean hasCredentials() {
            return form.isUsernameChanged()
                    || String.valueOf(form.getPasswordField().getPassword()).length() > 0
                    || String.valueOf(form.getConfirmPasswordField().getPassword()).length() > 0;
		}
		
		public void confirmAndSend() {
			AuthenticationController controller = (AuthenticationController)
					UserAuthenticationDialog.this.getController();

			/* A send is already running: only inform the user */
			if ( sending )
			{
				if ( controller.getAuthView() == null )
					return;
				controller.getAuthView().showInformation(
						null, 
						messages.getString(SUBMIT_TEXTS[3]), 
						messages.getString(SUBMIT_TEXTS[7]));
				if ( LoginPanel.flag == 0 )
					return;
			}

			Action[] actions = new Action[] {new ConfirmAction(), NotificationDialogs.createAction(messages.getString(SUBMIT_TEXTS[4]))};
			NotificationDialogs.showQuestion( 
					form, messages.getString(SUBMIT_TEXTS[6]), messages.getString(SUBMIT_TEXTS[2]), messages
					.getString(SUBMIT_TEXTS[5]), null, actions);
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void actionPerformed( ActionEvent e) {
			if ( hasCredentials() && !isOfflineMode() && !isSignedOut() )
			{
				confirmAndSend();
				if ( LoginPanel.flag == 0 )
					return;
			}

        	getController().dispose2();              	
		}

	}
}
