package com.nokia.em.poseidon.util.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ProbeRegistryTest {

    @After
    public void clear() {
        ProbeRegistry.clearAll();
    }

    @Test
    public void probesRecordHitsAndReport() {
        final List<String> events = new ArrayList<String>();
        ProbeListener listener = new ProbeListener() {
            @Override
            public void onProbeAdded(Probe probe) {
                events.add("added " + probe.getName());
            }

            @Override
            public void onProbeRemoved(Probe probe) {
                events.add("removed " + probe.getName());
            }

            @Override
            public void onProbeUpdated(Probe probe) {
                events.add("updated " + probe.getName());
            }
        };
        ProbeRegistry.addListener(listener);
        try {
            ProbeRegistry.register(Probe.ProbeKind.MULTIPLE_EXECUTION, "app.state", "Application state");
            ProbeRegistry.register(Probe.ProbeKind.SEQUENCE, "startup", "Start-up steps");
            ProbeRegistry.recordHit("app.state");
            ProbeRegistry.recordHit("app.state");
            ProbeRegistry.setValue("startup", "READY");

            assertEquals(2, ProbeRegistry.getProbe("app.state").getHits().size());
            assertEquals("READY", ProbeRegistry.getProbe("startup").getHits().get(0).getAction());
            assertEquals("[added app.state, added startup, updated startup]", events.toString());

            String report = ProbeRegistry.dumpReport();
            assertTrue(report, report.contains("Probe report"));
            assertTrue(report, report.contains("app.state [MULTIPLE_EXECUTION] Application state"));
            assertTrue(report, report.contains("-> READY"));
        } finally {
            ProbeRegistry.removeListener(listener);
        }
    }

    @Test
    public void anUnknownProbeIsRegisteredOnItsFirstHitAndKeepsOneExecution() {
        ProbeRegistry.recordEvent("once", "first");
        ProbeRegistry.recordEvent("once", "second");
        Probe probe = ProbeRegistry.getProbe("once");
        assertEquals(Probe.ProbeKind.ONE_EXECUTION, probe.getKind());
        assertEquals(1, probe.getHits().size());
        assertEquals("second", probe.getHits().get(0).getParameter());
    }

    @Test
    public void aHitWithoutANameIsIgnored() {
        ProbeRegistry.recordHit("");
        ProbeRegistry.recordHit(null);
        assertNull(ProbeRegistry.getProbe(""));
        assertTrue(ProbeRegistry.getProbes().isEmpty());
    }
}
