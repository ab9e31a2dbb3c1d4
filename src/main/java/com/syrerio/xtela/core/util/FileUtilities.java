package com.syrerio.xtela.core.util;

import java.io.File;

/** Checks on file and path names.
 */
public class FileUtilities
{
    /** True when the name can stand as one path component: not empty, no separator, no "..".
     *  Otherwise false, with the reason in error[0].
     */
    public static boolean pathCheck(String name, String[] error)
    {
        if (name == null || name.length() == 0)
        {
            error[0] = "empty name";
            return false;
        }
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(File.pathSeparatorChar) >= 0
            || name.indexOf(':') >= 0 || name.indexOf('\0') >= 0)
        {
            error[0] = "path separator in " + name;
            return false;
        }
        if (name.equals("..") || name.equals("."))
        {
            error[0] = "directory reference " + name;
            return false;
        }
        return true;
    }

    /** The path with every '/' and '\' turned into this system's separator.
     */
    public static String updateFileSeparators(String path)
    {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
