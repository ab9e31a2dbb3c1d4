/*
 * Exercises the dispatcher's bookkeeping with recording handlers. A handler subscribed at priority
 * p receives only notifies at p or above. Unsubscribing and unregistering stop delivery, and a
 * subscription made before its event is registered is not kept. The second test shows that a task
 * event sent with priority 0 takes its priority from the task's event priority list, while the
 * task-status event 0x80000 is refused without one.
 */
package com.syrerio.xtela.core.framework.event;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Event dispatch: register, subscribe, notify at each priority; unregistered events are refused. */
class EventDispatchJobTest {

    /** a subscriber that records what it is told */
    static class Recorder implements EventHandler {
        /**
         * Each entry is "type/prio/endpoint/annotation", so the lists can be compared as strings.
         */
        final Vector got = new Vector();
        public void notify(String type, int prio, String ep, String time, String annot) {
            got.addElement(type + "/" + prio + "/" + ep + "/" + annot);
        }
        public void notify(String type, int prio, String ep, String src, String time, String rec, String cons, String annot) {
            notify(type, prio, ep, time, annot);
        }
    }

    @Test
    void subscribedHandlersGetTheEventsAtOrAboveTheirPriority() throws Exception {
        EventDispatcherService dispatcher = new EventDispatcherService();
        Recorder low = new Recorder(), high = new Recorder();
        dispatcher.register("0x7f0001");
        // Two subscribers at 20 and 50 on the same event, to show delivery is cut off per
        // subscription.
        dispatcher.subscribe("0x7f0001", 20, low, false);
        dispatcher.subscribe("0x7f0001", 50, high, false);

        // Priorities 10 to 60 in steps of 10: low (20) gets 20, 30, 40, 50 and 60, five entries;
        // high (50) gets 50 and 60.
        for (int prio = 10; prio <= 60; prio += 10)
            dispatcher.notify("0x7f0001", prio, "101", "2026-12-12 12:00:00.0", "p" + prio);
        assertEquals("[0x7f0001/20/101/p20, 0x7f0001/30/101/p30, 0x7f0001/40/101/p40, 0x7f0001/50/101/p50, "
            + "0x7f0001/60/101/p60]", low.got.toString());
        assertEquals("[0x7f0001/50/101/p50, 0x7f0001/60/101/p60]", high.got.toString());

        dispatcher.unsubscribe("0x7f0001", 20, low);
        // After unsubscribing, this priority-30 notify must not reach low, so it stays at 5
        // entries.
        dispatcher.notify("0x7f0001", 30, "x");
        assertEquals(5, low.got.size());

        // an event that is not registered reaches nobody, and a subscription to it is dropped
        dispatcher.unregister("0x7f0001");
        dispatcher.notify("0x7f0001", 60, "101", "2026-12-12 12:00:00.0", "gone");
        // The notify on the unregistered event left high at the 2 entries it had.
        assertEquals(2, high.got.size());
        Recorder early = new Recorder();
        // Subscribing before register is not kept, so the later notify at 60 reaches nothing.
        dispatcher.subscribe("0x7f0002", 20, early, false);
        dispatcher.register("0x7f0002");
        dispatcher.notify("0x7f0002", 60, "late");
        assertEquals(0, early.got.size());
        // Unlike the quiet priority-60 notify on the unregistered event above, priority 70 makes
        // the dispatcher throw.
        assertThrows(EventDispatcherException.class, () -> dispatcher.notify("0x7f0001", 70, "too high"));
    }

    @Test
    void aTaskEventWithoutPriorityTakesItsTasksDefaultAndATaskStatusEventMustHaveOne() throws Exception {
        InstallCompTest.install();
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            // Constraints row 2002 of type EAATASKCONSTRAINTS; the task below refers to it by the
            // same id.
            prepare(c, "INSERT INTO TASKCONSTRAINTS VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                "2002", "limits", "EAATASKCONSTRAINTS", "", "admin", "0", "0", "COMMITTED").execute();
            // The three limit values of constraints 2002, all set to 100.
            prepare(c, "INSERT INTO EAATASKCONSTRAINTS VALUES (?, ?, ?, ?)", "2002", "100", "100", "100").execute();
        }
        TaskSchedule schedule = new TaskSchedule("2002");
        schedule.setStartNow(1);
        schedule.persist();
        EAAAbstractTask task = new EAAAbstractTask("2002");
        task.setTaskSchedule(schedule);
        task.setName("timed page");
        task.setTaskConstraintsID("2002");
        // The persisted task 2002 has the schedule and the constraints set above.
        task.persist();

        EventDispatcherService dispatcher = new EventDispatcherService();
        dispatcher.registerPredefinedEvents();
        Recorder at30 = new Recorder(), at40 = new Recorder();
        dispatcher.subscribe("0x80001", 30, at30, false);
        dispatcher.subscribe("0x80001", 40, at40, false);
        // priority 0: the task's event priority list (30 for all) decides
        dispatcher.notify("0x80001", 0, "0", "page", "2026-12-12 12:00:00.0", "2002", "2002", "slow");
        // The recorded priority is 30, not the 0 that was sent, so the task's list supplied it; 30
        // is below at40's threshold, so at40 got nothing.
        assertEquals("[0x80001/30/0/slow]", at30.got.toString());
        assertEquals(0, at40.got.size());
        // The same priority 0 on event 0x80000 is refused with EventDispatcherException.
        assertThrows(EventDispatcherException.class,
            () -> dispatcher.notify("0x80000", 0, "0", "page", "2026-12-12 12:00:00.0", "2002", "2002", "status"));
    }
}
