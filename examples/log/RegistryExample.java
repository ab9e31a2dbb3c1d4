import com.syrerio.install.assistant.client.HandleTWSRegistryFile;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Prints the complete instances of the registry file named by IPR_LOCATION. If that file does
 * not exist, a sample with one complete and one incomplete instance is written there first, under
 * the context path the class reads.
 * Run: java -DIPR_LOCATION=/tmp/registry.txt -cp target/classes examples/log/RegistryExample.java
 */
public class RegistryExample {
    public static void main(String[] args) throws Exception {
        String file = System.getProperty("IPR_LOCATION");
        if (!new File(file).exists()) {
            Field ctxPath = HandleTWSRegistryFile.class.getDeclaredField("ctxPath");
            ctxPath.setAccessible(true);
            String inst1 = ctxPath.get(null) + "/inst1_DN_";
            Files.writeString(Path.of(file), inst1 + "MajorVersion=8\n" + inst1 + "MinorVersion=2\n" + inst1 + "UserOwner=alice\n"
                + inst1 + "InstallationPath=/opt/inst1\n" + inst1 + "Agent=FTA\n" + ctxPath.get(null) + "/inst2_DN_MajorVersion=9\n");
        }
        HandleTWSRegistryFile.initTWSRegistryFile();
        HandleTWSRegistryFile registry = new HandleTWSRegistryFile();
        for (Object o : registry.getAllIstances()) {
            String id = ((String[]) o)[0];
            System.out.println(id + ": path=" + registry.getInstallationPath(id) + " owner=" + registry.getUserOwner(id)
                + " agent=" + registry.getAgent(id));
        }
    }
}
