// CheckUserService under sh (it is written for Windows: its first command, "call swd_env.bat", is not found
// under sh, which goes on); runs the commands in /tmp and gives their output after its marker line:
//   jshell --class-path "$CP" src/test/resources/com/syrerio/cmismp/checkuser.jsh
import com.installshield.wizard.Wizard;
import com.syrerio.tws.ismp.services.CheckUserService;

Wizard wizard = new Wizard();
wizard.getServices().setServiceClass(CheckUserService.NAME, CheckUserService.class.getName());
CheckUserService check = (CheckUserService) wizard.getServices().getService(CheckUserService.NAME);
check.registerCliDirectory(new java.io.File("/tmp"));
StringBuffer out = new StringBuffer(), err = new StringBuffer();
check.runCommand(java.util.List.of("echo user:", "id -un"), out, err);
System.out.println("stdout: " + out + "stderr: " + err);
try {
    check.runCommand(java.util.List.of("echo login -user jdoe -password secret >&2", "exit 3"), new StringBuffer(), new StringBuffer());
} catch (com.syrerio.cmismp.services.WCmdFailedException e) {
    System.out.println("failed: " + e);   // the exception carries the stderr with the password cut off
}
/exit
