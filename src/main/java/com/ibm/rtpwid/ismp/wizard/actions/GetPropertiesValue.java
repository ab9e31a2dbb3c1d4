package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.DGYFileUtil;
import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Properties;

/**
 * WizardAction to retrieve a value from a .properties file.  A default value can also
 * be provided in the case that the properties file or specific property does not exits.
 * 
 */

public class GetPropertiesValue extends WizardAction {
	
	/**
	 * The file name of the properties.
	 */
	private String fileName;

	/**
	 * The name of the property.
	 */
	private String propertyName;
	
	/**
	 * The value of the property.
	 */
	private String propertyValue;

    /**
     * The default value of the property
     */
    private String propertyDefaultValue;
    
    /**
     * When false, the result starts as an empty string instead of the default value.
     */
    private boolean useDefaultValue = false;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
    
    /**
     * @return Returns the propertyDefaultValue.
     */
    public String getPropertyDefaultValue() {
        return propertyDefaultValue;
    }
    /**
     * @param propertyDefaultValue The propertyDefaultValue to set.
     */
    public void setPropertyDefaultValue(String propertyDefaultValue) {
        this.propertyDefaultValue = propertyDefaultValue;
    }

    /**
     * @return Returns the useDefaultValue.
     */
    public boolean isUseDefaultValue() { 
        return useDefaultValue;
    }
    /**
     * @param useDefaultValue The useDefaultValue to set.
     */
    public void setUseDefaultValue(boolean useDefaultValue) {
        this.useDefaultValue = useDefaultValue;
    }
    
    /* (non-Javadoc)
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */
    public void execute(WizardBeanEvent event) 
    {
        
        //set property value to be the default value
        if (isUseDefaultValue()) {
            setPropertyValue(resolveString(getPropertyDefaultValue()));
        }
        else
            setPropertyValue("");

		try {
			
			Properties p = new Properties();
			// resolveString expands wizard variables; the null check below covers an unresolved
			// result.
			String propretiesFileName = resolveString(getFileName());
            
            logEvent(this, "dbg", "propretiesFileName= "+ resolveString(getFileName()));
            
			if ( propretiesFileName != null && DGYFileUtil.fileExists(propretiesFileName)) {
				
				try {
					// A load failure is logged and the lookup still runs on whatever was read,
					// usually an empty Properties object.
					p.load(DGYFileUtil.createInputStream( propretiesFileName ));
				}
				catch(Exception e) {
					logEvent(this, "dbg", "Error loading file: "+ resolveString(getFileName()));
					logEvent(this, "err", e.getMessage() );
					MessageTrace.traceException(e);
				}
				
				String propValue = p.getProperty(resolveString(getPropertyName()));
				
				// A value that is blank after trimming counts as missing, so the default value is
				// kept; a non-blank value is stored untrimmed.
				if (! (propValue == null || propValue.trim().equals("")) ) { 
					setPropertyValue(propValue);
				}
                else
                {
                    logEvent(this, "dbg", "Could not find property value of property name: "+ resolveString(getPropertyName()) );
                }
			}
            else {
                logEvent(this, "dbg", "Could not find file: "+ resolveString(getFileName()));
            }
		}
		catch(Exception e) {
			
			// Other errors are logged and swallowed, so the action never fails the wizard.
			logEvent(this, "err", e.getMessage() );
			MessageTrace.traceException(e);
		}
  		logEvent(this, "dbg", "Property Value= "+getPropertyValue());
	}	
    
    public void build(WizardBuilderSupport support) {
		super.build(support);
	}

}
