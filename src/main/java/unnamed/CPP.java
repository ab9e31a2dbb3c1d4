package unnamed;

import java.util.Vector;

/**
 * Platform operations an installer needs: drives, disk space, environment variables,
 * registry-style keys and install directories.
 */
public interface CPP {

	Vector getDrives();

	double getDiskFreeSpace(String rootPath);

	int getDriveType(String rootPath);
	
	long getBlockSize(String drive);

	String getEnvironmentVariable(String name);

	boolean setEnvironmentVariable(String name, String value);

	Object getRegKeyValue(RegistryObject reg);

	boolean setRegKeyValue(RegistryObject reg);

	boolean deleteRegKey(RegistryObject reg);

	Vector getRegKeyEnumerate(RegistryObject reg);

    String getRoot();
    
    /**
     * Implementations may treat user == 1 as a request for a per-user directory rather than a
     * system one.
     */
    String getProgramsDirectory(int user);
    
	String getTemporaryDirectory();
      
    String getUninstallDirectory();
    
    void setUninstallDirectory(String dir);
    
    /** Returns true if user has permissions to change system files
     */
    boolean isAdministrator();
    
    /** Returns true if user has permissions to install software
     * into system directories
     */
    boolean installPermissions();
    
    /**
     * Returns shell text that sets the variable; the exact syntax varies by implementation.
     */
    String formEnvironmentVariable(String name, String value);

}
