/*
 * Builds three request beans from a ParameterList of name–value pairs: a fields request, a values
 * request and an uploaded-geometry request. Each public method creates a fresh bean, fills it by
 * scanning the list for fixed parameter names, and returns it, so calls share no state. The fields
 * and values builders iterate the list directly and need a non-null list, while the geometry
 * builder accepts null.
 */
package com.tormerel.core.connectivity.edit.browse;

import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_UPLOADED_GEOMETRY_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.SelectionBuilder;
import com.tormerel.core.connectivity.request.SelectionMode;
import com.tormerel.core.connectivity.request.edit.EditRequestParser;

public class BrowseRequests {
    private BrowseRequests() {
    }

    public static EDIT_GET_FIELDS_Client createFieldsClient(ParameterList params) {
        EDIT_GET_FIELDS_Client client = new EDIT_GET_FIELDS_Client();
        applySelection(params, client);
        applyEditAction(params, client);
        return client;
    }

    private static void applySelection(ParameterList params, EDIT_GET_FIELDS_Client client) {
        client.setSELECTION(SelectionBuilder.build(params, SelectionMode.MODE_BASE));
    }

    /**
     * Stops at the first parameter named "action", so with "action=a" followed by "action=b" the
     * edit action is "a"; without one it stays unset.
     */
    private static void applyEditAction(ParameterList params, EDIT_GET_FIELDS_Client client) {
        for (NvParameter param : params) {
            if (isActionParameter(param)) {
                client.setEditaction(param.getValue());
                return;
            }
        }
    }

    private static boolean isActionParameter(NvParameter param) {
        return "action".equals(param.getName());
    }

    public static EDIT_GET_VALUES_Client createValuesClient(ParameterList params) {
        EDIT_GET_VALUES_Client client = new EDIT_GET_VALUES_Client();
        client.setSELECTION(EditRequestParser.selectionWithType(params, null));

        // Unlike applyEditAction, this loop never stops early, so a repeated "fieldid" or "action"
        // leaves the last value on the bean.
        for (NvParameter param : params) {
            if ("fieldid".equals(param.getName())) {
                client.setFieldid(param.getValue());
            }

            if (isActionParameter(param)) {
                client.setEditaction(param.getValue());
            }
        }

        // The key–value pairs parsed from the same list are appended to the bean's parameter list
        // after the named fields are set.
        client.getPARAMETERS().addAll(EditRequestParser.parseKeyValues(params));
        return client;
    }

    public static EDIT_GET_UPLOADED_GEOMETRY_Client createUploadedGeometryClient(ParameterList params) {
        EDIT_GET_UPLOADED_GEOMETRY_Client client = new EDIT_GET_UPLOADED_GEOMETRY_Client();
        // CSV is added to the allowed MIME types whatever the parameters hold, even when params is
        // null.
        client.getALLOWED_MIMES().add(Upload_Mime_List.CSV);

        // A null list yields a bean with only the CSV MIME type and no layer id or projection;
        // with repeated names the last value wins.
        if (params != null) {
            for (NvParameter param : params) {
                if ("layerid".equals(param.getName())) {
                    client.setLayerid(param.getValue());
                } else if ("id_projection".equals(param.getName())) {
                    client.setId_Projection(param.getValue());
                }
            }
        }

        return client;
    }
}
