// Stand-in for the IFS file filter of the midrange access API.
package com.ibm.as400.access;

public interface IFSFileFilter {
    boolean accept(IFSFile file);
}
