/*
 * Builds the assign-feature request from a list of name/value parameters. It copies the source and
 * target layer and object ids into the request's matching setters. Parameters with any other name
 * are ignored.
 */
package com.tormerel.core.connectivity.edit.assign;

import com.tormerel.comm.beans.wocomm_cs.EDIT_ASSIGN_FEATURE_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class AssignRequestFactory {

    private AssignRequestFactory() {}

    public static EDIT_ASSIGN_FEATURE_Client buildRequest(ParameterList parameters) {
        EDIT_ASSIGN_FEATURE_Client request = new EDIT_ASSIGN_FEATURE_Client();
        // Each of the four checks runs on its own and the names must match exactly, including
        // case. If a name appears twice, its setter is called again and the later value is the one
        // passed last. A field whose name never appears is left as the new request holds it.
        for (NvParameter p : parameters) {
            if ("source_layerid".equals(p.getName())) {
                request.setSource_Layerid(p.getValue());
            }
            if ("source_objectid".equals(p.getName())) {
                request.setSource_Objectid(p.getValue());
            }
            if ("target_layerid".equals(p.getName())) {
                request.setTarget_Layerid(p.getValue());
            }
            if ("target_objectid".equals(p.getName())) {
                request.setTarget_Objectid(p.getValue());
            }
        }
        return request;
    }
}
