package com.ibm.it.rome.slm.install.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Creates and deletes an operating system user through the system's own commands
 * ("net user" on Windows, "useradd"/"chpasswd"/"userdel" elsewhere).
 */
public class UserManager
{
	private String user;

	public UserManager(String user)
	{
		this.user = user;
	}

	/**
	 * Returns the exit code of the last command run (0 when the user was created).
	 */
	public int createUser(String password)
	{
		if (isWindows())
			return run(new String[] { "net", "user", user, password, "/add" }, null);
		int rc = run(new String[] { "useradd", "-m", user }, null);
		if (rc == 0 && password != null && password.length() > 0)
			rc = run(new String[] { "chpasswd" }, user + ":" + password + "\n");
		return rc;
	}

	public int deleteUser()
	{
		if (isWindows())
			return run(new String[] { "net", "user", user, "/delete" }, null);
		return run(new String[] { "userdel", "-r", user }, null);
	}

	private static boolean isWindows()
	{
		return System.getProperty("os.name", "").startsWith("Windows");
	}

	private static int run(String[] cmd, String input)
	{
		try
		{
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			OutputStream os = p.getOutputStream();
			if (input != null)
				os.write(input.getBytes());
			os.close();
			p.getInputStream().transferTo(OutputStream.nullOutputStream());
			return p.waitFor();
		}
		catch (IOException e)
		{
			return -1;
		}
		catch (InterruptedException e)
		{
			return -1;
		}
	}
}
