/*
 * Stores each crawler statistics record in the database as soon as its CrawlerStats property
 * change event arrives.
 */
package com.syrerio.xtela.core.appsupport.listeners.crawlerlisteners;

import com.syrerio.xtela.core.objectmodel.crawler.CrawlerStatistics;
import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens for events from the Crawler to save CrawlerStatistics records to the
 * database.
 *
 * @see CrawlerStatistics
 *
 */
public class CrawlerPersist implements PropertyChangeListener {

    private CrawlerStatistics cs;

    public void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("CrawlerStats")) {
            // The field keeps only the most recent record.
            cs = (CrawlerStatistics) evt.getNewValue();

            try {
                // A database failure is printed and swallowed, so the event source is not
                // interrupted.
                cs.persist();
            } catch (DBPersistException ex) {
                System.out.println("[CrawlerPersist] Could not insert CrawlerStatistics into the DB");
            }

        } else {
            // Any other property name only prints a message, and the exception is caught at once,
            // so it never reaches the caller.
            try {
                throw new Exception("[CrawlerPersist] Did not match a property Name.");
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }


    }
}
