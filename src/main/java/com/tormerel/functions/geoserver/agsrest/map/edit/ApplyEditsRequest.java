/*
 * Turns one layer's three edit batches (features to create, features to update and feature IDs to
 * delete) into a single apply-edits subrequest, sends it, and keeps the create, update and delete
 * results from the response. The constructor fixes the target layer info and the rollback flag
 * once. doRequest rebuilds the three lists from the batches on each attempt, then runs the
 * inherited request. getHigh hands out the subrequest, and processSubresponses stores the results.
 * If an attempt fails with an unchecked exception, string values of GLOBALID or GUID fields are
 * wrapped in braces and the request is tried once more. The static builders are public.
 */
package com.tormerel.functions.geoserver.agsrest.map.edit;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Apply_Edits;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Apply_Edits;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.authorization.layerlists.EditLayerFactory;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.KvBuilder;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ApplyEditsRequest extends LayerEditRequest {
    protected Type_Subrequest_Apply_Edits subrequest;
    private BaseEditBatch<AbstractEditingQuery> addLayer;
    private BaseEditBatch<AbstractEditingQuery> updateLayer;
    private BaseEditBatch<AbstractEditingQuery> deleteLayer;
    /**
     * Results start as empty lists, so the getters return empty lists before a request has run or
     * when it failed.
     */
    private List<Type_Edit_Result> createResults = new ArrayList<>();
    private List<Type_Edit_Result> updateResults = new ArrayList<>();
    private List<Type_Edit_Result> deleteResults = new ArrayList<>();

    public ApplyEditsRequest(PingableRestService service,
                             BaseEditBatch<AbstractEditingQuery> addLayer,
                             BaseEditBatch<AbstractEditingQuery> updateLayer,
                             BaseEditBatch<AbstractEditingQuery> deleteLayer,
                             boolean rollbackOnFailure) {
        super(service);
        this.addLayer = addLayer;
        this.updateLayer = updateLayer;
        this.deleteLayer = deleteLayer;
        this.subrequest = new Type_Subrequest_Apply_Edits();

        // The layer info is set once here, while the create, update and delete lists are rebuilt
        // on every attempt in fillSubrequest.
        EditableLayer<?> layer = EditLayerFactory.resolveApplyEditsLayer(addLayer, updateLayer, deleteLayer);
        this.subrequest.setLayer_Info_Remote(buildLayerInfo(layer));
        this.subrequest.setRollback_On_Failure(rollbackOnFailure);
    }

    /**
     * Clears the three lists first so that a retry does not append a second copy of the previous
     * attempt's entries. A null batch leaves its list empty.
     */
    private void fillSubrequest() {
        this.subrequest.getCreates().clear();
        this.subrequest.getUpdates().clear();
        this.subrequest.getDeletes().clear();

        if(addLayer != null) {
            this.subrequest.getCreates().addAll(ApplyEditsRequest.buildCreateFeatures(addLayer));
        }

        if(updateLayer != null) {
            this.subrequest.getUpdates().addAll(ApplyEditsRequest.buildUpdateFeatures(updateLayer));
        }

        if(deleteLayer != null) {
            this.subrequest.getDeletes().addAll(ApplyEditsRequest.parseFeatureIds(deleteLayer));
        }
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {
        return new Type_Subrequest_Ssc[]{this.subrequest};
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
        // checkEditResponse throws on a missing or failed subresponse, so the result fields are
        // only replaced after a successful response.
        Type_Subresponse_Apply_Edits applyEditsResponse = this.findResponse(Type_Subresponse_Apply_Edits.class, responses);
        checkEditResponse(applyEditsResponse);

        createResults = applyEditsResponse.getCreates();
        updateResults = applyEditsResponse.getUpdates();
        deleteResults = applyEditsResponse.getDeletes();

    }

    @Override
    protected final void doRequest() {
        // Allows at most two attempts, and the second one happens only after fixGlobalIds changed
        // at least one value.
        int retry = 0;

        while (retry < 2) {
            try {
                fillSubrequest();
                performRequest();
                break;
            } catch (UncheckedException e) {
                // The non-short-circuit | below runs fixGlobalIds on all three batches even after
                // an earlier batch already reported a change.
                boolean wrappedGlobalIDsInValues = false;

                // check if values globalids are in correct format and try once again otherwise
                wrappedGlobalIDsInValues = fixGlobalIds(addLayer) | wrappedGlobalIDsInValues;
                wrappedGlobalIDsInValues = fixGlobalIds(updateLayer) | wrappedGlobalIDsInValues;
                wrappedGlobalIDsInValues = fixGlobalIds(deleteLayer) | wrappedGlobalIDsInValues;

                // After the first retry the values already start with "{", so a second failure
                // finds nothing to wrap and is rethrown here.
                if (!wrappedGlobalIDsInValues) {
                    throw e;
                }

                prepareRetry();
                // Drops any user message left by the failed attempt, when a status tracker exists
                // in the session.
                StatusTracker statusTracker = StatusTracker.getInstanceFromSession();
                if (statusTracker != null) {
                    statusTracker.clearUserMessage();
                }
                retry++;
            }
        }
    }

    /**
     * Walks every edit session and column of the batch. A String value of a GLOBALID or GUID field
     * that does not start with "{" is replaced in the type-checked values, so "abc" becomes
     * "{abc}". Returns true if any value changed, and false for a null batch.
     */
    private boolean fixGlobalIds(BaseEditBatch<AbstractEditingQuery> layer) {
        boolean wrappedGlobalIDsInValues = false;

        if (layer != null) {
            for (EditSession editSession : layer.getEditValues()) {
                for (EditField editField : editSession.getColumns()) {
                    Object value = editSession.evaluate((DataColumn) editField);
                    if (value instanceof String) {
                        if (!((String) value).startsWith("{") &&
                                (editField.getFieldType() == EConcreteType.GLOBALID ||
                                        editField.getFieldType() == EConcreteType.GUID)) {
                            editSession.getTypeCheckedValues().setValue(editField, "{" + value + "}");
                            wrappedGlobalIDsInValues = true;
                        }
                    }
                }
            }
        }

        return wrappedGlobalIDsInValues;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.ApplyEditsFeatures;
    }

    /**
     * The features to create from the batch, as {@link #buildCreateFeatures(BaseEditBatch)}.
     */
    public static List<Feature> buildFeatures(BaseEditBatch<AbstractEditingQuery> layer) {
        return buildCreateFeatures(layer);
    }

    /**
     * Builds one Feature per edit session, in the batch's order, from the converted geometry and
     * the attributes given by KvBuilder. A session without geometry aborts the whole build with an
     * exception, so no partial list is returned.
     */
    public static List<Feature> buildCreateFeatures(BaseEditBatch<AbstractEditingQuery> layer) {
        final List<Feature> result = new ArrayList<>();

        for (EditSession editSession : layer.getEditValues()) {
            final IPointColl pointColl = editSession.getGeometry();

            if(pointColl == null) {
                throw ThrowableUtil.wrap("feature which should be created (in '" + editSession.getIdentifier() + "') has no geometry. aborting edit operation. no features will be created", null);
            }

            // Uses the geometry's own spatial reference, or the spatial reference of the session's
            // current map service group when the geometry has none.
            final ISpatialReference sourceSR = pointColl.getSpatialReference() != null ? pointColl.getSpatialReference() : MapServiceGroup.fromCurrentSession().getSpatialReference();

            final Feature newRestFeature = new Feature();
            newRestFeature.setGeometry(GeometryRestUtil.toGeometry(sourceSR, pointColl));

            final Type_Kvs typeKvs = new Type_Kvs();
            typeKvs.getKvs().addAll(KvBuilder.toKvList(editSession));
            newRestFeature.setAttributes(typeKvs);

            result.add(newRestFeature);
        }

        return result;
    }

    /**
     * Pairs the i-th edit session with the i-th feature ID of the batch source, and both counts
     * must be equal. Sessions whose geometry is an invalid point are logged and skipped, so the
     * result can be shorter than the input. Example: IDs "5", "7", "9" with an invalid second
     * geometry give two features, keyed 5 and 9.
     */
    public static List<Feature> buildUpdateFeatures(BaseEditBatch<AbstractEditingQuery> layer) {
        int size = layer.getEditValues().size();

        checkCounts(size, layer.getSource().getValues2().size());

        List<Feature> restResults = new ArrayList<>();

        for(int i = 0; i < size; i++){
            Feature feature = new Feature();
            EditSession editSession = layer.getEditValues().get(i);
            String featureId = layer.getSource().getValues2().get(i);

            final IPointColl pointColl = editSession.getGeometry();

            if (!hasValidGeometry(pointColl)) {
                logSkippedFeature(featureId);
                continue;
            }

            // A null geometry passes hasValidGeometry, so the feature is sent with attributes
            // only.
            if(null != pointColl) {
                feature.setGeometry(GeometryRestUtil.toGeometry(resolveSpatialReference(pointColl), pointColl));
            }

            List<Type_Kv> kvs = KvBuilder.toKvList(editSession);

            Type_Kvs attributes = new Type_Kvs();

            // The primary key attribute comes first, followed by the edited attribute values.
            attributes.getKvs().add(createKeyValue(layer, featureId));
            attributes.getKvs().addAll(kvs);

            feature.setAttributes(attributes);

            restResults.add(feature);
        }

        return restResults;
    }

    private static void logSkippedFeature(final String featureId) {
        if (Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
            Logs.FUNCTIONS_EDITING.info("Feature with id " + featureId + " skipped when preparing edit operation. Has invalid geometry.");
        }
    }

    /**
     * Null counts as valid, and only a PointCollInvalidPoint instance is rejected.
     */
    private static boolean hasValidGeometry(IPointColl pointColl) {
        return pointColl == null || !(pointColl instanceof PointCollInvalidPoint);
    }

    private static ISpatialReference resolveSpatialReference(IPointColl pointColl) {
        return pointColl.getSpatialReference() != null ? pointColl.getSpatialReference()
                : MapServiceGroup.fromCurrentSession().getSpatialReference();
    }

    /**
     * Throws a wrapped exception when the counts differ, for example 3 edit sessions against 2
     * IDs.
     */
    public static void checkCounts(int featureCount, int featureIds) {
        if (featureCount != featureIds) {
            throw ThrowableUtil.wrap(String.format("the number of features data to be updated (%d) does not correspond with the number of feature IDs given (%d). aborting edit operation. no features will be updated.", featureCount, featureIds), null);
        }
    }

    /**
     * Each ID string is parsed with Integer.parseInt, so an ID that is not a number throws
     * NumberFormatException. A null batch gives an empty list.
     */
    public static List<Integer> parseFeatureIds(BaseEditBatch<AbstractEditingQuery> layer) {
        if(layer != null){
            return layer.getSource().getValues2().stream().map(Integer::parseInt).collect(Collectors.toList());
        }

        return new ArrayList<>();
    }

    /**
     * Returns the list taken from the last successful response, or the initial empty list.
     */
    public final List<Type_Edit_Result> getCreateResults() {
        return createResults;
    }

    public final List<Type_Edit_Result> getUpdateResults() {
        return updateResults;
    }

    public final List<Type_Edit_Result> getDeleteResults() {
        return deleteResults;
    }
}
