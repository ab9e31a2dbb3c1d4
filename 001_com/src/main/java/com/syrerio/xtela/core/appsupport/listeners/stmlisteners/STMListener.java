package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;
import com.syrerio.xtela.core.util.StringtoStringArray;
import com.syrerio.xtela.core.objectmodel.kernel.PDDateTime;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

/**
 * Turns the field events of a ParserBean into one StmStatistics record per
 * log record; its listeners hear each record as an "STMStats" event once
 * "recordTerminated" arrives.
 */
public class STMListener implements PropertyChangeListener {

    private Hashtable fields = new Hashtable();

    private DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyy:HH:mm:ss zzzz");

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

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
            StmStatistics stats = new StmStatistics(get("recordID"), get("taskInfoID"),
                    get("remoteHost"), get("userName"), get("remoteUser"), get("dateStamp"),
                    get("method"), get("requestedURL"), get("httpVersion"),
                    (int) num("status"), (int) num("bytes"), get("SID"),
                    num("RTT"), num("ST"), list("SSA"), list("SSV"));
            stats.setGMTOffset(get("gmtOffset"));
            fields.clear();
            changes.firePropertyChange("STMStats", null, stats);
        } else if (name.equals("clfDate")) {
            // "10/Oct/2000:13:55:36 -0700": the offset is the text after the space
            fields.put("gmtOffset", value.substring(value.indexOf(" ") + 1));
            try {
                fields.put("dateStamp", PDDateTime.toValue(dateFormat.parse(value)).toString());
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        } else if (value.equals("-") && (name.equals("userName") || name.equals("remoteUser") || name.equals("referrerURL"))) {
            // "-" marks a value the log does not have
            fields.put(name, "");
        } else {
            fields.put(name, value);
        }
    }

    private String get(String name) {
        return (String) fields.get(name);
    }

    /** a list field of the log (items joined by ",  ") in the form the statistics hold */
    private String list(String name) {
        String value = get(name);
        return value == null ? null : StringtoStringArray.stringArraytoString(
                StringtoStringArray.stringtoStringArray(value, ",  "), StmStatistics.DELIMITER);
    }

    /** a number field; text that is not a number throws NumberFormatException */
    private long num(String name) {
        return fields.get(name) == null ? 0 : Long.parseLong(get(name));
    }
}
