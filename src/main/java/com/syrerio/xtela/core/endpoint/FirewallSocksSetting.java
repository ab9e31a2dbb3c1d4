/*
 * Read-only view of a proxy choice, as read by FirewallSocksApplyImpl. The constants name the
 * system property keys for each scheme's non-proxy host list.
 */
package com.syrerio.xtela.core.endpoint;

public
interface FirewallSocksSetting {

    public String   socksNonProxyHosts = "socksNonProxyHosts";
    public String   httpNonProxyHosts = "http.nonProxyHosts";
    public String   httpsNonProxyHosts = "https.nonProxyHosts";

    public boolean isProxyUsed();

    public boolean isSocks();
    public boolean isFirewall();

    public String  getSocksHost();
    public String  getFirewallHost();

    public int     getSocksPort();
    public int        getFirewallPort();

    public String  getNonProxyHosts();
}
