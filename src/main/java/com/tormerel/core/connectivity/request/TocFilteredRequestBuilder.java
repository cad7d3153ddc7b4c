/*
 * Builds a GET_TOC_FILTERED_Client request that holds the text of the "value" parameter.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GET_TOC_FILTERED_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class TocFilteredRequestBuilder {

    private TocFilteredRequestBuilder() {
        // intentionally private
    }

    static GET_TOC_FILTERED_Client build(ParameterList parameters) {
        GET_TOC_FILTERED_Client toc = new GET_TOC_FILTERED_Client();

        // The last "value" entry wins, and without one the value stays unset.
        for (NvParameter parameter : parameters) {
            if ("value".equals(parameter.getName())) {
                toc.setValue(parameter.getValue());
            }
        }

        return toc;
    }
}
