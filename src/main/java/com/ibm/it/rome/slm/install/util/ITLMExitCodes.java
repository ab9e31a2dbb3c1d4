package com.ibm.it.rome.slm.install.util;

import com.installshield.wizard.ExitCodes;

/**
 * Raccolta di codici d'uscita utilizzati dalle azioni di installazione del
 * Managed.
 */
public class ITLMExitCodes extends ExitCodes {
	/**
	 * Costante che rappresenta un generico errore nell'installazione dei
	 * prerequisiti.
	 * 
	 * @see com.installshield.wizard.ExitCodes
	 * @see ExitCodes
	 */
	public static final int GENERIC_ERROR = 1;
	/**
	 * Costante che rappresenta un errore derivante dalla mancata installazione
	 * dei prerequisiti.
	 * 
	 * @see com.installshield.wizard.ExitCodes
	 * @see ExitCodes
	 */
	public static final int PREREQ_ERROR = 2;

}
