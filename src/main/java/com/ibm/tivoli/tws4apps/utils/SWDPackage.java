package com.ibm.tivoli.tws4apps.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * One software package of the list command output. Each package is a line
 * "name version state"; other lines are skipped. The state has four letters:
 * package state (I installed, R removed, C committed, E error), backup state
 * (U undoable, - none), optional state (H hidden, - visible) and operational
 * flag (E error, - none), e.g. "IU--". Each letter has its own code.
 */
public class SWDPackage implements Serializable, Comparable {

	private static final String PACKAGE_STATES = "-IRCE";   // codes 0..4 (3 = committed)

	private static final String BACKUP_STATES = "-U";       // codes 5..6 (6 = undoable)

	private static final String OPTIONAL_STATES = "-H";     // codes 9..10 (10 = hidden)

	private static final String OPERATIONAL_FLAGS = "-E";   // codes 12..13 (13 = error)

	private String ivName;

	private String ivVersion;

	private String ivState;

	public SWDPackage(String name, String version, String state) {
		ivName = name;
		ivVersion = version;
		ivState = (state + "----").substring(0, 4);
	}

	/**
	 * Builds the packages listed in the command output whose name matches the
	 * filter ("*" matches any text; null takes all).
	 */
	public static Set getPackages(String output, String filter) {
		Set set = new HashSet();
		if (output == null)
			return set;
		String regex = null;
		if (filter != null)
			regex = filter.replaceAll("([^*A-Za-z0-9])", "\\\\$1").replaceAll("\\*", ".*");
		StringTokenizer lines = new StringTokenizer(output, "\r\n");
		while (lines.hasMoreTokens()) {
			StringTokenizer fields = new StringTokenizer(lines.nextToken());
			if (fields.countTokens() != 3)
				continue;
			SWDPackage pkg = new SWDPackage(fields.nextToken(), fields.nextToken(), fields.nextToken());
			if (regex == null || pkg.getName().matches(regex))
				set.add(pkg);
		}
		return set;
	}

	public static void serializeSet(String file, Set set) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(new HashSet(set));
		} finally {
			out.close();
		}
	}

	public static Set deserializeSet(String file) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return (Set) in.readObject();
		} finally {
			in.close();
		}
	}

	public String getName() {
		return ivName;
	}

	public String getVersion() {
		return ivVersion;
	}

	public String getFullName() {
		return ivName + "." + ivVersion;
	}

	public String getState() {
		return ivState;
	}

	public int getPackageState() {
		return PACKAGE_STATES.indexOf(ivState.charAt(0));
	}

	public int getBackupState() {
		return 5 + BACKUP_STATES.indexOf(ivState.charAt(1));
	}

	public int getOptionalState() {
		return 9 + OPTIONAL_STATES.indexOf(ivState.charAt(2));
	}

	public int getOperationalFlag() {
		return 12 + OPERATIONAL_FLAGS.indexOf(ivState.charAt(3));
	}

	/**
	 * Orders by name, then by version.
	 */
	public int compareTo(Object o) {
		SWDPackage other = (SWDPackage) o;
		int res = ivName.compareTo(other.ivName);
		return res != 0 ? res : ivVersion.compareTo(other.ivVersion);
	}

	public boolean equals(Object o) {
		return (o instanceof SWDPackage) && getFullName().equals(((SWDPackage) o).getFullName());
	}

	public int hashCode() {
		return getFullName().hashCode();
	}

	public String toString() {
		return getFullName() + " " + ivState;
	}
}
