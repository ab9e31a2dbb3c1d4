/*
 * Checks that an installed endpoint stays quiet while it pings and is reported once it goes
 * silent. The test persists endpoint 102, subscribes a recorder to event 0x2000a at priority 10
 * and starts the ping service. It then fires the install event, which sets feature bit 0x800.
 * Pings every 300 ms produce no report, 2.5 s of silence produces exactly one, and the uninstall
 * event clears both the registry entry and the bit.
 */
package com.syrerio.xtela.core.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.framework.event.EventDispatcherService;
import com.syrerio.xtela.core.framework.event.EventHandler;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Endpoint liveness: an installed endpoint that stops pinging raises the heart-beat-missing event. */
class EndpointLivenessJobTest {

    /**
     * Keeps only the endpoint id of each notice, so the list reads as the endpoints that were
     * reported.
     */
    static class Recorder implements EventHandler {
        final Vector got = new Vector();
        public void notify(String type, int prio, String ep, String time, String annot) {
            got.addElement(ep);
        }
        /**
         * The eight-argument form forwards to the five-argument one, so a notice arriving either
         * way is recorded once.
         */
        public void notify(String type, int prio, String ep, String src, String time, String rec, String cons, String annot) {
            notify(type, prio, ep, time, annot);
        }
    }

    @Test
    void pingsKeepAnEndpointAliveAndSilenceTimesItOut() throws Exception {
        InstallCompTest.install();
        EndPoint ep = new EndPoint("102");
        ep.setName("agent-102");
        ep.setCreationTimestamp(0);
        ep.persist();
        EventDispatcherService dispatcher = new EventDispatcherService();
        dispatcher.registerPredefinedEvents();
        Recorder missing = new Recorder();
        dispatcher.subscribe("0x2000a", 10, missing, false);
        EndpointPingService.start();

        // the installation event puts the endpoint in the registry
        dispatcher.notify("0x20013", 10, "102", "2026-12-12 12:00:00.0", "Principal 102 installed");
        // Masking with 0x800 isolates that one bit, and a result equal to 0x800 means the install
        // event set it.
        assertEquals(0x800, EndPoint.getEndPointByUUID("102").getFeatures() & 0x800);

        EndpointPingService service = new EndpointPingService();
        // Eight rounds of 300 ms keep endpoint 102 pinging for about 2.4 s, while the pings for
        // 999 must never produce a report.
        for (int i = 0; i < 8; i++) {
            service.doEndpointPing("102");
            service.doEndpointPing("999");     // not an installed endpoint: ignored
            Thread.sleep(300);
        }
        assertTrue(missing.got.isEmpty());

        // After the loop no more pings arrive, so this wait is the silence that must lead to the
        // report.
        Thread.sleep(2500);
        // Exactly "[102]" means one report for 102 and none for 999.
        assertEquals("[102]", missing.got.toString());

        // uninstalling takes it out of the registry
        dispatcher.notify("0x20009", 10, "102", "2026-12-12 12:00:05.0", "Principal 102 uninstalled");
        assertFalse(EndpointRegistry.getInstance().getRegistryHash().containsKey("102"));
        assertEquals(0, EndPoint.getEndPointByUUID("102").getFeatures() & 0x800);
    }
}
