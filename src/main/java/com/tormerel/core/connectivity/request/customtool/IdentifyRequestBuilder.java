/*
 * Builds an identify request for a custom tool from a parameter list in one pass. The "geometry"
 * and "type" entries fill a GEOMETRY object, while the tool id, scale and point coordinates go
 * straight onto the request. The fixed subaction and the geometry are attached only after the
 * loop, so a geometry object is always set, even when the list holds no geometry entries.
 */
package com.tormerel.core.connectivity.request.customtool;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOMTOOL_IDENTIFY_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

/**
 * Builds a GET_CUSTOMTOOL_IDENTIFY_Client from the parameter list.
 * 
 */
public final class IdentifyRequestBuilder {

    private IdentifyRequestBuilder() {
        
    }
    
    public static GET_CUSTOMTOOL_IDENTIFY_Client build(ParameterList parameterList) {
        GET_CUSTOMTOOL_IDENTIFY_Client request = new GET_CUSTOMTOOL_IDENTIFY_Client();
        GEOMETRY geometry = new GEOMETRY();
        for (NvParameter param : parameterList) {
            // Entries without a name are skipped because a switch on a null String throws a
            // NullPointerException.
            if (param.getName() != null) {
                switch (param.getName()) {
                    case "geometry":
                        geometry.setGeometry(param.getValue());
                        break;
                    case "type":
                        geometry.setType(Geometry_Type_List.fromValue(param.getValue()));
                        break;
                    case "id_tool":
                        request.setId_Tool(param.getValue());
                        break;
                    case "scale":
                        // Double.valueOf throws NumberFormatException for non-numeric text such as
                        // "1:500", which aborts the whole build; the same holds for "x" and "y".
                        request.setScale(Double.valueOf(param.getValue()));
                        break;
                    case "x":
                        request.setX(Double.valueOf(param.getValue()));
                        break;
                    case "y":
                        request.setY(Double.valueOf(param.getValue()));
                        break;
                    default:
                        break;
                }
            }
        }
        // The subaction does not depend on the input; every request built here gets the same one.
        request.setSubaction(Subaction_List.GET___RESULTS___IDENTIFY);
        request.setGEOMETRY(geometry);

        return request;
    }

}
