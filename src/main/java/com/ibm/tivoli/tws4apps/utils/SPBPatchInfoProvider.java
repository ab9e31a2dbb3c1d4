/*
 * Lets one object both supply the resolved package name, version, install arguments, directories,
 * task type and time estimates that SPBPatchUtil reads, and receive progress back through the
 * inherited setPercentComplete and setNumberOfRounds.
 */
package com.ibm.tivoli.tws4apps.utils;

/**
 * The values SPBPatchUtil reads from the action that runs it.
 */
public interface SPBPatchInfoProvider extends ProgressFeedback {

	public String getSPBResolvedPackageName();

	public String getSPBResolvedPackageVersion();

	public String getSPBResolvedInstallArgs();

	public String getSPBResolvedCliDir();

	public String getSPBResolvedTaskType();

	public String getSPBResolvedTempRegistryFile();

	public String getSPBFullResolvedPackageName();

	public int getSPBEstimatedTimeToInstall();

	public int getSPBEstimatedTimeToCommit();

	public int getSPBEstimatedTimeToUninstall();

	public void setNumberOfRounds(int rounds);

	public boolean isDebug();

	public boolean isForceInstall();

	public boolean isForceUninstall();
}
