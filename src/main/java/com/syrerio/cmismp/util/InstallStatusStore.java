/*
 * Keeps a single process-wide, ordered log of install and removal events as InstallStatusItem
 * objects. Successful installs are also recorded in a Hashtable by description, so that a later
 * successful removal with the same description can clear that item's onSystem flag. Each query
 * filters allItems into the tempItems field and reads the result from it, so counts and iterators
 * are rebuilt on every call.
 */
package com.syrerio.cmismp.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class InstallStatusStore {
    /**
     * Timestamps use a four-digit year, month and day joined by dots, then 24-hour time with
     * seconds.
     */
    private static  SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss"); 

    // values for the event type field;
    public final static int INSTALL_GOOD    = 0;
    public final static int INSTALL_FAIL    = 1;
    public final static int REMOVAL_GOOD    = 2;
    public final static int REMOVAL_FAIL    = 3;

    // statics, hold the only instance
    private static InstallStatusStore installInstance = null;

    private InstallStatusStore() {
    }

    // installed items, keyed by description
    private Hashtable db = new Hashtable();

    // list of actions, key entity in this class
    private List allItems = new ArrayList();

    private List tempItems = null;  // used for reporting action

    // --- routines to add new item ---

    public InstallStatusItem addInstallSuccess(String desc, String msg, String cmd) {
        // Each call appends a new item to allItems, whether or not it is recorded as installed.
        InstallStatusItem aItem = addItemStatus(desc, msg, cmd, INSTALL_GOOD);

        // record as installed
        String id = aItem.getDescription();
        // Only descriptions longer than five characters are recorded, so the "*" placeholder for a
        // blank description never is. A repeated description replaces the earlier entry in db, but
        // the earlier item stays in allItems still marked as on system.
        if ( id.length() > 5 )  {
            aItem.onSystemYes();
            InstallStatusItem ret = (InstallStatusItem)db.put(id, aItem);
        }

        return aItem;
    }

    public InstallStatusItem addInstallFailure(String desc, String msg, String cmd) {
        return addItemStatus(desc, msg, cmd, INSTALL_FAIL);
    }

    public InstallStatusItem addUninstallSuccess(String desc, String msg, String cmd) {
        InstallStatusItem aItem = addItemStatus(desc, msg, cmd, REMOVAL_GOOD);

        // mark the installed item as removed
        String id = aItem.getDescription();
        // The lookup uses the same description rule; only the item most recently recorded under
        // that description is cleared, and the removal item itself keeps onSystem false.
        if ( id.length() > 5 )  {
            InstallStatusItem uItem = (InstallStatusItem)db.get(id);
            if ( uItem != null ) {
                uItem.onSystemNot();
            }
        }

        return aItem;
    }

    public InstallStatusItem addUninstallFailure(String desc, String msg, String cmd) {
        return addItemStatus(desc, msg, cmd, REMOVAL_FAIL);
    }

    // --- routines to get state info ---
    public int getSuccessfulItemCount() {
        extractType(INSTALL_GOOD);
        return tempItems.size();
    }

    public int getFailedItemCount() {
        extractType(INSTALL_FAIL);
        return tempItems.size();
    }

    // not equal allItemCount - fail - removed items
    public int getOnSystemItemCount() {
        extractOnSystem();
        return tempItems.size();
    }

    public Iterator getSuccessfulItems() {
        extractType(INSTALL_GOOD);
        return tempItems.iterator();
    }

    public Iterator getFailedItems() {
        extractType(INSTALL_FAIL);
        return tempItems.iterator();
    }

    // not equal allItems - fail - removed items
    public Iterator getOnSystemItems() {
        extractOnSystem();
        return tempItems.iterator();
    }

    public int    getAllItemCount() { return allItems.size();   }
    public Iterator getAllItems()      { return allItems.iterator(); }

    // just support single type now
    private void extractType(int aType) {
        // A fresh list is built on each call, so an iterator from an earlier query keeps its own
        // list, although the items in it are shared and their flags can still change.
        tempItems = new ArrayList();
        Iterator items = allItems.iterator();
        while ( items.hasNext() ) {
            InstallStatusItem aItem = (InstallStatusItem) items.next();
            if ( aItem.matchEventType(aType) ) {
                tempItems.add(aItem);
            }
        }
    }

    private void extractOnSystem() {
        tempItems = new ArrayList();
        Iterator items = allItems.iterator();
        while ( items.hasNext() ) {
            InstallStatusItem aItem = (InstallStatusItem) items.next();
            if ( aItem.isOnSystem() ) {
                tempItems.add(aItem);
            }
        }
    }

    // single instance mechanism
    public static InstallStatusStore getInstallInstance() {
        // The instance is created on the first call and returned on every later one.
        if ( installInstance == null ) installInstance = new InstallStatusStore();
        return installInstance;
    }

    // --- helper method ---
    private InstallStatusItem addItemStatus(String desc, String msg, String cmd, int eventType) {
        // The timestamp is taken when the item is created, so allItems stays in event order.
        InstallStatusItem newItem = new InstallStatusItem(desc, msg, cmd, eventType, getTimeStamp());
        allItems.add(newItem);
        return newItem;
    }

    public String getTimeStamp() {
        return df.format(new Date());
    }
}
