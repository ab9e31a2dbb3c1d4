package com.syrerio.xtela.core.appsupport.listeners.cswalisteners;

import com.syrerio.xtela.core.appsupport.listeners.interfaces.NotifyDone;
import com.syrerio.xtela.core.objectmodel.cswi.CSWAStatistics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the field events of a ParserBean reading a web server's access log (common log format, or
 * the extended format with separate GMT date and time fields) into one CSWAStatistics record per
 * log record; its listeners hear each record as a "CSWAStats" event once "recordTerminated"
 * arrives.
 */
public class CSWAListener implements PropertyChangeListener {

    private Hashtable fields = new Hashtable();

    private SimpleDateFormat clfFormat = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US);

    private SimpleDateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public CSWAListener() {
        gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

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
            String uri = get("requestedURL");
            if (get("query") != null && !get("query").equals("-")) {
                uri = uri + "?" + get("query");
            }
            String dateStamp = get("dateStamp");
            String gmtOffset = get("gmtOffset");
            if (get("date") != null) {
                dateStamp = get("date") + " " + get("time");
                gmtOffset = "0";
            }
            CSWAStatistics cswa = new CSWAStatistics(get("remoteHost"), get("userName"),
                    get("remoteUser"), dateStamp, gmtOffset, get("method"), uri,
                    get("httpVersion"), num("status"), num("bytes"), get("referrerURL"),
                    get("userAgent"));
            fields.clear();
            changes.firePropertyChange("CSWAStats", null, cswa);
        } else if (name.equals("clfDate")) {
            // "10/Oct/2000:13:55:36 -0700": the offset is the text after the space
            fields.put("gmtOffset", value.substring(value.indexOf(" ") + 1));
            try {
                fields.put("dateStamp", gmtFormat.format(clfFormat.parse(value)));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
        } else {
            fields.put(name, value);
        }
    }

    private String get(String name) {
        return (String) fields.get(name);
    }

    /** a number field; "-" (none) is 0, other text that is not a number throws NumberFormatException */
    private int num(String name) {
        return get(name) == null || get(name).equals("-") ? 0 : Integer.parseInt(get(name));
    }
}
