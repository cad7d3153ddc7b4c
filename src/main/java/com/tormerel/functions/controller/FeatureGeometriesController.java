/*
 * Answers a feature-geometries request by resolving the requested feature ids against the
 * session's client records and returning each found geometry as a coordinate string with its shape
 * type. The request fidset is wrapped in a selection bean and passed through a SelectionBuilder
 * together with the records container, and the resulting id-to-geometry map is walked to fill the
 * response.
 */
package com.tormerel.functions.controller;

import com.tormerel.functions.data.recordsets.ResultSelectionManager;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRIES_Client;
import com.tormerel.comm.beans.wocomm_cs.FEATURE_GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_FEATURE_GEOMETRIES_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Map;
import java.util.Objects;

public class FeatureGeometriesController extends AbstractRequestHandler {

    public void fillFeatureGeometries(final GET_FEATURE_GEOMETRIES_Client request,
            final RES_Client response) {
        // A request without a fidset fails at once with a NullPointerException, before any session
        // records are read.
        final String fidset = Objects.requireNonNull(request.getFidset(), "fidset is required");

        final SELECTION_Client selection = new SELECTION_Client();
        selection.setFidset(fidset);

        final ResultSelectionManager selectionContainer = ClientRecords.get();

        // The map keys become the feature ids in the response, and entries are added in the map's
        // own iteration order.
        final Map<String, IPointColl> geometryFidSet = new SelectionBuilder<>()
                .applyClient(selection, selectionContainer)
                .build()
                .getGeometryMap();

        final FEATURE_GEOMETRIES_Client result = new FEATURE_GEOMETRIES_Client();
        geometryFidSet.forEach((featureId, coll) -> this.addFeatureGeometry(featureId, coll, result));
        response.setFEATURE_GEOMETRIES(result);
    }

    private void addFeatureGeometry(final String featureId, final IPointColl coll, final FEATURE_GEOMETRIES_Client result) {
        // Ids whose geometry is null are skipped, so the response can hold fewer entries than the
        // requested fidset names.
        if (coll == null) {
            return;
        }
        final FEATURE_GEOMETRY featureGeometry = new FEATURE_GEOMETRY();
        featureGeometry.setFeatureid(featureId);
        featureGeometry.setGeometry(coll.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
        featureGeometry.setType(ShapeType.commTypeOf(coll.getPointCollType()));
        result.getFEATURE_GEOMETRIES().add(featureGeometry);

    }

    @Override
    public void process(final Request request, final RES_Client response) {
        // The cast relies on this handler only receiving GET_FEATURE_GEOMETRIES requests; any
        // other type throws ClassCastException.
        this.fillFeatureGeometries((GET_FEATURE_GEOMETRIES_Client) request, response);
    }
}
