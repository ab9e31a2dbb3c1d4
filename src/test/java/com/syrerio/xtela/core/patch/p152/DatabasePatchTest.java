/*
 * Runs the 1.5.2 patch through the schema runner on a database that is first installed fresh and
 * then loaded with schema15.sql. It checks the rows the patch changes: endpoint 200's features and
 * old task 302 marked RECORDED. It checks the copy of 302 now mapped to endpoint 200 and
 * committed, that system task 1 stays INITIAL, and that a priority list persisted through the new
 * column layout keeps each value in place. A second patch run on the now 1.6 database must throw
 * PatchException.
 */
package com.syrerio.xtela.core.patch.p152;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syrerio.xtela.core.objectmodel.common.EventPriorityList;
import com.syrerio.xtela.core.objectmodel.common.EventPriorityList_DBManager;
import com.syrerio.xtela.core.objectmodel.common.Task_DBManager;
import com.syrerio.xtela.core.objectmodel.resources.EndPoint;
import com.syrerio.xtela.core.objectmodel.scripts.InstallComp;
import com.syrerio.xtela.core.objectmodel.scripts.InstallCompTest;
import com.syrerio.xtela.core.patch.PatchException;
import com.syrerio.xtela.core.task.Task;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ResourceBundle;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.Test;

/** The 1.5.2 patch, run by the schema runner on a 1.5 database made from a fresh install. */
class DatabasePatchTest {

    @Test
    void patchesA15DatabaseAndRefusesA16One() throws Exception {
        Path install = InstallCompTest.install();
        ResourceBundle db = ResourceBundle.getBundle("dbconfig");
        try (Connection cn = DriverManager.getConnection(db.getString("dburl"), "sa", "xtela")) {
            // The script is read from this class's package on the classpath and turns the fresh
            // install into 1.5 data.
            RunScript.execute(cn, new InputStreamReader(getClass().getResourceAsStream("schema15.sql"), "UTF-8"));
        }

        // The second argument names the patch class, so the runner applies it instead of
        // installing.
        InstallComp.main(new String[] { install.toString(), DatabasePatch.class.getName() });

        assertEquals(8, EndPoint.getEndPointByUUID("200").getFeatures());
        Task old = new Task("302");
        old.sync();
        assertEquals("RECORDED", old.getState());
        String copy = Task_DBManager.localinstance().readAllTaskIdsOnEndPoint("200");
        // The map line reads "TASKID=<id>", so removing the prefix and trimming leaves the new
        // task's id.
        Task recreated = new Task(copy.substring("TASKID=".length()).trim());
        recreated.sync();
        assertEquals("timing", recreated.getName());
        assertEquals("301", recreated.getTaskConstraintsID());
        assertEquals("COMMITTED", recreated.getState());
        Task system = new Task("1");
        system.sync();
        assertEquals("INITIAL", system.getState());

        // the patch added TECEVENTLOSTDATA as the last column: a list persisted now keeps each priority in its column
        EventPriorityList_DBManager lists = new EventPriorityList_DBManager();
        // Reads list 0 as text and persists it as list 9 with TECEVENTLOSTDATA changed from 30 to
        // 10.
        lists.persistEventPriorityList(lists.readEventPriorityList(0).trim()
                .replaceFirst("EPL_ID=0", "EPL_ID=9").replaceFirst("TECEVENTLOSTDATA=30", "TECEVENTLOSTDATA=10"));
        // 10 in TECEVENTLOSTDATA and an unchanged 30 in TPMTASKEVENT show that no value was
        // shifted into a neighbouring column.
        assertEquals(10, new EventPriorityList(9).getTECEVENTLOSTDATA());
        assertEquals(30, new EventPriorityList(9).getTPMTASKEVENT());

        // the database is 1.6 now: a second run is refused
        assertThrows(PatchException.class, () -> new DatabasePatch().patch());
    }
}
