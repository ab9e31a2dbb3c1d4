package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

/**
 * Spanish resource file for this product.
 */

public class ibmas400Resources_es extends ListResourceBundle
{
	public static final String startmsg1
		= "Usuario";
	public static final String startmsg2
		= "iniciando la instalación del producto";
	public static final String endmsg1
		= "Instalación del producto";
	public static final String endmsg2
		= "completada.";
	public static final String endmsg3
		= "no completada.";
	/**
	 * Console prompt stored under key overrideDescConsole; it tells the user to press Intro, the
	 * Spanish label for the Enter key.
	 */
	public static final String overrideDesc_console
		= "Se restaurarán los objetos en las siguientes bibliotecas " +
		  "OS/400. Para cada nombre de biblioteca presentado, existen " +
		  "dos opciones. Pulse \"Intro\" sin escribir nada para " +
		  "aceptarlo tal cual, o especifique el nombre de la " +
		  "biblioteca que se debe utilizar y pulse \"Intro\".";
	public static final String overrideDesc
		= "Se restaurarán los objetos en las siguientes " +
		  "bibliotecas OS/400. Para cada nombre de biblioteca " +
		  "presentado, deje el nombre sin cambiar para " +
		  "aceptarlo o especifique el nombre de una biblioteca " +
		  "que se debe utilizar.\n";
	public static final String overrideTitle
		= "Alteraciones temporales de las bibliotecas OS/400";
	public static final String hostNotFound
		= "No es posible conectar con el sistema principal";
	public static final String addNtv
		= "Asegúrese de que /QIBM/ProdData/Java400/jt400ntv.jar está " +
		  "en su variable classpath.";
	/**
	 * Only the prose is translated; the -W option, the property name and the ORIGLIB?TLIB1 pair
	 * stay literal because they are input the user types, and {0} is left for the reader of this
	 * key to substitute.
	 */
	public static final String libOvr_oteDoc
		= "Los nombres de las bibliotecas que se deben utilizar en " +
                  "lugar de las bibliotecas destino por omisión para la " +
                  "instalación. La lista de nombres de bibliotecas debe " +
                  "estar estructurada tal como sigue:" +
                  "NombreBibliotecaDestino?NombreBibliotecaNueva. Las " +
                  "modificaciones con varias bibliotecas se deben delimitar " +
                  "con el carácter \':\'. Por ejemplo, para utilizar la " +
                  "biblioteca TLIB1 en lugar de la biblioteca por omisión " +
                  "ORIGLIB durante una instalación, utilice " +
                  "<indent>" +
                  "-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 " +
                  "</indent>";
	
	/**
	 * Key table; the single overrideTitle constant serves both the overrideTitle and
	 * libOvr_oteTitle keys.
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
	 * Returns the static array itself on each call.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
