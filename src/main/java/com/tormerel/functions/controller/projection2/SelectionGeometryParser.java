/*
 * Turns the selection geometry of a projection request into a point collection in a source spatial
 * reference chosen from the subaction. Requests naming a layer are parsed with that editable
 * layer's Z, M and ID completeness, and partial Z or M values are filled in afterwards; other
 * requests are parsed plainly. Coordinate-string parse errors are rethrown with a coord-format
 * client code that quotes the raw input.
 */
package com.tormerel.functions.controller.projection2;

import com.tormerel.comm.beans.wocomm_cs.GET_PROJECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.functions.impl.projection.ProjectionLookup;
import com.tormerel.geom.IAxisAware.EGeometryStatus;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

class SelectionGeometryParser {
    private SelectionGeometryParser() {
    }

    static IPointColl parseSelectionGeometry(final GET_PROJECTION_Client request) {
        if (!SelectionGeometryParser.hasGeometry(request)) {
            // Returns null rather than throwing when the selection or its geometry is absent.
            return null;
        }
        // Captured before parsing so that the error message can quote the input exactly as sent.
        final String plainGeometry = request.getSELECTION().getGEOMETRY().getGeometry();
        try {
            if (StringUtils.isNotBlank(request.getSELECTION().getLayerid())) {
                return SelectionGeometryParser.parseLayerGeometry(request);
            }
            return PointColl.parseCommGeometry(request.getSELECTION().getGEOMETRY(), SelectionGeometryParser.resolveReference(request), RequestContext.getInstance());
        } catch (final UncheckedException ex) {
            // Only an UncheckedException caused by an IllegalArgumentException is rewrapped; any
            // other failure propagates unchanged.
            if (ex.getCause() instanceof IllegalArgumentException) { //coord string parse error
                throw ThrowableUtil.wrapWithCode("invalid geometry input (" + plainGeometry + ")", ex, CLIENT_ERROR_CODE.COORD_FORMAT);
            }
            throw ex;
        }
    }

    private static IPointColl parseLayerGeometry(final GET_PROJECTION_Client request) {
        final EditableLayer editorLayer = EditorResolver.resolve(Identifiers.ofString(request.getSELECTION().getLayerid()));
        boolean zComplete = false;
        boolean mComplete = false;
        boolean idComplete = false;
        // If the layer id resolves to no editable layer, all three completeness flags stay false.
        if (editorLayer != null) {
            zComplete = editorLayer.getZStatus() == EGeometryStatus.HAS_COMPLETE_VALUES;
            mComplete = editorLayer.getMStatus() == EGeometryStatus.HAS_COMPLETE_VALUES;
            idComplete = editorLayer.getIDStatus() == EGeometryStatus.HAS_COMPLETE_VALUES;
        }

        final IPointColl parsedGeometry = PointColl.parseCommGeometry(request.getSELECTION().getGEOMETRY(), zComplete, mComplete, idComplete, SelectionGeometryParser.resolveReference(request), RequestContext.getInstance());
        // Partial Z or M values are completed through addZValues and addMValues, while a partial
        // ID status is left as parsed.
        if (EGeometryStatus.HAS_PARTIAL_VALUES.equals(parsedGeometry.getZStatus())) {
            parsedGeometry.addZValues();
        }
        if (EGeometryStatus.HAS_PARTIAL_VALUES.equals(parsedGeometry.getMStatus())) {
            parsedGeometry.addMValues();
        }
        return parsedGeometry;
    }


    private static boolean hasGeometry(final GET_PROJECTION_Client request) {
        return request.getSELECTION() != null && request.getSELECTION().getGEOMETRY() != null;
    }

    private static ISpatialReference resolveReference(final GET_PROJECTION_Client request) {
        ISpatialReference reference = null;

        // TOMAIN with a projection id uses that projection, FROMMAIN uses the session reference
        // and the three geolocate subactions use WGS84; any other subaction leaves the reference
        // null.
        if (request.getSubaction() == Subaction_List.TOMAIN && !Objects.isVoid(request.getId_Projection())) {
            reference = SelectionGeometryParser.findSpatialReference(request.getId_Projection());
        } else if (request.getSubaction() == Subaction_List.FROMMAIN) {
            reference = MapServiceGroup.fromCurrentSession().getSpatialReference();
        } else if (request.getSubaction() == Subaction_List.GEOLOCATE___COORDS || request.getSubaction() == Subaction_List.GEOLOCATE___CENTER || request.getSubaction() == Subaction_List.GEOLOCATE___GEOMETRY) {
            reference = SpatialReferenceRegistry.wgs84Reference();
        }

        // Also covers a TOMAIN id that findSpatialReference could not resolve, so the session
        // reference is the fallback in every unmatched case.
        if (reference == null) {
            reference = MapServiceGroup.fromCurrentSession().getSpatialReference();
        }

        return reference;
    }

    private static ISpatialReference findSpatialReference(final String projectionid) {
        // This literal id stands for the session's own spatial reference rather than a configured
        // projection.
        if (projectionid.equals("trtooprj")) {
            return MapServiceGroup.fromCurrentSession().getSpatialReference();
        }

        final Optional<Projection> projection = ProjectionLookup.findProjection(projectionid);
        if (projection.isPresent()) {
            return projection.get().getSpatialReference();
        }
        // An unknown id returns null, which resolveReference replaces with the session reference.
        return null;
    }
}
