package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.framework.wmi.WmiException;

import java.io.IOException;

/** Takes a BASE64 encoded log from an endpoint and hands it to the named parser service.
 */
public interface Upload {
    public void doUpload(String uploadBuffer, String serviceName) throws IOException, WmiException;
}
