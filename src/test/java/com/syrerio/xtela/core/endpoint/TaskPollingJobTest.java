package com.syrerio.xtela.core.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskController;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** Job 6, task polling: the agent's poller runs the tasks assigned to its endpoint and records their end. */
class TaskPollingJobTest {

    static String taskMapState(String task) throws Exception {
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            ResultSet rs = c.createStatement().executeQuery("SELECT STATE FROM TASKMAP WHERE TASKID = '" + task + "'");
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void thePollerRunsAnAssignedTaskOnceAndRecordsItCompleted() throws Exception {
        InstallCompTest.install();
        EndPoint ep = new EndPoint("104");
        ep.setName("agent-104");
        ep.setCreationTimestamp(0);
        ep.persist();
        TaskSchedule once = new TaskSchedule("3001");
        once.setStartNow(1);
        once.persist();
        EAAAbstractTask task = new EAAAbstractTask("3001");
        task.setName("one page timing");
        task.setTaskSchedule(once);
        task.setEndpointIds(new String[] { "104" });
        task.setState("COMMITTED");
        task.persist();
        assertEquals("[3001]", java.util.Arrays.toString(Task.getTaskIdsForEndpoint("104")));

        // as EndpointDriver runs it: the poller task under its own controller
        SchedPollerTask poller = new SchedPollerTask(EndPoint.getEndPointByUUID("104"));
        TaskController controller = new TaskController(poller);
        controller.start();
        for (int i = 0; i < 100 && !"COMPLETED".equals(taskMapState("3001")); i++)
            Thread.sleep(100);
        controller.stop(1);
        poller.stop(1);
        controller.join(5000);

        assertEquals("COMPLETED", taskMapState("3001"));
        assertEquals(0, Task.getTaskIdsForEndpoint("104").length);
    }
}
