package com.syrerio.xtela.core.uploader;

import com.syrerio.xtela.core.framework.wmi.WMIServlet;
import com.syrerio.xtela.core.security.Authorization;

/**
 *	WMI servlet that hands incoming upload requests to an UploadService.
 */
public class UploadServlet extends WMIServlet {

    //=============================================================================
    // Abstract method implementations
    //=============================================================================

    /**
     *	getTargetObject - creates an UploadService for the authorized principal,
     *	                  or for an empty endpoint ID if there is no authorization.
     * @param authorization an authorization object
     * @return Object
     */
    public Object getTargetObject (Authorization authorization) {
        // Without authorization the endpoint ID is empty, so parsers then see only the zero byte
        // before the payload.
        String id = "";
        if (authorization != null) id = authorization.getPrincipal();
        return new UploadService(id);
    }

    /**
     *  getTargetObject
     *  @return target
     */
    public Object getTargetObject() {
        return new UploadService("");
    }

    /**
     *  getAclPropertyName
     *  @return String
     */
    public String getAclPropertyName() {
        return "Upload";
    }	
}
