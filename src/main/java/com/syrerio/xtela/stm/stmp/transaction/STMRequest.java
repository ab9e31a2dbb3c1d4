// Stand-in for the proxy engine's request: the request of one sub-transaction.
package com.syrerio.xtela.stm.stmp.transaction;

public class STMRequest
{
    private SubTransaction subTransaction;

    public STMRequest(SubTransaction subTransaction)
    {
        this.subTransaction = subTransaction;
    }

    public SubTransaction getSubTransaction()
    {
        return subTransaction;
    }
}
