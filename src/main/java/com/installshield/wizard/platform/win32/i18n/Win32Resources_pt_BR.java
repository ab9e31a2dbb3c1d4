/*
 * Supplies Brazilian Portuguese text for the Win32 platform messages as a ListResourceBundle, a
 * table of key and message-template pairs. The class name is the base name
 * com.installshield.wizard.platform.win32.i18n.Win32Resources plus the pt_BR suffix, so a
 * ResourceBundle lookup under that base name for a Brazilian Portuguese locale picks this table.
 * Win32ServiceImpl resolves serviceCannotLoadJniDll through that base name.
 */
package com.installshield.wizard.platform.win32.i18n;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static contents table, which ListResourceBundle reads through
 * getContents to build its key lookup.
 */
public class Win32Resources_pt_BR extends ListResourceBundle {

	/**
	 * @return Object[][]
	 */
	public Object[][] getContents() {
		// Hands out the static array itself rather than a copy, so every instance shares one
		// table.
		return contents;
	}
	/**
	 * Each row is a key, mostly prefixed with a class or action name, and a template whose {n}
	 * markers are positional arguments. For example, dwordValueOutOfRange and hexValueOutOfRange
	 * take the value as {0}, the upper bound as {1} and the lower bound as {2}, and the regsvr32
	 * rows take the file as {0} and the exit code as {1}. Keys must match the callers' strings
	 * exactly; a key not found here is sought in the parent bundles of the same base name.
	 */
	static final Object[][] contents= {
		{ "serviceCannotLoadJniDll", "N\u00c6o foi poss\u00a1vel inicializar o servi\u2021o {0}. N\u00c6o foi poss\u00a1vel carregar a DLL nativa para JNI {1}" },
		{ "Win32RegistryProcessor.noClosingQuoteForString", "Aspas de fechamento ausentes para o valor de registro {0} na chave {1}." },
		{ "Win32RegistryProcessor.invalidKey", "Especifica\u2021\u00c6o de chave inv\u00a0lida." },
		{ "Win32RegistryProcessor.noKeySpecified", "N\u00c6o \u201a poss\u00a1vel processar um valor, a menos que uma chave seja especificada. " },
		{ "Win32RegistryProcessor.noClosingQuoteForValueName", "O nome do valor n\u00c6o cont\u201am aspas duplas no fim. " },
		{ "Win32RegistryProcessor.noEqualAfterValueName", "= esperado ap\u00a2s {0}" },
		{ "Win32RegistryProcessor.noValueAfterDwordType", "Um valor \u201a esperado ap\u00a2s o tipo de dados dword. " },
		{ "Win32RegistryProcessor.invalidDataType", "{0} \u201a um tipo de dados inv\u00a0lido. " },
		{ "Win32RegistryProcessor.dwordValueOutOfRange", " valor de dword {0} precisa ser <= {1} e >= {2}." },
		{ "Win32RegistryProcessor.badFormatForDword", "Formato inv\u00a0lido para valor de dword: {0}" },
		{ "Win32RegistryProcessor.hexValueOutOfRange", "O valor hexa {0} deve ser <= {1} e >= {2}." },
		{ "Win32RegistryProcessor.badFormatForHex", "Formato inv\u00a0lido para valor hexa: {0}" },
		{ "Win32RegistryProcessor.invalidRegistryHiveInKey", "{0} cont\u201am um local de registro {1} inv\u00a0lido." },
		{ "Win32RegistryException.errorOnLine", "Erro na linha {0}" },
		{ "Win32Utils.cannotLoadJniDll", "N\u00c6o \u201a poss\u00a1vel carregar a dll para JNI {0}" },
		{ "Win32SelfRegisteringFiles.fileToRegisterDoesNotExist", "O arquivo de registro autom\u00a0tico {0} n\u00c6o existe." },
		{ "Win32SelfRegisteringFiles.fileToUnregisterDoesNotExist", "O arquivo {0}, a ser removido do registro, n\u00c6o existe." },
		{ "Win32SelfRegisteringFiles.errorUnregistering", "Erro ao remover o registro de {0} - a rotina regsvr32 retornou o c\u00a2digo de sa\u00a1da {1}" },
		{ "Win32SelfRegisteringFiles.errorDeletingFile", "N\u00c6o \u201a poss\u00a1vel excluir o arquivo .DLL auto-registrado {0}" },
		{ "Win32SelfRegisteringFiles.errorRegistering", "Erro ao registrar {0} - regsvr32 para o c\u00a2digo de sa\u00a1da retornado {1}" },
		{ "Win32SelfRegisteringFiles.installError", "Ocorreram um ou mais erros durante o registro de arquivos ({0}). Veja informa\u2021\u00e4es adicionais no log de instala\u2021\u00c6o." },
		{ "Win32SelfRegisteringFiles.uninstallError", "Ocorreram um ou mais erros durante o cancelamento de registro de arquivos ({0}). Veja informa\u2021\u00e4es adicionais no log de remo\u2021\u00c6o da instala\u2021\u00c6o." },
		{ "Win32RegistryUpdate.registryFileDoesNotExist", "O arquivo de registro n\u00c6o existe: {0}" },
		{ "Win32RegistryUpdate.errorProcessingFile", "Erro ao processar o arquivo de registro {0}" },
		{ "Win32Platform.unsupportedOSName", "Java relata {0} como o nome de seu sistema operacional. Este sistema operacional n\u00c6o \u201a suportado. " },
		{ "Win32FileServiceImpl.fileDoesNotExist", "{0} n\u00c6o existe" },
		{ "systemUtil.variableNameRequired", "Para atualizar ou recuperar um valor da vari\u00a0vel de ambiente, o nome da vari\u00a0vel deve ser especificado." },
		{ "windowsServiceStartAction.progress", "Iniciando servi\u2021o {0} do Windows" },
		{ "windowsServiceControlAction.progress", "Controlando servi\u2021o {0} do Windows " },
		{ "windowsServiceDeleteAction.progress", "Excluindo servi\u2021o {0} do Windows " },
		{ "windowsServiceCreateAction.progress", "Criando servi\u2021o do Windows {0}" }};
}
