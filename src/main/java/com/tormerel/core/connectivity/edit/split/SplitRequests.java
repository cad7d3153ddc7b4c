/*
 * Builds a split-feature request whose selection is read with the line geometry type, then applies
 * the general edit parameters from the same list.
 */
package com.tormerel.core.connectivity.edit.split;

import com.tormerel.comm.beans.wocomm_cs.EDIT_SPLIT_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.edit.EditRequestParser;

public class SplitRequests {
    private SplitRequests() {
    }

    public static EDIT_SPLIT_FEATURE_Client createSplitFeatureClient(ParameterList params) {
        EDIT_SPLIT_FEATURE_Client client = new EDIT_SPLIT_FEATURE_Client();
        // LINE here, where the merge previews pass RECTANGLE and most other edit requests pass
        // null.
        client.setSELECTION(EditRequestParser.selectionWithType(params, Geometry_Type_List.LINE));
        EditRequestParser.applyParameters(params, client);
        return client;
    }
}
