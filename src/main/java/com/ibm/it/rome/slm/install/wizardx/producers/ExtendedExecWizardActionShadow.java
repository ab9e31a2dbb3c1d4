package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.ibm.it.rome.slm.install.wizardx.actions.ExtendedExecWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.util.OSInfo;

/**
 * Shadow of ExtendedExecWizardAction: instead of running its command, it queues it in
 * the ConsumerStore, to be run at install time after the item queued before it.
 */
public class ExtendedExecWizardActionShadow extends ExtendedExecWizardAction {
    /** estimated run time, 0 when not known */
    protected int time = 0;

    protected boolean installationSuccess = true;

    public void execute(WizardBeanEvent evt) {
        Consumable c = new ConsumeRunTLMGenericCommand(getRealCommand(true), getRealDescription());
        if (time != 0)
            c.setConsumeTime(String.valueOf(time));
        String previousBeanId = null;
        if (ConsumerStore.getSize() > 0)
            previousBeanId = ConsumerStore.getLastKey();
        ConsumerStore.add(getBeanId(), c);
        if (previousBeanId != null)
            ConsumerStore.addToItemDependFrom(getBeanId(), previousBeanId);
    }

    /**
     * The resolved command and arguments, each quoted when it holds blanks; on Windows, with
     * wrap set, a quoted command with arguments is quoted again as a whole (for "cmd /c").
     */
    public String getRealCommand(boolean wrap) {
        String realCmd = command == null ? "" : FileUtils.canonizePath(resolveString(command));
        boolean quoted = realCmd.indexOf(" ") > 1;
        String cmdStr = quoted ? "\"" + realCmd + "\"" : realCmd;
        String[] args = getArguments();
        boolean arguments = args != null && args.length > 0;
        if (arguments) {
            for (int i = 0; i < args.length; i++) {
                String temp = resolveString(args[i]).trim();
                cmdStr = cmdStr + " " + (temp.indexOf(" ") > 1 ? "\"" + temp + "\"" : temp);
            }
        }
        if (wrap && quoted && arguments && OSInfo.getInstance().isWindows())
            cmdStr = "\"" + cmdStr + "\"";
        return cmdStr;
    }

    public String getRealDescription() {
        String d = getDescription();
        if (d != null && d.trim().length() > 0)
            return resolveString(d.trim());
        return "Running command";
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
