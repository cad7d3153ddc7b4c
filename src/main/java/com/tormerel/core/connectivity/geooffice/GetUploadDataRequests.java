/*
 * Builds an upload-data request from four named parameters. Only "object_ids" is converted, to a
 * single BigInteger, while layer ids, file type and folder name are copied as strings.
 */
package com.tormerel.core.connectivity.geooffice;

import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_GET_UPLOAD_DATA_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

import java.math.BigInteger;

public class GetUploadDataRequests {
    private GetUploadDataRequests() {
    }

    public static GEOOFFICE_GET_UPLOAD_DATA_Client createGetUploadDataClient(ParameterList params) {
        GEOOFFICE_GET_UPLOAD_DATA_Client req = new GEOOFFICE_GET_UPLOAD_DATA_Client();
        for (NvParameter nvp : params) {
            if ("object_ids".equals(nvp.getName())) {
                // new BigInteger throws NumberFormatException for a value that is not one integer,
                // such as "3,4", so the whole build fails; for every name, a repeated parameter
                // leaves the last value.
                req.setObject_Ids(new BigInteger(nvp.getValue()));
            } else if ("layer_ids".equals(nvp.getName())) {
                req.setLayer_Ids(nvp.getValue());
            } else if ("file_type".equals(nvp.getName())) {
                req.setFile_Type(nvp.getValue());
            } else if ("folder_name".equals(nvp.getName())) {
                req.setFolder_Name(nvp.getValue());
            }
        }
        return req;
    }
}
