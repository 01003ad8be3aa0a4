package com.nokia.em.poseidon.services.help;

import java.awt.Component;
import java.awt.Window;
import java.net.URL;

import javax.swing.Action;

import org.apache.log4j.Logger;

/**
 * Help proxy that loads the actual help implementation on first use and
 * forwards all calls to it.
 */
public class HelpProxy implements PHelp {

    private static final String[] STRINGS = new String[2];

    static {
        STRINGS[0] = decode("");
        STRINGS[1] = decode(".\u0003dri\"\u0007`=)(\u0001',h>\u0009`8h#Bz9u;\u0005j9tc\u0004l0wc<A9k=%d,k");
    }

    private PHelp delegate;

    /**
     * Called internally to make help runtime optional.
     *
     * @return the help implementation, or null if it could not be loaded.
     */
    private PHelp loadDelegate() {

        if (this.delegate == null) {
            try {
                this.delegate = (PHelp) Class.forName(STRINGS[1]).newInstance();
            } catch (final Exception e) {
                Logger.getLogger(getClass()).error(STRINGS[0], e);
            }
        }
        return this.delegate;
    }

    /**
     * Shows the help browser if the help component is present.
     */
    @Override
    public void showHelp() {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.showHelp();
        }
    }

    /**
     * Shows a topic in the help browser if the help component is present.
     * @param url reference to HTML page
     */
    @Override
    public void showHelp(final String url) {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.showHelp(url);
        }
    }

    /**
     * Shows a topic in the help browser for the given window if the help
     * component is present.
     * @param owner owner window
     * @param url reference to HTML page
     */
    @Override
    public void showHelp(final Window owner, final String url) {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.showHelp(owner, url);
        }
    }

    /**
     * Adds a helpset if the help component is present.
     *
     * @param jar JAR archive id
     * @param url URL to JAR
     */
    @Override
    public void addHelpSet(final String jar, final URL url) {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.addHelpSet(jar, url);
        }
    }

    /**
     * Closes help windows.
     */
    @Override
    public void closeHelpWindow() {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.closeHelpWindow();
        }
    }

    /**
     * Starts the help component if present.
     */
    @Override
    public void start() {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.start();
        }
    }

    /**
     * Stops the help component if present.
     */
    @Override
    public void stop() {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.stop();
        }
    }

    @Override
    public void addContextSensitiveHelpAction(
            final Component component,
            final Action action) {
        
        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            delegate.addContextSensitiveHelpAction(component, action);
        }
    }

    @Override
    public Action getCurrentContextSensitiveHelpAction() {

        final PHelp delegate = loadDelegate();
        if (delegate != null) {
            return delegate.getCurrentContextSensitiveHelpAction();
        }
        return null;
    }

    @Override
    public Action removeContextSensitiveHelpAction(final Component component) {

        final PHelp delegate = loadDelegate();

        if (delegate != null) {
            return delegate.removeContextSensitiveHelpAction(component);
        }

        return null;
    }

    /**
     * Undoes the XOR masking of a stored string.
     */
    private static String decode(final String masked) {
        char[] chars = masked.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0: key = 77; break;
                case 1: key = 108; break;
                case 2: key = 9; break;
                case 3: key = 92; break;
                default: key = 7; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }
}
