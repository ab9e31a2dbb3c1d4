package com.syrerio.xtela.core.appsupport.parser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses log records against templates. A template is text with fields: a
 * field is '%' and a letter, and takes the record's text up to the template
 * text that follows it (or the rest of the record). For each record that fits
 * a template, one property change event is fired per field, named after the
 * field, with its text as the new value, then a "recordTerminated" event.
 * A record that fits none of the templates is added to <code>errors</code>
 * and skipped.
 */
public class ParserBean {

    /** field letter to the name of its property */
    private static final Hashtable fields = new Hashtable();

    static {
        String[] names = {
            "R", "recordID", "t", "taskInfoID", "H", "remoteHost", "n", "userName",
            "u", "remoteUser", "D", "clfDate", "E", "method", "r", "requestedURL",
            "v", "httpVersion", "c", "status", "b", "bytes", "S", "serverIP",
            "o", "RTT", "e", "ST", "p", "PRT", "i", "TOP", "g", "AS", "P", "PN",
            "f", "referrerURL", "C", "SSV", "I", "SSA", "O", "SID",
            "U", "userAgent", "Z", "date", "z", "time", "j", "query" };
        for (int i = 0; i < names.length; i += 2) {
            fields.put(names[i], names[i + 1]);
        }
    }

    /** the messages of the records that could not be parsed */
    protected Vector errors = new Vector();

    /** each template as a Vector of parts: text (String) or a field (String[] {name}) */
    private Vector templates = new Vector();

    private int recordCount = 0;

    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public ParserBean(String[] template) throws LogTemplateException {
        for (int i = 0; i < template.length; i++) {
            templates.addElement(compile(template[i]));
        }
    }

    private static Vector compile(String template) throws LogTemplateException {
        Vector parts = new Vector();
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            if (c != '%' || i + 1 == template.length()) {
                text.append(c);
                continue;
            }
            String name = (String) fields.get(String.valueOf(template.charAt(++i)));
            if (name == null) {
                throw new LogTemplateException("Unknown field %" + template.charAt(i) + " in template: " + template);
            }
            if (text.length() > 0) {
                parts.addElement(text.toString());
                text.setLength(0);
            } else if (!parts.isEmpty() && parts.lastElement() instanceof String[]) {
                throw new LogTemplateException("No text between two fields in template: " + template);
            }
            parts.addElement(new String[] { name });
        }
        if (text.length() > 0) {
            parts.addElement(text.toString());
        }
        return parts;
    }

    /**
     * Parses one record; the listeners hear its fields if it fits a template.
     */
    public void parse(String record) throws ParseException {
        if (record == null) {
            throw new ParseException("No record to parse");
        }
        recordCount++;
        for (int t = 0; t < templates.size(); t++) {
            Vector values = match((Vector) templates.elementAt(t), record);
            if (values != null) {
                for (int i = 0; i < values.size(); i += 2) {
                    changes.firePropertyChange((String) values.elementAt(i), null, values.elementAt(i + 1));
                }
                changes.firePropertyChange("recordTerminated", null, record);
                return;
            }
        }
        errors.addElement("Record " + recordCount + " does not fit the log template: " + record);
    }

    /** the field names and values of the record, or null if it does not fit */
    private static Vector match(Vector parts, String record) {
        Vector values = new Vector();
        int pos = 0;
        for (int i = 0; i < parts.size(); i++) {
            Object part = parts.elementAt(i);
            if (part instanceof String) {
                if (!record.startsWith((String) part, pos)) {
                    return null;
                }
                pos += ((String) part).length();
            } else {
                int end = record.length();
                if (i + 1 < parts.size()) {
                    end = record.indexOf((String) parts.elementAt(i + 1), pos);
                    if (end < 0) {
                        return null;
                    }
                }
                values.addElement(((String[]) part)[0]);
                values.addElement(record.substring(pos, end));
                pos = end;
            }
        }
        return pos == record.length() ? values : null;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }
}
