package com.nokia.em.poseidon.demos.components.wizard;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.flush;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.frameworks.wizard.DefaultWizard;
import com.nokia.em.poseidon.services.help.PHelp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The demo wizard walks its three steps; Next and Finish wait for a user name; Finish starts it anew.
 */
public class WizardPanelTest {

	/** The help service the wizard view looks up */
	private final PHelp help = new PHelp() {
		public void start() {
		}

		public void stop() {
		}

		public void showHelp() {
		}

		public void showHelp(String url) {
		}

		public void showHelp(Window owner, String url) {
		}

		public void addHelpSet(String jar, URL url) {
		}

		public void closeHelpWindow() {
		}

		public void addContextSensitiveHelpAction(Component component, Action action) {
		}

		public Action removeContextSensitiveHelpAction(Component component) {
			return null;
		}

		public Action getCurrentContextSensitiveHelpAction() {
			return null;
		}
	};

	private WizardPanel panel;

	@Before
	public void setUp() throws Exception {
		PoseidonRuntime.getInstance().registerService(help, "PHelp", true);
		panel = onEdt(new Callable<WizardPanel>() {
			public WizardPanel call() {
				WizardPanel p = new WizardPanel();
				PanelTests.show(p);
				return p;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		PoseidonRuntime.getInstance().unregisterService(help);
	}

	private com.nokia.em.poseidon.gui.wizard.WizardPanel view() {
		return (com.nokia.em.poseidon.gui.wizard.WizardPanel) panel.getController().getView();
	}

	private String step() {
		return panel.getController().getCurrentPage().getTitle();
	}

	@Test
	public void walksTheStepsAndFinishes() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Welcome", step());
				view().getNextButton().doClick();
				assertEquals("User name", step());
				JButton next = view().getNextButton();
				assertFalse("Next waits for a name", next.isEnabled());
				find(panel, null, JTextField.class).setText("ann");
				assertTrue(next.isEnabled());
				next.doClick();
				assertEquals("Summary", step());
				assertEquals(3, panel.getController().currentPageIndex());
				view().getFinishButton().doClick();
				return null;
			}
		});
		flush();
		assertEquals("User ann created.", panel.getResult());
		assertEquals("Welcome", step());
	}

	@Test
	public void finishWaitsForANameAndComingStepsHaveIcons() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				JButton finish = view().getFinishButton();
				assertFalse("no Finish without a name", finish.isEnabled());
				ImageIcon coming = (ImageIcon) stepLabel(view(), "Step 3/3: Summary").getIcon();
				assertTrue(coming.getDescription(), coming.getDescription().endsWith("step-ahead.png"));
				view().getNextButton().doClick();
				assertFalse(finish.isEnabled());
				find(panel, null, JTextField.class).setText("ann");
				assertTrue(finish.isEnabled());
				return null;
			}
		});
	}

	@Test
	public void aStepOutsideTheWizardHasNoPreviousStep() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				DefaultWizard wizard = (DefaultWizard) panel.getController().getCurrentPage().getWizard();
				assertNull(wizard.getPreviousStepAny(null));
				return null;
			}
		});
	}

	/** Returns the label of the step bar whose tool tip is the text. */
	private static JLabel stepLabel(Container c, String tip) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && tip.equals(((JLabel) child).getToolTipText())) {
				return (JLabel) child;
			}
			JLabel inside = child instanceof Container ? stepLabel((Container) child, tip) : null;
			if (inside != null) {
				return inside;
			}
		}
		return null;
	}
}
