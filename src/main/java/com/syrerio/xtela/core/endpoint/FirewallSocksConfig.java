/*
 * Extends the read-only proxy setting with mutators that choose one proxy mode and set its host
 * and port, plus persist and reload to save and restore that choice. The constants give the
 * default ports and the upper bound for a valid port.
 */
package com.syrerio.xtela.core.endpoint;

public
interface FirewallSocksConfig extends FirewallSocksSetting {

    public final static int         DEFAULT_SOCKS_PORT = 1080;
    public final static int         DEFAULT_FIREWALL_PORT = 8080;

    /**
     * Implementations check ports against the range 1 to this value, inclusive.
     */
    public final static int         MAXPORTNUM = 65535;

    public boolean isProxyUsed();

    public boolean isSocks();
    public boolean isFirewall();

    public void    setNoProxy();
    public void    setUseSocks();
    public void    setUseFirewall();

    public String  getSocksHost();
    public String  getFirewallHost();

    public void    setSocksInfo(String socksHost, int socksPort);
    public void    setFirewallInfo(String firewallHost, int firewallPort);

    public void    setNonProxyHosts(String nonProxyHosts);

    public int     getSocksPort();
    public int     getFirewallPort();

    public void    persist() throws Exception;
    public void    reload() throws Exception;

}
