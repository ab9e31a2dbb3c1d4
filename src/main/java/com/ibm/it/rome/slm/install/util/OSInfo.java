/*
 * Classifies the running platform from the os.name and os.arch system properties into an
 * interpreter code, a short interpreter name and a lazily computed architecture code. The
 * constructor reads both properties once, logs them and calls initializeInterpInfo, while
 * getArchType fills arch on its first call. getInstance shares one instance built under a lock,
 * and the public constructor can still create separate ones.
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

public class OSInfo{
  
	public static final int INTERP_UNKNOWN = -1;
	public static final int INTERP_WINDOWS = 0;
	public static final int INTERP_AIX = 1;
	public static final int INTERP_SOLARIS = 2;
	public static final int INTERP_HP = 3;
	public static final int INTERP_LINUX = 4;

	public static final int ARCH_UNKNOWN = -1;
	public static final int ARCH_OTHER = 0;
	public static final int ARCH_s390= 1;
	public static final int ARCH_PPC = 2;
	public static final int ARCH_AMD = 3;

	public static final int LINUX_DISTR_UNKNOWN = -1;
	public static final int LINUX_DISTR_OTHER = 0;
	public static final int LINUX_DISTR_SUSE = 1;
	public static final int LINUX_DISTR_RH_2 = 2;
	public static final int LINUX_DISTR_RH_3 = 3;

	public static final String INTERP_UNKNOWN_NAME = "unknown";

	private String osName;
	private String osArch;
	private WizardBean logger = null;
	/**
	 * interp and interpName keep these unknown values when initializeInterpInfo matches no known
	 * name, whereas arch keeps ARCH_UNKNOWN only until getArchType first runs.
	 */
	private int interp = -1;
    private int arch = -1;
    private String interpName = "unknown";
     
   
    private static Object semaphore = new Object();

    private SlmEnvironment env = new SlmEnvironment();

    private static OSInfo instance = null;
	/**
	 * Restituisce l'istanza singleton della classe OSINFO.
	 * 
	 * @return l'istanza singleton della classe
	 */
	public static OSInfo getInstance() {
		// In this double-checked pattern, the outer test skips the lock once the instance exists,
		// and the inner test stops two threads that both saw null from each building an instance.
		if (instance == null) {
			synchronized (semaphore) {
				if (instance == null) {
					instance = new OSInfo();
				}
			}
		}
		return instance;
	}
    
    public OSInfo() {
        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
		logger = ServiceProvider.getLogger();
		logger.logEvent(this, "msg1", "Os name" + osName + " os arch " + osArch);
        // set up interpreter type and name.
        initializeInterpInfo();
		logger.logEvent(this, "msg1", "Interp " + interp);

    }
    
    public boolean isWindows() {
        if (this.getInterpType() == INTERP_WINDOWS) 
            return true;
        else
            return false;
    }
    
    public int getInterpType() {
        return interp;
    }
    
    /*
     * Sets up interp type and default interp name.
     */
    public void initializeInterpInfo() {
        // These are case-sensitive substring tests applied in this order. For example, os.name
        // "Linux" with os.arch "s390x" gives INTERP_LINUX and "linux390", while an unmatched name
        // such as "FreeBSD" leaves both values unknown.
        if (osName.indexOf("Windows") >= 0) {
            interp = INTERP_WINDOWS;
            interpName ="win32";
        } else if (osName.indexOf("AIX") >= 0) {
            interp = INTERP_AIX;
            interpName = "aix";
        } else if (osName.indexOf("Solaris") >= 0 || osName.indexOf("SunOS") >= 0) {
            interp = INTERP_SOLARIS;
            interpName ="sun";
        } else if (osName.indexOf("Linux") >= 0) {
            interp = INTERP_LINUX;
            if (osArch.indexOf("s390") >= 0) {
                interpName="linux390";
            } else if (osArch.indexOf("ppc") >= 0) {
                interpName = "linuxppc";
            } else {
                interpName = "linux";
            }
			
        } else if (osName.indexOf("HP-UX") >= 0) {
            interp = INTERP_HP;
            interpName= "hpux";			
        } 
    }
    
    public String getInterpName() {
    	return interpName;
    }
    
	public int getArchType() {

		
		// The tests always set arch to something other than ARCH_UNKNOWN, so the result is
		// computed once and then cached; for example, "amd64" gives ARCH_AMD and "x86" gives
		// ARCH_OTHER.
		if (arch == ARCH_UNKNOWN) {
			if (osArch.indexOf("s390") >= 0) arch = ARCH_s390;
			else {
				if (osArch.indexOf("ppc") >= 0) arch = ARCH_PPC;
				else {
					if (osArch.indexOf("amd64") >= 0) arch = ARCH_AMD;
					else arch = ARCH_OTHER;
				}
			}
		}	
		return arch;
	}
    
    public String getArch() {
    	return osArch;
    }

    public String toString() 
    {
        return osName + " " + osArch;
    }

   
}
