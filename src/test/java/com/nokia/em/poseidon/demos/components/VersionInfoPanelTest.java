package com.nokia.em.poseidon.demos.components;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationDescription;
import com.nokia.em.poseidon.plugin.application.ApplicationRegistry;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The version page shows the registered application's name and version and the Java version.
 */
public class VersionInfoPanelTest {

	private final Application application = new Application() {
		private final ApplicationDescription description = new ApplicationDescription("Components demo", "1.0");

		public ApplicationDescription getDescription() {
			return description;
		}

		public void initialize() {
		}

		public void startUp() {
		}

		public void ready() {
		}

		public void exit() {
		}

		public void shutDown() {
		}
	};

	private ApplicationRegistry registry() {
		return PoseidonRuntime.getInstance().findService(ApplicationRegistry.class);
	}

	@Before
	public void setUp() {
		registry().register("ComponentsDemo", application);
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		registry().remove(application);
	}

	@Test
	public void showsNameVersionAndJava() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				VersionInfoPanel panel = new VersionInfoPanel();
				PanelTests.show(panel);
				boolean shown = false;
				for (Component c : panel.getComponents()) {
					shown |= "Components demo 1.0".equals(((JLabel) c).getText());
				}
				assertTrue(shown);
				assertTrue(find(panel, "Java", JLabel.class).getText().startsWith(System.getProperty("java.version")));
				return null;
			}
		});
	}
}
