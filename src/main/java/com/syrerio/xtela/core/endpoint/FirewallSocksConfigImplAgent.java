/*
 * Holds one proxy choice (none, SOCKS or HTTP firewall) in memory and maps it to and from the
 * agent's mutable property store under ProxyProto, ProxyHost, ProxyPort and ProxyExceptions. The
 * constructor gets the store and calls reload, which clears the fields and then parses the stored
 * keys. The setters only change the fields. Persist checks the host and port of the active mode,
 * writes the keys and commits them through the store. Reload fills in host and port only for the
 * mode it finds, and the other mode keeps its defaults.
 */
package com.syrerio.xtela.core.endpoint;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

public
class FirewallSocksConfigImplAgent implements FirewallSocksConfig {

    /**
     * This store is read by reload and written by persist; both go through this one instance.
     */
    private AgentPropertyManagerMutable m_props;

    /**
     * These are the possible values of proxyMode, so exactly one mode is active at a time.
     */
    private final static int        NOPROXY = 0;
    private final static int        SOCKS = 1;
    private final static int        FIREWALL = 2;

    private Properties              m_sysProps;

    private int                     proxyMode = NOPROXY;
    private String                  socksHost = "";
    private String                  firewallHost = "";
    private int                     socksPort = 1080;
    private int                     firewallPort = 8080;
    private String                  nonProxyHostsString = "";

    /**
     * Persist writes this marker to every key in no-proxy mode, and reload uses it as the default
     * for absent keys, so a missing ProxyProto reads as no proxy.
     */
    private final static String     NOPROXY_MARKER = "none";

    public FirewallSocksConfigImplAgent() throws IOException {
        m_props = AgentPropertyManagerFactory.getInstanceMutable();
        m_sysProps = new Properties(System.getProperties());
        reload();
    }

    public void reload() {
        int port;
        // Every field is reset before parsing, so no host or port from an earlier load or from
        // setter calls survives a reload.
        proxyMode = NOPROXY;

        socksPort = DEFAULT_SOCKS_PORT;
        firewallPort = DEFAULT_FIREWALL_PORT;
        socksHost = "";
        firewallHost = "";

        String proxyProto = m_props.getProperty( "ProxyProto", 
                                                 NOPROXY_MARKER);
        String proxyHost = m_props.getProperty( "ProxyHost", 
                                                NOPROXY_MARKER);
        String proxyPort = m_props.getProperty( "ProxyPort", 
                                                NOPROXY_MARKER);
        nonProxyHostsString = m_props.getProperty( "ProxyExceptions", "");

        // A non-numeric port, including the "none" marker, falls back to 1080. The parsed value is
        // not range-checked here: ProxyPort=70000 loads, but persist then throws for it.
        try {
            port = Integer.parseInt(proxyPort);
        } catch (NumberFormatException nfe) {
            port = DEFAULT_SOCKS_PORT;
        }

        if (proxyProto.equals ("none")) {
            proxyMode = NOPROXY;

            return;
        }

        if (proxyProto.equals ("socks")) {
            proxyMode = SOCKS;
            socksHost = proxyHost;
            socksPort = port;
            
            return;
        }

        // Both http and https select firewall mode. Any other protocol string falls through and
        // leaves proxyMode at NOPROXY.
        if (proxyProto.equals ("http") ||
            proxyProto.equals ("https")) {
            proxyMode = FIREWALL;
            firewallHost = proxyHost;
            firewallPort = port;
            return;
        }
    }

    public boolean isProxyUsed()
        {return (proxyMode != NOPROXY);}

    public boolean isSocks()
        {return (proxyMode == SOCKS);}

    public boolean isFirewall()
        {return (proxyMode == FIREWALL); }

    /**
     * Validation runs before anything is written, so an invalid port or a blank host for the
     * active mode throws and leaves the store unchanged.
     */
    public void        persist() throws Exception {
        int port = -1;

        if (isSocks()) {
            port = getSocksPort();
            if (port < 1 || port > MAXPORTNUM) {
                throw new NumberFormatException ("Invalid socks port number: "
                                                 + port);
            }

            if (getSocksHost().trim().length() == 0) {
                throw new IllegalStateException
                    ("Socks hostname required");
            }
        }

        if (isFirewall()) {
            port = getFirewallPort();
            if (port < 1 || port > MAXPORTNUM) {
                throw new NumberFormatException 
                    ("Invalid firewall port number: " + port);
            }

            if (getFirewallHost().trim().length() == 0) {
                throw new IllegalStateException
                    ("firewall hostname required");
            }
        }


        // The default case is grouped with NOPROXY, so any unexpected mode value is saved as no
        // proxy.
        switch (proxyMode) {
        default:
        case NOPROXY:
            m_props.setProperty("ProxyProto", NOPROXY_MARKER);
            m_props.setProperty("ProxyHost",  NOPROXY_MARKER);
            m_props.setProperty("ProxyPort",  NOPROXY_MARKER);
            break;
        case SOCKS:
            m_props.setProperty("ProxyProto", "socks");
            m_props.setProperty("ProxyHost", socksHost);
            m_props.setProperty("ProxyPort", String.valueOf(socksPort));            
            break;
        case FIREWALL:
            URL url = new URL(m_props.getProperty("dbmgmtsrvurl", "http://bogus"));
            m_props.setProperty("ProxyProto", url.getProtocol());
            m_props.setProperty("ProxyHost",  firewallHost);
            m_props.setProperty("ProxyPort", String.valueOf(firewallPort));            
            break;
        }

        // The exception list is saved in every mode, including no proxy, so it survives a switch
        // back to a proxy.
        m_props.setProperty("ProxyExceptions", nonProxyHostsString);

        m_props.persist();

        return;
    }

    /**
     * The mode setters leave hosts and ports untouched, so after switching modes the other mode's
     * values are kept until the next reload.
     */
    public void    setNoProxy()
        {proxyMode = NOPROXY;}

    public void    setUseSocks()
        {proxyMode = SOCKS;}

    public void        setUseFirewall()
        {proxyMode = FIREWALL;}

    public String getSocksHost()
        {return socksHost; }

    public String getFirewallHost()
        {return firewallHost; }

    /**
     * Only the port is checked here. An empty host is accepted and is rejected later by persist,
     * if SOCKS is the active mode then.
     */
    public void    setSocksInfo(String socksHost, int socksPort) {
        if (socksPort < 1 || socksPort > MAXPORTNUM) {
            throw new NumberFormatException ("Invalid port number: "
                                             + socksPort);
        }

        this.socksHost = socksHost;
        this.socksPort = socksPort;
    }
    
    public void    setFirewallInfo(String firewallHost, int firewallPort) {
        if (firewallPort < 1 || firewallPort > MAXPORTNUM) {
            throw new NumberFormatException ("Invalid port number: "
                                             + firewallPort);
        }

        this.firewallHost = firewallHost;
        this.firewallPort = firewallPort;
    }

    public void    setNonProxyHosts(String nonProxyHosts) {
        nonProxyHostsString = nonProxyHosts;
    }

    public int     getSocksPort()
        {return socksPort; }

    /**
     * This getter comes from FirewallSocksSetting, which FirewallSocksApplyImpl reads when it sets
     * the non-proxy host properties.
     */
    public String  getNonProxyHosts()
        {return nonProxyHostsString; }

    public int        getFirewallPort()
        {return firewallPort; }

}
