/*
 * Runs feature-service edits for batches of editing queries and fills in layer editability from
 * service metadata. Update, create, delete, merge, merge-with-delete and split each wrap their
 * batches in an edit object, call execute() on it, and then read its results. The feature service
 * comes from the batch through FeatureServiceUtil. applyEdits instead takes it from each query's
 * AgsEditableLayer editing data. A layer is marked editable only when its fetched metadata lists
 * the EDITING capability. One lazily created instance is shared through getInstance().
 */
package com.tormerel.functions.geoserver.agsrest.editing;

import com.tormerel.comm.beans.esri.Enum_Capability;
import com.tormerel.comm.beans.feat.Type_Edit_Result;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.ServiceLayer;
import com.tormerel.functions.geoserver.agsrest.edit.FeatureEditor;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditability;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureServiceUtil;
import com.tormerel.functions.geoserver.agsrest.feature.LayerMetadata;
import com.tormerel.functions.geoserver.agsrest.applyedits.ApplyEditsBatch;
import com.tormerel.functions.geoserver.agsrest.applyedits.CopyFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.applyedits.CreateFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.applyedits.DeleteFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.applyedits.MergeFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.applyedits.UpdateFeaturesEdit;
import com.tormerel.functions.geoserver.agsrest.editing.feature.AgsEditableLayer;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Feature service editing API.
 */
public class AgsEditingService implements EditService {

    /**
     * Shared instance, left null until the first getInstance() call creates it.
     */
    private static AgsEditingService instance;

    private AgsEditingService() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AgsEditingService getInstance() {
        if (instance == null) {
            instance = new AgsEditingService();
        }
        return instance;
    }

    /**
     * Update
     *
     * @return List of edit operation results
     */
    @Override public List<Type_Edit_Result> update(BaseEditBatch<AbstractEditingQuery> editBatch) {
        // Results are read only after execute() has run the edit against the service found from
        // this batch.
        UpdateFeaturesEdit edit = new UpdateFeaturesEdit(findFeatureService(editBatch), editBatch);
        edit.execute();
        return edit.getResults();
    }

    /**
     * Create
     *
     * @return List of edit operation results
     */
    @Override
    public List<Type_Edit_Result> create(BaseEditBatch<AbstractEditingQuery> editBatch) {
        CreateFeaturesEdit edit = new CreateFeaturesEdit(findFeatureService(editBatch), editBatch);
        edit.execute();
        return edit.getResults();
    }

    /**
     * Delete
     *
     * @return List of edit operation results
     */
    @Override
    public List<Type_Edit_Result> delete(BaseEditBatch<AbstractEditingQuery> editBatch) {
        DeleteFeaturesEdit edit = new DeleteFeaturesEdit(findFeatureService(editBatch), editBatch);
        edit.execute();
        return edit.getResults();
    }

    /**
     * Merge
     *
     * @return List of edit operation result
     */
    @Override
    public List<Type_Edit_Result> merge(BaseEditBatch<AbstractEditingQuery> editBatch) {
        // Merge first fetches the features matched by the batch's filter, with pagination so every
        // page is read, and then copies them into the feature service.
        ConfiguredQuery configuredQuery = FeatureEditor.createFilter(editBatch);
        // The user layer's source is cast to RestService, so a layer with any other kind of source
        // fails here with a ClassCastException.
        PaginatedFeatureQuery query = new QueryBuilder()
            .setService((RestService) editBatch.getUserLayer().getLayerSource())
            .setConfiguredQuery(configuredQuery)
            .setPaginated(true)
            .build();
        query.execute();

        // The object id field name and the result features come from the query, so they are only
        // available after query.execute() above.
        CopyFeaturesEdit edit = new CopyFeaturesEdit(findFeatureService(editBatch), editBatch, query.getObjectIdFieldName(), query.getResultFeatures());
        edit.execute();
        return edit.getResults();
    }

    /**
     * @return Map of edit operation results
     */
    @Override
    public Map<EditOperationType, List<Type_Edit_Result>> applyFeatureChanges(BaseEditBatch<AbstractEditingQuery> createBatch, String editTypeId, List<com.tormerel.comm.beans.esri.Feature> deleteFeatures) {
        // CREATE receives the results of the created features, and DELETE_AFTER_CREATE receives
        // what onSuccess() returns after the same execute() run.
        Map<EditOperationType, List<Type_Edit_Result>> result = new EnumMap<>(EditOperationType.class);
        MergeFeaturesEdit edit = new MergeFeaturesEdit(findFeatureService(createBatch), createBatch, editTypeId, deleteFeatures);
        edit.execute();
        result.put(EditOperationType.CREATE, edit.getResults());
        result.put(EditOperationType.DELETE_AFTER_CREATE, edit.onSuccess());
        return result;
    }

    @Override
    public EnumMap<EditOperationType, List<Type_Edit_Result>> applySplit(
        BaseEditBatch<AbstractEditingQuery> editBatch,
        BaseEditBatch<AbstractEditingQuery> updateBatch,
        BaseEditBatch<AbstractEditingQuery> deleteBatch,
        boolean deleteOriginal) {
        EnumMap<EditOperationType, List<Type_Edit_Result>> result = new EnumMap<>(EditOperationType.class);
        // The service is resolved from all three batches, whereas the single-batch operations pass
        // null for the update and delete batches.
        FeatureService featureService = FeatureServiceUtil.findFeatureService(editBatch, updateBatch, deleteBatch);

        ApplyEditsBatch applyEditsBatch = new ApplyEditsBatch(featureService, editBatch, updateBatch, deleteBatch, deleteOriginal);

        applyEditsBatch.execute();
        // Create results here come from onSuccess(), not from a getResults() call as in the other
        // operations.
        result.put(EditOperationType.CREATE, applyEditsBatch.onSuccess());
        result.put(EditOperationType.UPDATE, applyEditsBatch.getUpdateResults());
        result.put(EditOperationType.DELETE, applyEditsBatch.getDeleteResults());

        return result;
    }

    /**
     * Fill in the editability of the {@link FeatureLayerRest} layers of the given queries.
     */
    @Override
    public void applyEdits(List<AbstractEditingQuery> queries) {
        // For each query, the layer metadata is fetched by the layer's identifier. Layers without
        // the EDITING capability are left as they are; they are not marked non-editable.
        for (AbstractEditingQuery query : queries) {
            FeatureService featureService = getFeatureService(query);
            LayerMetadata metadata = new LayerMetadata(featureService, Identifiers.ofString(query.getLayer().getNewGenIdentifier()));
            metadata.execute();
            if (metadata.getLayer().getCapabilities().contains(Enum_Capability.EDITING)) {
                // The query's layer must be a FeatureLayerRest, both for this constructor and for
                // the setter on the next line.
                LayerEditability editability = new LayerEditability(EditabilityReason.EDITABLE, (FeatureLayerRest) query.getLayer());
                ((FeatureLayerRest) query.getLayer()).setEditabilityInfo(editability);
            }
        }
    }

    /**
     * Fill in Editability.
     */
    public static void applyEditability(ServiceLayer ags) {
        // Same check as applyEdits but for a single layer, whose queryable service must be a
        // FeatureService.
        FeatureService featureService = (FeatureService) ags.getQueryableService();
        LayerMetadata metadata = new LayerMetadata(featureService, Identifiers.ofString(ags.getNewGenIdentifier()));
        metadata.execute();
        if (metadata.getLayer().getCapabilities().contains(Enum_Capability.EDITING)) {
            LayerEditability editability = new LayerEditability(EditabilityReason.EDITABLE, (ags));
            ags.setEditabilityInfo(editability);
        }
    }

    /**
     * Only this batch decides the service, because the update and delete batches are passed as
     * null.
     */
    private static FeatureService findFeatureService(BaseEditBatch<AbstractEditingQuery> batch) {
        return FeatureServiceUtil.findFeatureService(batch, null, null);
    }

    /**
     * Fills in the editability of the layer or table from its feature service, as
     * {@link #applyEditability(ServiceLayer)}.
     */
    public static void getFeatureService(final RestTableLayer table) {
        // Delegates to applyEditability, treating the table as a ServiceLayer; nothing is
        // returned.
        applyEditability(table);
    }

    /**
     * The query's editing data must be an AgsEditableLayer. The returned service is null when that
     * layer's config has no feature mapping.
     */
    private static FeatureService getFeatureService(AbstractEditingQuery query) {
        return ((AgsEditableLayer) query.getEditingData()).getFeatureService();
    }

}
