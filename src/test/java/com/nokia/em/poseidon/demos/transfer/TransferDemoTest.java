package com.nokia.em.poseidon.demos.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.services.ui.UserInterface;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import com.nokia.em.poseidon.util.OptionParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transfer demo started through PoseidonStarter with its plug-in
 * configuration; its servers and client on loopback, on ports free at run time.
 */
public class TransferDemoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File serverDir;
    private File clientDir;
    private TransferDemo demo;
    private TransferPanel panel;
    private UserInterface ui;

    @Before
    public void start() throws Exception {
        serverDir = folder.newFolder("server");
        clientDir = folder.newFolder("client");
        File settings = folder.newFile("settings.xml");
        Files.writeString(settings.toPath(), "<configuration><plugin name=\"TransferDemo\" type=\"application\""
                + " classname=\"" + TransferDemo.class.getName() + "\">"
                + "<param name=\"httpPort\" value=\"" + freePort() + "\"/>"
                + "<param name=\"ftpPort\" value=\"" + freePort() + "\"/>"
                + "<param name=\"serverDirectory\" value=\"" + serverDir + "\"/>"
                + "<param name=\"clientDirectory\" value=\"" + clientDir + "\"/>"
                + "<param name=\"authentication\" value=\"digest\"/>"
                + "<param name=\"user\" value=\"bob\"/><param name=\"password\" value=\"secret\"/>"
                + "</plugin></configuration>");
        final String[] args = { "-config", "com/nokia/em/poseidon/demos/transfer/transfer-demo.xml",
                settings.getPath() };
        LifecycleManager.getInstance().setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                PoseidonStarter.start(new OptionParser(args));
                return null;
            }
        });
        onEdt(null); // ready() builds the window
        onEdt(null); // the first page is shown
        demo = PoseidonRuntime.getInstance().getApplication(TransferDemo.class);
        panel = demo.transferPanel;
        ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
    }

    @After
    public void close() throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                LifecycleManager.getInstance().close();
                return null;
            }
        });
        onEdt(null);
        assertEquals(LifecycleState.CLOSED, LifecycleManager.getInstance().getState());
    }

    @Test
    public void toolbarSwitchesTheFourPages() throws Exception {
        assertTrue(ui.getFrame().isShowing());
        assertShown(panel.primaryPanel);
        click("Fetch");
        assertShown(panel.secondaryPanel);
        click("Server options");
        assertShown(panel.tertiaryPanel);
        click("Client options");
        assertShown(panel.quaternaryPanel);
        assertEquals(String.valueOf(demo.getServerHttpPort()), ((OptionsPanel) panel.quaternaryPanel).portField
                .getText());
        click("Push");
        assertShown(panel.primaryPanel);
    }

    @Test
    public void fetchAndPushShowStatusOutputAndLog() throws Exception {
        Files.writeString(new File(serverDir, "readme.txt").toPath(), "hello over loopback");
        Files.writeString(new File(clientDir, "note.txt").toPath(), "pushed by the demo");
        final ProgressPanel fetch = (ProgressPanel) panel.secondaryPanel;
        transfer(fetch, "readme.txt");
        assertEquals("Completed", fetch.progressBar.getString());
        assertTrue(text(fetch.outputDocument), text(fetch.outputDocument).contains("Received file:\nhello over loopback"));
        assertEquals("hello over loopback", Files.readString(new File(clientDir, "readme.txt").toPath()));

        final ProgressPanel push = (ProgressPanel) panel.primaryPanel;
        transfer(push, "note.txt");
        assertEquals("Completed", push.progressBar.getString());
        assertTrue(text(push.outputDocument), text(push.outputDocument).contains("Server reply:\nStored /note.txt"));
        assertEquals("pushed by the demo", Files.readString(new File(serverDir, "note.txt").toPath()));

        String log = onEdt(new Callable<String>() {
            public String call() {
                return find(JTextPane.class, (Container) panel.horizontalSplit.getLeftComponent()).getText();
            }
        });
        assertTrue(log, log.contains("HTTP server: PUT /note.txt"));
    }

    @Test
    public void wrongClientPasswordFailsTheTransfer() throws Exception {
        Files.writeString(new File(serverDir, "readme.txt").toPath(), "hello");
        click("Client options");
        final OptionsPanel client = (OptionsPanel) panel.quaternaryPanel;
        onEdt(new Callable<Void>() {
            public Void call() {
                client.passwordField.setText("wrong");
                client.applyButton.doClick();
                return null;
            }
        });
        ProgressPanel fetch = (ProgressPanel) panel.secondaryPanel;
        transfer(fetch, "readme.txt");
        assertEquals("Failed", fetch.progressBar.getString());
        assertTrue(!new File(clientDir, "readme.txt").exists());
    }

    @Test
    public void badPortIsRefusedAndTheClientFollowsTheMovedServer() throws Exception {
        Files.writeString(new File(serverDir, "readme.txt").toPath(), "hello");
        click("Client options");
        final OptionsPanel client = (OptionsPanel) panel.quaternaryPanel;
        final String shown = client.portField.getText();
        int kept = onEdt(new Callable<Integer>() {
            public Integer call() {
                client.portField.setText("65536");
                client.applyButton.doClick();
                int port = demo.getClientPort();
                client.portField.setText(shown);
                client.applyButton.doClick();
                return port;
            }
        });
        assertEquals(Integer.parseInt(shown), kept);
        click("Server options");
        final OptionsPanel server = (OptionsPanel) panel.tertiaryPanel;
        final int moved = freePort();
        onEdt(new Callable<Void>() {
            public Void call() {
                server.portField.setText(String.valueOf(moved));
                server.applyButton.doClick();
                return null;
            }
        });
        assertEquals(moved, demo.getServerHttpPort());
        ProgressPanel fetch = (ProgressPanel) panel.secondaryPanel;
        transfer(fetch, "readme.txt");
        assertEquals("Completed", fetch.progressBar.getString());
    }

    /** Starts the transfer from its page and waits until the page is idle again. */
    private void transfer(final ProgressPanel page, final String file) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                page.fileField.setText(file);
                page.startButton.doClick();
                return null;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return page.startButton.isEnabled();
            }
        })) {
            assertTrue("transfer did not end", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private void click(final String name) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                ((AbstractButton) ui.getToolBar().get(name)).doClick();
                return null;
            }
        });
        onEdt(null); // the page is shown later on the event thread
    }

    private void assertShown(final ConfigPanel page) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                assertSame(page, panel.topScroll.getViewport().getView());
                assertSame(page.getContentComponent(), panel.horizontalSplit.getRightComponent());
                return null;
            }
        });
    }

    private static String text(javax.swing.text.Document document) throws Exception {
        return document.getText(0, document.getLength());
    }

    private static <T extends Component> T find(Class<T> type, Container container) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find(type, (Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int freePort() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Runs the job on the event dispatch thread and returns its result; null just waits for the queue. */
    private static <T> T onEdt(final Callable<T> job) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    if (job != null) {
                        result.set(job.call());
                    }
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }
}
