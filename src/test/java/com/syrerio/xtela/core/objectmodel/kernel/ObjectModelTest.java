/*
 * Tests the object model's named queries as a remote client would reach them, through the
 * DBManager servlets' web methods. The call helper builds an XML INVOCATION, runs it on the
 * servlet's target object and returns either the result value or the rebuilt exception as an
 * object, so error replies can be checked with instanceof. The first test covers sequences,
 * endpoint features and a task's endpoint map; the second covers quoted values bound as parameters
 * and the exceptions for missing rows, parameters and queries. It also covers role persistence,
 * which refuses a duplicate and assigns a value above 100 to a new role.
 */
package com.syrerio.xtela.core.objectmodel.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ms.xml.om.Document;
import com.syrerio.xtela.core.framework.wmi.Invocation;
import com.syrerio.xtela.core.framework.wmi.Result;
import com.syrerio.xtela.core.framework.wmi.WMI;
import com.syrerio.xtela.core.framework.wmi.WMIServlet;
import com.syrerio.xtela.core.framework.wmi.WebMethodException;
import com.syrerio.xtela.core.objectmodel.common.TaskSchedule;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManagerServlet;
import com.syrerio.xtela.core.objectmodel.eaa.EAAAbstractTask;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint_DBManagerServlet;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.objectmodel.security.ROLE;
import com.syrerio.xtela.core.task.Task;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The object model over the named QDATA queries, through the DBManager servlets' web methods. */
class ObjectModelTest {

    /**
     * The schema is installed once for the class, and both tests share its data.
     */
    @BeforeAll
    static void schema() throws Exception {
        InstallCompTest.install();
    }

    /** A web method invocation as a client posts it, run by WMI on the servlet's target object */
    private static Object call(WMIServlet servlet, String method, String params) throws Exception {
        Invocation inv = Invocation.load(new ByteArrayInputStream(("<INVOCATION method=\"" + method + "\">"
                + params + "</INVOCATION>").getBytes("UTF-8")));
        // upcall runs the method on the object the servlet serves and wraps the outcome in a reply
        // document.
        Document reply = inv.upcall(servlet.getTargetObject());
        // A fault reply is returned as an exception object rather than thrown, so callers can
        // compare it.
        return WMI.isResult(reply) ? new Result(reply).getValue() : new WebMethodException(reply).toException();
    }

    private static String arg(String name, String value) {
        return "<PARAMETER name=\"" + name + "\" type=\"java.lang.String\">" + value + "</PARAMETER>";
    }

    @Test
    void sequencesTasksAndEndpointsThroughTheirServlets() throws Exception {
        WMIServlet seq = new Sequence_DBManagerServlet();
        int first = (Integer) call(seq, "nextval", arg("arg1", "collectionid"));
        // nextNvals of 5 reserves first+1 to first+5 and returns first+1, so the next single value
        // is first+6.
        assertEquals(first + 1, call(seq, "nextNvals", arg("arg1", "collectionid")
                + "<PARAMETER name=\"arg2\" type=\"int\">5</PARAMETER>"));
        assertEquals(first + 6, call(seq, "nextval", arg("arg1", "collectionid")));
        // An unknown sequence name comes back as a DBNoSuchElementException object from call, not
        // a thrown one.
        assertTrue(call(seq, "nextval", arg("arg1", "nosuch")) instanceof DBNoSuchElementException);

        EndPoint ep = new EndPoint("700");
        ep.setName("agent one");
        ep.setCreationTimestamp(5);
        ep.setFeatures(8);
        ep.setState("INSTALLED");
        ep.persist();
        EndPoint again = EndPoint.getEndPointByUUID("700");
        again.setFeatures(again.getFeatures() | 0x800);
        again.persist();
        Vector rows = DBManager.fromText((String) call(new EndPoint_DBManagerServlet(), "readEndPoint", arg("arg1", "700")));
        // 8 | 0x800 = 8 + 2048 = 2056, read back as the text the servlet returns.
        assertEquals("2056", ((java.util.Map) rows.elementAt(0)).get("FEATURES"));
        assertEquals("agent one", ((java.util.Map) rows.elementAt(0)).get("NAME"));

        Task task = new EAAAbstractTask();
        task.setName("timing");
        task.setState("COMMITTED");
        task.setEndpointIds(new String[] { "700" });
        task.setTaskSchedule(new TaskSchedule("0"));
        task.persist();
        WMIServlet tasks = new Task_DBManagerServlet();
        // The listing is one "TASKID=<id>" line per task linked to endpoint 700.
        assertEquals("TASKID=" + task.getUUID() + "\n", call(tasks, "readAllTaskIdsOnEndPoint", arg("arg1", "700")));
        // Marking the task COMPLETED for endpoint 700 is expected to report 1.
        assertEquals(1, call(tasks, "updateTaskMap", arg("arg1", task.getUUID()) + arg("arg2", "700") + arg("arg3", "COMPLETED")));
        // Once completed, the task is no longer listed for the endpoint.
        assertEquals("", call(tasks, "readAllTaskIdsOnEndPoint", arg("arg1", "700")));
        rows = DBManager.fromText((String) call(tasks, "readTask", arg("arg1", task.getUUID())));
        assertEquals("EAATASK", ((java.util.Map) rows.elementAt(0)).get("TYPE"));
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

        // sync of an id with no row throws rather than leaving the object empty.
        assertThrows(DBNoSuchElementException.class, () -> new EndPoint("nosuch").sync());
        assertThrows(DBNoSuchElementException.class, () -> Sequence_DBManager.localinstance().nextval("nosuch"));
        DBSyncException missing = assertThrows(DBSyncException.class,
                () -> DBManager.rows("ENDPOINT.read", DBManager.params(new Object[] { "name", "x" })));
        assertTrue(missing.getMessage().contains("No value for ?<UUID"), missing.getMessage());
        // A query name that is not defined also ends in DBSyncException.
        assertThrows(DBSyncException.class, () -> DBManager.rows("ENDPOINT.nosuch", DBManager.params(new Object[0])));

        // a new role of a value that is defined already is refused, not written over
        String ms = com.syrerio.xtela.core.objectmodel.resources.MgmtServer.getLocalmgmtsrvID();
        // Role value 4 exists already, so persisting another role with it is refused.
        assertThrows(DBPersistException.class, () -> new ROLE(4, ms, "other", "x", ROLE.USERDEFINED).persist());
        ROLE added = new ROLE(ms, "auditor", "reads logs", ROLE.USERDEFINED);
        added.persist();
        // A role created without a value gets one assigned above 100.
        assertTrue(added.getRole() > 100);
    }
}
