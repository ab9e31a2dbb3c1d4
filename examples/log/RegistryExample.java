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
            Field f = HandleTWSRegistryFile.class.getDeclaredField("ctxPath");
            f.setAccessible(true);
            String a = f.get(null) + "/inst1_DN_";
            Files.writeString(Path.of(file), a + "MajorVersion=8\n" + a + "MinorVersion=2\n" + a + "UserOwner=alice\n"
                + a + "InstallationPath=/opt/inst1\n" + a + "Agent=FTA\n" + f.get(null) + "/inst2_DN_MajorVersion=9\n");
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
