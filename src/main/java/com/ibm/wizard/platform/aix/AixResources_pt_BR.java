/*
 * Supplies Brazilian Portuguese texts for the AIX installer messages. ResourceBundle.getBundle
 * takes this class for the pt_BR locale and chains it to AixResources_pt and then to any base
 * AixResources bundle as parents.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_pt_BR extends ListResourceBundle
{
	/**
	 * Returns the static array directly. ListResourceBundle reads it once and caches the resulting
	 * map for all later lookups.
	 */
	public Object[][] getContents(){
		return contents;
	}
	
	/**
	 * The caller fills in {0} and {1} in these texts. Rows are matched to keys by the constants
	 * below, not by their position in the array, so reordering rows changes nothing.
	 */
	static final Object[][] contents ={
		
		{AixResources_pt_BR.AIX_INSTALLP_ERROR			,"Um ou mais erros ocorreram durante a instalação da imagem AIX installp:\" {0} \". Consulte o log de instalação localizado em {1} para obter mais informações. "},
		{AixResources_pt_BR.AIX_INSTALLP_WARNING		,"Um ou mais avisos ocorreram durante a instalação da imagem AIX installp:\" {0} \". Consulte o log de instalação localizado em {1} para obter mais informações. "},
		{AixResources_pt_BR.AIX_INSTALLP_AIX_ONLY		,"Não é possível instalar AixInstallpImages em plataformas não AIX. "},
		{AixResources_pt_BR.AIX_INSTALLP_STATUS_UNARCHIVE	,"{0}: Desarquivando imagens..."},
		{AixResources_pt_BR.AIX_INSTALLP_STATUS_INSTALLING	,"{0}: Instalando..."},
		
		{AixResources_pt_BR.AIX_ODMADD_ADD_ACTION_FAILED	,"Falha na ação de inclusão ODM -- {0}"},
		{AixResources_pt_BR.AIX_ODMADD_DELETE_ACTION_FAILED,"Falha no script de exclusão ODM -- {0}"},
		{AixResources_pt_BR.AIX_ODMADD_UNARCHIVE_ERROR,"Não foi possível desarquivar arquivo de inclusão -- {0}"},

		{AixResources_pt_BR.AIX_FILE_EXPANSION_WILL_OCCUR,"Um ou mais sistemas de arquivos serão expandidos durante a instalação."},

		{AixResources_pt_BR.AIX_USER_DENIED,"Para instalar produtos no AIX, você precisa ser \"root\".  Entre em contato com o administrador do sistema. "},
		{AixResources_pt_BR.AIX_PERMISSION_DENIED, "Permissão negada"}
	};
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	/**
	 * These constants are referenced above by class name and, being compile-time constants,
	 * already hold their values when the array is built.
	 */
	public final static String AIX_INSTALLP_ERROR				= "installpError";
	public final static String AIX_INSTALLP_WARNING				= "installpWarning";
	public final static String AIX_INSTALLP_AIX_ONLY			= "installpAixOnly";
	public final static String AIX_INSTALLP_STATUS_UNARCHIVE	= "installpUnarchiving";
	public final static String AIX_INSTALLP_STATUS_INSTALLING	= "installpInstalling";

	public final static String AIX_ODMADD_ADD_ACTION_FAILED	= "odmAddActionFailed";
	public final static String AIX_ODMADD_DELETE_ACTION_FAILED	= "odmDeleteActionFailed";
	public final static String AIX_ODMADD_UNARCHIVE_ERROR 		= "odmUnarchiveError";

	public final static String AIX_FILE_EXPANSION_WILL_OCCUR	= "fileSystemExpanding";

	public final static String AIX_USER_DENIED					= "userNoPermission";
	public final static String AIX_PERMISSION_DENIED			= "permissionDenied";
}
