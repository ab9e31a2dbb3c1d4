package com.syrerio.xtela.core.util;

import java.util.UUID;

/** Unique ids as 32 hexadecimal digits.
 */
public class CommonUUID
{
    public static String newUUID()
    {
        return toHex(UUID.randomUUID());
    }

    /** A unique id mixed from the given text and a random one.
     */
    public static String newUUID(String seed)
    {
        return toHex(UUID.nameUUIDFromBytes((seed + newUUID()).getBytes()));
    }

    private static String toHex(UUID uuid)
    {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
