package com.nokia.em.poseidon.gui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.em.poseidon.frameworks.wizard.DefaultWizard;
import com.nokia.em.poseidon.frameworks.wizard.WizardListenerAdapter;
import com.nokia.em.poseidon.services.help.PHelp;

public class WizardControllerTest {

    /** A step showing an empty panel */
    static class Step extends WizardPage {
        Step(String title) {
            super(title, title);
        }

        @Override
        protected View createModel() {
            return new ControlledPanel(this, new BorderLayout()) {
            };
        }
    }

    private PHelp help;
    private Step welcome, userName, summary;
    private WizardController controller;
    private JDialog dialog;
    private final List<String> told = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        help = new PHelp() {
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
        PoseidonRuntime.getInstance().registerService(help, "PHelp", true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                DefaultWizard wizard = new DefaultWizard();
                wizard.setTitle("Sample wizard");
                wizard.setName("Create user");
                com.nokia.em.poseidon.frameworks.wizard.WizardPage general =
                    new com.nokia.em.poseidon.frameworks.wizard.WizardPage("General");
                com.nokia.em.poseidon.frameworks.wizard.WizardPage finish =
                    new com.nokia.em.poseidon.frameworks.wizard.WizardPage("Finish");
                wizard.addPage(general);
                wizard.addPage(finish);
                welcome = new Step("Welcome");
                userName = new Step("User name");
                summary = new Step("Summary");
                general.addStep(welcome);
                general.addStep(userName);
                finish.addStep(summary);
                userName.setNextEnabled(false);
                controller = new WizardController("test.wizard", "Sample wizard", wizard);
                controller.addListener(new WizardListenerAdapter() {
                    @Override
                    public void onHide() {
                        told.add("finished");
                    }

                    @Override
                    public void onShow() {
                        told.add("cancelled");
                    }
                });
                dialog = new JDialog();
                controller.showInDialog(dialog);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
        PoseidonRuntime.getInstance().unregisterService(help);
    }

    private WizardPanel panel() {
        return (WizardPanel) controller.getView();
    }

    @Test
    public void walksStepsAndFinishes() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertSame(welcome, controller.getCurrentPage());
                assertTrue(panel().getNextButton().isEnabled());
                panel().getNextButton().doClick();
                assertSame(userName, controller.getCurrentPage());
                assertFalse("Next waits for a valid step", panel().getNextButton().isEnabled());
                userName.setNextEnabled(true);
                assertTrue(panel().getNextButton().isEnabled());
                panel().getBackButton().doClick();
                assertSame(welcome, controller.getCurrentPage());
                panel().getNextButton().doClick();
                panel().getNextButton().doClick();
                assertSame(summary, controller.getCurrentPage());
                assertEquals(3, controller.currentPageIndex());
                assertFalse("no Next on the last step", panel().getNextButton().isEnabled());
                panel().getFinishButton().doClick();
            }
        });
        assertEquals("[finished]", told.toString());
        assertFalse(dialog.isVisible());
    }

    @Test
    public void cancelClosesAndTellsCancelled() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                assertTrue(dialog.isVisible());
                panel().getCancelButton().doClick();
            }
        });
        assertEquals("[cancelled]", told.toString());
        assertFalse(dialog.isVisible());
    }
}
