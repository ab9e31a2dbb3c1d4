/*
 * Supplies the Italian texts for the OS/400 install messages to Java's ResourceBundle lookup. The
 * key/value table returned by getContents is what getString reads. The same texts are repeated as
 * public static constants for direct use, kept as separate literals that must be edited together.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

/** Italian messages for the OS/400 platform support of the install wizard. */
public class ibmas400Resources_it extends ListResourceBundle {

    /**
     * Keys must match the ones callers request, and a missing key falls back to the parent bundle.
     * Under MessageFormat each '' becomes one apostrophe, so the text carattere '':'' renders as
     * carattere ':'.
     */
    static final Object[][] contents = { 
    {"startmsg1", "Utente"}, 
    {"startmsg2", "avvio dell''installazione del prodotto"}, 
    {"endmsg1",   "Installazione del prodotto"},
    {"endmsg2",   "completa."},
    {"endmsg3",   "non completa."},
    {"overrideDesc", "Gli oggetti verranno recuperati nelle seguenti librerie OS/400. Per ciascun nome di libreria, \u00e8 possibile accettare il nome visualizzato oppure specificare il nome di una libreria da utilizzare.\n"},
    {"overrideTitle", "Sovrascrittura librerie OS/400"},
    {"hostNotFound", "Impossibile collegarsi al sistema host"},
    {"addNtv", "Verificare che /QIBM/ProdData/Java400/jt400ntv.jar sia presente nel percorso classe."},
    {"overrideDescConsole", "Gli oggetti verranno recuperati nelle seguenti librerie OS/400. Per ciascun nome di libreria, sono disponibili due opzioni. Premere \"Invio\" per accettare il nome visualizzato oppure specificare il nome della libreria da utilizzare e premere \"Invio\"."},
    {"libOvr_oteTitle", "Sovrascrittura librerie OS/400"},
    {"libOvr_oteDoc", "I nomi delle librerie da utilizzare al posto delle librerie di destinazione predefinite per l''installazione. L''elenco dei nomi delle librerie deve avere la struttura riportata di seguito: targetLibraryName?newLibraryName.  Le librerie devono essere separate dal carattere '':''.  Ad esempio, per utilizzare la libreria TLIB1 invece della libreria predefinita ORIGLIB durante un''installazione, utilizzare" +
            "<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>"}
};

    /**
     * Returns the shared static table, not a copy; ListResourceBundle rejects a null key or value
     * in it.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * These constants mirror the table texts for callers that skip the bundle, and libOvr_oteTitle
     * has no constant here.
     */
    public static final String startmsg1        = "Utente";
    public static final String startmsg2        = "avvio dell''installazione del prodotto";
    public static final String endmsg1          = "Installazione del prodotto";
    public static final String endmsg2          = "completa.";
    public static final String endmsg3          = "non completa.";
    /**
     * The field name overrideDesc_console differs from the table key overrideDescConsole.
     */
    public static final String overrideDesc_console = "Gli oggetti verranno recuperati nelle seguenti librerie OS/400. Per ciascun nome di libreria, sono disponibili due opzioni. Premere \"Invio\" per accettare il nome visualizzato oppure specificare il nome della libreria da utilizzare e premere \"Invio\".";
    public static final String overrideDesc     = "Gli oggetti verranno recuperati nelle seguenti librerie OS/400. Per ciascun nome di libreria, \u00e8 possibile accettare il nome visualizzato oppure specificare il nome di una libreria da utilizzare.\n";
    public static final String overrideTitle    = "Sovrascrittura librerie OS/400";
    public static final String hostNotFound     = "Impossibile collegarsi al sistema host";
    public static final String addNtv           = "Verificare che /QIBM/ProdData/Java400/jt400ntv.jar sia presente nel percorso classe.";
    /**
     * Given an argument such as X, MessageFormat turns {0} into the example -W
     * X.libraryOverrideNamesAsText=ORIGLIB?TLIB1.
     */
    public static final String libOvr_oteDoc = "I nomi delle librerie da utilizzare al posto delle librerie di destinazione predefinite per l''installazione. L''elenco dei nomi delle librerie deve avere la struttura riportata di seguito: targetLibraryName?newLibraryName.  Le librerie devono essere separate dal carattere '':''.  Ad esempio, per utilizzare la libreria TLIB1 invece della libreria predefinita ORIGLIB durante un''installazione, utilizzare" +
    		                                     "<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>"; 

}
