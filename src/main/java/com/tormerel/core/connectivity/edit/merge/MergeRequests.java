/*
 * Builds the four merge requests, single and multipart, preview and feature, from a parameter
 * list. Preview requests share applyPreviewBase, which selects with the rectangle geometry type
 * and applies the general edit parameters. Feature requests share applyFeatureBase, which selects
 * with null as the geometry type and reads the two feature ids. The multipart preview also copies
 * the selected fidset. Because the helpers take the common base types, each public method only
 * creates the concrete bean and passes it on.
 */
package com.tormerel.core.connectivity.edit.merge;

import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_MP_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_MP_PREVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_MERGE_PREVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Merge_Feature_Base;
import com.tormerel.comm.beans.wocomm_cs.Edit_Merge_Preview_Base;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.request.edit.EditRequestParser;

public class MergeRequests {
    private MergeRequests() {
    }

    public static EDIT_MERGE_MP_PREVIEW_Client createMpPreviewClient(ParameterList params) {
        EDIT_MERGE_MP_PREVIEW_Client client = new EDIT_MERGE_MP_PREVIEW_Client();
        applyPreviewBase(params, client);
        // Runs after applyPreviewBase; with no "selected_fidset" parameter the setter receives
        // null.
        client.setSelected_Fidset(findSelectedFidset(params));
        return client;
    }

    public static EDIT_MERGE_PREVIEW_Client createPreviewClient(ParameterList params) {
        EDIT_MERGE_PREVIEW_Client client = new EDIT_MERGE_PREVIEW_Client();
        applyPreviewBase(params, client);
        return client;
    }

    public static EDIT_MERGE_MP_FEATURE_Client createMpFeatureClient(ParameterList params) {
        EDIT_MERGE_MP_FEATURE_Client client = new EDIT_MERGE_MP_FEATURE_Client();
        applyFeatureBase(params, client);
        return client;
    }

    public static EDIT_MERGE_FEATURE_Client createFeatureClient(ParameterList params) {
        EDIT_MERGE_FEATURE_Client client = new EDIT_MERGE_FEATURE_Client();
        applyFeatureBase(params, client);
        return client;
    }

    static void applyPreviewBase(ParameterList params, Edit_Merge_Preview_Base client) {
        client.setSELECTION(EditRequestParser.selectionWithType(params, Geometry_Type_List.RECTANGLE));
        EditRequestParser.applyParameters(params, client);
    }

    static void applyFeatureBase(ParameterList params, Edit_Merge_Feature_Base client) {
        client.setSELECTION(EditRequestParser.selectionWithType(params, null));
        // The loop never stops early, so a repeated "featureid" or "featureid_merge" leaves the
        // last value; iterating also requires a non-null list.
        for (NvParameter nvp : params) {
            if ("featureid".equals(nvp.getName())) {
                client.setFeatureid(nvp.getValue());
            }
            if ("featureid_merge".equals(nvp.getName())) {
                client.setFeatureid_Merge(nvp.getValue());
            }
        }
    }

    /**
     * Returns the value of the first "selected_fidset" parameter, or null when the list is null or
     * holds none.
     */
    private static String findSelectedFidset(ParameterList params) {
        if (params == null) {
            return null;
        }
        for (NvParameter nvp : params) {
            if ("selected_fidset".equals(nvp.getName())) {
                return nvp.getValue();
            }
        }
        return null;
    }
}
