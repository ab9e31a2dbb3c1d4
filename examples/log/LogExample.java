import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;
import com.ibm.log.mgr.PropertyFileDataStore;

/**
 * Logs through the logger "trace" configured in a properties file: one message, then one trace
 * a second for the given number of seconds (0 by default), so that LogCmd can change the running
 * configuration meanwhile.
 * Run: java -cp target/classes examples/log/LogExample.java examples/log/log.properties [seconds]
 */
public class LogExample {
    public static void main(String[] args) throws Exception {
        LogManager mgr = LogManager.getManager(new PropertyFileDataStore(args[0]));
        PDLogger log = (PDLogger) mgr.getLogger("trace");
        log.message(Level.INFO, "LogExample", "main", "START_SERVER", new Object[] { "9991" });
        int seconds = (args.length > 1) ? Integer.parseInt(args[1]) : 0;
        for (int i = 0; i <= seconds; i++) {
            log.text(Level.DEBUG_MIN, "LogExample", "main", "trace {0} at level {1}", new Object[] { i, log.getLevel().getName() });
            if (i < seconds) {
                Thread.sleep(1000);
            }
        }
        mgr.returnLogger(log);
        LogManager.deleteManager();
    }
}
