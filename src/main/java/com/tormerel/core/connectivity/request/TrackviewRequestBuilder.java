/*
 * Builds a trackview request from the layer, feature and trackview type parameters. It adds an
 * optional geometry assembled from the "geometry" and "geometry_type" parameters.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_TRACKVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Trackview_Type_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;

public class TrackviewRequestBuilder {

    private TrackviewRequestBuilder() {
        // intentionally private
    }

    static GET_TRACKVIEW_Client build(ParameterList parameters) {
        GET_TRACKVIEW_Client trackview = new GET_TRACKVIEW_Client();
        GEOMETRY geometry = new GEOMETRY();

        // Each name is matched exactly and the last occurrence wins; unknown names are ignored.
        for (NvParameter parameter : parameters) {
            if ("layerid".equals(parameter.getName())) {
                trackview.setLayerid(parameter.getValue());
            } else if ("featureid".equals(parameter.getName())) {
                trackview.setFeatureid(parameter.getValue());
            } else if ("trackview_type".equals(parameter.getName())) {
                trackview.setTrackview_Type(Trackview_Type_List.fromValue(parameter.getValue()));
            } else if ("geometry".equals(parameter.getName())) {
                geometry.setGeometry(parameter.getValue());
            } else if ("geometry_type".equals(parameter.getName())) {
                // A geometry_type on its own sets the type on the local GEOMETRY, but it is
                // dropped unless geometry text is also present.
                geometry.setType(Geometry_Type_List.fromValue(parameter.getValue()));
            }
        }

        // The geometry is attached only when Objects.isVoid does not flag its text, so a request
        // without a geometry parameter carries no GEOMETRY.
        if (!Objects.isVoid(geometry.getGeometry())) {
            trackview.setGEOMETRY(geometry);
        }

        return trackview;
    }
}
