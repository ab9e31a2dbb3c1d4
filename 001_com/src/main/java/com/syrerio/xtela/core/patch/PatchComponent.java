package com.syrerio.xtela.core.patch;

/** One step of a product patch, with its way back.
 */
public interface PatchComponent
{
    public void patch() throws PatchException;

    public void rollback() throws PatchException;
}
