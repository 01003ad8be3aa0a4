/*
 * Declares the help operations that HelpProxy forwards to a lazily loaded implementation: showing
 * help, optionally on a page for an owner window, adding help sets, closing windows and managing
 * context-sensitive help actions.
 */
package com.nokia.em.poseidon.services.help;

import com.nokia.em.poseidon.plugin.service.Service;

import java.awt.Component;
import java.awt.Window;
import java.net.URL;

import javax.swing.Action;

public interface PHelp extends Service {
    public void showHelp();

    public void showHelp(final String url);

    public void showHelp(final Window owner, final String url);

    public void addHelpSet(final String jar, final URL url);

    public void closeHelpWindow();

    public void addContextSensitiveHelpAction(Component component, Action action);
    public Action removeContextSensitiveHelpAction(Component component);
    public Action getCurrentContextSensitiveHelpAction();
}
