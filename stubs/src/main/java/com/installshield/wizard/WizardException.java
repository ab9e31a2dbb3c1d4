// Stand-in for the installer engine: an error of the wizard.
package com.installshield.wizard;

public class WizardException extends Exception {
    private int errorCode;

    public WizardException() { super(); }
    public WizardException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
    public WizardException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        this.errorCode = errorCode;
    }
}
