/*
 * Copies a FirewallSocksSetting into the JVM-wide proxy system properties. Every SOCKS, HTTP and
 * HTTPS proxy key is removed first. Then only the keys for the mode the setting reports are added
 * back, so a switch from one proxy kind to another, or to none, leaves no stale entries behind.
 */
package com.syrerio.xtela.core.endpoint;

import java.util.Properties;

public
class FirewallSocksApplyImpl implements FirewallSocksApply {

    public void apply(FirewallSocksSetting setting)
    {
        // System.getProperties returns the live property object, so the removals and puts below
        // act on it directly before setProperties installs it again.
        Properties props = System.getProperties();

	props.remove(   "socksProxyHost");
	props.remove(   "socksProxyPort");
	props.remove(   "socksNonProxyHosts");

	props.remove(   "http.proxyHost");
	props.remove(   "http.proxyPort");
	props.remove(   "http.nonProxyHosts");

	props.remove(   "https.proxyHost");
	props.remove(   "https.proxyPort");
	props.remove(   "https.nonProxyHosts");

	if (setting.isSocks()) {
	    props.put(  "socksProxyHost",
			setting.getSocksHost());
	    props.put(  "socksProxyPort",
			String.valueOf(setting.getSocksPort()));
	    if (setting.getNonProxyHosts() != null) {
		props.put(  "socksNonProxyHosts",
			    setting.getNonProxyHosts());
	    }
	}

	// HTTP and HTTPS both point at the same firewall host and port, and the one non-proxy host
	// list is reused for every scheme.
	if (setting.isFirewall()) {
	    props.put(  "http.proxyHost",
			setting.getFirewallHost());
	    props.put(  "http.proxyPort",
			String.valueOf(setting.getFirewallPort()));
	    if (setting.getNonProxyHosts() != null) {
		props.put(  "http.nonProxyHosts",
			    setting.getNonProxyHosts());
	    }
	    props.put(  "https.proxyHost",
			setting.getFirewallHost());
	    props.put(  "https.proxyPort",
			String.valueOf(setting.getFirewallPort()));
	    if (setting.getNonProxyHosts() != null) {
		props.put(  "https.nonProxyHosts",
			    setting.getNonProxyHosts());
	    }
	}

        System.setProperties(props);
    }

}
