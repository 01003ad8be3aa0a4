package com.nokia.em.poseidon.demos.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.demos.components.alarmview.AlarmViewPanel;
import com.nokia.em.poseidon.demos.components.edittable.EditTablePanel;
import com.nokia.em.poseidon.demos.components.i18n.I18nPanel;
import com.nokia.em.poseidon.demos.components.license.LicensePanel;
import com.nokia.em.poseidon.demos.components.mvc2.Mvc2Panel;
import com.nokia.em.poseidon.demos.components.treeview.TreeViewPanel;
import com.nokia.em.poseidon.demos.components.wizard.WizardPanel;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.service.ServiceRegistry;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.util.OptionParser;
import com.nokia.widgets.StatusBar;
import com.nokia.widgets.navigation.NavigationPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.help.JHelp;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Components demo started through PoseidonStarter with its shipped plug-in
 * configuration: its window, menus, toolbar, navigation and F1 help.
 */
public class ComponentsDemoTest {
	private static final String CONFIG = "com/nokia/em/poseidon/demos/components/components-demo.xml";

	private JFrame frame;

	@Before
	public void start() throws Exception {
		LifecycleManager.getInstance().setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
		onEdt(new Runnable() {
			public void run() {
				try {
					PoseidonStarter.start(new OptionParser(new String[] { "-config", CONFIG }));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		onEdt(new Runnable() {
			public void run() {
				// ready() has built the window on the event thread
				frame = PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame();
			}
		});
	}

	@After
	public void close() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				PoseidonRuntime.getInstance().getService(PHelp.class).closeHelpWindow();
				LifecycleManager.getInstance().close();
				for (Window window : Window.getWindows()) {
					window.dispose();
				}
			}
		});
		onEdt(new Runnable() {
			public void run() {
				// the closed run leaves its plug-ins registered: take them out for the tests that follow
				PoseidonRuntime.getInstance().findService(ServiceRegistry.class).removeAll();
				PoseidonRuntime.getInstance().findService(ObjectRegistry.class).removeAll();
			}
		});
	}

	@Test
	public void windowShowsNavigationMenusToolbarAndEachPanel() throws Exception {
		final List<String> shown = new ArrayList<String>();
		final List<String> menus = new ArrayList<String>();
		final List<String> demoItems = new ArrayList<String>();
		final Object[] parts = new Object[4];
		onEdt(new Runnable() {
			public void run() {
				BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
				parts[0] = layout.getLayoutComponent(BorderLayout.WEST);
				parts[1] = layout.getLayoutComponent(BorderLayout.SOUTH);
				parts[2] = frame.getTitle();
				parts[3] = Boolean.valueOf(frame.isShowing());
				for (Component menu : frame.getJMenuBar().getComponents()) {
					if (menu instanceof JMenu) {
						menus.add(((JMenu) menu).getText());
					}
				}
				for (Component item : ((JMenu) PoseidonRuntime.getInstance().getService(UserInterface.class)
						.getMenu().get("DemoMenu")).getMenuComponents()) {
					if (item instanceof JMenuItem) {
						demoItems.add(((JMenuItem) item).getText());
					}
				}
				Container cards = (Container) layout.getLayoutComponent(BorderLayout.CENTER);
				for (Component button : buttons((Container) parts[0])) {
					((AbstractButton) button).doClick();
					shown.add(((AbstractButton) button).getText() + ":" + visiblePanel(cards).getClass().getSimpleName());
				}
			}
		});

		assertTrue(parts[0] instanceof NavigationPanel);
		assertTrue(parts[1] instanceof StatusBar);
		assertEquals("Poseidon Components Demo", parts[2]);
		assertEquals(Boolean.TRUE, parts[3]);
		assertEquals(Arrays.asList("File", "Demo", "Alarms", "Tools", "Help"), menus);
		assertEquals(Arrays.asList("Demo", "Menu", "View", "Window", "Navigation", "Application", "Tool", "Component"),
				demoItems);
		assertEquals(Arrays.asList("Wizard:" + WizardPanel.class.getSimpleName(),
				"Alarm view:" + AlarmViewPanel.class.getSimpleName(),
				"Tree view:" + TreeViewPanel.class.getSimpleName(),
				"Edit table:" + EditTablePanel.class.getSimpleName(),
				"Data view:" + DataViewPanel.class.getSimpleName(),
				"Version info:" + VersionInfoPanel.class.getSimpleName(),
				"Licence:" + LicensePanel.class.getSimpleName(),
				"MVC2:" + Mvc2Panel.class.getSimpleName(),
				"Sample:" + SamplePanel.class.getSimpleName(),
				"i18n:" + I18nPanel.class.getSimpleName()), shown);
		for (String name : new String[] { "DemoAction", "ViewAction", "ToolAction", "Primary", "Secondary", "Development",
				"SaveSnapshotAction", "HelpAction" }) {
			assertNotNull(name, PoseidonRuntime.getInstance().getService(UserInterface.class).getToolBar().get(name));
		}
	}

	@Test
	public void f1OpensTheHelpPageOfTheCurrentPanel() throws Exception {
		final String[] ids = new String[3];
		onEdt(new Runnable() {
			public void run() {
				List<Component> entries = buttons((Container) ((BorderLayout) frame.getContentPane().getLayout())
						.getLayoutComponent(BorderLayout.WEST));
				pressF1();
				ids[0] = shownId();
				((AbstractButton) entries.get(2)).doClick();
				pressF1();
				ids[1] = shownId();
				// the data view has no page of its own: the home page
				((AbstractButton) entries.get(4)).doClick();
				pressF1();
				ids[2] = shownId();
			}
		});
		assertEquals("wizard", ids[0]);
		assertEquals("treeview", ids[1]);
		assertEquals("home", ids[2]);
	}

	@Test
	public void exitClosesTheApplicationAndClearsItsActions() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				ActionRegistry.getInstance().getAction("ExitAction").actionPerformed(
						new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "ExitAction"));
			}
		});
		onEdt(new Runnable() {
			public void run() {
				// the lifecycle manager closes on the event thread
			}
		});
		assertSame(LifecycleState.CLOSED, LifecycleManager.getInstance().getState());
		assertNull(ActionRegistry.getInstance().getAction("DemoAction"));
	}

	/** Sends F1, pressed in the demo window, to the demo's key handler. */
	private void pressF1() {
		for (AWTEventListener listener : Toolkit.getDefaultToolkit().getAWTEventListeners(AWTEvent.KEY_EVENT_MASK)) {
			AWTEventListener handler = ((AWTEventListenerProxy) listener).getListener();
			if (handler instanceof ComponentsDemo.KeyEventHandler) {
				handler.eventDispatched(new KeyEvent(frame.getContentPane(), KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
			}
		}
	}

	private static List<Component> buttons(Container navigation) {
		List<Component> buttons = new ArrayList<Component>();
		for (Component c : ((Container) navigation.getComponent(0)).getComponents()) {
			buttons.add(c);
		}
		return buttons;
	}

	private static Component visiblePanel(Container cards) {
		for (Component card : cards.getComponents()) {
			if (card.isVisible()) {
				return card instanceof JScrollPane ? ((JScrollPane) card).getViewport().getView() : card;
			}
		}
		return null;
	}

	/** The id shown by the visible help window, or null when none shows. */
	private static String shownId() {
		for (Window window : Window.getWindows()) {
			JHelp help = window.isShowing() ? find(window) : null;
			if (help != null) {
				return help.getModel().getCurrentID().id;
			}
		}
		return null;
	}

	private static JHelp find(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JHelp) {
				return (JHelp) c;
			}
			JHelp found = c instanceof Container ? find((Container) c) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}
}
