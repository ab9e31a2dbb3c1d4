// The data-warehouse loader run as its tasks are run: a web server on 127.0.0.1 lists the logs of
// examples/cswa/logs in a directory index; a log analysis task (CSWI, common log format) of the
// management server's database reads them into the warehouse stage, then the seeded transform task
// ("digweed", task 4) moves the stage into the dimension and fact tables (it waits a minute between
// its counts of the stage). Needs both databases installed (README).
import com.sun.net.httpserver.HttpServer;
import com.syrerio.xtela.core.task.*;
import java.nio.file.*;
import java.sql.*;

HttpServer web = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
web.createContext("/logs/", ex -> {
    String name = ex.getRequestURI().getPath().substring(6);
    StringBuilder page = new StringBuilder();
    if (name.isEmpty()) {
        page.append("<HTML><BODY><PRE><A HREF=\"?N=D\">Name</A> <A HREF=\"?M=A\">Last modified</A> <A HREF=\"?S=A\">Size</A> ")
            .append("<A HREF=\"?D=A\">Description</A>\n<A HREF=\"/\">Parent Directory</A>        11-Dec-2003 09:00      -  \n");
        for (Path p : Files.newDirectoryStream(Paths.get("examples/cswa/logs")))
            page.append("<A HREF=\"" + p.getFileName() + "\">" + p.getFileName() + "</A>   12-Dec-2003 10:00     " + Files.size(p) + "K\n");
        page.append("</PRE></BODY></HTML>\n");
    } else page.append(Files.readString(Paths.get("examples/cswa/logs", name)));
    byte[] b = page.toString().getBytes();
    ex.getResponseHeaders().add("Server", "Apache/1.3.27 (Unix)");
    ex.sendResponseHeaders(200, b.length);
    ex.getResponseBody().write(b);
    ex.close();
});
web.start();

java.util.ResourceBundle db = java.util.ResourceBundle.getBundle("dbconfig");
Connection core = DriverManager.getConnection(db.getString("dburl"), db.getString("dbuserid"), db.getString("dbpasswd"));
int update(String sql, Object... values) throws SQLException {
    PreparedStatement ps = core.prepareStatement(sql);
    for (int i = 0; i < values.length; i++)
        ps.setObject(i + 1, values[i]);
    return ps.executeUpdate();
}
for (String t : new String[] { "TASK", "CSWITASKPARAMETERS", "TASKPARAMETERS" })
    update("DELETE FROM " + t + " WHERE UUID = ?", "901");
update("INSERT INTO TASKPARAMETERS (UUID, NAME, TYPE, CREATOR, CREATIONTIMESTAMP, STATE) VALUES (?, ?, ?, ?, ?, ?)",
    "901", "weblogs", "CSWITASKPARAMETERS", "admin", 0, "COMMITTED");
update("INSERT INTO CSWITASKPARAMETERS (UUID, LOGFILEDESCRIPTOR, SERVERHOSTNAME, URILOGFILE) VALUES (?, ?, ?, ?)",
    "901", "%H - %u [%D] \"%E %r %v\" %c %b \"%f\" \"%U\"", "www.example.com", "http://127.0.0.1:" + web.getAddress().getPort() + "/logs/");
update("INSERT INTO TASK (UUID, NAME, TYPE, CREATOR, CREATIONTIMESTAMP, TASKPARAMETERSID, TASKSCHEDULEID, ENDPOINTID, STATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
    "901", "weblogs", "CSWITASK", "admin", 0, "901", "0", "0", "COMMITTED");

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

System.out.println("web logs task: status " + run("901") + ", staged rows " + count("TSCSWISTATISTICS") + ", files processed " + count("FILESPROCESSED"));
System.out.println("again (the file was read): status " + run("901") + ", staged rows " + count("TSCSWISTATISTICS"));
System.out.println("transform task: status " + run("4") + ", staged rows " + count("TSCSWISTATISTICS") + ", facts " + count("TFCSWI") + ", visitors " + count("TDVISITOR"));
web.stop(0);
/exit
