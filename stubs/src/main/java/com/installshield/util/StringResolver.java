// Stand-in for the installer engine: the string resolver: $P(bean.prop), $W(bean.prop), $J(sysprop), $L(bundle,key[,args]), $D(dir), $N(path), $V(var) and registered methods.
package com.installshield.util;

import com.installshield.wizard.service.WizardServices;
import java.util.Hashtable;

public class StringResolver {
    private static WizardServices current;
    private WizardServices services;

    public StringResolver() { this(current); }
    public StringResolver(WizardServices services) { this.services = services; }

    /** The services that a resolver made without any uses (the running wizard's). */
    public static void setCurrentServices(WizardServices services) { current = services; }

    public String resolve(String s) {
        if (s == null) return "";
        String out = s;
        // resolve innermost method calls first, until none is left (or nothing changes)
        int limit = out.length();
        for (int guard = 0; guard < 1000; guard++) {
            int start = innermost(out, limit);
            if (start < 0) break;
            int open = out.indexOf('(', start);
            int close = out.indexOf(')', open);
            String name = out.substring(start + 1, open);
            String value = invoke(name, split(out.substring(open + 1, close)));
            if (value == null) {
                limit = start - 1; // not a known method: left as it is
                continue;
            }
            out = out.substring(0, start) + value + out.substring(close + 1);
            limit = out.length();
        }
        return out;
    }

    // the last "$NAME(" whose argument holds no other "$NAME("
    private static int innermost(String s, int limit) {
        for (int i = Math.min(limit, s.length() - 1); i >= 0; i--) {
            if (s.charAt(i) == '$') {
                int j = i + 1;
                while (j < s.length() && Character.isLetter(s.charAt(j))) j++;
                if (j > i + 1 && j < s.length() && s.charAt(j) == '(' && s.indexOf(')', j) > 0) return i;
            }
        }
        return -1;
    }

    private static String[] split(String args) {
        if (args.trim().length() == 0) return new String[0];
        String[] parts = args.split(",", -1);
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
        return parts;
    }

    protected String invoke(String name, String[] args) {
        if (name.equals("J")) {
            return args.length > 0 ? System.getProperty(args[0], "") : "";
        }
        if (name.equals("L")) {
            if (args.length < 2) return "";
            String[] rest = new String[args.length - 2];
            System.arraycopy(args, 2, rest, 0, rest.length);
            return LocalizedStringResolver.resolve(args[0], args[1], rest);
        }
        if (name.equals("N")) {
            return args.length > 0 ? FileUtils.normalizeFileName(args[0]) : "";
        }
        if (services == null) return null;
        if (name.equals("P") || name.equals("W")) {
            return args.length > 0 ? services.getBeanProperty(args[0], name.equals("P")) : "";
        }
        if (name.equals("D")) {
            return args.length > 0 ? services.getNamedDirectory(args[0]) : "";
        }
        if (name.equals("V")) {
            Object v = args.length > 0 ? services.getValue(args[0]) : null;
            return v == null ? "" : v.toString();
        }
        StringResolverMethod method = services.getStringResolverMethod(name);
        if (method != null) return method.invoke(args);
        return "$" + name + "(" + String.join(",", args) + ")";
    }
}
