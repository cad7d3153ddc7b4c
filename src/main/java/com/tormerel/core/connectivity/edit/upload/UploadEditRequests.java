/*
 * Builds an upload-edit request by copying the layer id, feature id, key name and key value
 * parameters onto the bean; any other name is ignored.
 */
package com.tormerel.core.connectivity.edit.upload;

import com.tormerel.comm.beans.wocomm_cs.UPLOAD_EDIT_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class UploadEditRequests {
    private UploadEditRequests() {
    }

    public static UPLOAD_EDIT_Client createUploadEditClient(ParameterList params) {
        UPLOAD_EDIT_Client client = new UPLOAD_EDIT_Client();
        // Names are matched exactly and case-sensitively, a repeated name leaves the last value,
        // and a null list throws a NullPointerException when iterated.
        for (NvParameter nvp : params) {
            if ("layerid".equals(nvp.getName())) {
                client.setLayerid(nvp.getValue());
            } else if ("featureid".equals(nvp.getName())) {
                client.setFeatureid(nvp.getValue());
            } else if ("keyname".equals(nvp.getName())) {
                client.setKeyname(nvp.getValue());
            } else if ("keyvalue".equals(nvp.getName())) {
                client.setKeyvalue(nvp.getValue());
            }
        }
        return client;
    }
}
