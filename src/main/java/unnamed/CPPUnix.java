package unnamed;

import com.ibm.rtpwid.util.RunExec;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Drive and free-space helpers shared by the Unix platform layers.
 */
class CPPUnix {

	/**
	 * The mount points that "df -P" lists, each as a fixed drive.
	 */
	static Vector getDrives() {
		Vector drives = new Vector();
		String out = new RunExec().execGetOutput("df -P");
		StringTokenizer lines = new StringTokenizer(out, "\n");
		if (lines.hasMoreTokens())
			lines.nextToken(); // header
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken().trim();
			int i = line.lastIndexOf(' ');
			if (i > 0 && line.substring(i + 1).startsWith("/"))
				drives.add(new DriveObject(line.substring(i + 1), 3));
		}
		return drives;
	}

	/**
	 * Free bytes on the file system that holds rootPath.
	 */
	static double getDiskFreeSpace(String rootPath) {
		return new File(rootPath).getUsableSpace();
	}
}
