package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.mvc.BaseController;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.userauthentication.UserAuthenticationListener;
import com.nokia.em.poseidon.util.PreferenceStore;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

public class AuthenticationController extends BaseController implements UserAuthenticationListener, ActionListener {

    // FIELDS
    
    private PHelp helpService;
    com.nokia.em.poseidon.services.userauthentication.UserAuthenticationService authService;
    private CredentialFactory authenticator;
    private int timeoutTicks = 300;
    private boolean autoLogout = true;
    
    protected static final int TICK_MS = 1000;
    protected Timer ticker;
    protected int elapsedSeconds;
        
    protected Logger logger;

    private static final String RESERVED_TEXT = decode("", 15, 104, 16, 52, 73);
    private static final long NO_VALUE = -1L;

    // used to retrieve the gui objects
    private com.nokia.em.poseidon.gui.common.StatusIndicator authView =
        PoseidonRuntime.getInstance().
                                                         getObject(
                                                         com.nokia.em.poseidon.gui.common.StatusIndicator.class);
    
    // background status poller
    private StatusPoller autoLoginCheck;

    // Encoded string constants, decoded when the class is loaded.
    private static final String[] STRINGS = {
        decode("", 15, 104, 16, 52, 73),
        decode("z\u001buF(z\u001cxQ'{\u0001sU=f\u0007~\u001a:{\u0009dA:_\u0007|X a\u000f", 15, 104, 16, 52, 73),
        decode("z\u001buF(z\u001cxQ'{\u0001sU=f\u0007~\u001a:j\u0006t` b\r", 15, 104, 16, 52, 73)
    };
	
    // CONSTRUCTOR
    
    public AuthenticationController() {
        authenticator = new CredentialFactory();
        authService = PoseidonRuntime.getInstance().getService(
            com.nokia.em.poseidon.services.userauthentication.UserAuthenticationService.class);
        authService.processEvent(new com.nokia.em.poseidon.services.userauthentication.event.RegisterListenerEvent(this, this));

        ticker = new Timer(TICK_MS, this);
        // start a background status poller if the runtime property is set
		Object obj = PoseidonRuntime.getInstance().getProperty(STRINGS[1]);
		if ((obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
			autoLoginCheck = new StatusPoller(this);
			autoLoginCheck.start();
		}
        logger = Logger.getLogger(getClass());
    }

    /**
     * Decodes an encoded string constant with the given five-part key.
     */
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        authService.processEvent(new com.nokia.em.poseidon.services.userauthentication.event.ViewChangedEvent(
            this));
    }

    public void setAutoLogout(boolean state) {
        this.autoLogout = state;
    }

    public void setTimeout(int value) {
        this.timeoutTicks = value;
    }

    public void setAuthenticator(CredentialFactory authenticator) {
        this.authenticator = authenticator;
    }

    public void addListener(MessageFactory factory) {
        if (hasAuthService()) {
            ((UserAuthenticationView)getView()).setMessageFactory(factory);
        }
    }
    
    @Override
    public void dispose2() {
        if (hasAuthService()) {
            if (((UserAuthenticationView)getView()).isAutoSubmit()) {
                ticker.stop();
            	if (autoLoginCheck != null) {
            		autoLoginCheck.stop();
            	}
                authService.processEvent(new com.nokia.em.poseidon.services.userauthentication.event.UnregisterListenerEvent(
                    this, this));
                super.dispose2();
            }
        }
    }
    
    /**
     * Closes the view without asking, whatever its options.
     */
    public void cancel(UserAuthenticationDialog dialog, String reason) {
        logger.debug(reason);
        ticker.stop();
        if (autoLoginCheck != null) {
            autoLoginCheck.stop();
        }
        authService.processEvent(new com.nokia.em.poseidon.services.userauthentication.event.UnregisterListenerEvent(
            this, this));
        super.dispose2();
    }

    public void login(String username, char[] password) {
        authService.processEvent(new com.nokia.em.poseidon.services.userauthentication.event.LoginEvent(this,
                                                                                         username,
                                                                                         password));
    }
    
    public ValidationResult authenticate(String username, char[] password, char[] verification) {
        return authenticator.createCredentials(username, password, verification);
    }
    
	public void showHelp(Window owner, String topicId) {
		if (helpService == null) {
			helpService = PoseidonRuntime.getInstance().getService(PHelp.class);
		}
		if (helpService != null) {
			helpService.showHelp(owner, topicId);
		}
	}
    
    // PROTECTED METHODS
    
    protected boolean hasAuthService() {
        if (getView() instanceof UserAuthenticationView) {
            return true;
        }
        return false;
    }
    
    final void resetSession() {
        // reset the stored value
        PreferenceStore.getInstance().putLong(STRINGS[2], NO_VALUE);

        if (hasAuthService()) {
            ((UserAuthenticationView)getView()).setState(0);
        }

        // reset ticker
        elapsedSeconds = 0;
        ticker.stop();
        if (authView != null) {
            authView.setStatus(null);
        }
    }

    private int clampToInt(long value) {
        return (int)Math.max(Math.min(Integer.MAX_VALUE, value), Integer.MIN_VALUE);
    }
    
    // IMPLEMENTS UserAuthenticationListener 
    
    @Override
    public void processEvent(final EventObject object) {
        logger.debug(STRINGS[0] + object);
        SwingUtilities.invokeLater(new Runnable() {
            private final String[] eventStrings = {
                decode("\u0006=\u00121\u000f\u0006:\u001f&\u0000\u0007'\u0014\"\u001a\u001a!\u0019m\u001d\u0016 \u0013\u0017\u0007\u001e+", 115, 78, 119, 67, 110),
                decode("", 115, 78, 119, 67, 110),
                decode("\u0006=\u00121\u000f\u0006:\u001f&\u0000\u0007'\u0014\"\u001a\u001a!\u0019m\u001d\u0016 \u0013\u0017\u0007\u001e+", 115, 78, 119, 67, 110)
            };

            @Override
            public void run() {
                int flag = AuthenticationFlags.flag;
                if (object instanceof com.nokia.em.poseidon.services.userauthentication.event.StatusEvent) {
                    // with the flag set, the cases fall through to the following ones
                    switch (((com.nokia.em.poseidon.services.userauthentication.event.StatusEvent)object).getStatus()) {
                        case SENDING_IN_PROGRESS:
                            // Record request timestamp
                            PreferenceStore.getInstance().putLong(eventStrings[0],
                                                                     System.currentTimeMillis());
                            // Reset elapsed seconds.
                            elapsedSeconds = 0;
                            ticker.restart();
                            if (flag == 0) {
                                break;
                            }
                        case SENDING_FAILED:
                            resetSession();
                            if (flag == 0) {
                                break;
                            }
                        case SENDING_FINISHED:
                            resetSession();
                            if (flag == 0) {
                                break;
                            }
                        case SENDING_NOT_SUPPORTED:
                            resetSession();
                            break;
                    }
                }
                if (object instanceof com.nokia.em.poseidon.services.userauthentication.event.ServiceEvent) {
                    authService.processEvent(object);
                }
                if (hasAuthService()) {
                    ((UserAuthenticationView)getView()).processEvent(object);
                }
            	// close if the service is not available
            	if (object instanceof com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent) {
            		com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent statusEvent = (com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent)object;
            		if (com.nokia.em.poseidon.services.userauthentication.event.StatusEvent.Status.NOT_AVAILABLE.equals(statusEvent.getStatus())) {
						logger.debug(eventStrings[1]);
						dispose2();
						if (flag == 0) {
							return;
						}
            		}
                    // continue the ticker from the stored time
                    if (com.nokia.em.poseidon.services.userauthentication.event.StatusEvent.Status.SENDING_IN_PROGRESS.equals(statusEvent.getStatus())) {
                        ticker.restart();
                        long snapshot = PreferenceStore.getInstance().getLong(eventStrings[2],
                                                                                NO_VALUE);
                        if (snapshot != NO_VALUE) {
                            elapsedSeconds = clampToInt((System.currentTimeMillis() - snapshot) / 1000L);
                            if (hasAuthService()) {
                                ((UserAuthenticationView)getView()).setState(elapsedSeconds);
                            }
                        }
                    }
            	}
            }
        });
    }
    
    // IMPLEMENTS ActionListener
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (hasAuthService()) {
            ((UserAuthenticationView)getView()).setState(++elapsedSeconds);
        }
        if (elapsedSeconds >= timeoutTicks && autoLogout) {
            if (hasAuthService()) {
                if (((UserAuthenticationView)getView()).isRemembered()) {
                    ticker.stop();
                    dispose2();
                }
            }
        }
    }

	/**
	 * @return the status object obtained from the runtime
	 */
    public com.nokia.em.poseidon.gui.common.StatusIndicator getAuthView() {
		return authView;
	}	
}
