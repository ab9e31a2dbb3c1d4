// Stand-in for the proxy engine's transaction: holds the session cookies of the recorded transaction.
package com.syrerio.xtela.stm.stmp.transaction;

public class Transaction
{
    private CookieJar cookieJar = new CookieJar();

    public CookieJar getCookieJar()
    {
        return cookieJar;
    }
}
