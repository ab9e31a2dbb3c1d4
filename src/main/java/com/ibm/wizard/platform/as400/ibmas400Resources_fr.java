/*
 * Supplies the French texts for the OS/400 install messages through Java's ResourceBundle lookup.
 * getContents hands the key/value table to ListResourceBundle, which resolves getString calls by
 * key. The same texts are also repeated as public static constants that code can read without a
 * bundle lookup. The two copies are separate literals, so editing one leaves the other unchanged.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

/** French messages for the OS/400 platform support of the install wizard. */
public class ibmas400Resources_fr extends ListResourceBundle {

    /**
     * Each row is a key and its French string, and the keys must match the ones callers request; a
     * key missing here falls back to the parent bundle as usual for ResourceBundle. Doubled
     * apostrophes and the {0} placeholder follow java.text.MessageFormat syntax, so a string read
     * raw with getString keeps its doubled '' until it is formatted.
     */
    static final Object[][] contents = { 
    {"startmsg1", "Utilisateur"}, 
    {"startmsg2", "Lancement de l''installation du produit"}, 
    {"endmsg1",   "Installation du produit"},
    {"endmsg2",   "termin\u00e9e"},
    {"endmsg3",   "non termin\u00e9e"},
    {"overrideDesc", "Les objets seront restaur\u00e9s dans les biblioth\u00e8ques OS/400 suivantes. Acceptez le nom de biblioth\u00e8que tel qu''il vous est pr\u00e9sent\u00e9 ou indiquez le nom de la biblioth\u00e8que \u00e0 utiliser en lieu et place.\n"}, 
    {"overrideTitle", "Remplacements des biblioth\u00e8ques OS/400"}, 
    {"hostNotFound", "Connexion impossible au syst\u00e8me h\u00f4te"}, 
    {"addNtv", "V\u00e9rifiez que votre chemin de classe contient /QIBM/ProdData/Java400/jt400ntv.jar."},
    {"overrideDescConsole", "Les objets seront restaur\u00e9s dans les biblioth\u00e8ques OS/400 suivantes. Il existe deux options pour chaque nom de biblioth\u00e8que pr\u00e9sent\u00e9. S\u00e9lectionnez \"Entr\u00e9e\" sans rien indiquer pour conserver les choses en l''\u00e9tat ou indiquez le nom de la biblioth\u00e8que \u00e0 utiliser en lieu en place et s\u00e9lectionnez \"Entr\u00e9e\"."},
    {"libOvr_oteTitle", "Remplacements des biblioth\u00e8ques OS/400"},
    {"libOvr_oteDoc", "Nom des biblioth\u00e8ques \u00e0 utiliser \u00e0 la place des biblioth\u00e8ques cible d\u00e9finies par d\u00e9faut pour l''installation. La liste des noms de biblioth\u00e8que doit se structurer comme suit : nomBiblioth\u00e8queCible?nomNouvelleBiblioth\u00e8que. Si plusieurs biblioth\u00e8ques sont remplac\u00e9es, chaque bloc doit \u00eatre s\u00e9par\u00e9 par des deux points (:)." +
    				          "Par exemple, pour utiliser la biblioth\u00e8que TLIB1 au lieu de la biblioth\u00e8que par d\u00e9faut ORIGLIB pendant une installation, indiquez" +
    				          "<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>"}
    };

    /**
     * Returns the shared static table itself rather than a copy. ListResourceBundle reads it to
     * build its key lookup and rejects a null key or value, so every row needs both.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * These constants copy the table texts under field names for callers that skip the bundle;
     * libOvr_oteTitle has no matching constant.
     */
    public static final String startmsg1        = "Utilisateur";
    public static final String startmsg2        = "Lancement de l''installation du produit";
    public static final String endmsg1          = "Installation du produit";
    public static final String endmsg2          = "termin\u00e9e";
    public static final String endmsg3          = "non termin\u00e9e";
    /**
     * The field is named overrideDesc_console while the matching table key is overrideDescConsole,
     * so searching by one name will not find the other.
     */
    public static final String overrideDesc_console = "Les objets seront restaur\u00e9s dans les biblioth\u00e8ques OS/400 suivantes. Il existe deux options pour chaque nom de biblioth\u00e8que pr\u00e9sent\u00e9. S\u00e9lectionnez \"Entr\u00e9e\" sans rien indiquer pour conserver les choses en l''\u00e9tat ou indiquez le nom de la biblioth\u00e8que \u00e0 utiliser en lieu en place et s\u00e9lectionnez \"Entr\u00e9e\".";
    public static final String overrideDesc = "Les objets seront restaur\u00e9s dans les biblioth\u00e8ques OS/400 suivantes. Acceptez le nom de biblioth\u00e8que tel qu''il vous est pr\u00e9sent\u00e9 ou indiquez le nom de la biblioth\u00e8que \u00e0 utiliser en lieu et place.\n";
    public static final String overrideTitle    = "Remplacements des biblioth\u00e8ques OS/400";
    public static final String hostNotFound     = "Connexion impossible au syst\u00e8me h\u00f4te";
    public static final String addNtv           = "V\u00e9rifiez que votre chemin de classe contient /QIBM/ProdData/Java400/jt400ntv.jar.";
    /**
     * When formatted with MessageFormat and an argument such as X, {0} renders the sample option
     * -W X.libraryOverrideNamesAsText=ORIGLIB?TLIB1, where ? pairs a default library with its
     * replacement and : separates pairs.
     */
    public static final String libOvr_oteDoc = "Nom des biblioth\u00e8ques \u00e0 utiliser \u00e0 la place des biblioth\u00e8ques cible d\u00e9finies par d\u00e9faut pour l''installation. La liste des noms de biblioth\u00e8que doit se structurer comme suit : nomBiblioth\u00e8queCible?nomNouvelleBiblioth\u00e8que. Si plusieurs biblioth\u00e8ques sont remplac\u00e9es, chaque bloc doit \u00eatre s\u00e9par\u00e9 par des deux points (:)." +
    					          "Par exemple, pour utiliser la biblioth\u00e8que TLIB1 au lieu de la biblioth\u00e8que par d\u00e9faut ORIGLIB pendant une installation, indiquez" +
    					          "<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>";

}
