// Stand-in for the installer engine: the implementation of the file service.
package com.installshield.wizard.service.file;

public interface FileServiceImplementor extends com.installshield.wizard.service.ServiceImplementor {
}
