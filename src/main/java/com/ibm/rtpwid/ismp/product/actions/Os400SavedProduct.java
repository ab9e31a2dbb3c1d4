/*
 * Restores a licensed program from a save file at install time and can delete it at uninstall
 * time, running the commands on the system obtained from the installer's os400Service. install
 * resolves every text property through resolveString, stores the results back into the fields and
 * builds an RSTLICPGM command from them. When deleteOnUninstall is true, uninstall builds a
 * DLTLICPGM command from the same fields without resolving them again. Install failures, from the
 * service or from the command, raise ProductException with code 601; uninstall failures are only
 * logged.
 */
package com.ibm.rtpwid.ismp.product.actions;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CommandCall;
import com.ibm.rtpwid.os400.Os400CmdCall;
import com.ibm.rtpwid.util.MessageTrace;
import com.ibm.wizard.platform.as400.remoteCapable;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;

/**
 * custom action bean that is placed on the actions tree    
 * and executed at install, uninstall, or both        
 */
public class Os400SavedProduct extends ProductAction implements remoteCapable {
    /**
     * Joined with savfLib as library/name in the SAVF parameter of the restore command.
     */
    private String savfName = "QxxxSAV";

    public void setSavfName(String _savfName) {
        savfName = _savfName;
    }

    public String getSavfName() {
        return savfName;
    }


    private String savfLib = "QGPL";

    public void setSavfLib(String _savfLib) {
        savfLib = _savfLib;
    }

    public String getSavfLib() {
        return savfLib;
    }



    /**
     * Passed unchanged as LICPGM to both the restore and the delete command.
     */
    private String productID = "57xxxxx";

    public void setProductID(String _productID) {
        productID = _productID;
    }

    public String getProductID() {
        return productID;
    }



    /**
     * Sent as OPTION on restore; on delete, the exact value *BASE is replaced by *ALL.
     */
    private String option = "*BASE";

    public void setOption(String _option) {
        option = _option;
    }

    public String getOption() {
        return option;
    }



    /**
     * Governs the LNG parameter: restore leaves LNG out when this is *PGM in any letter case, and
     * delete adds LNG only when this is *LNG.
     */
    private String rstobj = "*ALL";

    public void setRstobj(String _rstobj) {
        rstobj = _rstobj;
    }

    public String getRstobj() {
        return rstobj;
    }

    private String rstLang = "*PRIMARY";

    public void setRstLang(String _language) {
        rstLang = _language;
    }

    public String getRstLang() {
        return rstLang;
    }


    /**
     * Appended after a single space at the end of the restore command, so an empty value leaves a
     * trailing space.
     */
    private String moreRestoreParms = "";

    public void setMoreRestoreParms(String _moreRestoreParms) {
		moreRestoreParms = _moreRestoreParms;
    }

    public String getMoreRestoreParms() {
        return moreRestoreParms;
    }

	private boolean deleteOnUninstall = true;

    public void setDeleteOnUninstall(boolean _deleteOnUninstall) {
		deleteOnUninstall = _deleteOnUninstall;
    }

    public boolean getDeleteOnUninstall() {
        return deleteOnUninstall;
    }

    /**
     * Returns the same flag as getDeleteOnUninstall; the is form fits the JavaBeans pattern for
     * boolean properties.
     */
    public boolean isDeleteOnUninstall() {
        return deleteOnUninstall;
    }


    
    private String moreDeleteParms = "";

    public void setMoreDeleteParms(String _moreDeleteParms) {
		moreDeleteParms = _moreDeleteParms;
    }

    public String getMoreDeleteParms() {
        return moreDeleteParms;
    }




	private int timeToRunTenths = 1;

    public void setTimeToRunTenths(int _timeToRunTenths) {
        this.timeToRunTenths = _timeToRunTenths;
    }

    public int getTimeToRunTenths() {
        return timeToRunTenths;
    }

	private String installStatusText = "";

    public void setInstallStatusText(String _installStatusText) {
        installStatusText = _installStatusText;
    }

    public String getInstallStatusText() {
        return installStatusText;
    }


    /**
     * This method is called at install time.        
     * @param support ProductActionSupport        
     */
    public void install(ProductActionSupport support) throws ProductException {
	    // The status detail is set before the service lookup, so it is shown even when the lookup
	    // fails.
	    support.getOperationState().setStatusDetail(resolveString(installStatusText));

	    AS400 as400 = null;
	 	// Use the AS400 provided by the os400Service.
		try	{
			OS400Service os = (OS400Service)getServices().getService("os400Service");
			as400 = os.getAS400();
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			// Every failure raised by install uses code 601.
			throw new ProductException(601, e.getMessage());
		}

		// Resolves each property in place. uninstall reads these fields directly, so it sees
		// resolved values only when install has already run on this same object.
		setSavfName(resolveString(savfName));
		setSavfLib(resolveString(savfLib));
		setProductID(resolveString(productID));
		setOption(resolveString(option));
		setRstobj(resolveString(rstobj));
		setRstLang(resolveString(rstLang));
		setMoreRestoreParms(resolveString(moreRestoreParms));
		setMoreDeleteParms(resolveString(moreDeleteParms));

		// With the defaults this gives QSYS/RSTLICPGM LICPGM(57xxxxx) DEV(*SAVF)
		// SAVF(QGPL/QxxxSAV) OPTION(*BASE) RSTOBJ(*ALL), followed by LNG(*PRIMARY) and a trailing
		// space from the empty extra parameters.
		String cmdText = "QSYS/RSTLICPGM LICPGM(" + productID + ") DEV(*SAVF) SAVF(" + savfLib + "/" + savfName + ") OPTION(" + option + ") RSTOBJ(" + rstobj + ")";
		if (!rstobj.equalsIgnoreCase("*PGM")) {
			cmdText += " LNG(" + rstLang + ")";
		}
		cmdText += " " + moreRestoreParms;

 		try	{
			Os400CmdCall aCmd = new Os400CmdCall(
			new CommandCall(as400));
			// A restore that the system refuses fails the install, as in the other restore actions.
			if (aCmd.runCmd(cmdText) == Os400CmdCall.ERROR) {
				// This throw happens inside the try, so the catch below logs it and replaces it
				// with a new ProductException that carries code 601 and the caught exception's
				// message.
				throw new ProductException(601, cmdText);
			}
		} catch(Exception e)	{
			logEvent(this, "err", "Exception: " + e.getMessage());
			MessageTrace.traceException(e);
			throw new ProductException(601, e.getMessage());
		}

    }

    /**
     * This method is called at uninstall time.        
     * @param support ProductActionSupport        
     */
    public void uninstall(ProductActionSupport support) {
		// When the flag is false, uninstall does nothing at all, not even the service lookup.
		if (deleteOnUninstall)	{
		    AS400 as400 = null;
		 	// Use the AS400 provided by the os400Service.
			try	{
				OS400Service os = (OS400Service)getServices().getService("os400Service");
				as400 = os.getAS400();
			} catch(Exception e)	{
				logEvent(this, "err", "Exception: " + e.getMessage());
				MessageTrace.traceException(e);
				return;
			}
			// Case-sensitive match, and the change is stored in the field. For example, option
			// *BASE with productID 57xxxxx gives QSYS/DLTLICPGM LICPGM(57xxxxx) OPTION(*ALL).
			if (option.equals("*BASE"))
			{
				setOption("*ALL");
			}

    		String cmdText = "QSYS/DLTLICPGM LICPGM(" + productID + ") OPTION(" + option + ")";
    		// LNG is added only when rstobj is *LNG and rstLang is anything other than *PRIMARY,
    		// both compared ignoring case.
    		if (rstobj.equalsIgnoreCase("*LNG") && !rstLang.equalsIgnoreCase("*PRIMARY")) {
    			cmdText += " LNG(" + rstLang + ")";
    		}
    		cmdText += " " + moreDeleteParms;

	 		try	{
				Os400CmdCall aCmd = new Os400CmdCall(
					new CommandCall(as400));
				// Errors are logged and the method returns, so a failed delete never stops the
				// uninstall.
				aCmd.runCmd(cmdText);
			} catch(Exception e)	{
				logEvent(this, "err", "Exception: " + e.getMessage());
				MessageTrace.traceException(e);
				return;
			}
		}
	}

    /**
     * This method is called at build time.        
     * @param support ProductBuilderSupport        
     */
    public void build(ProductBuilderSupport support) {
	}

}
