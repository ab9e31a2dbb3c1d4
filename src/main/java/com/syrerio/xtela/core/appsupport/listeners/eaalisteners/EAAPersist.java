/*
 * Saves each EAA statistics record to the database when a property change event named EAAStats
 * arrives.
 */
package com.syrerio.xtela.core.appsupport.listeners.eaalisteners;

import com.syrerio.xtela.core.objectmodel.eaa.EAAStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens for property change events to save EAAStatistics records to the
 * database.
 *
 * @see EAAStatistics
 *
 */
public class EAAPersist implements PropertyChangeListener {

    private EAAStatistics eaa;

    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("EAAStats")) {
            // The field keeps only the most recent record.
            eaa = (EAAStatistics) evt.getNewValue();
            try {
                // A database failure is printed and swallowed, so the event source is not
                // interrupted.
                eaa.persist();
            } catch (DBPersistException ex) {
                System.out.println("[EAAPersist] Could not insert  EAAStatistics into the DB");
            }

        } else {
            // Any other property name only prints a message, and the exception is caught at once,
            // so it never reaches the caller.
            try {
                throw new Exception("[EAAPersist] Did not match a property Name.");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
