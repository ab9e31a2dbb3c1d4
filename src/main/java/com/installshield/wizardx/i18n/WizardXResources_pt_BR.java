/*
 * Supplies the Brazilian Portuguese texts for the wizard's password, reboot, approval, logout,
 * text display and user input panels, the console choice and directory prompts, the directory
 * browser and the locale dialog. Each text is stored under a dotted or plain string key. Java's
 * ResourceBundle machinery finds the class by its locale suffix and reads every pair once through
 * getContents, so there is no other state and no call order to keep.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what makes ResourceBundle.getBundle pick this class for the pt_BR locale
 * under the base name com.installshield.wizardx.i18n.WizardXResources. A key missing here is
 * looked up in the less specific bundles of that base name, if they exist.
 */
public class WizardXResources_pt_BR extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this when it builds its key-to-value table, and each lookup then
	 * goes through that table rather than back through this method.
	 */
	public Object[][] getContents() {
		// Hands back the shared static array itself, so a caller that changed an entry would
		// change the text for every later load of this bundle.
		return contents;
	}

	/**
	 * Each row is a two-element pair: the lookup key first, then the display string. Keys must
	 * match the ones the panels ask for exactly, spelling included, or the lookup falls through to
	 * a parent bundle or fails. Unicode escapes in the literals become single characters in the
	 * stored strings. Numbered placeholders such as {0} and {1} stay as literal text here, so
	 * whoever fills them must supply as many arguments as the string names. For example, pickOne
	 * holds {0} and {1} and needs two, while ApprovalPanel.ote1Doc runs up to {6} and needs seven.
	 * Markup such as <p>, <enum> and <indent> is also kept as literal text.
	 */
	static final Object[][] contents = {
	  {"PasswordPanel.invalidPassword", "Senha inv\u00a0lida digitada"},
	  {"PasswordPanel.description", "Digite a senha requerida para executar esta instala\u2021\u00c6o. Observe que as senhas apresentam distin\u2021\u00c6o entre mai\u00a3sculas e min\u00a3sculas. Escolha Avan\u2021ar para continuar. "},
	  {"PasswordPanel.caption", "Especifique uma senha"},
	  {"PasswordPane.title", "Senha"},
	  {"TextDisplayPanel.description", "Leia as informa\u2021\u00e4es abaixo."},
	  {"RebootAndResumePanel.mustRestart", "Para prosseguir com esta instala\u2021\u00c6o, reinicialize o sistema."},
	  {"RebootPanel.restartNow", "Sim, reinicialize meu sistema. "},
	  {"RebootPanel.restartLater", "N\u00c6o, reinicializarei meu sistema posteriormente."},
	  {"RebootPanel.mustRestart", "Para concluir esta instala\u2021\u00c6o, reinicialize o sistema. "},
	  {"TextDisplayPanel.text", "Informa\u2021\u00e4es importantes"},
	  {"LocaleWizardBeanCondition.defaultLocaleMustBe", "O local padr\u00c6o deve ser {0}"},
	  {"LocaleWizardBeanCondition.defaultLocaleMustNotBe", "O local padr\u00c6o n\u00c6o pode ser {0}"},
	  {"LocaleWizardBeanCondition.errorEvaluation", "ERRO: n\u00c6o \u201a poss\u00a1vel avaliar o local \"{0}\""},
	  {"ChoiceComponent.caption", "Para selecionar uma op\u2021\u00c6o, digite seu n\u00a3mero; digite 0 quando terminar: "},
	  {"ChoiceComponent.continueCaption", "Voc\u02c6 n\u00c6o pode prosseguir com esta op\u2021\u00c6o. "},
	  {"ChoiceComponent.couldNotUnselect", "Isto n\u00c6o pode ser desmarcado, \u201a uma sele\u2021\u00c6o requerida. "},
	  {"ChoiceComponent.currentChoice", "A op\u2021\u00c6o atual \u201a {0}"},
	  {"ChoiceComponent.currentChoiceEmpty", "N\u00c6o foi escolhida nenhuma op\u2021\u00c6o "},
	  {"ChoiceComponent.confirmChoice", "Digite 0 para continuar ou 1 para escolher outra op\u2021\u00c6o:"},
	  {"DirectoryInputComponent.specifyDirectory", "Especifique um nome de diret\u00a2rio ou pressione Enter"},
	  {"DirectoryInputComponent.selectDirectory", "Selecione um diret\u00a2rio"},
	  {"DirectoryInputComponent.DirectoryName", "Nome do Diret\u00a2rio:"},
	  {"DirectoryInputComponent.specifyFile", "Especifique um nome de arquivo ou pressione Enter"},
	  {"DirectoryInputComponent.selectFile", "Selecione um arquivo "},
	  {"DirectoryInputComponent.FileName", "Nome do Arquivo: "},
	  {"DirectoryBrowser.OK", "OK"},
	  {"DirectoryBrowser.Cancel", "Cancelar"},
	  {"DirectoryBrowser.Folder", "Diret\u00a2rio:"},
	  {"DirectoryBrowser.File", "Arquivo:"},
	  {"DirectoryBrowser.Drives", "Unidades:"},
	  {"TextInputComponent.invalidTextEntered", "Texto inv\u00a0lido [{0}] digitado"},
	  {"pressEnterToExit", "Pressione Enter para Sair"},
	  {"pressEnterToContinue", "Pressione Enter para Continuar"},
	  {"ApprovalPanel.title", "Informa\u2021\u00e4es importantes"},
	  {"ApprovalPanel.approval", "Aprovo"},
	  {"ApprovalPanel.disapproval", "Desaprovo"},
	  {"ApprovalPanel.queryText", "Digite {0} para aprovar ou {1} para desaprovar:"},
	  {"ApprovalPanel.title", "Aprova\u2021\u00c6o"},
	  {"ApprovalPanel.consoleChoiceCaption", "Escolha entre as seguintes op\u2021\u00e4es: "},
	  {"ApprovalPanel.ote1Title", "Estado do {0} "},
	  {"ApprovalPanel.ote1Doc", "O estado inicial do painel do {0}. Os valores v\u00a0lidos s\u00c6o:<enum><value>{1}:Nada ser\u00a0 selecionado</value><value>{2}:\"{3}\" ser\u00a0 selecionado</value><value>{4}:\"{5}\" ser\u00a0 selecionado</value></enum>Por exemplo, para configurar o painel para exibir inicialmente o \"{5}\", utilize <indent>-W {6}.selection={4}</indent>"},
	  {"TextDisplayPanel.caption", "Leia as seguintes informa\u2021\u00e4es importantes: "},
	  {"TextDisplayPanel.title", "Informa\u2021\u00e4es importantes"},
	  {"PasswordPanel.noPasswordEntered", "Especifique uma senha"},
	  {"PasswordPanel.label", "Senha:"},
	  {"PasswordPanel.title", "Senha"},
	  {"PasswordPanel.wrongPasswordEntered", "A senha n\u00c6o est\u00a0 correta. Verifique a senha e tente novamente."},
	  {"RebootPanel.query", "Para opera\u2021\u00c6o correta, \u201a requerida uma reinicializa\u2021\u00c6o do sistema. Deseja reinicializar agora ?"},
	  {"LocaleDialog.caption", "Selecione o local a ser utilizado durante a execu\u2021\u00c6o deste assistente: "},
	  {"LocaleDialog.title", "Selecionar local de tempo de execu\u2021\u00c6o"},
	  {"promptForChocie", "Especifique o n\u00a3mero correspondente \u2026 sua op\u2021\u00c6o "},
	  {"typeToQuit", "Digite {0} para sair"},
	  {"enterValueInRange", "Especifique um valor entre {0} e {1}"},
	  {"noHelp", "N\u00c6o existe ajuda dispon\u00a1vel"},
	  {"pickOne", "Digite {0} ou {1}"},
	  {"queryToCreateDirectory", "O diret\u00a2rio {0} n\u00c6o existe. Deseja cri\u00a0-lo agora ?"},
	  {"LogoutPanel.title", "Painel de Logout"},
	  {"LogoutPanel.description", "<p><p>Logout Requerido<p>"},
	  {"LogoutPanel.text", "<p>Para continuar esta instala\u2021\u00c6o, \u201a necess\u00a0rio efetuar logout e login."},
	  {"UserInputPanel.panelCaption", "Digite as informa\u2021\u00e4es requeridas"},
	  {"UserInputPanel.textInputFieldCaption", "Digite as informa\u2021\u00e4es necess\u00a0rias:"},
	  {"UserInputPanel.singleSelectChoiceInputFieldCaption", "Selecione uma das seguintes op\u2021\u00e4es:"},
	  {"UserInputPanel.multiSelectChoiceInputFieldCaption", "Selecione nas seguintes op\u2021\u00e4es:"},
	  {"UserInputPanel.integerInputFieldCaption", "Digite o valor requerido:"},
	  {"UserInputPanel.numericInputError", "{0} o campo de entrada requer que voc\u02c6 digite um valor num\u201arico."},
	  {"UserInputPanel.integerInputError", "{0} o campo de entrada requer que voc\u02c6 digite um valor inteiro."},
	  {"UserInputPanel.textInputError", "{0} o campo de entrada requer que voc\u02c6 digite texto."},
	  {"UserInputPanel.title", "Painel de Entrada do Usu\u00a0rio"},
	  {"UserInputPanel.fileExistsError", "{0} n\u00c6o \u201a um nome de arquivo v\u00a0lido ou n\u00c6o existe. Especifique um nome de arquivo v\u00a0lido. "},
	  {"UserInputPanel.directoryExistsError", "{0} n\u00c6o \u201a um diret\u00a2rio v\u00a0lido ou n\u00c6o existe. Especifique um diret\u00a2rio v\u00a0lido. "},
	  {"UserInputPanel.oteTitle", "Campo de Entrada do Usu\u00a0rio - {0}"}
	};

}
