/*
 * Builds a snap request. The profile id and the map image settings are read parameter by
 * parameter. A centre point and scale is parsed from the whole list and attached only when it is
 * complete.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SNAP_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.centerpoint.CenterPointScaleParser;
import com.tormerel.core.util.CenterPointUtil;

public final class SnapRequestBuilder {
    
    private SnapRequestBuilder() {}
    
    static GET_SNAP_Client build(ParameterList parameters) {
        GET_SNAP_Client snap = new GET_SNAP_Client();
        
        for (NvParameter parameter : parameters) {
            if ("profile_id".equals(parameter.getName())) {
                snap.setProfile_Id(parameter.getValue());
            }
            
            // Called for every parameter, including profile_id, so MapImageParams decides which
            // names it applies to the request.
            MapImageParams.applyMapParameter(snap, parameter);
        }
        
        attachCenterPoint(parameters, snap);
                
        return snap;
    }
    
    
    private static void attachCenterPoint(ParameterList parameters, GET_SNAP_Client snap) {
        CENTERPOINT_SCALE_Client centerPointScale = CenterPointScaleParser.fromParameters(parameters);
        
        // A centre point that CenterPointUtil reports as incomplete is left off. The request then
        // has no CENTERPOINT_SCALE at all rather than a partial one.
        if(!CenterPointUtil.isIncomplete(centerPointScale)) {
            snap.setCENTERPOINT_SCALE(centerPointScale);
        }
    }
    
}
