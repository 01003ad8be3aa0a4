package com.nokia.em.poseidon.gui.licence;

import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.util.OptionParser;

import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

/**
 * The licence controller when no licence service is registered.
 */
public class LicenceControllerTest {

	private final LifecycleManager lifecycle = LifecycleManager.getInstance();

	@After
	public void tearDown() throws Exception {
		LicenceDialogTest.onEdt(new Callable<Object>() {
			public Object call() {
				for (Window w : Window.getWindows()) {
					w.dispose();
				}
				if (lifecycle.getState() != LifecycleState.CLOSED) {
					lifecycle.close();
				}
				return null;
			}
		});
	}

	@Test
	public void withoutARegisteredServiceItsOwnStartedServiceFindsTheLicenceServer() throws Exception {
		lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
		LicenceDialogTest.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				PoseidonStarter.start(new OptionParser(new String[] { "-config",
						"com/nokia/em/poseidon/gui/licence/licence-server-only.xml" }));
				LicenceController controller = new LicenceController();
				controller.showDialog();
				LicenceDialog2 dialog = (LicenceDialog2) controller.getView();
				assertTrue(dialog.isShowing());
				assertTrue(LicenceDialogTest.find(dialog, "load", AbstractButton.class).isVisible());
				return null;
			}
		});
	}
}
