/*
 * Supplies European Portuguese texts for the AIX installer messages. ResourceBundle.getBundle
 * picks this class for a Portuguese locale by its _pt suffix and also places it as the parent of
 * AixResources_pt_BR.
 */
package com.ibm.wizard.platform.aix;

import java.util.ListResourceBundle;

public class AixResources_pt extends ListResourceBundle
{
	/**
	 * Returns the shared static array for ListResourceBundle to load into its lookup map on the
	 * first key request.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * AixResources_pt_BR defines all eleven of these keys itself, so Brazilian lookups never fall
	 * back to these rows. The rows here serve the pt locale directly.
	 */
	static final Object[][] contents = 
	{
		{AixResources_pt.AIX_INSTALLP_ERROR			, "Ocorrência de um ou mais erros durante a instalação da imagem installp de AIX:\" {0} \". Consulte o registo de instalação situado em{1}para mais informações."},
		{AixResources_pt.AIX_INSTALLP_WARNING		, "Ocorrência de um ou mais avisos durante a instalação da imagem installp de AIX:\" {0} \". Consulte o registo de instalação situado em{1}para mais informações."},
		{AixResources_pt.AIX_INSTALLP_AIX_ONLY		, "Impossível instalar AixInstallpImages em plataformas que não sejam AIX."},
		{AixResources_pt.AIX_INSTALLP_STATUS_UNARCHIVE	, "{0}: A desarquivar imagens.."},
		{AixResources_pt.AIX_INSTALLP_STATUS_INSTALLING	, "{0}: A instalar..."},
		
		{AixResources_pt.AIX_ODMADD_ADD_ACTION_FAILED	, "Falhou a acção de adição ODM -- {0}"},
		{AixResources_pt.AIX_ODMADD_DELETE_ACTION_FAILED, "Falhou a eliminação de script ODM -- {0}"},
		{AixResources_pt.AIX_ODMADD_UNARCHIVE_ERROR	, "Impossível desarquivar o ficheiro de adição -- {0}"},

		{AixResources_pt.AIX_FILE_EXPANSION_WILL_OCCUR	, "Ocorrerá a expansão de um ou mais sistemas de ficheiros durante a instalação."},

		{AixResources_pt.AIX_USER_DENIED				, "Deve ser \"root\" por forma a instalar produtos em AIX.  Contacte o administrador do sistema."},
		{AixResources_pt.AIX_PERMISSION_DENIED			, "Permissão recusada"}
		
		
	};
	
	private static final String copyright = "(C) Copyright IBM Corporation 2000.";

	/**
	 * These compile-time key constants are readable from the array above even though they are
	 * declared after it. Their strings match those of the sibling locale classes.
	 */
	public final static String AIX_INSTALLP_ERROR						= "installpError";
	public final static String AIX_INSTALLP_WARNING						= "installpWarning";
	public final static String AIX_INSTALLP_AIX_ONLY					= "installpAixOnly";
	public final static String AIX_INSTALLP_STATUS_UNARCHIVE			= "installpUnarchiving";
	public final static String AIX_INSTALLP_STATUS_INSTALLING			= "installpInstalling";

	public final static String AIX_ODMADD_ADD_ACTION_FAILED			= "odmAddActionFailed";
	public final static String AIX_ODMADD_DELETE_ACTION_FAILED  		= "odmDeleteActionFailed";
	public final static String AIX_ODMADD_UNARCHIVE_ERROR 				= "odmUnarchiveError";

	public final static String AIX_FILE_EXPANSION_WILL_OCCUR			= "fileSystemExpanding";

	public final static String AIX_USER_DENIED							= "userNoPermission";
	public final static String AIX_PERMISSION_DENIED					= "permissionDenied";
	
}
