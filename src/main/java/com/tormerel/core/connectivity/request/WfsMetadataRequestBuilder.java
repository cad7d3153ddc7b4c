/*
 * Builds a WFS metadata request from the url, user and password parameters.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_WFS_METADATA_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class WfsMetadataRequestBuilder {

    private WfsMetadataRequestBuilder() {
        // intentionally private
    }

    static GET_WFS_METADATA_Client build(ParameterList parameters) {
        GET_WFS_METADATA_Client wfs = new GET_WFS_METADATA_Client();

        // Values are copied as given. A missing name leaves its field unset, and a repeated name
        // keeps the last value.
        for (NvParameter nvParameter : parameters) {
            if ("url".equals(nvParameter.getName())) {
                wfs.setUrl(nvParameter.getValue());
            } else if ("user".equals(nvParameter.getName())) {
                wfs.setUser(nvParameter.getValue());
            } else if ("password".equals(nvParameter.getName())) {
                wfs.setPassword(nvParameter.getValue());
            }
        }

        return wfs;
    }
}
