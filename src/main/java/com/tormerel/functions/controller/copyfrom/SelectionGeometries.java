/*
 * Parses the geometry sent with a request's selection into a point collection, using the source
 * layer's axis flags.
 */
package com.tormerel.functions.controller.copyfrom;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class SelectionGeometries {

    private SelectionGeometries() {
        // intentionally not used
    }

    static List<IPointColl> parseSelection(SELECTION_Client selection, AuthorizableUserLayer layer) {

        // A missing selection, a missing or blank geometry string, or a null layer yields a new
        // empty list, which callers treat as no selection geometry.
        if (selection == null || selection.getGEOMETRY() == null
                || StringUtils.isBlank(selection.getGEOMETRY().getGeometry()) || layer == null) {
            return new ArrayList<>();
        }
        // Z, M and ID values are parsed only when the layer reports complete values for that axis;
        // the result is a fixed-size one-element list in the session's spatial reference.
        return Arrays.asList(PointColl.parseCommGeometry(selection.getGEOMETRY(),
                layer.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                layer.getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                layer.getIDStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                MapServiceGroup.fromCurrentSession().getSpatialReference(), RequestContext.getInstance()));

    }
}
