/*
 * Applies OS/400 IFS authority changes to a path during installation. The changes are public data
 * and object authority, owner and authorization list, each run as a CL command. install resolves
 * and trims the bean properties, folds the public authority overrides into one clause, and returns
 * early if the canonized path does not exist. Depending on processSubdirs, it first changes the
 * objects under the path, either by walking the tree with RecurseIFSWithCmd or with one wildcard
 * command, and then always changes the path itself. Within each group the order is public
 * authority, owner, then list, and a failed step ends install before any later step runs.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.Os400CmdCall;
import com.ibm.rtpwid.os400.RecurseIFSWithCmd;
import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;

public class SetAuth400
	extends ProductAction
	implements remoteCapable
{
	/**
	 * Allowed values of processSubdirs; the bean editor maps its three choices to 0, 1 and 2, so
	 * these numbers must not change.
	 */
	public static final int THISOBJ=0,INDIR=1,SUBDIRS=2;//processSubdirs vals

	//properties........................
	private String targetFile="";
	public void setTargetFile(String val){ targetFile=val; }
	public String getTargetFile(){ return targetFile; }

	private int processSubdirs=THISOBJ;
	public void setProcessSubdirs(int val){ processSubdirs=val; }
	public int getProcessSubdirs(){ return processSubdirs; }

	/**
	 * Defaults to QSYS, so the chgown steps run unless the owner is set to an empty string.
	 */
	private String owner="QSYS";
	public void setOwner(String val){ owner=val; }
	public String getOwner(){ return owner; }

	/**
	 * An empty name skips every autl step.
	 */
	private String autlName="";
	public void setAutlName(String val){ autlName=val; }
	public String getAutlName(){ return autlName; }

	/**
	 * Empty or *SAME leaves public data authority alone; any other value is added to the chgaut
	 * command as DTAAUT(value).
	 */
	private String public_DTAAUT="*SAME";
	public void setPublic_DTAAUT(String val){ public_DTAAUT=val; }
	public String getPublic_DTAAUT(){ return public_DTAAUT; }

	/**
	 * Same rule as public_DTAAUT, added as OBJAUT(value).
	 */
	private String public_OBJAUT="*SAME";
	public void setPublic_OBJAUT(String val){ public_OBJAUT=val; }
	public String getPublic_OBJAUT(){ return public_OBJAUT; }

	private int timeToRunTenths=1;
	public void setTimeToRunTenths(int val){ timeToRunTenths=val; }
	public int getTimeToRunTenths(){ return timeToRunTenths; }

	private String installStatusText="";
	public void setInstallStatusText(String val){ installStatusText=val; }
	public String getInstallStatusText(){ return installStatusText; }

	//operational methods...
	public void install(ProductActionSupport support){
		// Resolved so any installer variables in the text are replaced before it is shown as the
		// status detail.
		support.getOperationState().setStatusDetail( resolveString(installStatusText) );

		//setup for using remotely...
		AS400 as400=null;
		// A failed service lookup is only logged, and install goes on with as400 still null.
		try{
			OS400Service os=(OS400Service)getServices().getService("os400Service");
			as400=os.getAS400();
		}catch(Exception e){
			logEvent( this, "err", "Exception: "+e.getMessage() );
			MessageTrace.traceException(e);
		}

		// Installer variables are resolved before trimming so the empty and *SAME checks below
		// test the final text.
		targetFile=resolveString(targetFile);
		owner=resolveString(owner);
		autlName=resolveString(autlName);
		public_DTAAUT=resolveString(public_DTAAUT);
		public_OBJAUT=resolveString(public_OBJAUT);
		targetFile=targetFile.trim();
		owner=owner.trim();
		autlName=autlName.trim();
		public_DTAAUT=public_DTAAUT.trim();;
		public_OBJAUT=public_OBJAUT.trim();;

		//add any public authority overrides to this cmd
		String publicAuths="";
		// For example, DTAAUT *RWX with OBJAUT *SAME gives " DTAAUT(*RWX)"; with both unset the
		// string stays empty and every public authority step is skipped.
		if ( !public_DTAAUT.equals("") && !public_DTAAUT.equals("*SAME"))
			publicAuths+=" DTAAUT("+public_DTAAUT+")";
		if ( !public_OBJAUT.equals("") && !public_OBJAUT.equals("*SAME"))
			publicAuths+=" OBJAUT("+public_OBJAUT+")";

		try{
			targetFile=DGYFileUtil.canonizePath(targetFile);
			// A missing path is logged at debug level only, and install returns without changing
			// anything.
			if ( !DGYFileUtil.fileExists(targetFile) ){
				logEvent( this, "dbg", "File does not exist for auth updates: "+targetFile );
				return;
			}

			if ( processSubdirs==SetAuth400.SUBDIRS ){
				//PROCESSING STRATEGY 1: recurse through IFS using common recurse object...
				RecurseIFSWithCmd recurseObj=null;

				recurseObj=new RecurseIFSWithCmd( as400, targetFile );
				recurseObj.confirm=false;

				//set public auths if override
				if ( !publicAuths.equals("") ){
					// One recursion object is reused for all three commands, so its template and
					// allowed error ids are set again before each execute; {0} is left in the
					// template for RecurseIFSWithCmd.
					recurseObj.cmdTemplate="qsys/chgaut obj(''{0}/*'') user(*PUBLIC) "+publicAuths;
					recurseObj.okErrorIDs=new String[]{ "CPFA093" };
					// A false result ends install here, so the exact-path changes at the end are
					// skipped too.
					if ( !recurseObj.execute() )
						return;
				}
				//set owner if override
				if ( !owner.equals("") ){
					recurseObj.cmdTemplate="qsys/chgown obj(''{0}/*'') newown("+owner+")";
					recurseObj.okErrorIDs=new String[]{ "CPFA093" };
					if ( !recurseObj.execute() )
						return;
				}
				//set list if override
				if ( !autlName.equals("") ){
					recurseObj.cmdTemplate="qsys/chgaut obj(''{0}/*'') autl("+autlName+")";
					recurseObj.okErrorIDs=new String[]{ "CPFA093" };
					if ( !recurseObj.execute() )
						return;
				}
			}else if ( processSubdirs==SetAuth400.INDIR ){
				//PROCESSING STRATEGY 2: use wildcard, "/path/to/dir/*"
				Os400CmdCall cmd=new Os400CmdCall( new CommandCall(as400) );
				//set public auths if override
				if ( !publicAuths.equals("") ){
					cmd.runCmd( "qsys/chgaut obj('"+targetFile+"/*') user(*PUBLIC) "+publicAuths );
					// A result of -1 ends install, skipping the remaining steps and the exact-path
					// changes.
					if ( cmd.cmdResult==-1 )
						return;
				}
				//set owner
				if ( !owner.equals("") ){
					cmd.runCmd( "qsys/chgown obj('"+targetFile+"/*') newown("+owner+")" );
					if ( cmd.cmdResult==-1 )
						return;
				}
				//set list if override
				if ( !autlName.equals("") ){
					cmd.runCmd( "qsys/chgaut obj('"+targetFile+"/*') autl("+autlName+")" );
					if ( cmd.cmdResult==-1 )
						return;
				}
			}

			//PROCESSING STRATEGY 0 (ALWAYS EXECUTE THIS!): use command with exact path, "/path/to/dir/to/file"
			Os400CmdCall cmd=new Os400CmdCall( new CommandCall(as400) );
			//set public auths if override
			if ( !publicAuths.equals("") ){
				// Runs for every processSubdirs value, after any changes to the contents, so the
				// target itself is changed last.
				cmd.runCmd( "qsys/chgaut obj('"+targetFile+"') user(*PUBLIC) "+publicAuths );
				if ( cmd.cmdResult==-1 )
					return;
			}
			//set owner if override
			if ( !owner.equals("") ){
				cmd.runCmd( "qsys/chgown obj('"+targetFile+"') newown("+owner+")" );
				if ( cmd.cmdResult==-1 )
					return;
			}
			//set list if override
			if ( !autlName.equals("") ){
				cmd.runCmd( "qsys/chgaut obj('"+targetFile+"') autl("+autlName+")" );
				if ( cmd.cmdResult==-1 )
					return;
			}
		}catch(Exception e){
			// Exceptions from canonizing, checking or running commands are logged and not
			// rethrown, so install returns normally.
			logEvent( this, "err", "Exception: "+e.getMessage() );
			MessageTrace.traceException(e);
		}
	}//install

	/**
	 * Authorities changed by install are left in place on uninstall.
	 */
	public void uninstall(ProductActionSupport support){
	}

}
