/*
 * Handles a copy-from-feature edit: it resolves the target edit layer, forces the selection
 * geometry's type to the target layer's geometry type, loads the source rows named by the
 * selection's feature ids, picks the geometries to use and hands everything to the shared copy
 * step in CopyFromOperation. The type must be set before geometries are collected, because the
 * selection geometry is parsed afterwards with that type. Any failure is rethrown wrapped with a
 * message naming this operation.
 */
package com.tormerel.functions.controller.copyfrom;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.COPYFROM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROM_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response_Copy_From;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromResolver;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Copy-From Feature action
 * 
 */
public class CopyFromFeatureOperation extends CopyFromOperation {

    @Inject
    public CopyFromFeatureOperation(EditorLookup controllerFactory, ExportListener context) {
        super(controllerFactory, context);
    }

    public void execute(EDIT_COPYFROM_FEATURE_Client request, RES_Client response) {
        try {
            // resolve the edit layer the data is copied to
            final EditableLayer<?> toLayer = getEditData(request);

            // sync rows geometry type
            syncGeometryType(request, toLayer);

            // resolve copyFrom layer
            final CopyFromLayer copyFromLayer = CopyFromResolver
                    .fromCopyFromFeature(request);
            // The source layer supplies both the rows to copy and the Z, M and ID flags used to
            // parse the selection geometry in collectGeometries.
            final AuthorizableUserLayer fromLayer = copyFromLayer.getLayer();

            // fetch features from copy from layer
            final RowIterator resultSet = CopyFromOperation.fetchSingleRow(fromLayer,
                    newEditingContext(request, copyFromLayer));

            // execute copy
            executeCopy(request, toLayer, resultSet, collectGeometries(request, fromLayer, resultSet),
                    response);
        } catch (Exception e) {
            throw ThrowableUtil.wrap(
                    "failed to process the edit - copy from feature - operation", e);
        }
    }

    /**
     * For tables the feature class is not consulted and the selection geometry type is left as
     * sent; for feature layers it is overwritten with the target's geometry type in its comm form.
     */
    private static <T extends ServiceMarker> void syncGeometryType(EDIT_COPYFROM_FEATURE_Client request, EditableLayer<T> toLayer) {
        if(!toLayer.getResource().isTable()) {
            request.getSELECTION().getGEOMETRY().
                setType(toLayer.getResource().getFeatureClass().getGeometryType().toCommType());
        }
    }

    /**
     * Prefers the geometry sent in the request's selection; only when parseSelection returns an
     * empty list (no selection, or a missing or blank geometry) are geometries read from the
     * fetched rows, one per row in row order.
     */
    private static List<IPointColl> collectGeometries(EDIT_COPYFROM_FEATURE_Client request,
            AuthorizableUserLayer copyFromLayer, RowIterator rows) {
        final List<IPointColl> geometries = SelectionGeometries.parseSelection(request.getSELECTION(),
                copyFromLayer);
        if (!geometries.isEmpty()) {
            return geometries;
        }
        return ResultGeometries.readGeometries(rows);
    }

    protected COPYFROM_FEATURE_Client createCopyFromFeature(RES_Client response) {
        final COPYFROM_FEATURE_Client outResponse = new COPYFROM_FEATURE_Client();
        response.setCOPYFROM_FEATURE(outResponse);
        return outResponse;
    }

    @Override
    protected Edit_Response_Copy_From createResponse(RES_Client response) {
        return createCopyFromFeature(response);
    }

    /**
     * Generic dispatch entry; the cast throws ClassCastException if another request type is routed
     * here.
     */
    @Override
    public void edit(Edit_Request request, RES_Client response) {
        execute((EDIT_COPYFROM_FEATURE_Client) request, response);
    }
}
