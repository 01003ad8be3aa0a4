package com.nokia.em.poseidon.demos.components;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.print.PrintDialog;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.UserInterfaceImpl;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The data view page prints its table through the print dialog, owned by the main window.
 */
public class DataViewPanelTest {

	private final List<Service> services = new ArrayList<Service>();
	private DataViewPanel panel;

	@Before
	public void setUp() throws Exception {
		services.add(new PStateManagerImpl());
		services.add(new MenuBarServiceImpl());
		services.add(new ToolBarServiceImpl());
		services.add(new UserInterfaceImpl());
		panel = onEdt(new Callable<DataViewPanel>() {
			public DataViewPanel call() {
				for (Service service : services) {
					PoseidonRuntime.getInstance().registerService(service, service.getClass().getSimpleName(), true);
					service.start();
				}
				DataViewPanel p = new DataViewPanel();
				UserInterface ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
				ui.getFrame().add(p);
				ui.setVisible(true);
				return p;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		onEdt(new Callable<Object>() {
			public Object call() {
				for (int i = services.size() - 1; i >= 0; i--) {
					services.get(i).stop();
					PoseidonRuntime.getInstance().unregisterService(services.get(i));
				}
				return null;
			}
		});
		LifecycleManager.getInstance().setState(LifecycleState.IDLE);
	}

	@Test
	public void printOpensThePrintDialogWithThePagesOfTheTable() throws Exception {
		// the print dialog is modal: click without waiting
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(panel, "print", AbstractButton.class).doClick();
			}
		});
		final PrintDialog dialog = PanelTests.waitFor(PrintDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Data view", dialog.getTitle());
				assertEquals(1, dialog.getPageCount());
				JFrame frame = PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame();
				assertTrue(dialog.getOwner() == frame);
				find(dialog, "cancel", AbstractButton.class).doClick();
				return null;
			}
		});
	}
}
