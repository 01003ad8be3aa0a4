package com.nokia.em.poseidon.demos.components.license;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.gui.licence.LicenceDialog2;
import com.nokia.em.poseidon.services.licence.PLicenceServiceImpl;
import com.nokia.em.poseidon.services.licence.RefusingLicenceMediator;

import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The licence page opens the licence dialog of the licence service.
 */
public class LicensePanelTest {

	private final RefusingLicenceMediator server = new RefusingLicenceMediator();
	private PLicenceServiceImpl service;

	@Before
	public void setUp() throws Exception {
		PoseidonRuntime.getInstance().registerObject(server);
		service = new PLicenceServiceImpl();
		PoseidonRuntime.getInstance().registerService(service, "LicenceService", true);
		service.start();
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		service.stop();
		PoseidonRuntime.getInstance().unregisterService(service);
		PoseidonRuntime.getInstance().unregisterObject(server);
	}

	@Test
	public void buttonOpensTheLicenceDialog() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				LicensePanel panel = new LicensePanel();
				PanelTests.show(panel);
				find(panel, "manage", AbstractButton.class).doClick();
				return null;
			}
		});
		LicenceDialog2 dialog = PanelTests.waitFor(LicenceDialog2.class);
		assertTrue(find(dialog, "load", AbstractButton.class).isVisible());
	}
}
