package com.syrerio.tws.ismp.util;

/**
 * Build-time check of the services: the support classes they run with must be
 * loadable, else build() throws and the service logs that it can't be built.
 */
public class SupportBuilder {
    private static final String[] SUPPORT_CLASSES = {
        "com.syrerio.cmismp.util.CLIExecutor",
        "com.syrerio.cmismp.util.OSInfo",
        "com.syrerio.cmismp.util.ProcessOutputReader"
    };

    public static void build() throws ClassNotFoundException {
        for (int i = 0; i < SUPPORT_CLASSES.length; i++)
            Class.forName(SUPPORT_CLASSES[i]);
    }
}
