package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

/**
 * German resource file for this product.
 */

public class ibmas400Resources_de extends ListResourceBundle
{
	public static final String startmsg1
		= "Benutzer";
	public static final String startmsg2
		= "Produktinstallation wird gestartet";
	public static final String endmsg1
		= "Produktinstallation";
	public static final String endmsg2
		= "abgeschlossen.";
	public static final String endmsg3
		= "nicht abgeschlossen.";
	/**
	 * Console prompt text, stored under key overrideDescConsole; unlike the English text it ends
	 * with a trailing space.
	 */
	public static final String overrideDesc_console
		= "Objekte werden in den folgenden OS/400 Bibliotheken " +
		  "wiederhergestellt. F\u00fcr jeden dargestellten " +
		  "Bibliotheksnamen sind zwei Optionen verf\u00fcgbar. " +
		  "Dr\u00fccken Sie die Eingabetaste, wenn Sie alle Einstellungen " +
		  "unver\u00e4ndert \u00fcbernehmen m\u00f6chten, oder geben Sie " +
		  "den Namen der stattdessen zu verwendenden Bibliothek ein und " +
		  "dr\u00fccken Sie dann die Eingabetaste. ";
	/**
	 * Text for the graphical panel; its closing newline matches the default bundle's overrideDesc.
	 */
	public static final String overrideDesc
		= "Die Objekte werden in den folgenden OS/400 Bibliotheken " +
		  "wiederhergestellt. F\u00fcr jeden dargestellten " +
		  "Bibliotheksnamen k\u00f6nnen Sie den Namen entweder " +
		  "unver\u00e4ndert \u00fcbernehmen oder den Namen einer " +
		  "alternativ zu verwendenden Bibliothek angeben.\n";
	public static final String overrideTitle
		= "OS/400-Bibliothek - \u00dcberschreibung";
	public static final String hostNotFound
		= "Verbindung mit Host-System kann nicht hergestellt werden.";
	public static final String addNtv
		= "Pr\u00fcfen Sie, ob /QIBM/ProdData/Java400/jt400ntv.jar in " +
		  "Ihrem Klassenpfad enthalten ist.";
	/**
	 * The -W example, the property name and the ORIGLIB?TLIB1 pair stay untranslated, since they
	 * are literal input syntax the user types; {0} is left in place for whoever reads this key to
	 * substitute.
	 */
	public static final String libOvr_oteDoc
		= "Die Namen der Bibliotheken, die anstelle der Standardzielbibliotheken " +
		  "f\u00fcr die die Installation verwendet werden sollen. Die Liste der " +
		  "Bibliotheksnamen muss wie folgt strukturiert sein: " +
		  "NameDerZielbibliothek?NameDerNeuenBibliothek. Wenn Sie " +
		  "mehrere alternativ zu verwendende Bibliotheken angeben " +
		  "m\u00f6chten, m\u00fcssen Sie die einzelnen Angaben durch einen " +
		  "Doppelpunkt (\':\') voneinander trennen. Wenn Sie w\u00e4hrend einer " +
		  "Installation beispielsweise die Bibliothek TLIB1 anstelle der " +
		  "Standardbibliothek ORIGLIB verwenden m\u00f6chten, geben Sie " +
		  "<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1</indent> " +
		  "an.";

	/**
	 * Same twelve keys as the default bundle; libOvr_oteTitle and overrideTitle both give the same
	 * German title.
	 */
	static final Object[][] contents =
	{
		{ "startmsg1", startmsg1 },
		{ "startmsg2", startmsg2 },
		{ "endmsg1", endmsg1 },
		{ "endmsg2", endmsg2 },
		{ "endmsg3", endmsg3 },
		{ "overrideDesc", overrideDesc },
		{ "overrideTitle", overrideTitle },
		{ "hostNotFound", hostNotFound },
		{ "addNtv", addNtv },
		{ "overrideDescConsole", overrideDesc_console },
		{ "libOvr_oteTitle", overrideTitle },
		{ "libOvr_oteDoc", libOvr_oteDoc }
	};

	/**
	 * Hands back the static table itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
