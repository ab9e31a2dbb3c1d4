package com.syrerio.xtela.core.license;

import com.syrerio.xtela.core.security.LocalDomain;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 *
 * <p>LicenseService represents the concrete implementation of the License
 * interface. This class manages the current license key and its associated
 * license data (feature set). It has provisions for marking the loaded
 * license "stale" and reloading a new one.
 *
 */

public class LicenseService implements License {
    private static boolean isLicenseStale = true;
    private static FeatureSet features = new FeatureSet();

    /**
     * Constructs a license object and reloads its data if it has been
     * marked stale. The data is loaded from the backplane license properties
     * file, whose 'license.key' property references the backplane license key.
     */
    public LicenseService() {
        if (isLicenseStale) {
            isLicenseStale = !loadLicenseData();
        }
    }

    /**
     * Returns true if the backplane license key is valid.
     */
    public boolean hasValidKey() {
        return features.hasValidKey();
    }

    /**
     * Returns true if license contains a feature set that allows
     * for the CSAP feature.
     */
    public boolean isAvailPerformanceEnabled() {
        return features.isWebServicesManagerEnabled();
    }

    /**
     * Returns true if the license contains a feature set that allows
     * for the CSWM feature.
     */
    public boolean isWebServicesManagerEnabled() {
        return features.isWebServicesManagerEnabled();
    }

    /**
     * Returns true if the license contains a feature set that allows
     * for Web analysis, the CSWA feature.
     */
    public boolean isWebAnalysisEnabled() {
        return features.isWebServicesAnalyzerEnabled();
    }

    /**
     * Returns true if the license contains a feature set that allows
     * for Web services analysis, the CSWA feature.
     */
    public boolean isWebServicesAnalyzerEnabled() {
        return features.isWebServicesAnalyzerEnabled();
    }

    /**
     * Returns the number of endpoints licensed for service availability
     * and performance monitoring, the CSAP feature.
     */
    public long getAvailPerformanceEndpoints() {
        return features.getWebServicesManagerEndpoints();
    }

    /**
     * Returns the number of endpoints licensed for CSWM.
     */
    public long getWebServicesManagerEndpoints() {
        return features.getWebServicesManagerEndpoints();
    }

    /**
     * Returns the number of endpoints licensed for web site analysis, the
     * CSWA feature.
     */
    public long getWebAnalysisEndpoints() {
        return features.getWebServicesAnalyzerEndpoints();
    }

    /**
     * Returns the number of endpoints licensed for webservices analysis, the
     * CSWA feature.
     */
    public long getWebServicesAnalyzerEndpoints() {
        return features.getWebServicesAnalyzerEndpoints();
    }

    /**
     * Internal method used to read the backplane license key properties
     * file and build the feature set. Returns false if no key was found.
     */
    private synchronized static boolean loadLicenseData() {
        Properties props = readLicenseProperties();

        String key = props.getProperty("license.key");
        if (key == null) {
            features = new FeatureSet();
            return false;
        }
        String domain = getDomainName();
        features = new FeatureSet(key, domain);
        return true;
    }

    private synchronized static Properties readLicenseProperties() {
        Properties props = new Properties();
        InputStream ifstream = null;
        try {
            File licenseFile = getLicenseFile();
            if (licenseFile != null) {
                ifstream = new FileInputStream(licenseFile);
                props.load(ifstream);
            }
        } catch (FileNotFoundException fnfe) {
            System.err.println("Unable to open license key property file: " + fnfe.getMessage());
        } catch (IOException ioe) {
            System.err.println("Error while loading license key property file: " + ioe.getMessage());
        } finally {
            if (ifstream != null) {
                try {
                    ifstream.close();
                } catch (IOException e) {
                    //ignore this
                }
            }
        }

        return props;
    }

    /**
     * Marks the loaded license as stale so that the next new instance of
     * this class reloads the license data.
     */
    public synchronized static void markLicenseStale() {
        isLicenseStale = true;
    }

    /**
     * Obtain the appropriate file object for reading or writing the license.
     */
    public static File getLicenseFile() {
        String classpath = System.getProperty("java.class.path");
        String pathSep = System.getProperty("path.separator");

        StringTokenizer tok = new StringTokenizer(classpath, pathSep);

        String licenseFileName = "license.properties";
        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
            File licenseFile = new File(token, licenseFileName);
            if (licenseFile.exists()) {
                return licenseFile;
            }
        }

        return null;
    }

    /**
     * Returns the current backplane domain name.
     */
    public static String getDomainName() {
        return LocalDomain.instance().toString().toLowerCase();
    }

    /**
     * Runs a quick text dump of the contents of the backplane license to the
     * current console.
     */
    public static void main(String args[]) {
        System.out.println("DBG: license file = " + getLicenseFile());
        System.out.println("DBG: domain = " + getDomainName());
        LicenseService ls = new LicenseService();

        System.out.println("   VALIDATED: " + ls.hasValidKey());

        if (ls.isAvailPerformanceEnabled()) {
            System.out.println("   CSAP: " + ls.getAvailPerformanceEndpoints() +
                               " endpoints");
        } else {
            System.out.println("   CSAP: unlicensed");
        }
        if (ls.isWebAnalysisEnabled()) {
            System.out.println("   CSWA: " + ls.getWebAnalysisEndpoints() +
                               " endpoints");
        } else {
            System.out.println("   CSWA: unlicensed");
        }
    }
}
