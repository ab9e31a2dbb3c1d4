package com.syrerio.xtela.core.objectmodel.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint_DBManager;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.task.Task;

import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 5: the object model over the named QDATA queries, as the DBManager servlets reach it. */
class ObjectModelTest {

    @BeforeAll
    static void schema() throws Exception {
        InstallCompTest.install();
    }

    @Test
    void sequencesTasksAndEndpointsThroughTheirManagers() throws Exception {
        Sequence_DBManager seq = Sequence_DBManager.localinstance();
        int first = seq.nextval("collectionid");
        assertEquals(first + 1, seq.nextNvals("collectionid", 5));
        assertEquals(first + 6, seq.nextval("collectionid"));

        EndPoint ep = new EndPoint("700");
        ep.setName("agent one");
        ep.setCreationTimestamp(5);
        ep.setFeatures(8);
        ep.setState("INSTALLED");
        ep.persist();
        EndPoint again = EndPoint.getEndPointByUUID("700");
        again.setFeatures(again.getFeatures() | 0x800);
        again.persist();
        Vector rows = DBManager.fromText(EndPoint_DBManager.localinstance().readEndPoint("700"));
        assertEquals("2056", ((java.util.Map) rows.elementAt(0)).get("FEATURES"));
        assertEquals("agent one", ((java.util.Map) rows.elementAt(0)).get("NAME"));

        Task task = new EAAAbstractTask();
        task.setName("timing");
        task.setState("COMMITTED");
        task.setEndpointIds(new String[] { "700" });
        task.setTaskSchedule(new TaskSchedule("0"));
        task.persist();
        Task_DBManager tasks = Task_DBManager.localinstance();
        assertEquals("TASKID=" + task.getUUID() + "\n", tasks.readAllTaskIdsOnEndPoint("700"));
        assertEquals(1, tasks.updateTaskMap(task.getUUID(), "700", "COMPLETED"));
        assertEquals("", tasks.readAllTaskIdsOnEndPoint("700"));
        assertEquals("EAATASK", ((java.util.Map) DBManager.fromText(tasks.readTask(task.getUUID())).elementAt(0)).get("TYPE"));
    }

    @Test
    void boundParametersAndErrorPaths() throws Exception {
        // a value with a quote is bound, not spliced into the SQL
        EndPoint ep = new EndPoint("o'701");
        ep.setName("it's");
        ep.setCreationTimestamp(0);
        ep.persist();
        EndPoint read = new EndPoint("o'701");
        read.sync();
        assertEquals("it's", read.getName());

        assertThrows(DBNoSuchElementException.class, () -> new EndPoint("nosuch").sync());
        assertThrows(DBNoSuchElementException.class, () -> Sequence_DBManager.localinstance().nextval("nosuch"));
        DBSyncException missing = assertThrows(DBSyncException.class,
                () -> DBManager.rows("ENDPOINT.read", DBManager.params(new Object[] { "name", "x" })));
        assertTrue(missing.getMessage().contains("No value for ?<UUID"), missing.getMessage());
        assertThrows(DBSyncException.class, () -> DBManager.rows("ENDPOINT.nosuch", DBManager.params(new Object[0])));

        // a new role of a value that is defined already is refused, not written over
        String ms = com.syrerio.xtela.core.objectmodel.resources.MgmtServer.getLocalmgmtsrvID();
        assertThrows(DBPersistException.class, () -> new ROLE(4, ms, "other", "x", ROLE.USERDEFINED).persist());
        ROLE added = new ROLE(ms, "auditor", "reads logs", ROLE.USERDEFINED);
        added.persist();
        assertTrue(added.getRole() > 100);
    }
}
