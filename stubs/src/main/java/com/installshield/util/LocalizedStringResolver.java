// Stand-in for the installer engine: looks a key up in a resource bundle (the key itself when it is missing), with {0}.. arguments.
package com.installshield.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizedStringResolver {
    public static String resolve(String bundle, String key) { return resolve(bundle, key, null); }
    public static String resolve(String bundle, String key, String[] args) {
        String text;
        try {
            text = ResourceBundle.getBundle(bundle).getString(key);
        } catch (MissingResourceException e) {
            text = key;
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, (Object[]) args);
    }
}
