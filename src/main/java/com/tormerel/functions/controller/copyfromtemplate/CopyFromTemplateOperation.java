/*
 * Handles a copy-from-template edit: it creates a new feature in the target layer from a template
 * feature row selected by id, while the geometry comes from the request's own GEOMETRY rather than
 * from the template. The geometry type is first set to the target layer's type, the geometry is
 * then parsed with the target layer's Z, M and ID flags, and the template rows are fetched and
 * passed with that single geometry to the shared copy step. The work runs inside a TimedAction
 * given the editing logger and closed when the block ends.
 */
package com.tormerel.functions.controller.copyfromtemplate;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.COPYFROMTEMPLATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.EDIT_COPYFROMTEMPLATE_FEATURE_Client;
import com.tormerel.comm.beans.wocomm_cs.Edit_Request;
import com.tormerel.comm.beans.wocomm_cs.Edit_Response_Copy_From;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.copyfrom.CopyFromOperation;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromResolver;
import com.tormerel.functions.impl.editing.query.EditQuery;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.Arrays;

public class CopyFromTemplateOperation extends CopyFromOperation {

    @Inject
    public CopyFromTemplateOperation(EditorLookup controllerFactory, ExportListener context) {
        super(controllerFactory, context);
    }

    protected COPYFROMTEMPLATE_FEATURE_Client createCopyFromTemplate(RES_Client response) {
        final COPYFROMTEMPLATE_FEATURE_Client outResponse = new COPYFROMTEMPLATE_FEATURE_Client();
        response.setCOPYFROMTEMPLATE_FEATURE(outResponse);
        return outResponse;
    }

    /**
     * Turns the request's layer id into a string identifier; the generic override below routes
     * requests here.
     */
    protected StringIdentifier resolveLayer(EDIT_COPYFROMTEMPLATE_FEATURE_Client request) {
        return Identifiers.ofString(request.getLayerid());
    }

    public void execute(EDIT_COPYFROMTEMPLATE_FEATURE_Client request, RES_Client response) {
        // Resolved before the try, so a failure here is not wrapped with this operation's message;
        // its layer name labels the timer.
        final EditableLayer<?> toLayer = getEditData(request);

        try (TimedAction timer = new TimedAction("Creating new feature from a template feature, in layer "
                + toLayer.getLayerName(), Logs.FUNCTIONS_EDITING)) {

            // sync rows geometry type
            syncGeometryType(request, toLayer);

            // parse the geometry
            final IPointColl geometry = parseGeometry(request, toLayer);

            // resolve copy from layer
            final CopyFromLayer copyFromLayer = CopyFromResolver.fromTemplateFeature(request);

            // fetch features from copy from layer
            final RowIterator resultSet = CopyFromOperation.fetchSingleRow(copyFromLayer.getLayer(),
                    new EditQuery(copyFromLayer, CenterResolver.fidsetToList(request.getSELECTION())));

            // execute copy
            executeCopy(request, toLayer, resultSet, Arrays.asList(geometry), response);
        } catch (Exception e) {
            // Exceptions from any step inside the block, including geometry parsing and the copy,
            // are rethrown wrapped after the timer is closed.
            throw ThrowableUtil.wrap(
                    "failed to process the edit - copy from template - operation", e);
        }
    }

    /**
     * Unlike the copy-from-feature path, axis flags come from the target layer: each of Z, M and
     * ID is parsed only when that layer reports complete values, in the session's spatial
     * reference.
     */
    private static <T extends ServiceMarker> IPointColl parseGeometry(
            EDIT_COPYFROMTEMPLATE_FEATURE_Client request, EditableLayer<T> toLayer) {
        return PointColl.parseCommGeometry(request.getGEOMETRY(),
                toLayer.getZStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                toLayer.getMStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES,
                toLayer.getIDStatus() == IAxisAware.EGeometryStatus.HAS_COMPLETE_VALUES, MapServiceGroup.fromCurrentSession()
                .getSpatialReference(), RequestContext.getInstance());
    }

    /**
     * For tables the feature class is not consulted and the type is left as sent; this must run
     * before parseGeometry so the geometry is parsed with the target's type.
     */
    private static <T extends ServiceMarker> void syncGeometryType(EDIT_COPYFROMTEMPLATE_FEATURE_Client request,
            EditableLayer<T> toLayer) {
        if (!toLayer.getResource().isTable()) {
            request.getGEOMETRY().setType(toLayer.getResource().getFeatureClass().getGeometryType().toCommType());
        }
    }

    @Override
    protected Edit_Response_Copy_From createResponse(RES_Client response) {
        return createCopyFromTemplate(response);
    }

    /**
     * Casts the generic request and delegates to the typed overload; other request types throw
     * ClassCastException.
     */
    @Override
    protected StringIdentifier resolveLayer(Edit_Request request) {
        return resolveLayer((EDIT_COPYFROMTEMPLATE_FEATURE_Client) request);
    }

    @Override
    public void edit(Edit_Request request, RES_Client response) {
        execute((EDIT_COPYFROMTEMPLATE_FEATURE_Client) request, response);
    }
}
