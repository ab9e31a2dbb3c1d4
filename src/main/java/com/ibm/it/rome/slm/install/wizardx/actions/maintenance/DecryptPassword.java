package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

/**
 * Decrypts encryptedPwd after resolving it. decryptedPwd remains null when the input is null or
 * empty, or when decryption fails.
 */
public class DecryptPassword extends WizardAction {

	private String encryptedPwd = null;
	private String decryptedPwd = null;

	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(event);
		
		try{
			// The check is made on the raw value before resolution, so a placeholder that resolves
			// to empty still goes to decrypt.
			if(!isNullOrEmptyString(encryptedPwd)){
				logEvent(this, "msg2", "Encrypted password received");
				decryptedPwd = EncryptionAlgorithm.decrypt(resolveString(encryptedPwd), "<ENCRYPTION_KEY>");
			}
		}catch(Exception ex){
			logEvent(this, "err", "Error in descrypt password "+ex.getStackTrace());
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	
	/**
	 * @return Returns the encryptedPwd.
	 */
	public String getEncryptedPwd() {
		return encryptedPwd;
	}

	/**
	 * @param encryptedPwd The encryptedPwd to set.
	 */
	public void setEncryptedPwd(String encryptedPwd) {
		this.encryptedPwd = encryptedPwd;
	}
	
	/**
	 * @return Returns the decryptedPwd.
	 */
	public String getDecryptedPwd() {
		return decryptedPwd;
	}

	/**
	 * @param decryptedPwd The decryptedPwd to set.
	 */
	public void setDecryptedPwd(String decryptedPwd) {
		this.decryptedPwd = decryptedPwd;
	}
	
	//Private Method
	/**
	 * @return true if the value is null or empty
	 */
	private boolean isNullOrEmptyString(String value) {
		return ((value == null) || (value.equals("")));
	}
	
}
