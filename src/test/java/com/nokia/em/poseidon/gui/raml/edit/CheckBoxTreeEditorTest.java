package com.nokia.em.poseidon.gui.raml.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.ui.UserInterfaceImpl;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;

public class CheckBoxTreeEditorTest {

    private final List<Service> services = new ArrayList<Service>();
    private final List<String> applied = new ArrayList<String>();
    private int refreshed;

    @Before
    public void setUp() throws Exception {
        // the dialog's owner is the main frame
        services.add(new PStateManagerImpl());
        services.add(new MenuBarServiceImpl());
        services.add(new ToolBarServiceImpl());
        services.add(new UserInterfaceImpl());
        // the dialog closes the help window when it closes
        services.add(new PHelp() {
            public void start() { }
            public void stop() { }
            public void showHelp() { }
            public void showHelp(String url) { }
            public void showHelp(Window owner, String url) { }
            public void addHelpSet(String jar, URL url) { }
            public void closeHelpWindow() { }
            public void addContextSensitiveHelpAction(Component component, Action action) { }
            public Action removeContextSensitiveHelpAction(Component component) { return null; }
            public Action getCurrentContextSensitiveHelpAction() { return null; }
        });
        SwingUtilities.invokeAndWait(() -> {
            for (Service service : services) {
                PoseidonRuntime.getInstance().registerService(service, service instanceof PHelp ? "PHelp" : service.getClass().getSimpleName(), true);
                service.start();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Service service : services) {
                PoseidonRuntime.getInstance().unregisterService(service);
            }
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** The cells of the sample file, as the editor sees them. */
    private ProjectContext cells() throws Exception {
        File raml = new File(getClass().getResource("/com/nokia/em/poseidon/frameworks/raml/sample-raml.xml").toURI());
        ResourceTree tree = new RamlLoader().load(raml);
        final MoNode lnbts = new MoNode(tree.findNode("PLMN-PLMN/MRBTS-1/LNBTS-1", null), null);
        return new ProjectContext() {
            public List<RamlNode> getRootNodes() { return lnbts.getChildren(); }
            public RamlNode getRootNode() { return lnbts; }
            public void selectNode(RamlNode node) { }
            public void refresh() { refreshed++; }
            public RamlNode getSettings() { return lnbts; }
        };
    }

    private static RamlEditDialog showingDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof RamlEditDialog && window.isShowing()) {
                return (RamlEditDialog) window;
            }
        }
        return null;
    }

    @Test(timeout = 20000)
    public void appliesTheSettingToTheCheckedObjects() throws Exception {
        final CheckBoxTreeEditor editor = new CheckBoxTreeEditor(new SelectionApplier() {
            public void apply(RamlNode root, RamlNode node, boolean isPrimary, boolean isRecursive) {
                applied.add(root.getName() + ">" + node.getName() + " " + isPrimary + " " + isRecursive);
            }
        }, cells(), "LNBTS-1");
        assertEquals("[LNCEL-1, LNCEL-2]", editor.getNodeNames().toString());

        SwingUtilities.invokeLater(() -> editor.show());
        while (showingDialog() == null) {
            Thread.sleep(20);
        }
        final RamlEditDialog dialog = showingDialog();
        final JButton[] ok = new JButton[1];
        SwingUtilities.invokeAndWait(() -> {
            ok[0] = dialog.getRootPane().getDefaultButton();
            assertFalse(ok[0].isEnabled());
            // check both cells through the root, as a click on it does
            TreePath root = dialog.tree.getPathForRow(0);
            dialog.tree.addSelectionPath(root);
            java.awt.Rectangle r = dialog.tree.getRowBounds(0);
            dialog.tree.dispatchEvent(new MouseEvent(dialog.tree, MouseEvent.MOUSE_RELEASED,
                    System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false));
            assertTrue(ok[0].isEnabled());
            ok[0].doClick();
        });
        assertEquals("[LNBTS-1>LNCEL-1 true true, LNBTS-1>LNCEL-2 true true]", applied.toString());
        assertEquals(1, refreshed);
        assertFalse(dialog.isShowing());
    }
}
