/*
 * Opens one connection to an OS/400 system and keeps it in static fields, so every instance,
 * whether made during an archive build, from a wizard, or from the command line, shares the same
 * AS400 object and version data. Each constructor first gathers the optional system name, user and
 * password, either from its arguments or from the ismp.build.os400 property, and then calls
 * connectIfNecessary. That method checks connectResult to decide whether to call makeConnection,
 * rethrow the stored failure, or reuse the open connection. When an instance is registered as a
 * build listener, buildFinished disconnects, and getAS400Object later reconnects on demand.
 */
package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.Trace;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.BuildEvent;
import com.installshield.archive.BuildListener;
import com.installshield.wizard.service.ServiceException;

import java.beans.Beans;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class as400ObjectCoordinator extends Beans
                                    implements BuildListener
{
	private static final String copyright = "(C) Copyright IBM Corporation 2001.";

	/**
	 * Set in makeConnection from the connected object's isLocal result, so it is true when the
	 * AS400 object reports it is not the local system.
	 */
	private static boolean installRemote = false;
	/**
	 * The shared connection; it is replaced by each makeConnection call and is null until the
	 * first one.
	 */
	private static transient AS400 system400 = null;
	/**
	 * These fields stay 0 until a connection succeeds, and after that they describe the most
	 * recently connected system.
	 */
	private static transient int version=0;
	private static transient int release=0;
	private static transient int modification=0;
	/**
	 * Set to true when version is 5 or higher.
	 */
	private static transient boolean RAIRAvailable = false;
	private static transient int vrm=0;

	/**
	 * Holds one of NOT_ATTEMPTED, UNSUCCESSFUL, CONNECTED or DISCONNECTED, and drives both
	 * connectIfNecessary and getAS400Object.
	 */
	private static transient int connectResult=0;
	/**
	 * Makes sure only one instance at a time registers as a build listener; buildFinished clears
	 * it.
	 */
	private static transient boolean listeningToBuild=false;

	/**
	 * The exception from the last failed makeConnection, rethrown as is while connectResult is
	 * UNSUCCESSFUL.
	 */
	private static transient ServiceException connectError = null;

	/**
	 * These settings are shared by all instances; in remote mode, a null value means that argument
	 * and every later one is left out of the AS400 constructor.
	 */
	private static transient String systemName = null;
	private static transient String userID = null;
	private static transient String password = null;

	private static transient int parms=0;

	private static final int NOT_ATTEMPTED = 0;
	private static final int UNSUCCESSFUL=1;
	private static final int CONNECTED=2;
	private static final int DISCONNECTED=3;

	public as400ObjectCoordinator() throws ServiceException
	{
		super();
		connectIfNecessary();
	}

	/**
	 * Registers for build events only if no instance is already listening, so buildFinished can
	 * close the connection when the build ends.
	 */
	public as400ObjectCoordinator(ArchiveBuilderSupport support)
	                                        throws ServiceException
	{
		super();
		if (listeningToBuild==false)
		{
			support.addBuildListener(this);
			listeningToBuild = true;
		}
		// If a system name is already set, the property is not read, so settings from an earlier
		// constructor are kept.
		if (systemName == null) checkForBuildProperties();
		connectIfNecessary();
	}

	public as400ObjectCoordinator(boolean checkForBuild)
	                      throws ServiceException
	{
		super();
		// With checkForBuild false, it connects using only the settings already stored.
		if (checkForBuild==true && systemName==null) checkForBuildProperties();
		connectIfNecessary();
	}

	/**
	 * Reads arguments by position (system name, user, password) and ignores any extras. A missing
	 * argument leaves the earlier value in place: {"SYS1","U1"} sets systemName and userID but
	 * keeps the stored password.
	 */
	public as400ObjectCoordinator(String[] args)
	                      throws ServiceException
	{
		super();
		parms = args.length;
		if (parms>0) systemName = args[0];
		if (parms>1) userID = args[1];
		if (parms>2) password = args[2];
		connectIfNecessary();
	}


	/**
	 * buildFinished
	 *
	 * @see BuildListener
	 */

	public void buildFinished(BuildEvent evt)
	{
		// Disconnecting sets the state so the next getAS400Object call reconnects. Removing the
		// listener and clearing the flag lets a later build register again.
		this.disconnect();
		evt.getSupport().removeBuildListener(this);
		listeningToBuild = false;
	}


	/**
	 * buildStarted
	 *
	 * @see BuildListener
	 */

	public void buildStarted(BuildEvent evt)
	{
	}


	/**
	 * Reads the remote system name, user, and password from the
	 * "ismp.build.os400" system property, separated by '/' or '\'.
	 */

	private void checkForBuildProperties()
	{
		String params = System.getProperty("ismp.build.os400");
		if (params !=null)
		{
			params = params.toUpperCase().replace('\\', '/');
			StringTokenizer tok = new StringTokenizer(params, "/");
			if (tok.hasMoreElements()) systemName = (String) tok.nextElement();
			if (tok.hasMoreElements()) userID = (String) tok.nextElement();
			if (tok.hasMoreElements()) password = (String) tok.nextElement();
		}
	}


	private static void connectIfNecessary() throws ServiceException
	{
		// Once an attempt fails, no retry happens; the same exception is thrown until disconnect
		// changes the state.
		if (connectResult==UNSUCCESSFUL)
		{
			throw connectError; // previous attempt was unsuccessful.
		}

		// In the CONNECTED state this does nothing and the existing object is reused.
		if (connectResult==NOT_ATTEMPTED || connectResult==DISCONNECTED)
		{
			makeConnection();
		}
	}


	public static void disconnect()
	{
		// The state is set before services are disconnected, so the next call to getAS400Object or
		// connectIfNecessary reconnects.
		connectResult=DISCONNECTED;
		system400.disconnectAllServices();
	}


	public static AS400 getAS400Object()
	{
		// Only DISCONNECTED triggers a reconnect. If no connection was ever attempted this returns
		// null, and a failed reconnect is printed while the previous object is still returned.
		if (connectResult==DISCONNECTED)
		{
			try
			{
				makeConnection();
			}
			catch (Exception e) // was unable to reconnect for some reason!
			{
				System.out.println(e.getLocalizedMessage());
			}
		}
		return system400;
	}


	public static int getModification()
	{
		return modification;
	}


	public static int getRelease()
	{
		return release;
	}


	public static int getVersion()
	{
		return version;
	}


	public static int getVrm()
	{
		return vrm;
	}


	public static boolean isInstallRemote()
	{
		return installRemote;
	}


	public static boolean isRAIRAvailable()
	{
		return RAIRAvailable;
	}


	public static void main(String[] parm)
	{
		try
		{
			// The parm array is not passed on, so this connects with whatever static settings are
			// present; the program exits with status 0 whether or not that works.
			new as400ObjectCoordinator();
		}
		catch (Exception e)
		{
			System.out.println("Hit exception " + e.getLocalizedMessage());
		}
		System.exit(0);
	}


	/**
	 * Do a system.connect
	 */

	private static void makeConnection() throws ServiceException
	{
		try
		{
			// A local install connects to localhost as the current user with no GUI. A remote
			// install picks the most specific constructor the settings allow, for example
			// AS400(systemName, userID) when only the password is null.
			if (!IBMAS400PpkUtils.isInstallRemote ())
			{
				system400 = new AS400(
					"localhost",
					"*CURRENT",
					"*CURRENT");

				system400.setGuiAvailable(false);
			}
			else
			{
				if (systemName == null)
					system400 = new AS400();
				else if (userID == null)
					system400 = new AS400(systemName);
				else if (password == null)
					system400 = new AS400(systemName, userID);
				else
					system400 = new AS400(systemName, userID, password);

				// remote installs may show the sign-on dialog
				system400.setGuiAvailable(true);
			}

			// Turns off the sign-on checkboxes, the default user and password caching for both
			// modes.
			system400.setShowCheckboxes(false);
			system400.setUseDefaultUser(false);
			system400.setUsePasswordCache(false);

			// Worked out only after the object exists, so until then a catch below sees the value
			// from the previous attempt (false at first).
			installRemote = !system400.isLocal();

			version = system400.getVersion();
			release = system400.getRelease();
			modification = system400.getModification();
			vrm = system400.getVRM();
			RAIRAvailable = (version>=5);
			// Creates the temporary directory under /tmp on the target system if it is missing or
			// is not a directory.
			IFSFile installShieldDir = new IFSFile(
				system400,"/tmp/InstallShield");
			if (!installShieldDir.exists() || !installShieldDir.isDirectory())
			{
				// make the directory
				installShieldDir.mkdirs();
			}
			// Set only after every step above succeeds, so a failure in the directory check also
			// marks the attempt UNSUCCESSFUL.
			connectResult=CONNECTED;
		}
		catch (UnknownHostException e)
		{
			// Each catch stores a ServiceException with code 3 before throwing it, so
			// connectIfNecessary rethrows that same object later.
			connectResult=UNSUCCESSFUL;
			connectError = new ServiceException(
				3,
				IBMAS400PpkUtils.getMRI("hostNotFound"));
			throw connectError;

		}
		catch (AS400SecurityException e)
		{
			connectResult=UNSUCCESSFUL;
			// For a non-remote connection, the addNtv resource text is placed in front of the
			// security message.
			String message = e.getLocalizedMessage();
			// if this error occurred on the target system, tell them what to
			// do
			if (!installRemote) message = IBMAS400PpkUtils.getMRI("addNtv")
					+ " " + message;
			connectError = new ServiceException(
				3,
				message);
			throw connectError;
		}
		catch (Exception e)
		{
			connectResult=UNSUCCESSFUL;
			connectError = new ServiceException(
				3,
				e.getLocalizedMessage());
			throw connectError;
		}

		// Reached only on success, since every catch rethrows.
		setAllTracing(false);
	}

	/**
	 * Applies the same value to every category and to the master switch setTraceOn.
	 */
	private static void setAllTracing(boolean value)
	{
			Trace.setTraceDiagnosticOn (value);
			Trace.setTraceInformationOn (value);
			Trace.setTraceWarningOn (value);
			Trace.setTraceErrorOn (value);
			Trace.setTraceConversionOn (value);
			Trace.setTraceDatastreamOn (value);
			Trace.setTraceProxyOn (value);
			Trace.setTraceOn (value);
	}

	/**
	 * writeFinished
	 *
	 * @see BuildListener
	 */

	public void writeFinished(BuildEvent evt){}


	/**
	 * writeStarting
	 *
	 * @see BuildListener
	 */

	public void writeStarting(BuildEvent evt){}
}
