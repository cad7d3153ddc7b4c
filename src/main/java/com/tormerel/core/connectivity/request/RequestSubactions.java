/*
 * Applies the "subaction" parameter to any Request bean. The request builders call applySubaction
 * for parameters they do not handle themselves, and applySubactionAll covers a whole list.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public final class RequestSubactions {
    
    
    public static final String SUBACTION_NAME = "subaction";
    
    private RequestSubactions() {}
    
    
    /**
     * A null list is ignored. Otherwise every parameter is tried, so with several subaction
     * entries the last non-void one decides.
     */
    public static void applySubactionAll(ParameterList parameters, Request request) {
        if(parameters == null) {
            return;
        }
        
        for(NvParameter nvParameter : parameters) {
            applySubaction(nvParameter, request);
        }
    }
    
    
    /**
     * Returns true only when the name is "subaction" and Objects.isVoid does not flag the value.
     * The text is then mapped with Subaction_List.fromValue.
     */
    public static boolean applySubaction(NvParameter nvParameter, Request request) {
        if (SUBACTION_NAME.equals(nvParameter.getName()) && !Objects.isVoid(nvParameter.getValue())) {
            request.setSubaction(Subaction_List.fromValue(nvParameter.getValue()));
            return true;
        }
        
        return false;
    }
}
