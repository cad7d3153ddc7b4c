/*
 * Queries the features picked by a client selection, rounds their M-range fake fields, and pairs
 * each row with its matching feature in a copy-from source layer. getLayer stacks
 * SingleFakeFieldLayer under FakeFieldsLayer, so the fake M and source-id fields exist on the edit
 * layer. getEditData builds a feature query from the selection and its parsed geometry, and runs
 * it on the layer's feature service. prepareData then wraps each row in MValueFeature, which
 * answers the fake fields from the source feature. validateEdit registers a configured query for
 * the requested fields on the layer's resource layer.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EDIT_GET_FEATURE_WITH_M_VALUES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.edit.EditFeatureHandler;
import com.tormerel.functions.controller.image.ExportListener;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.GeoserverDataService;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.impl.querying.properties.QueryProperties;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.editing.copyfrom2.SourceFeature;
import com.tormerel.functions.impl.editing.data.EditorLookup;
import com.tormerel.functions.impl.editing.data.EditorResolver;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.EditingQueryFactory;
import com.tormerel.functions.impl.querying.QueryDefinition;
import com.tormerel.functions.impl.querying.builder.LayerQuery;
import com.tormerel.functions.impl.querying.builder.Queries;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.log4j.Level;

public class FeatureWithMValueController extends EditFeatureHandler<EDIT_GET_FEATURE_WITH_M_VALUES_Client> {

    @Inject
    public FeatureWithMValueController(EditorLookup editorLookup, ExportListener listener) {
        super(editorLookup, listener);
    }

    @Override
    protected StringIdentifier resolveLayer(EDIT_GET_FEATURE_WITH_M_VALUES_Client g) {
        return Identifiers.ofNativeLayer(g.getLayerid());
    }

    @Override
    public EditableLayer<?> getLayer(EDIT_GET_FEATURE_WITH_M_VALUES_Client g) {

        EditableLayer<?> result = super.getLayer(g);
        // SingleFakeFieldLayer is the inner wrapper and FakeFieldsLayer the outer one; prepareData
        // casts to FakeFieldsLayer, so the outer wrapper must stay.
        result = new SingleFakeFieldLayer<>(result);
        return new FakeFieldsLayer<>(result);
    }

    @Override
    protected RowIterator getEditData(EDIT_GET_FEATURE_WITH_M_VALUES_Client g) {
        if (getProgress().isEnabled()) {
            getProgress().log("Searching for the features...");
        }
        EditableLayer<?> layer = resolveUserMessage();

        // The feature service is taken from the data source of the layer that resolveUserMessage
        // returns.
        SpatialQueryService<?> featureService = LayerResources.requireFeatureService(layer.getLayerDataSource());


        SELECTION_Client wo = g.getSELECTION();
        QueryDefinition q = EditingQueryFactory.createFeatureQuery(layer, wo);
        LayerQuery query = Queries.of(q);
        // The same selection supplies both the query definition and the selection geometry, which
        // CenterResolver parses.
        query.setSelectionGeometry(CenterResolver.parseGeometry(wo));

        Map<?, ?> results = featureService.query((QueryProperties<?>) query);
        // The result map is keyed by query definition, so the rows are read with q; if the map has
        // no entry for q, rows is null, the instanceof check fails and null is returned.
        RowIterator rows = (RowIterator) results.get(q);

        if (rows instanceof ResultTable) {
            ResultTable rs = (ResultTable) rows;

            // The method reference evaluates MValueRangeUpdater.create() once, so one updater,
            // with the precision read once, rounds every feature of the table.
            rs.forEachFeature((Consumer<FeatureQuery>) MValueRangeUpdater.create()::updateMValueRange);
        }

        return rows;
    }

    @Override
    public ValueSource prepareData(ValueSource data) {
        try {
            // The cast relies on getLayer having made FakeFieldsLayer the outermost wrapper.
            FakeFieldsLayer<?> layer = (FakeFieldsLayer<?>) resolveUserMessage();

            // getFeature() supplies the client whose copy-from layer id selects the source rule.
            CopyFromLayer copyFrom = findSourceLayer(getFeature());

            // Finds the source-layer feature that corresponds to this row, in terms of the
            // fake-field layer.
            SourceFeature editFeature = copyFrom.findFeature(data, layer);

            return new MValueFeature(data, editFeature);
        } catch (UncheckedException e) {
            //don't fail if querying for the rest values for the source layer fails
            if (Logs.FUNCTIONS_EDITING.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.FUNCTIONS_EDITING, "Failed to query additional information on source feature, ", e);
            }
        }
        // Reached only after a failed lookup; the row is returned unwrapped, so it answers the
        // fake columns itself.
        return data;
    }

    @Override
    public UserLayer<?, ?> getUserLayer(EDIT_GET_FEATURE_WITH_M_VALUES_Client g) {
        // The user layer comes from the selection's layer id, not from the client's layerid.
        StringIdentifier layerId = LayerIdResolver.fromSelectionClient(g.getSELECTION());
        return EditorResolver.resolve(layerId);
    }

    @Override
    public void validateEdit(EDIT_GET_FEATURE_WITH_M_VALUES_Client g, List<String> fields) {
        StringIdentifier layerId = LayerIdResolver.fromSelectionClient(g.getSELECTION());
        EditableLayer<?> layer = EditorResolver.resolve(layerId);

        // The requested fields are added as one ConfiguredQuery on the resource layer behind the
        // edit layer.
        LayerResources.findResourceLayer(layer)
                      .addQueries(Collections.singletonList(new ConfiguredQuery(layer.getResource(), layer.getLayerDataSource(), fields, true)));

    }



    /**
     * Same first-match search over the edit layer's copy-from rules as in the from-layer
     * controller; it throws when no rule's REST layer matches.
     */
    private static CopyFromLayer findSourceLayer(EDIT_GET_FEATURE_WITH_M_VALUES_Client g) {
        EditableLayer<?> editableLayer = EditorResolver.resolve(Identifiers.ofNativeLayer(g.getLayerid()));

        NamedLayerIdentifier sourceLayerId = Identifiers.ofNamedLayer(g.getCopyfrom_Layerid());

        for (CopyFromLayer source : editableLayer.getRules()) {
            if (sourceLayerId.equals(source.getRestLayer())) {
                return source;
            }
        }

        throw ThrowableUtil.create("No Source Layer with id " + sourceLayerId + " found for edit layer " + editableLayer.getIdentifier());
    }

    // exposes the source feature's id and m-range through the fake fields
    public static class MValueFeature implements ValueSource {

        /**
         * The row returned by the query; every column other than the three fake ones is read from
         * it.
         */
        private final ValueSource feature;
        /**
         * The matched source feature that supplies the source id and the from and to M values.
         */
        private final SourceFeature editFeature;

        protected MValueFeature(ValueSource feature, SourceFeature editFeature) {
            this.feature = feature;
            this.editFeature = editFeature;
        }

        @Override
        public Object evaluate(DataColumn column) {

            // Column names are compared against the three fake field names in order. For example,
            // a column named like MIN_FIELD returns the source feature's from value, not the row's
            // own stored value.
            if (column.getName().equals(FakeFieldConstants.SOURCE_FID_COLUMN_FIELD.getFieldName())) {
                return getSourceIdentifier();
            }

            if (column.getName().equals(FakeFieldConstants.MIN_FIELD.getFieldName())) {
                return editFeature.getFrom();
            }

            if (column.getName().equals(FakeFieldConstants.MAX_FIELD.getFieldName())) {
                return editFeature.getTo();
            }

            return feature.evaluate(column);
        }

        public String getSourceIdentifier() {
            return editFeature.getSourceId();
        }

        /**
         * The identifier is the query row's, not the source feature's; the source id is only
         * available through getSourceIdentifier.
         */
        @Override
        public String getIdentifier() {
            return feature.getIdentifier();
        }
    }
}
