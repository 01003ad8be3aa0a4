package com.nokia.em.poseidon.services.licence;

import static org.junit.Assert.assertEquals;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.StartedPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The licence service as the plug-in configuration starts it, with the
 * stand-in licence server registered as an object.
 */
public class PLicenceServiceImplTest {

    @Rule
    public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/licence/licence-plugins.xml");

    private LicenceService2 service;

    @Before
    public void setUp() {
        service = PoseidonRuntime.getInstance().getService(LicenceService2.class);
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
