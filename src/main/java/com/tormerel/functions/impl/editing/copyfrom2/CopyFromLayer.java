/*
 * Holds one copy-from source layer: its user layer, the source fields matched to the target, the
 * label field and whether it is the configured default. The constructor checks that the layer
 * resolves to a spatial query service, and queryWith runs queries through that service for
 * CachedLayerIterator. findFeature links a target row to source features: it reads the row's
 * measure range and label, reloads the cached iterator and selects rows whose label field holds
 * the same text.
 */
package com.tormerel.functions.impl.editing.copyfrom2;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NamedLayerIdentifier;
import com.tormerel.functions.impl.editing.data.fields.EditField;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

/**
 * Describes a single layer that can be used in the EditByM or CopyFromM functionality
 */
public class CopyFromLayer {

    private final AuthorizableUserLayer userLayer;
    private final List<LayerField<?>> fields;
    private final boolean defaultLayer;
    private final LayerField<?> labelField;
    /**
     * Created lazily and reused, but reloaded on each getIterator() call.
     */
    private CachedLayerIterator iterator;

    public CopyFromLayer(AuthorizableUserLayer userLayer, List<LayerField<?>> fields, LayerField<?> labelField, boolean defaultLayer) {
        this.userLayer = Objects.requireNonNull(userLayer, "userLayer");
        this.fields = Objects.requireNonNull(fields, "fields");
        this.defaultLayer = defaultLayer;
        this.labelField = Objects.requireNonNull(labelField, "labelField");
        try {
            // Called only to fail early; the resolved service is discarded. Only
            // UncheckedException is wrapped with the explanation, and other exceptions propagate
            // unchanged.
            toGeoLayer(userLayer);
        } catch (UncheckedException e) {
            throw ThrowableUtil.wrap("userLayer is required to be based on a service that supports feature query operations", e);
        }
    }

    public boolean isDefault() {
        return defaultLayer;
    }

    public AuthorizableUserLayer getUserLayer() {
        return this.userLayer;
    }

    public List<LayerField<?>> getFields() {
        return fields;
    }

    public LayerField<?> getLabelField() {
        return labelField;
    }

    public String getIdentifier() {
        return userLayer.getIdentifier();
    }

    public NamedLayerIdentifier getRestLayer() {
        return Identifiers.ofNamedLayer(userLayer.getIdentifier());
    }

    /**
     * Each call re-runs the edit-form query, so findFeature always matches against freshly queried
     * rows.
     */
    public CachedLayerIterator getIterator() {
        if (iterator == null) iterator = new CachedLayerIterator(this);
        iterator.load();
        return iterator;
    }

    public String getLabel() {

        LAYER_Config layer = userLayer.getLayerConfig();

        String translatedLabel = null;
        if (layer != null) translatedLabel = ResourceLookup.getDefaultValue(ToolStateBuilder.labelOf(layer));
        // Falls back to the resource name when there is no layer config or the translated label is
        // blank.
        if (StringUtils.isBlank(translatedLabel)) return userLayer.getResource().getName();
        return translatedLabel;
    }

    public boolean hasColumn(EditField<?> field) {
        // Matches by key against the source layer's resource, not against the matched field list.
        return getLayerFields().getColumn(field.getKey()) != null;
    }

    public DataTable getLayerFields() {
        return getUserLayer().getResource();
    }

    public SourceFeature findFeature(ValueSource variableRow, UserQuerySource sourceLayer) {

        // the measure range of the row is passed on to the query of the matching features
        double min = Double.parseDouble(variableRow.evaluate(FakeFieldConstants.MIN_FIELD).toString());
        double max = Double.parseDouble(variableRow.evaluate(FakeFieldConstants.MAX_FIELD).toString());
        // Reads the label through the query source's field with the same key as this layer's label
        // field. Both sides go through String.valueOf, so null values compare as "null". For
        // example, a row with label R1 and range 10 to 25 selects source rows labelled R1 and
        // queries them with 10 and 25.
        String sourceLabel = String.valueOf(variableRow.evaluate(sourceLayer.getField(labelField.getKey())));

        return getIterator().selectByPredicate(value -> String.valueOf(value.evaluate(labelField)).equals(sourceLabel), min, max);
    }

    <Q extends QueryDescription<?>> RowIterator queryWith(Q query, Function<? super Q, ? extends QueryRequest<Q>> toQuery) {
        // Resolves the layer's query service again, builds the request from the query and reads
        // the rows for that query from the response.
        SpatialQueryService<?> lyr = toGeoLayer(userLayer);
        return lyr.query(toQuery.apply(query)).get(query);
    }

    public boolean isLinearReferenced() {
        return getUserLayer().hasLinearReferencing();
    }

    private static SpatialQueryService<?> toGeoLayer(AuthorizableUserLayer lyr) {
        // Used both for the constructor check and for every query.
        return LayerResources.findResourceLayer(lyr);
    }

    /**
     * The data container of the source layer; same as {@link #getLayerFields()}.
     */
    public DataTable getDataContainer() {
        return getLayerFields();
    }
}
