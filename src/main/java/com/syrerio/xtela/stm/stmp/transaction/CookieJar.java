// Stand-in for the proxy engine's cookie jar: the cookies that Set-Cookie headers gave the session.
package com.syrerio.xtela.stm.stmp.transaction;

import java.util.LinkedHashMap;
import java.util.Map;

public class CookieJar
{
    private Map<String, String> cookies = new LinkedHashMap<String, String>();

    /** Takes one Set-Cookie header value; its name=value pair replaces any cookie of that name. */
    public void setCookie(String header)
    {
        String pair = header.split(";", 2)[0].trim();
        int eq = pair.indexOf('=');
        if (eq > 0)
            cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
    }

    /** The session cookies as a Cookie header value: name=value pairs joined by "; ". */
    public String getCookies()
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (sb.length() > 0)
                sb.append("; ");
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
