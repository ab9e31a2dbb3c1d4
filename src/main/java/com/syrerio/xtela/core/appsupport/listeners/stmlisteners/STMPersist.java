/*
 * Saves each StmStatistics carried by a "STMStats" property change to the database by calling
 * persist() on it. Events with any other property name only cause a message to be printed.
 */
package com.syrerio.xtela.core.appsupport.listeners.stmlisteners;

import com.syrerio.xtela.core.objectmodel.kernel.DBPersistException;
import com.syrerio.xtela.core.objectmodel.stm.StmStatistics;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class STMPersist implements PropertyChangeListener {

    private StmStatistics stm;

    public STMPersist(){
      super();
    }

    public void propertyChange(PropertyChangeEvent evt) {

        if(evt.getPropertyName().equals("STMStats")) {

            stm = (StmStatistics)evt.getNewValue();
            try {
              stm.persist();
            }catch(DBPersistException dbe) {
                System.out.println("[STMPersist] Could not insert  STMStatistics into the DB");
            }

        }else{
            try{
                throw new Exception("[STMPersist] Did not match a property Name.");

            }catch( Exception e ){
              System.out.println(e.getMessage());
            }
        }
    }
}
