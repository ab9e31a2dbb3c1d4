package com.syrerio.cmismp.util;

/**
 * Wraps a managed node id.
 */
public class ManagedNode extends TMEObject {

    /**
     * Name only; the id is left to TMEObject.
     */
    public ManagedNode(String name) {
        super(name);
    }

    public ManagedNode(String name, String id) {
        super(name, id);
    }

}
