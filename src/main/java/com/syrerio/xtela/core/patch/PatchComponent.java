package com.syrerio.xtela.core.patch;

/** One step of a product patch.
 */
public interface PatchComponent
{
    public void patch() throws PatchException;
}
