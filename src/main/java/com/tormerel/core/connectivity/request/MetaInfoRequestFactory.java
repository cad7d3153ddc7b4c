/*
 * Copies the id_metainfo, metadata_shortinfo and metadata_target parameters into a metainfo-by-id
 * request and ignores every other name.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_METAINFO_BY_ID_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class MetaInfoRequestFactory {

    private MetaInfoRequestFactory() {
    }

    static GET_METAINFO_BY_ID_Client buildMetaInfoById(ParameterList parameters) {
        final GET_METAINFO_BY_ID_Client metadataInfo = new GET_METAINFO_BY_ID_Client();

        // Values are copied as raw strings with no parsing, so an empty list returns the request
        // exactly as constructed.
        for (NvParameter param : parameters) {
            if ("id_metainfo".equals(param.getName())) {
                metadataInfo.setId_Metainfo(param.getValue());
            } else if ("metadata_shortinfo".equals(param.getName())) {
                metadataInfo.setMetadata_Shortinfo(param.getValue());
            } else if ("metadata_target".equals(param.getName())) {
                metadataInfo.setMetadata_Target(param.getValue());
            }
        }

        return metadataInfo;
    }
}
