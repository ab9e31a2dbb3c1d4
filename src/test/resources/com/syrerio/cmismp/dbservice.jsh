// DBService on DB2, with the made-up db2 and db2profile of bin/ (put bin/ first on PATH; db2 logs to /tmp/cmismp-bin.log):
//   PATH=$PWD/src/test/resources/com/syrerio/cmismp/bin:$PATH jshell --class-path "$CP" src/test/resources/com/syrerio/cmismp/dbservice.jsh
import com.installshield.wizard.Wizard;
import com.syrerio.cmismp.services.DBService;

Wizard wizard = new Wizard();
wizard.getServices().setServiceClass(DBService.NAME, DBService.class.getName());
DBService db = (DBService) wizard.getServices().getService(DBService.NAME);
db.registerDB("DB2", "src/test/resources/com/syrerio/cmismp/bin/");   // the folder of db2profile
// arguments: database, user, password, instance (isConnect); script, user, password, instance, database (the others)
System.out.println("connect: " + db.isConnect("ORDERS", "dbadmin", "secret", "db2inst1"));
System.out.println("script: " + db.executeScript("src/test/resources/sql/demo.ddl", "dbadmin", "secret", "db2inst1", "ORDERS", Boolean.FALSE));
System.out.println("tables found: " + db.validateTables(java.util.Set.of("ORDERS", "CUSTOMERS"), "dbadmin", "secret", "db2inst1", "ORDERS"));
/exit
