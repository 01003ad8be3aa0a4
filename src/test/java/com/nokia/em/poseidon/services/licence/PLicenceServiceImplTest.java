package com.nokia.em.poseidon.services.licence;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.util.OptionParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The licence service as the plug-in configuration starts it, with the
 * stand-in licence server registered as an object.
 */
public class PLicenceServiceImplTest {

    private final LifecycleManager lifecycle = LifecycleManager.getInstance();
    private LicenceService2 service;

    @Before
    public void setUp() throws Exception {
        lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    PoseidonStarter.start(new OptionParser(new String[] { "-config",
                            "com/nokia/em/poseidon/gui/licence/licence-plugins.xml" }));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        service = PoseidonRuntime.getInstance().getService(LicenceService2.class);
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (lifecycle.getState() != LifecycleState.CLOSED) {
                    lifecycle.close();
                }
            }
        });
    }

    @Test
    public void listenersHearDeletedAsRemovedAndDownloadedAsAdded() {
        final List<String> heard = new ArrayList<String>();
        service.addLicenceListener(new LicenceListener() {
            public void addLicences(List<Licence> licences) {
                heard.add("addAll");
            }

            public void addLicence(Licence licence) {
                heard.add("add " + licence.getName());
            }

            public void removeLicence(Licence licence) {
                heard.add("remove " + licence.getName());
            }

            public void activateLicence(Licence licence) {
                heard.add("activate");
            }

            public void deactivateLicence(Licence licence) {
                heard.add("deactivate");
            }
        });
        Licence a = new Licence("a", "A", "DEMO", null);
        Licence b = new Licence("b", "B", "OTHER", null);
        service.addLicences(new ArrayList<Licence>(Arrays.asList(a, b)));
        heard.clear();

        service.notifyLicenceDeleted(a);
        service.notifyLicenceDownloaded(a);
        service.removeLicences("OTHER");

        assertEquals(Arrays.asList("remove A", "add A", "remove B"), heard);
    }

    @Test
    public void mediatorsRegisteredLaterAreFollowed() {
        assertEquals(1, service.getMediatorCount());
        RefusingLicenceMediator late = new RefusingLicenceMediator();

        PoseidonRuntime.getInstance().registerObject(late);
        assertEquals(2, service.getMediatorCount());

        PoseidonRuntime.getInstance().unregisterObject(late);
        assertEquals(1, service.getMediatorCount());
    }
}
