/*
 * Results-target view over another query result. It copies the source's table, config, bundle and
 * dynamic segment usage, sorts rows ascending by the shared distance field, and builds its columns
 * in a fixed order. Layer properties, key, filter and result fields are forwarded to the source.
 * Relates are built fresh from the config, plus the valid relationships of a REST feature layer.
 * New columns are created through ResultFields with this view as owner.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RELATE_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.display.PrintDisplayHolder;

import java.util.ArrayList;
import java.util.List;

public class ResultQueryView extends AbstractQueryResult {

    private final AbstractQueryResult source;

    public ResultQueryView(AbstractQueryResult source) {
        super(source.getDataTable(), source.getQueryResultConfig(), source.getResourceBundle(),
              ResultDisplayTarget.RESULTS, source.getDynamicSegmentUsage());
        this.source = source;
        // Sorts by the same DistanceField instance that backs the distance column added next.
        super.setComparator(RecordComparator.ascending(DistanceResultField.distanceField));
        // Column order: distance first, then the source's columns, then any extra columns, then
        // the subtype column.
        addDistanceColumn();
        addSourceColumns();
        addColumnsIfNeeded();
        addSubtypeColumn();
    }

    private void addSourceColumns() {
        for (ConfigurableColumn column : source.getColumns()) {
            addColumn(column);
            if (column.isMapVisualizable()) {
                // The flag is set on the column looked up by name in this view, not on the
                // source's column object.
                getColumn(column.getName()).enableMapVisualization();
            }
        }
    }

    private void addDistanceColumn() {
        // The distance unit comes from the current print display.
        addColumn(ResultFields.createDistanceField(PrintDisplayHolder.getDisplay().getUnit()));
    }

    @Override
    public LAYER_Config getLayerConfig() {
        return source.getLayerConfig();
    }

    @Override
    protected ConfigurableColumn<RESULTFIELD_Config> createColumn(DataColumn dataColumn, RESULTFIELD_Config fieldConfig) {
        // Passing this view as owner lets ResultFields take its query config for columns without
        // their own config.
        return ResultFields.createField(this, dataColumn, fieldConfig);
    }

    @Override
    public boolean isLayerBased() {
        return source.isLayerBased();
    }

    @Override
    public boolean isIdentifiable() {
        return source.isIdentifiable();
    }

    @Override
    public String getKey() {
        return source.getKey();
    }

    @Override
    public NamedColumn getFeatureSource() {
        return source.getFeatureSource();
    }

    @Override
    public FieldValueConcatenator getFieldConcatenator() {
        return source.getFieldConcatenator();
    }

    @Override
    public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields() {
        return source.getResultFields();
    }

    @Override
    public QueryFilter getFilter() {
        return source.getFilter();
    }

    @Override
    public List<RelateSource> getDataFields() {
        List<RelateSource> result = new ArrayList<>();
        QUERYRESULT_Config queryConfig = getQueryResultConfig();
        if (queryConfig != null) {
            for (RELATE_Config relateConfig : queryConfig.getRELATES()) {
                RelateSource relate = RelateImpl.create(relateConfig);
                // Relates that cannot be created or are invalid are skipped, not reported.
                if (relate != null && relate.isValid()) {
                    result.add(relate);
                }
            }
        }
        // Relationship layers are added only when the layer is a FeatureLayerRest, and only the
        // valid ones.
        if (getLayer() instanceof FeatureLayerRest) {
            for (RelationshipLayer relation : ((FeatureLayerRest) getLayer()).getRelationships()) {
                if (relation.isValid()) {
                    result.add(relation);
                }
            }
        }
        return result;
    }

    /**
     * The display value of the result; see {@link #getFieldConcatenator()}.
     */
    @Override
    public FieldValueConcatenator getDefaultValue() {
        return getFieldConcatenator();
    }
}
