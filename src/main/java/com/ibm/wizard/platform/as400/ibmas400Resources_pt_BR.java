/*
 * Provides the pt_BR texts of the same OS/400 installer messages, which ResourceBundle.getBundle
 * picks for that locale before any less specific bundle. Constants hold the texts, and the
 * contents table binds them to keys. getContents returns that table to ListResourceBundle.
 */
package com.ibm.wizard.platform.as400;

import java.util.ListResourceBundle;

public class ibmas400Resources_pt_BR extends ListResourceBundle {

	public static final String startmsg1 = "Usu\u00a0rio";
	public static final String startmsg2 = "iniciando a instala\u2021\u00c6o do produto";
	public static final String endmsg1 = "Instala\u2021\u00c6o do produto";
	public static final String endmsg2 = "conclu\u00a1da.";
	public static final String endmsg3 = "n\u00c6o conclu\u00a1da.";
	
	/**
	 * Bound to the key "overrideDescConsole". Its wording tells the user to press Enter with no
	 * input to keep a library name.
	 */
	public static final String overrideDesc_console = "Os objetos ser\u00c6o restaurados nas seguintes bibliotecas do OS/400.  Para cada nome de biblioteca apresentado, h\u00a0 duas op\u2021\u00e4es. Pressione \"Enter\" sem digitar nada para aceit\u00a0-lo como est\u00a0, ou, especifique o nome da biblioteca a ser utilizada e pressione \"Enter\".";
	public static final String overrideDesc = "Os objetos ser\u00c6o restaurados nas seguintes bibliotecas do OS/400.  Para cada nome de biblioteca apresentado, deixe o nome inalterado para aceit\u00a0-lo, ou especifique o nome de uma biblioteca a ser utilizada.\n";
	public static final String overrideTitle = "Substitui\u2021\u00e4es de Bibliotecas do OS/400";
	public static final String hostNotFound = "N\u00c6o \u201a poss\u00a1vel conectar ao sistema host";
	public static final String addNtv = "Assegure-se de que tenha /QIBM/ProdData/Java400/jt400ntv.jar em seu classpath.";
	/**
	 * Describes the -W option, whose value lists original?new library pairs separated by ':'. The
	 * {0} stays as a placeholder for the caller to fill.
	 */
	public static final String libOvr_oteDoc = "Os nomes das bibliotecas a serem utilizadas no lugar das bibliotecas de destino padr\u00c6opara instala\u2021\u00c6o. A lista de nomes de bibliotecas deve ser estruturadada seguinte forma: targetLibraryName?newLibraryName.  As substitui\u2021\u00e4es de v\u00a0rias bibliotecas devem ser limitadas por um caractere ':'. Por exemplo, para utilizar a biblioteca TLIB1 em vez da biblioteca padr\u00c6o ORIGLIB durante uma instala\u2021\u00c6o, utilize<indent>-W {0}.libraryOverrideNamesAsText=ORIGLIB?TLIB1 </indent>";
	
	/**
	 * Uses the same twelve keys as the ko bundle, with libOvr_oteTitle reusing overrideTitle.
	 */
	static final Object[][] contents = { 
										{"startmsg1",startmsg1},
										{"startmsg2",startmsg2},
										{"endmsg1",endmsg1},
										{"endmsg2",endmsg2},
										{"endmsg3",endmsg3},
										{"overrideDesc",overrideDesc},
										{"overrideTitle",overrideTitle},
										{"hostNotFound",hostNotFound},
										{"addNtv",addNtv},
										{"overrideDescConsole",overrideDesc_console},
										{"libOvr_oteTitle",overrideTitle},
										{"libOvr_oteDoc",libOvr_oteDoc},									
	};

	/**
	 * Each call returns the same static array, which the superclass reads once and caches as
	 * key/value pairs.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
