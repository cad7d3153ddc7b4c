/*
 * Checks the geometry sent with one external edit against the target layer and, when a geometry is
 * present, parses it into a point collection. Settings come in through chained setters. validate
 * returns a pair: whether the edit can be accepted, and the parsed points. Rejections are reported
 * to the session status tracker and to the optional logger.
 */
package com.tormerel.functions.controller.externaledit2;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.Editability;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public class GeometryValidator<T> {

    /**
     * Minimum point counts by shape: two for a polyline, three for a polygon, and one for every
     * other shape type.
     */
    private static final int MIN_POLYLINE_POINTS = 2;
    private static final int MIN_POLYGON_POINTS = 3;
    private static final String IGNORE_MESSAGE = "ignoring external edit";
    private EditableLayer<?> editLayer;
    private EditAction action;
    private GEOMETRY geometry;
    private TimedAction logger;


    public GeometryValidator setEditLayer(final EditableLayer<?> layer) {
        this.editLayer = layer;
        return this;
    }

    public GeometryValidator setAction(final EditAction action) {
        this.action = action;
        return this;
    }

    public GeometryValidator setGeometry(final GEOMETRY geometry) {
        this.geometry = geometry;
        return this;
    }

    public GeometryValidator setLogger(final TimedAction logger) {
        this.logger = logger;
        return this;
    }

    /**
     * A resource that is not a feature layer is accepted as is, with no geometry parsed, so the
     * returned point collection is null in that case.
     */
    public Pair<Boolean, IPointColl> validate() {
        if (!this.hasGeometryLayer()) {
            return Pair.of(Boolean.TRUE, null);
        } else {
            return this.checkGeometry();
        }
    }

    /**
     * A null layer or null resource also counts as having no geometry, so validate accepts it
     * without parsing.
     */
    private boolean hasGeometryLayer() {
        return this.editLayer != null && this.editLayer.getResource() != null &&
                this.editLayer.getResource().isFeatureLayer();
    }

    private Pair<Boolean, IPointColl> checkGeometry() {
        IPointColl parseEdits = null;
        boolean isEditReceivable = true;
        if (this.geometry == null || this.geometry.getGeometry() == null) {
            // A missing geometry is rejected only for a create, or when the layer does not allow
            // editing. An edit on an editable layer passes with a null point collection.
            if (this.action == EditAction.CREATE ||
                    !Editability.isEditingAllowed(this.editLayer)) {
                GeometryValidator.reportUserMessage(CLIENT_ERROR_CODE.EXTCALL_NO_GEOMETRY);
                this.logMessage(
                        "geometry required but not specified in the request, " + GeometryValidator.IGNORE_MESSAGE);
                isEditReceivable = false;
            }
        } else {
            final MapServiceGroup msg = MapServiceGroup.fromCurrentSession();
            final ShapeType shapeType = this.editLayer.getResource().getGeometryConfig().getGeometryType();
            // The request's declared type is overwritten with the layer's shape type before
            // parsing, so the layer, not the request, decides the geometry type.
            this.geometry.setType(shapeType.getCommType());
            // Z, M and ID values are requested only when the layer reports complete values for
            // that axis. The session map's spatial reference and the current request context are
            // passed along.
            parseEdits =
                    PointColl.parseCommGeometry(this.geometry,
                            this.editLayer.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                            this.editLayer.getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                            this.editLayer.getIDStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                            msg.getSpatialReference(), RequestContext.getInstance());
            final int pointCount = parseEdits.getPointCount();

            int minPointCount = 1;
            if (shapeType == ShapeType.POLYGON) {
                minPointCount = GeometryValidator.MIN_POLYGON_POINTS;
            } else if (shapeType == ShapeType.POLYLINE) {
                minPointCount = GeometryValidator.MIN_POLYLINE_POINTS;
            }

            // Example: a polyline that parses to one point fails 1 < 2, so the edit is rejected
            // and the parsed points are dropped to null.
            if (pointCount < minPointCount) {
                GeometryValidator.reportUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_GEOMETRY, pointCount);
                this.logMessage("invalid pointcount ("
                        + pointCount + ") parsed from geometry ("
                        + this.geometry.getGeometry() + "), " + GeometryValidator.IGNORE_MESSAGE);
                parseEdits = null;
                isEditReceivable = false;
            }
        }
        return Pair.of(isEditReceivable, parseEdits);
    }

    private static void reportUserMessage(final CLIENT_ERROR_CODE errorCode,
            final Object... params) {
        // A missing tracker on the session is tolerated; the message is then simply not recorded.
        Optional.ofNullable(StatusTracker.getInstanceFromSession())
                .ifPresent(p -> p.setUserMessage(errorCode, params));
    }

    private void logMessage(final String message) {
        // The logger is optional because setLogger may never be called.
        if (this.logger != null) {
            this.logger.addMessage(message);
        }
    }
}
