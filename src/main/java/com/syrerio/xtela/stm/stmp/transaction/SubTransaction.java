// Stand-in for the proxy engine's sub-transaction: one request/response step of a recorded transaction.
package com.syrerio.xtela.stm.stmp.transaction;

public class SubTransaction
{
    private Transaction transaction;

    public SubTransaction(Transaction transaction)
    {
        this.transaction = transaction;
    }

    public Transaction getTransaction()
    {
        return transaction;
    }
}
