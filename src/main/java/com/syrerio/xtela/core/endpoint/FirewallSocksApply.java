package com.syrerio.xtela.core.endpoint;

/**
 * Hook that applies firewall and/or SOCKS settings.
 */
public interface FirewallSocksApply
{
    /**
     * Applies the given firewall or SOCKS setting.
     */
    public void    apply(FirewallSocksSetting setting);
}
