/*
 * Applies a single name–value parameter to a save-query request, so filling a request means
 * calling it once for each parameter; unrecognised names are ignored.
 */
package com.tormerel.core.connectivity.geooffice;

import com.tormerel.comm.beans.wocomm_cs.Geooffice_Request_Save_Query;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.request.BigIntegers;

public class SaveQueryParams {
    private SaveQueryParams() {
    }

    public static void applySaveParameter(NvParameter param, Geooffice_Request_Save_Query req) {
        if ("object_name".equals(param.getName())) {
            req.setObject_Name(param.getValue());
        } else if ("folder_id".equals(param.getName())) {
            req.setFolder_Id(BigIntegers.parseParameterOrNull(param));
        } else if ("open_geooffice_tab".equals(param.getName())) {
            // Boolean.valueOf yields true only for "true" in any letter case, so "TRUE" gives true
            // while "yes" or null give false.
            req.setOpen_Geooffice_Tab(Boolean.valueOf(param.getValue()));
        }
    }
}
