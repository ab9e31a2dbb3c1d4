// The licence panel in a window (run under a display, e.g. xvfb-run):
//   xvfb-run jshell --class-path "$CP" src/test/resources/lap/license-window.jsh
// The licence files come from src/test/resources/lap/lafiles (the stand-in installer has no archive slice);
// the view is shown, the language button pressed, "accept" is chosen, and Next is asked for.
import com.ibm.lex.lap.archive.ArchiveHandler;
import com.ibm.lex.lap.isje.*;
import com.ibm.lex.lap.lapimport.*;
import com.installshield.product.*;
import com.installshield.wizard.*;
import com.installshield.wizard.awt.AWTWizardUI;
import java.nio.file.*;

Path dir = Path.of("src/test/resources/lap");
LicenseManager.createInstance(new ArchiveHandler() {
    public java.io.InputStream getInputStream(String n) throws java.io.IOException { return Files.newInputStream(dir.resolve(n)); }
    public String[] getTextLines(String n) throws java.io.IOException {
        return isFileAvailable(n) ? new String[] { Files.readString(dir.resolve(n), java.nio.charset.StandardCharsets.UTF_16) } : null; }
    public boolean isFileAvailable(String n) { return Files.exists(dir.resolve(n)); }
});
Wizard wizard = new Wizard();
ProductTree tree = new ProductTree();
tree.setRoot(new Product());
LAFiles laFiles = new LAFiles();
laFiles.setBeanId(LAFiles.BEAN_ID);
tree.add(tree.getRoot(), laFiles);
wizard.getServices().setProductTree(tree);
AWTWizardUI ui = new AWTWizardUI();
ui.initialize(wizard);
LAPanel panel = new LAPanel();
panel.setWizard(wizard);
WizardBeanEvent event = new WizardBeanEvent(panel, wizard, ui);
panel.execute(event);   // builds the view; without a choice the panel refuses Next
LAView view = (LAView) panel.getContentPane().getComponent(0);
ui.getFrame().add(panel.getContentPane());
ui.getFrame().pack();
ui.getFrame().setVisible(true);
System.out.println("title: " + view.getLaTitle().getText());
System.out.println("licence: " + view.getLicenseText().getText().lines().findFirst().get());
System.out.println("language button: " + view.getLanguageBtn().getLabel());
java.awt.Button lang = view.getLanguageBtn();
java.awt.EventQueue.invokeAndWait(() -> lang.dispatchEvent(new java.awt.event.ActionEvent(lang, java.awt.event.ActionEvent.ACTION_PERFORMED, "")));
System.out.println("after the language button: " + view.getLaTitle().getText() + " / " + view.getAcceptCb().getLabel());
view.getCheckboxGroup().setSelectedCheckbox(view.getAcceptCb());
System.out.println("Next allowed after accept: " + panel.queryExit(event));
ui.getFrame().dispose();
/exit
