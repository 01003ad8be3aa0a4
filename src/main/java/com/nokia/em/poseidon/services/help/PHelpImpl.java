package com.nokia.em.poseidon.services.help;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.WindowUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.NavigatorView;
import javax.help.TOCView;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class PHelpImpl implements PHelp {
	protected Logger logger;
	protected Map<String, HelpEntry> helpSets;
	
	protected JDialog helpDialog;
	
	private Map<Component, Action> contextActions = new WeakHashMap<Component, Action>();
	
	private static final Dimension minimumWindowSize = new Dimension(600, 350);
	
	private static class HelpEntry {
		private HelpBroker broker;
		private HelpSet helpSet;
		
		public HelpEntry(HelpSet helpSet, HelpBroker broker) {
			this.helpSet = helpSet;
			this.broker = broker;
		}

		public HelpBroker getBroker() {
			return broker;
		}

		public HelpSet getHelpSet() {
			return helpSet;
		}
	}
	
	protected void registerPluginHelpSets() {
		ApplicationRegistry appRegistry = PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
			
		for (PluginApplication app : appRegistry.getDescriptions()) {
			String key = app.getProperty(strings[16]);
			
			if (!helpSets.containsKey(key)) {
				String helpSetPath = app.getProperty(strings[11]);
				if (helpSetPath != null) {
					URL helpsetURL = HelpSet.findHelpSet(getClass().getClassLoader(), helpSetPath);
					if (helpsetURL != null) {
						addHelpSet(key, helpsetURL);
						logger.debug(strings[12] + key + strings[15] + helpSetPath);
					} else {
						logger.debug(strings[13] + key + strings[14] + helpSetPath);
					}
				}
			}
		}
	}
	
	protected HelpBroker createBroker(HelpSet hs) {
		HelpBroker hb = null;
		try {
			hb = hs.createHelpBroker();
		} catch (Exception ex) {
			logger.error(strings[17] + hs, ex);
		}
		
		return hb;
	}
	
	protected Rectangle computeCenteredBounds(Dimension size) {
		Rectangle gcBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		
		if (size.width > gcBounds.width) {
			size.width = gcBounds.width;
		}
		if (size.height > gcBounds.height) {
			size.height = gcBounds.height;
		}
		
		Rectangle bounds = new Rectangle( 
				new Point((gcBounds.width - size.width) / 2, 
						  (gcBounds.height - size.height) / 2), size);
		if (swapped) {
			NamedThread.toggleCount++;
		}
		return bounds;
	}

	@Override
	public void start() {
		logger = Logger.getLogger(getClass());
		
		helpSets = new ConcurrentHashMap<String, HelpEntry>();
		
		UIManager.getDefaults().put(strings[10], BorderlessContentViewerUI.class.getName());
	}
	
	@Override
	public void stop() {
		closeHelpWindow();
		helpSets.clear();
		contextActions.clear();
	}
	
	@Override
	public void showHelp() {
		showHelp(""); //$NON-NLS-1$
	}
	
	@Override
	public void showHelp(String ID) {
		showHelp(null, ID);
	}

	@Override
	public void showHelp(Window parent, String ID) {
		registerPluginHelpSets();
		
		if (helpSets.isEmpty()) {
			logger.error(strings[4] + ID + strings[6]);
			return;
		}
		
		// Find the help set that supports the requested ID
		HelpEntry helpEntry = null;
		
		for (HelpEntry entry : helpSets.values()) {
			HelpSet helpSet = entry.getHelpSet();
			if (ID != null) {
				// make sure this is valid ID for this helpset
				if (helpSet.getCombinedMap().isValidID(ID, helpSet)) {
					helpEntry = entry;
					break;
				}
			} else {
				break;
			}
		}
		
		if (helpEntry == null) {
			helpEntry = helpSets.values().iterator().next();
			ID = null;
		}
		
		if (ID != null && helpEntry.getBroker().getCurrentID() != null) {
			if (!ID.equals(helpEntry.getBroker().getCurrentID().getIDString())) {
				// We are navigating to a different place from before, so make sure we clear previously registered 
				// dialog listeners.
				removeWindowListeners();
			}
		}

		closeHelpWindow();
		
		if (ID == null || "".equals(ID)) { //$NON-NLS-1$
			helpEntry.getBroker().setCurrentID(helpEntry.getHelpSet().getHomeID().id);
			if (swapped) {
				helpEntry.getBroker().setCurrentID(ID);
			}
		} else {
			helpEntry.getBroker().setCurrentID(ID);	
		}		
		
		if (helpEntry.getBroker() instanceof DefaultHelpBroker) {
			DefaultHelpBroker dhb = (DefaultHelpBroker) helpEntry.getBroker();
			if (parent == null) {				    
			    dhb.setActivationWindow(PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame());
			    if (swapped) {
			    	dhb.setActivationWindow(parent);
			    }
			} else {
				dhb.setActivationWindow(parent);
			}
		}
				
		Rectangle helpWindowBounds = computeCenteredBounds(helpEntry.getBroker().getSize());
		NavigatorView navView[] = helpEntry.getBroker().getHelpSet().getNavigatorViews();
		for (NavigatorView nav : navView) {
			if (nav instanceof TOCView) {
				helpEntry.getBroker().setCurrentView(nav.getName());
				helpEntry.getBroker().setLocation(WindowUtils.loadRectangle(strings[3], helpWindowBounds).getLocation());
			}
		}
		
		helpEntry.getBroker().setDisplayed(true);
				
		if (helpEntry.getBroker() instanceof DefaultHelpBroker) {
			Window win = ((DefaultHelpBroker) helpEntry.getBroker()).getWindowPresentation().getHelpWindow();
			win.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

			if (win instanceof JFrame) {
				((JFrame) win).getRootPane().putClientProperty(strings[5], true);
				
			}
			if (win instanceof RootPaneContainer) {
				Container cp = ((RootPaneContainer) win).getRootPane().getContentPane();
				if (cp instanceof JComponent) {
					((JComponent) cp).setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
				}
			}

			win.setSize(WindowUtils.loadRectangle(strings[2], helpWindowBounds).getSize());
			win.setMinimumSize(minimumWindowSize);
			if (win instanceof Frame) {
				((Frame) win).setIconImage(PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame().getIconImage());
			}
			
			addBoundsListener(win);
		}
		
		if (NamedThread.toggleCount != 0) {
			swapped = !swapped;
		}
	}

	/**
	 * Registers a listener to the window in order to save its size and location.
	 */
	private void addBoundsListener(Window win) {
		boolean alreadyRegistered = false;
		
		for (ComponentListener cl : win.getComponentListeners()) {
			if (cl instanceof WindowBoundsListener) {
				alreadyRegistered = true;
				break;
			}
		}
		
		if (!alreadyRegistered) {
			win.addComponentListener(new WindowBoundsListener(win));
		}
	}

	/**
	 * Removes matching window listeners from the help windows.
	 */
	private void removeWindowListeners() {
		for (HelpEntry helpEntry : helpSets.values()) {
			if (helpEntry.getBroker() instanceof DefaultHelpBroker) {

				Window win = ((DefaultHelpBroker) helpEntry.getBroker()).getWindowPresentation().getHelpWindow();

				if (win instanceof JFrame) {
					WindowListener listenerToRemove = null;
					// Remove the last window listener of the frame whose class name matches
					for (WindowListener listener : win.getWindowListeners()) {
						if (listener.getClass().getSimpleName().startsWith(strings[1])) {
							listenerToRemove = listener;
						}
					}

					if (listenerToRemove != null) {
						win.removeWindowListener(listenerToRemove);
					}
				} else if (win instanceof JDialog && ((win.getParent() instanceof JDialog) || swapped)) {

					JDialog dialog = (JDialog) win.getParent();

					WindowListener listenerToRemove = null;

					for (WindowListener listener : dialog.getWindowListeners()) {
						if (listener.getClass().getSimpleName().startsWith(strings[0])) {
							listenerToRemove = listener;
						}
					}

					if (listenerToRemove != null) {
						dialog.removeWindowListener(listenerToRemove);
					}
				}
			}
		}
	}

	@Override
	public void addHelpSet(String pluginID, URL helpSetURL) {
		logger.debug(strings[8] + pluginID + strings[9] + helpSetURL);
		try {
			HelpSet hs = new HelpSet(getClass().getClassLoader(), helpSetURL);
			helpSets.put(pluginID, new HelpEntry(hs, createBroker(hs)));
		} catch (Exception ex) {
			logger.error(strings[7], ex);
		}
	}

	private class WindowBoundsListener extends ComponentAdapter {
		private Window window;
		
		private static final String[] strings;
		
		static {
			String[] decoded = new String[2];
			int index = 0;
			String encoded = "\u001b{cYs\u001apkFS?qlHP\u001aqa";
			while (true) {
				char[] chars = encoded.toCharArray();
				int pos = 0;
				while (pos < chars.length) {
					int key;
					switch (pos % 5) {
					case 0:
						key = 115;
						break;
					case 1:
						key = 30;
						break;
					case 2:
						key = 15;
						break;
					case 3:
						key = 41;
						break;
					default:
						key = 36;
						break;
					}
					chars[pos] = (char) (chars[pos] ^ key);
					pos++;
				}
				decoded[index] = new String(chars).intern();
				if (index == 1) {
					break;
				}
				index++;
				encoded = "\u001b{cYs\u001apkFS wuL";
			}
			strings = decoded;
		}
		
		public WindowBoundsListener(Window window) {
			this.window = window;
		}
		
		@Override
		public void componentMoved(ComponentEvent e) {
			WindowUtils.saveRectangle(strings[0], new Rectangle(e.getComponent().getLocation(), e.getComponent().getSize()));
		}
		
		@Override
		public void componentResized(ComponentEvent e) {
			WindowUtils.saveRectangle(strings[1], new Rectangle(e.getComponent().getLocation(), e.getComponent().getSize()));
		}
		
		@Override
		public void componentShown(ComponentEvent e) {
			WindowUtils.resetScrollPanes(window);
		}
		
	}
	
	@Override
	public void closeHelpWindow() {
	
		for (HelpEntry helpEntry : helpSets.values()) {
			boolean isVisible = helpEntry.getBroker().isDisplayed();
			
			if (helpEntry.getBroker() instanceof DefaultHelpBroker) {
				Window win = ((DefaultHelpBroker)helpEntry.getBroker()).getWindowPresentation().getHelpWindow();
				if (win != null) {
					isVisible = win.isVisible();
				}
			}
			
			if (isVisible) {
				helpEntry.getBroker().setDisplayed(false);
			}
		}
	}
	
	@Override
	public void addContextSensitiveHelpAction(Component component,
		Action action) {
		contextActions.put(component, action);
	}

	@Override
	public Action removeContextSensitiveHelpAction(Component component) {
		return contextActions.remove(component);
	}

	@Override
	public Action getCurrentContextSensitiveHelpAction() {
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (owner != null) {
			if (contextActions.get(owner) != null) {
				return contextActions.get(owner);
			}
			Container parent = owner.getParent();
			while (parent != null) {
				Action action = contextActions.get(parent);
				if (action != null) {
					return action;
				}
				
				parent = parent.getParent();
			}
		}
		
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		Window window = kfm.getFocusedWindow();
		
		for (Component comp : contextActions.keySet()) {
			if (SwingUtilities.getWindowAncestor(comp) == window) {
				if (comp.isShowing()) {
					return contextActions.get(comp);
				}
			}
		}
		
		return null;
	}
	private static final String helpTitle;
	public static boolean swapped;
	
    private static final String[] strings;
    
    static {
    	String[] decoded = new String[18];
    	String title = null;
    	int index = 0;
    	String encoded = "";
    	int step = 17;
    	while (true) {
    		char[] chars = encoded.toCharArray();
    		int pos = 0;
    		while (pos < chars.length) {
    			int key;
    			switch (pos % 5) {
    			case 0:
    				key = 24;
    				break;
    			case 1:
    				key = 98;
    				break;
    			case 2:
    				key = 44;
    				break;
    			case 3:
    				key = 74;
    				break;
    			default:
    				key = 65;
    				break;
    			}
    			chars[pos] = (char) (chars[pos] ^ key);
    			pos++;
    		}
    		String value = new String(chars).intern();
    		if (step == 17) {
    			// the first decoded value is the title, the rest fill the array in order
    			title = value;
    			encoded = "O\u000bB..o2^/2}\u000cX+5q\rB";
    			step = -1;
    			continue;
    		}
    		decoded[index] = value;
    		if (step == 16) {
    			break;
    		}
    		index++;
    		switch (index) {
    		case 1:
    			encoded = "O\u000bB..o2^/2}\u000cX+5q\rB";
    			break;
    		case 2:
    			encoded = "p\u0007@:\u0016q\u000cH%6K\u000bV/";
    			break;
    		case 3:
    			encoded = "p\u0007@:\u0016q\u000cH%6T\rO+5q\rB";
    			break;
    		case 10:
    			encoded = "P\u0007@:\u0002w\u000cX//l4E/6}\u0010y\u0003";
    			break;
    		case 11:
    			encoded = "p\u0007@:2}\u0016";
    			break;
    		case 16:
    			encoded = "v\u0003A/";
    			break;
    		default:
    			encoded = "";
    			break;
    		}
    		step = index - 1;
    	}
    	helpTitle = title;
    	strings = decoded;
    }
}
