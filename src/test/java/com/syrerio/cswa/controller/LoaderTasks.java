package com.syrerio.cswa.controller;

import static com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest.prepare;

import com.syrerio.cswa.objectmodel.WarehouseSchemaJobTest;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.task.Task;
import com.syrerio.xtela.core.task.TaskController;
import com.syrerio.xtela.core.task.TaskFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

/** The loader's tasks as the management server keeps them (TASK, TASKPARAMETERS, CSWITASKPARAMETERS), run by a TaskController. */
class LoaderTasks {

    /** Installs both databases; writes a CSWI task of that id with its parameters */
    static void define(String id, String descriptor, String uriLogFile) throws Exception {
        InstallCompTest.install();
        WarehouseSchemaJobTest.install();
        ResourceBundle b = ResourceBundle.getBundle("dbconfig");
        try (Connection c = DriverManager.getConnection(b.getString("dburl"), b.getString("dbuserid"), b.getString("dbpasswd"))) {
            for (String table : new String[] { "TASK", "CSWITASKPARAMETERS", "TASKPARAMETERS" })
                prepare(c, "DELETE FROM " + table + " WHERE UUID = ?", id).executeUpdate();
            prepare(c, "INSERT INTO TASKPARAMETERS (UUID, NAME, TYPE, CREATOR, CREATIONTIMESTAMP, STATE) "
                + "VALUES (?, ?, ?, ?, ?, ?)", id, "weblogs", "CSWITASKPARAMETERS", "admin", "0", "COMMITTED").executeUpdate();
            prepare(c, "INSERT INTO CSWITASKPARAMETERS (UUID, LOGFILEDESCRIPTOR, SERVERHOSTNAME, URILOGFILE) VALUES (?, ?, ?, ?)",
                id, descriptor, "www.example.com", uriLogFile).executeUpdate();
            prepare(c, "INSERT INTO TASK (UUID, NAME, TYPE, CREATOR, CREATIONTIMESTAMP, TASKPARAMETERSID, TASKSCHEDULEID, ENDPOINTID, STATE) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, "weblogs", "CSWITASK", "admin", "0", id, "0", "0", "COMMITTED").executeUpdate();
        }
    }

    /** Runs the task of that id as the agent does: made by its type, read, run once by a TaskController; gives its status */
    static int run(String id) throws Exception {
        Task task = TaskFactory.createTaskSubType(id, Task.CSWITASK);
        task.sync();
        TaskController controller = new TaskController(task);
        controller.start();
        controller.join();
        return controller.getStatus();
    }
}
