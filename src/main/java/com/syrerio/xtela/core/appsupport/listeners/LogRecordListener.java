package com.syrerio.xtela.core.appsupport.listeners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;
import com.syrerio.xtela.core.util.StringtoStringArray;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Gathers the field events of a ParserBean for one log record; once
 * "recordTerminated" arrives, the record that the subclass makes of the
 * fields is heard by this listener's listeners as one event.
 */
public abstract class LogRecordListener implements PropertyChangeListener {

    private Hashtable fields = new Hashtable();

    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz", Locale.ENGLISH);

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    private String eventName;

    private boolean dashIsEmpty;

    /**
     * @param eventName the name of the record events
     * @param dashIsEmpty whether "-" in the user and referrer fields stands for no value
     */
    protected LogRecordListener(String eventName, boolean dashIsEmpty) {
        this.eventName = eventName;
        this.dashIsEmpty = dashIsEmpty;
    }

    /** the record of the fields gathered */
    protected abstract Object record();

    public void addPropertyChangeListener(PropertyChangeListener a) {
        changes.addPropertyChangeListener(a);
    }

    /** A NotifyDone listener is told it is done before it is removed */
    public void removePropertyChangeListener(PropertyChangeListener a) {
        if (a instanceof NotifyDone) {
            ((NotifyDone) a).done();
        }
        changes.removePropertyChangeListener(a);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        String value = (String) evt.getNewValue();

        if (name.equals("recordTerminated")) {
            Object record = record();
            fields.clear();
            changes.firePropertyChange(eventName, null, record);
        } else if (name.equals("clfDate")) {
            // "10/Oct/2000:13:55:36 -0700": the offset is the text after the space
            fields.put("gmtOffset", value.substring(value.indexOf(" ") + 1));
            try {
                fields.put("dateStamp", PDDateTime.toValue(dateFormat.parse(value)).toString());
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        } else if (dashIsEmpty && value.equals("-")
                && (name.equals("userName") || name.equals("remoteUser") || name.equals("referrerURL"))) {
            // "-" marks a value the log does not have
            fields.put(name, "");
        } else {
            fields.put(name, value);
        }
    }

    protected String get(String name) {
        return (String) fields.get(name);
    }

    /** a list field of the log (items joined by ",  ") joined by the delimiter of the statistics */
    protected String list(String name, String delimiter) {
        String value = get(name);
        return value == null ? null : StringtoStringArray.stringArraytoString(
                StringtoStringArray.stringtoStringArray(value, ",  "), delimiter);
    }

    /** a number field, 0 when absent or "-"; other text that is not a number throws NumberFormatException */
    protected long num(String name) {
        return fields.get(name) == null || "-".equals(get(name)) ? 0 : Long.parseLong(get(name));
    }
}
