// The data-warehouse loader's agent-log tasks run where the management server runs: the server starts on
// 127.0.0.1:8080 with its files in run/core/ms; a page timing (QoS), a site crawler (WSI) and a transaction
// (STI) task each have an archived log there; the seeded log analysis tasks 1 (QoSM), 2 (WSI) and 3 (STI)
// list them through LogFileQueryServlet, fetch them through FileTransfer with the server's own credentials,
// and load them into the warehouse stage and fact tables; task 1 then copies the event log. Needs both
// databases installed (README).
import com.syrerio.xtela.core.task.*;
import java.nio.file.*;
import java.sql.*;

System.setProperty("xs.msbase", "run/core/ms");
var server = com.syrerio.xtela.core.util.ManagementServer.start(8080, "src/main/webapp");
com.syrerio.xtela.core.security.ClientCredentials.instance().serverSetBasicAuth();

java.util.ResourceBundle db = java.util.ResourceBundle.getBundle("dbconfig");
Connection core = DriverManager.getConnection(db.getString("dburl"), db.getString("dbuserid"), db.getString("dbpasswd"));
PreparedStatement sql(String text, String... values) throws Exception {
    PreparedStatement ps = core.prepareStatement(text);
    for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
    return ps;
}
sql("MERGE INTO ENDPOINT (UUID, NAME, CREATIONTIMESTAMP, STATE) KEY (UUID) VALUES (?, ?, ?, ?)", "2103", "agent-2103", "0", "INSTALLED").executeUpdate();
String[] apps = { "QoSM", "WSI", "STI" }, kinds = { "EAA", "CRAWLER", "STM" };
String[] tails = { "10.0.0.1 RTT=100&ST=40&PRT=60&TOP=3000", "AS=5120&PN=80&RU=\"/\"&SSV=\"\"&SSA=\"\"", "s1 RTT=100&ST=40&SSV=\"\"&SSA=\"\"" };
// per kind its parameters' and its constraints' row: the statement, then its values after the task's id
String[][][] rows = {
    { { "INSERT INTO EAATASKPARAMETERS VALUES (?, NULL, ?, ?, NULL, NULL, NULL, ?, ?)", "0", "100000", "10", "1" }, { "INSERT INTO EAATASKCONSTRAINTS VALUES (?, ?, ?, ?)", "500", "500", "1000" } },
    { { "INSERT INTO CRAWLERTASKPARAMETERS (UUID, ROOTURL, NODEDEPTHLIMIT) VALUES (?, ?, ?)", "http://www.example.com/", "3" }, { "INSERT INTO CRAWLERTASKCONSTRAINTS (UUID, MINPAGESIZE, MAXPAGESIZE) VALUES (?, ?, ?)", "0", "100000" } },
    { { "INSERT INTO STMTASKPARAMETERS VALUES (?, ?)", "http://www.example.com/trans.xml" }, { "INSERT INTO STMTASKCONSTRAINTS VALUES (?, ?, ?)", "500", "1000" } } };
String[] values(String id, String[] row) { String[] values = row.clone(); values[0] = id; return values; }
for (int k = 0; k < 3; k++) {
    String id = "212" + k, kind = kinds[k];
    for (String t : new String[] { "TASK", kind + "TASKPARAMETERS", "TASKPARAMETERS", kind + "TASKCONSTRAINTS", "TASKCONSTRAINTS" })
        sql("DELETE FROM " + t + " WHERE UUID = ?", id).executeUpdate();
    sql("INSERT INTO TASKPARAMETERS VALUES (?, ?, ?, NULL, ?, ?, ?)", id, "p", kind + "TASKPARAMETERS", "admin", "0", "COMMITTED").executeUpdate();
    sql(rows[k][0][0], values(id, rows[k][0])).executeUpdate();
    sql("INSERT INTO TASKCONSTRAINTS VALUES (?, ?, ?, NULL, ?, ?, NULL, ?)", id, "c", kind + "TASKCONSTRAINTS", "admin", "0", "COMMITTED").executeUpdate();
    sql(rows[k][1][0], values(id, rows[k][1])).executeUpdate();
    sql("INSERT INTO TASK VALUES (?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?)", id, "t", kind + "TASK", "admin", "0", id, id, "0", "2103", "COMMITTED").executeUpdate();
    String stamp = String.valueOf(System.currentTimeMillis());
    Path arc = Paths.get("run/core/ms", apps[k], id, id + "_" + stamp + ".arc");
    Files.createDirectories(arc.getParent());
    String head = " " + id + " 10.0.0.5 - - [12/Dec/2003:12:00:0";
    Files.writeString(arc, stamp + "1" + head + "1 +0000] \"GET /index.html HTTP/1.1\" 200 5120 " + tails[k] + "\0"
        + stamp + "2" + head + "2 +0000] \"GET /index.html HTTP/1.1\" 200 5120 " + tails[k] + "\0");
}

int run(String id) throws Exception {
    Task task = TaskFactory.createTaskSubType(id, Task.CSWITASK);
    task.sync();
    TaskController tc = new TaskController(task);
    tc.start();
    tc.join();
    return tc.getStatus();
}
java.util.ResourceBundle twh = java.util.ResourceBundle.getBundle("cswadbconfig");
Connection dw = DriverManager.getConnection(twh.getString("dburl"), "sa", "");
long count(String table) throws Exception { ResultSet rs = dw.createStatement().executeQuery("SELECT COUNT(*) FROM " + table); rs.next(); return rs.getLong(1); }
for (int k = 0; k < 3; k++)
    System.out.println(apps[k] + " task: status " + run(String.valueOf(k + 1)) + ", staged " + count("TS" + kinds[k] + "STATISTICS")
        + ", facts " + count("TF" + kinds[k]));
System.out.println("event log copied: " + count("TDGENERICEVENTLOG"));
server.stop();
/exit
