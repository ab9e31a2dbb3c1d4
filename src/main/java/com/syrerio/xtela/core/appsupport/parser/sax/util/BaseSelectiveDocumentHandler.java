package com.syrerio.xtela.core.appsupport.parser.sax.util;

import java.util.Hashtable;

import org.xml.sax.HandlerBase;

/**
 * A SAX document handler that does nothing, and that says for each kind of
 * event (named after its method) whether it wants to be told of it; a
 * DocumentEventMulticaster tells it only of those. All are wanted until set.
 */
public class BaseSelectiveDocumentHandler extends HandlerBase {

    private Hashtable notify = new Hashtable();

    public void setNotifyEventProperty(String event, boolean on) {
        notify.put(event, Boolean.valueOf(on));
    }

    public boolean getNotifyEventProperty(String event) {
        Boolean on = (Boolean) notify.get(event);
        return on == null || on.booleanValue();
    }
}
