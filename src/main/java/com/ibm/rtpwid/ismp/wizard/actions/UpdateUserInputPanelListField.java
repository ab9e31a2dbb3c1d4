/*
 * Replaces a named field of a User Input Panel with a choice field whose items come from a
 * delimited string resolved at run time. execute finds the panel by its resolved bean ID, copies
 * the matching field's layout, type and validation settings into a new UserInputField, fills its
 * choices from the item list and writes the field array back to the panel. build only logs errors
 * at build time when one of the three required properties is empty. With immutable set, the first
 * successful replacement is the last one.
 */
package com.ibm.rtpwid.ismp.wizard.actions;

import com.ibm.rtpwid.util.MessageTrace;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputFieldChoice;
import com.installshield.wizardx.panels.UserInputPanel;

import java.util.StringTokenizer;
import java.util.Vector;

public class UpdateUserInputPanelListField extends WizardAction {

    private String userInputPanelBeanID;
    private String userInputPanelBeanPropertyName;
    private String userInputPanelItemList;

    public String getUserInputPanelBeanID() {
        return userInputPanelBeanID;
    }

    public void setUserInputPanelBeanID(String userInputPanelBeanID) {
        this.userInputPanelBeanID = userInputPanelBeanID;
    }

    public String getUserInputPanelBeanPropertyName() {
        return userInputPanelBeanPropertyName;
    }

    public void setUserInputPanelBeanPropertyName(
            String userInputPanelBeanPropertyName) {
        this.userInputPanelBeanPropertyName = userInputPanelBeanPropertyName;
    }

    public String getUserInputPanelItemList() {
        return userInputPanelItemList;
    }

    public void setUserInputPanelItemList(String userInputPanelItemList) {
        this.userInputPanelItemList = userInputPanelItemList;
    }

    /**
     * Each character of the resolved separator is a delimiter, since it is passed to
     * StringTokenizer; a separator of "; ," splits on semicolons, spaces and commas.
     */
    private String separator = ";";

    public void setSeparator( String _separator ) {
        separator = _separator;
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * When true, execute does nothing once initialized is set, keeping the list built on the first
     * run.
     */
    private boolean immutable = false;

    public void setImmutable( boolean _immutable ) {
        immutable = _immutable;
    }

    public boolean isImmutable() {
        return immutable;
    }

    /**
     * Set only after a matching field was replaced, so a run that finds no matching field leaves
     * later runs free to try again.
     */
    private boolean initialized = false;

    public UpdateUserInputPanelListField() {
        userInputPanelBeanID = "";
        userInputPanelBeanPropertyName = "";
        userInputPanelItemList = "";
    }

    public void execute(WizardBeanEvent evt) {

        if( immutable && initialized ) {
            return;
        }

        try {
            getServices();
            // The constructor sets all three to empty strings, so null is only possible through a
            // setter.
            if (userInputPanelBeanID != null
                    && userInputPanelBeanPropertyName != null
                    && userInputPanelItemList != null) {

                // A bean that is not a UserInputPanel throws ClassCastException, which the catch
                // below logs.
                UserInputPanel userInputPanel = (UserInputPanel)getWizardTree().findWizardBean( resolveString(userInputPanelBeanID) );
                UserInputField[] uif = userInputPanel.getFields();
                for( int i = 0; i < uif.length; i++ ) {
                    if (uif[i].getName().equals(
                            resolveString(userInputPanelBeanPropertyName))) {

                        // Choices and selection of the old field are not copied; they are rebuilt
                        // from the item list below.
                        UserInputField listField = new UserInputField();

                        listField.setCaption(uif[i]
                                .getCaption());
                        listField
                                .setCaptionLocation(uif[i].getCaptionLocation());
                        listField.setInsets(uif[i].getInsets());
                        listField.setName(uif[i].getName());
                        listField.setOptionsFileDocumentation(uif[i].getOptionsFileDocumentation());
                        listField.setType(uif[i].getType());
                        listField.setValidatorClass(uif[i].getValidatorClass());
                        listField.setValidatorData(uif[i].getValidatorData());

                        //Update the values for the list
                        String resolvedUserInputPanelItemList = resolveString(userInputPanelItemList );
                        logEvent(this, "dbg", "Input list: " + resolvedUserInputPanelItemList);

                        // Resolved into a local, so the property keeps its variables for a later
                        // run.
                        String separator = resolveString( this.separator );
                        // Empty tokens are skipped: "a;;b" with separator ";" yields two choices,
                        // a and b.
                        StringTokenizer st = new StringTokenizer(
                                resolvedUserInputPanelItemList, separator);
                        Vector v = new Vector();

                        while( st.hasMoreTokens() ) {
                            v.add(st.nextToken());
                        }

                        UserInputFieldChoice[] choices = new UserInputFieldChoice[v.size()];

                        for( int k = 0; k < v.size(); k++ ) {
                            choices[k] = new UserInputFieldChoice();
                            // Each token serves as both the shown text and the stored value.
                            choices[k].setDisplayName( (String) v.elementAt(k) );
                            choices[k].setValue( (String) v.elementAt(k) );
                        }

                        listField.setChoices(choices);

                        // Preselects the first choice; an item list that resolves to no tokens
                        // leaves an empty list with nothing selected.
                        if( choices.length > 0 )
                        {
                            listField.setChoiceSelected( 0, true );
                        }

                        uif[i] = listField;
                        // The modified array is passed back to the panel so the replaced field
                        // takes effect.
                        userInputPanel.setFields( uif );

                        initialized = true;
                    }
                }

            } else {
                logEvent(
                        this,
                        "dbg",
                        "The Wizard Bean ID, Wizard Bean Property Name, and Property Value properties cannot be empty.");
            }

        }
        catch (Exception e) {
            // Any failure, including a bad cast, is logged as an error and traced, and execute
            // then returns normally.
            logEvent(this, "err", e.getMessage());
            MessageTrace.traceException(e);
        }

    }

    public void build(WizardBuilderSupport support) {
        super.build(support);
        // These checks only log at build time; the separator and immutable properties are not
        // checked.
        if (userInputPanelBeanID == null || userInputPanelBeanID.length() <= 0) {

            support
                    .logEvent(
                            this,
                            "err",
                            "You must specify a value for the User Input Panel wizard bean id");

        }
        if (userInputPanelBeanPropertyName == null
                || userInputPanelBeanPropertyName.length() <= 0) {

            support
                    .logEvent(
                            this,
                            "err",
                            "You must specify a value for the User Input Panel wizard bean property name");
        }

        if (userInputPanelItemList == null
                || userInputPanelItemList.length() <= 0) {

            support
                    .logEvent(this, "err",
                            "You must specify a value for the User Input Panel item list property");
        }
    }

}
