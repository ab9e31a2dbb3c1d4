/*
 * Supplies Brazilian Portuguese text for wizard messages, button labels, console prompts and
 * options-file templates as a ListResourceBundle. ResourceBundle.getBundle finds this class by its
 * base name plus the pt_BR suffix when that locale is asked for. The bundle then calls getContents
 * and turns the static table into its own key-to-value map. Keys not found here are looked up in
 * the parent bundles that getBundle chains behind this one, such as a plain-language or base
 * bundle; if none of them has the key, a MissingResourceException is thrown. The keys are the ones
 * wizard code uses to fetch its text.
 */
package com.installshield.wizard.i18n;

import java.util.ListResourceBundle;

/**
 * Key lookups depend on the inherited handleGetObject, so a key listed here is found only if it
 * exactly matches, including case, the string the caller passes, for example
 * "AWTWizardUI.wantToExit". Keys missing here, or spelled differently, fall through to the parent
 * bundle.
 */
public class WizardResources_pt_BR extends ListResourceBundle {

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() {
		// Hands back the shared static table itself rather than a fresh array. ListResourceBundle
		// reads it once, on the first lookup, and builds its map from it, so changes made to the
		// array after that point do not change what the bundle returns. Every entry must be a
		// two-element pair holding a String key and a non-null value. A null in either slot makes
		// ListResourceBundle throw a NullPointerException when it loads the table.
		return contents;
	}
	
	/**
	 * Each inner array is one {key, value} pair, grouped under the section comments by the part of
	 * the wizard that asks for the text. Values that hold {0} or {1} are patterns meant to be
	 * filled in with arguments; through java.text.MessageFormat, "Digite {0} para sair" with the
	 * argument "q" becomes "Digite q para sair". MessageFormat also reads a doubled apostrophe as
	 * one literal quote, so ''W'' comes out as 'W' and ''###'' as '###'. Some entries begin with a
	 * leading comma instead of ending with one, so a new pair added in that part must follow the
	 * same style to keep the array literal valid.
	 */
	static final Object[][] contents = {

	{ "Wizard.badCondition", "O assistente n\u00c6o pode ser executado devido "
		+ "\u2026 seguinte condi\u2021\u00c6o: {0}" },
	
	{ "WizardLoader.couldNotLoadService",
		"AVISO: N\u00c6o foi poss\u00a1vel carregar os servi\u2021os especificados em {0}" },
		
	{ "Eval.evalCreationNotice", "Este assistente foi criado com uma vers\u00c6o " 
		+ "de avalia\u2021\u00c6o do InstallShield MultiPlatform Edition." },
		
	{ "Eval.evalRestrictionNotice", "Os assistentes criados com vers\u00e4es de avalia\u2021\u00c6o do {0} est\u00c6o "
		+ "restritos a serem executados na m\u00a0quina em que foram gerados." },

	{ "AWTWizardUI.selectLanguage", "Selecione um idioma a ser usado para "
		+ "este assistente." },
	
	// i18n_wizard_builder
	{ "WizardBuilder.buildStopped", "Compila\u2021\u00c6o interrompida devido a erros" },
	{ "WizardBuilder.buildFinished", "Compila\u2021\u00c6o conclu\u00a1da ({0} segundos)" },
	
	// -- Wizard Bean strings --
	// i18n_wizard_beans
	{ "WizardBean.valueStr", "<valor>" },
	
	// -- Wizard Action strings --
	// i18n_wizard_actions
	{ "WizardAction.cancelOperation", "Cancelar a opera\u2021\u00c6o atual ?" },
	
	// -- Wizard Compiler strings --
	// i18n_wizard_compiler
	{ "WizardBeansPropertiesMethod.oneArgError", "ERRO: argumento 1 esperado "
		+ "para o m\u201atodo ''W''" },
	{ "WizardBeansPropertiesMethod.couldNotReadProp", "N\u00c6o foi poss\u00a1vel ler a "
		+ "propriedade {0} para o bean {1} porque ocorreu o seguinte erro: " },
	{ "JavaPropertiesMethod.oneArgError", "ERRO: 1 argumento esperado "
		+ "para o m\u201atodo ''J''" },
	{ "LocalizedResolverMethod.twoArgError", "ERRO: pelo menos 2 argumentos esperados "
		+ "para o m\u201atodo ''L''" },
	{ "StringResolver.resolveError", "ERRO: N\u00c6o foi poss\u00a1vel resolver" },
	
	// -- Runtime services strings --
	//
	// i18n_wizard_services
	//
	{ "AbstractWizardServices.resourceNotFound", "N\u00c6o foi poss\u00a1vel obter o recurso: {0}" },
	{ "AbstractWizardServices.notNormalResource", "O recurso "
		+ "com o \u00a1ndice ({0}) n\u00c6o \u201a um recurso normal. " },
	{ "AbstractWizardServices.notIndexedResource", "O recurso "
		+ "com o \u00a1ndice ({0}) n\u00c6o \u201a um recurso indexado. " },
	{ "AbstractWizardServices.notExternalResource", "O recurso "
		+ "com o \u00a1ndice ({0}) n\u00c6o \u201a um recurso externo. " },
	{ "AbstractWizardServices.askForMediaTitle", "M\u00a1dia" },
	{ "AbstractWizardServices.askForMediaMessage", "Inserir M\u00a1dia n\u00f8 {0}" },
	{ "AbstractWizardServices.multiMediaInSilentMode", "N\u00c6o \u201a poss\u00a1vel "
		+ "solicitar ao usu\u00a0rio para trocar discos durante a instala\u2021\u00c6o em modo silencioso." },
	{ "AbstractWizardServices.invalidTestFolderLayout", "Estrutura de pasta de teste inadequada. " },
	{ "AbstractWizardServices.mediaInfNotFound", "Archive inv\u00a0lido: "
		+ " MediaInf n\u00c6o p\u201cde ser encontrado." },
	//
	// Wizard User Interface strings
	//
	// i18n_wizard_ui
	//
	{ "AWTWizardUI.initializeWizard", "Inicializando o assistente..." },
	{ "AWTWizardUI.cannotCancelOperation", "A opera\u2021\u00c6o atual n\u00c6o pode ser cancelada." },
	{ "AWTWizardUI.cannotSuspendOperation", "A opera\u2021\u00c6o atual n\u00c6o pode ser suspensa." },
	{ "AWTWizardUI.wantToExit", "Deseja sair ?" },
	
	//
	// Error Message Panel
	//
	// i18n_error_msg_panel
	//
	{ "ErrorMessagePanel.title", "Erro no assistente" },
	{ "ErrorMessagePanel.description", "Ocorreu um erro. Leia a mensagem de "
		+ "erro fornecida para obter mais informa\u2021\u00e4es. " },

	//
	// FileServiceImpl
	//
	// i18n_fileserviceimpl
	//
	{ "PureJavaFileServiceImpl.couldNotMoveFile", "N\u00c6o foi poss\u00a1vel mover o arquivo "
		+ "de {0} para {1}, porque {2} n\u00c6o p\u201cde ser exclu\u00a1do" },
	{ "PureJavaFileServiceImpl.couldNotMoveFileException", "N\u00c6o foi poss\u00a1vel mover o "
		+ "arquivo de {0} para {1}: " },
	{ "FileServiceImpl.invalidFileOrDirectory", "{0} n\u00c6o \u201a um nome de arquivo v\u00a0lido. " },
	{ "FileServiceImpl.invalidCharacters", "Um nome de arquivo n\u00c6o pode conter "
		+ "nenhum dos caracteres a seguir: {0}" },
	
	// i18n_ui_services
	{ "WizardServicesFactory.noRemotePackage", "Pacote remoto n\u00c6o dispon\u00a1vel." },
	{ "ConsoleProgressRenderer.accessibleComplete", "{0} % conclu\u00a1do" },
	{ "QWizardBeanWrapper.couldNotLoadBean", "O bean do assistente \"{0}\" "
		+ "n\u00c6o p\u201cde ser carregado porque ocorreu a seguinte exce\u2021\u00c6o:\n\n" },
	
	//
	// OptionsTemplate
	//
	// i18n_options_template
	//
	{ "OptionsTemplate.templateTitle", "Modelo de Arquivo de Op\u2021\u00e4es do InstallShield " },
	{ "OptionsTemplate.recordTitle", "Arquivo de Op\u2021\u00e4es do InstallShield " },
	{ "OptionsTemplate.wizardName", "Nome do assistente: {0}" },
	{ "OptionsTemplate.wizardSource", "Origem do assistente: {0}" },
	{ "OptionsTemplate.createdOn", "Criado em: {0}" },
	{ "OptionsTemplate.createdBy", "Criado por: {0}" },
	{ "OptionsTemplate.fileCreator", "Gerador do Arquivo de Op\u2021\u00e4es do InstallShield " },
	{ "OptionsTemplate.templateInstructions", "Este arquivo pode ser utilizado "
		+ "para criar um arquivo de op\u2021\u00e4es (ex. arquivo de resposta) para o assistente \"{0}\". "
		+ "Os arquivos de op\u2021\u00e4es s\u00c6o utilizados com \"-options\" na linha de comandos para "
		+ "modificar defini\u2021\u00e4es do assistente.<p/>"
		+ "As defini\u2021\u00e4es que podem ser especificadas para o assistente est\u00c6o listadas abaixo. "
		+ "Para utilizar este modelo, siga estas etapas:<indent>"
		+ "1. Ative uma defini\u2021\u00c6o abaixo removendo os caracteres iniciais ''###'' da linha "
		+ "(procure por ''###'' para localizar as defini\u2021\u00e4es que podem ser alteradas).<p/>"
		+ "2. Especifique um valor para uma defini\u2021\u00c6o substituindo os caracteres ''&lt;valor>''. "
		+ "Leia a documenta\u2021\u00c6o de cada defini\u2021\u00c6o para obter informa\u2021\u00e4es sobre como "
		+ "especificar seu valor. <p/>"
		+ "3. Salve as altera\u2021\u00e4es no arquivo. <p/>"
		+ "4. Para utilizar o arquivo de op\u2021\u00e4es com o assistente, especifique -options "
		+ "&lt;nome-do-arquivo> como um argumento da linha de comandos para o assistente, "
		+ "em que &lt;nome-do-arquivo> \u201a o nome deste arquivo de op\u2021\u00e4es.</indent>" },
	{ "OptionsTemplate.noModifiableOptions", "Este assistente n\u00c6o possui op\u2021\u00e4es "
		+ "modific\u00a0veis pelo usu\u00a0rio. " },
	{ "OptionsTemplate.recordInstructions", "Este arquivo cont\u201am valores que foram especificados "
		+ "durante uma execu\u2021\u00c6o recente de {0}. Ele pode ser utilizado para configurar o {0} "
		+ "com as op\u2021\u00e4es especificadas abaixo quando o assistente for executado com a op\u2021\u00c6o "
		+ "da linha de comandos \"-options\". Leia a documenta\u2021\u00c6o de cada defini\u2021\u00c6o para obter "
		+ "informa\u2021\u00e4es sobre como alterar seu valor. <p/>Uma utiliza\u2021\u00c6o comum de um "
		+ "arquivo de op\u2021\u00e4es \u201a executar o assistente em modo silencioso. Isto permite que o autor "
		+ "do arquivo de op\u2021\u00e4es especifique defini\u2021\u00e4es do assistente sem ter que executar "
		+ "o assistente em modo gr\u00a0fico ou de console. Para utilizar este arquivo de "
		+ "op\u2021\u00e4es para execu\u2021\u00c6o em modo silencioso, utilize os seguintes argumentos da "
		+ "linha de comandos quando executar o assistente:<indent>"
		+ "-options \"{1}\" -silent</indent>" },

	{ "pressEnterToExit", "Pressione Enter para Sair" },
	{ "pressEnterToContinue", "Pressione Enter para Continuar" },
// -----------------------------------------------------------------------
	
// i18n_common_resources
	
	// -- button labels -- (i18n_buttons)
	{ "cancel", "Cancelar" },
	{ "close", "Fechar" },
	{ "finish", "Concluir" },
	{ "ok", "OK" },
	{ "yes", "Sim" },
	{ "no", "N\u00c6o" },
	{ "yesToAll", "Sim para todos" },
	{ "noToAll", "N\u00c6o para todos" },
	{ "confirm", "Confirmar" },
	{ "browse", "Procurar..." },
	{ "continue", "Continuar" },
	{ "exit", "Sair" },

	// -- error labels --
	{ "errorAt", "ERRO: " },
 
	// -- navigation button options & text -- (i18n_navigation_buttons)
	{ "back", "< Voltar" },
	{ "next", "Avan\u2021ar >" },
	{ "install", "Instalar" },
	
	// -- percent complete -- (i18n_percent_complete)		
	{ "percentComplete", "% conclu\u00a1do" },
	{ "percentCompleteAt", "{0}% conclu\u00a1do" },
	
	// -- swing utils -- (i18n_swing_utils)
	{ "getParentFrameError", "N\u00c6o \u201a poss\u00a1vel obter a estrutura pai de um componente nulo. " },
	
// -----------------------------------------------------------------------
//
//	End i18n_common_resources section
//
// -----------------------------------------------------------------------

	// i18n_user_properties
	{ "launcherTitle", "Assistente InstallShield" },

	
// i18n_wizard_ui
	
	// -- console UI strings --
	{ "ttyDisplayEnterChoice", "Especifique o n\u00a3mero correspondente \u2026 sua op\u2021\u00c6o " },
	{ "ttyDisplayQuit", "Digite {0} para sair" },
	{ "ttyDisplayCharN", "n" },
	{ "ttyDisplayContinue", "Pressione ENTER para {0}" },
	{ "ttyDisplayCharQ", "q" },
	{ "ttyDisplayQuestionMark", "?" },
	{ "ttyDisplayReadText", "Ler o texto " },
	{ "ttyDisplayCharY", "y" },
	{ "ttyDisplayEnterValueRange", "Especifique um valor entre {0} e {1}" },
	{ "ttyDisplayNoHelp", "N\u00c6o existe ajuda dispon\u00a1vel" },
	{ "ttyDisplaySelectChoice", "Digite {0} ou {1}" },
	{ "ttyDisplayNoDefault", "Nenhum valor padr\u00c6o" },
	{ "installer", "Instalador" },
	{ "uninstaller", "Desinstalador" },
	{ "ttyDefaultMessagePrompt", "Pressione Enter" },
	
	// -- wizard UI strings --
	{ "wizard.frame.title", "{0} - Assistente InstallShield" }
,	{ "dismiss", "Descartar" }
,	{ "notReboot", "N\u00c6o Reinicializar" }
,	{ "reboot", "Reinicializar" }
,	{ "stop", "Parar" }
// i18n_wizard_ui
,	{ "extracting", "Extraindo..." }
,	{ "initializing", "Inicializando..." }
,	{ "transferring", "Transferindo o Assistente..." }
// i18n_swing_wizard_ui
,	{ "about", "Sobre..." }
// -----------------------------------------------------------------------

,	{ "change", "Alterar..." }
,	{ "installed", "Instalado" }
,	{ "noEnoughSpace", "AVISO: a parti\u2021\u00c6o {0} n\u00c6o cont\u201am "
		+ "espa\u2021o suficiente para instalar os itens selecionados. "
		+ "{1} de espa\u2021o adicional s\u00c6o requeridos para a instala\u2021\u00c6o dos itens selecionados. " }
,	{ "uninstall", "Remover" }
// i18n_OS_dir_group_size
,	{ "GB", "GB" }
,	{ "MB", "MB" }
,	{ "KB", "KB" }
// -----------------------------------------------------------------------

// i18n_installer_ui_swingui

,	{ "UserInputPanel.panelCaption", "Por favor, digite as informa\u2021\u00e4es necess\u00a0rias" }

,	{ "UserInputPanel.textInputFieldCaption", "Digite as informa\u2021\u00e4es "
		+ "necess\u00a0rias:" }

,	{ "UserInputPanel.singleSelectChoiceInputFieldCaption", "Selecione uma das "
		+ "seguintes op\u2021\u00e4es:" }

,	{ "UserInputPanel.multiSelectChoiceInputFieldCaption", "Selecione nas seguintes "
		+ "op\u2021\u00e4es:" }

,	{ "UserInputPanel.integerInputFieldCaption", "Digite o valor requerido:" }

,	{ "UserInputPanel.numericInputError", "{0} o campo de entrada requer que voc\u02c6 "
		+ "digite um valor num\u201arico." }

,	{ "UserInputPanel.integerInputError", "{0} o campo de entrada requer que voc\u02c6 "
		+ "digite um valor inteiro." }

,	{ "UserInputPanel.integerInputError", "{0} o campo de entrada requer que voc\u02c6 "
		+ "digite texto." }

,	{ "UserInputPanel.title", "Painel de Entrada do Usu\u00a0rio" }

,	{ "ConsoleWizardUI.press", "Pressione " }

,	{ "ConsoleWizardUI.backMsg", "{0} para o painel Anterior " }

,	{ "ConsoleWizardUI.nextMsg", "{0} para o Pr\u00a2ximo painel " }

,	{ "ConsoleWizardUI.cancelMsg", "{0} para Cancelar" }

,	{ "ConsoleWizardUI.finishMsg", "{0} para Concluir" }

,	{ "ConsoleWizardUI.redisplayMsg", "{0} para Reexibir" }

,	{ "ConsoleWizardUI.invalidMsg", "Voc\u02c6 digitou uma op\u2021\u00c6o inv\u00a0lida" }

,	{ "ConsoleWizardUI.or", "ou" }

,	{ "ConsoleWizardUI.confirmExit", "Confirme se deseja sair. " }

// -----------------------------------------------------------------------

	};
	
}
