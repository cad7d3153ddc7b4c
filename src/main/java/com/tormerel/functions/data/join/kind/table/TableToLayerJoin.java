/*
 * Joins a table selection to a layer in reverse. The values of the join's target field are read
 * from every row of the table, and those values drive an exact-geometry query against the layer
 * that owns the join's source field. query delegates to createQuery, which resolves the layer and
 * its column, collects the values, builds the query and then adds the layer's shape column to it.
 */
package com.tormerel.functions.data.join.kind.table;

import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.AbstractFieldContainer;
import com.tormerel.functions.data.join.DefaultJoin;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.relation.join.ExactGeometryQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

/**
 * A join that performs "reverse" join of the data of a table and a layer. The
 * join selects the columns from the layer and joins them to a selection of a
 * table.
 */
public class TableToLayerJoin extends DefaultJoin {

    /**
     * Assigned by createQuery before addShapeFieldIfMissing reads it; left unchanged when
     * createQuery returns early.
     */
    private ExactGeometryQuery query;

    public TableToLayerJoin(final JOIN_Config joinConfig, ConfigurableColumn<RESULTFIELD_Config> resultFieldConfig) {
        super(joinConfig, resultFieldConfig);
    }

    public ExactGeometryQuery createQuery(RowIterator table, ResultDisplayTarget displayTarget) {
        // Failures are only logged; no query is created in that case.
        try {
            final RESULTFIELD_Config resultField = getResultField();
            // The layer is the LAYER_Config ancestor of the source result field, so that field
            // must sit under a layer in the configuration.
            final LAYER_Config layerConfig = resultField.getAncestor(LAYER_Config.class);
            final DataTable layer = LayerResources.getFeatureLayer(LayerMappingFactory.create(layerConfig));
            if (layer == null)
                throw ThrowableUtil.create(String.format("Cannot prepare query using the layer (see RowID %d) because it is not available", layerConfig.getRowID()));
            final DataColumn layerColumn = layer.getColumn(resultField.getSelfield());
            // The layer column is looked up by the source field's selfield; if it is missing the
            // result is null, with only an info log.
            if (layerColumn == null) {
                if (Logs.JDBC.isInfoEnabled())
                    Logs.JDBC.info(String.format("Can not create reverse join (from a table) to the layer %s, because the layer field %s does not exist (not found)", layerConfig.getDisplayName(), resultField.getSelfield()));
                return null;
            }
            final QUERYRESULT_Config queryResult = resultField.getAncestor(QUERYRESULT_Config.class);
            // The values are copied into a list for the query; they come from a HashSet, so their
            // order is unspecified.
            this.query = new ExactGeometryQuery(layerColumn,
                                                layer,
                                                layerConfig,
                                                queryResult,
                                                new ArrayList<>(collectFieldValues(table, getTargetField())));
            // Must follow the assignment of query above, because this method reads that field.
            addShapeFieldIfMissing();
            return query;
        } catch (UncheckedException e) {
            if (Logs.JDBC.isDebugEnabled())
                Logs.JDBC.debug(e);
        }
        return null;
    }

    /**
     * Makes sure the shape column is part of the layer query.
     */
    private void addShapeFieldIfMissing() {
        // The query's layer is cast to FeatureLayerRest, so it must be of that kind; the shape
        // column is matched by field name.
        final AbstractField shapeField = ((FeatureLayerRest) query.getLayer()).getShapeField();
        if (query.getColumnSet().getColumn(shapeField.getFieldName()) == null)
            query.getColumnSet().getOrCreateColumn(shapeField.getFieldName(), true);
    }

    private RESULTFIELD_Config getTargetField() {
        // The target key's field is read from the table side, while getResultField takes the
        // source key for the layer side.
        return (RESULTFIELD_Config) config.getKEY_TARGET().getRef_Resultfield();
    }

    private static Set<String> collectFieldValues(final RowIterator table, final RESULTFIELD_Config fieldConfig) {
        final Set<String> result = new HashSet<>();
        // An empty table gives an empty set, so the query gets no values.
        if (!table.hasNoRows()) {
            final DataColumn sourceColumn = findSourceColumn(table, fieldConfig);
            if (sourceColumn == null) {
                if (Logs.JDBC.isInfoEnabled())
                    Logs.JDBC.info(String.format("Cannot collect field values for the source field %s because there is no proper column in the source table %s", fieldConfig.getSelfield(), table.getDataSet().getNewGenIdentifier().toString()));
                return Collections.emptySet();
            }
            // Rewinds so the do-while reads the first row too; hasNoRows was false, so current is
            // valid before any moveNext.
            table.reset();
            do {
                // Example: rows holding 7, 7, null and "A" yield {"7", "A"}, since nulls are
                // skipped and the set drops the repeat.
                Optional.ofNullable(readValue(table.current(), sourceColumn))
                        .ifPresent(v -> result.add(v.toString()));
            } while (table.moveNext());
        }
        return result;
    }

    private static DataColumn findSourceColumn(final RowIterator table, final RESULTFIELD_Config fieldConfig) {
        final DisplayableColumnSet dataSet = table.getDataSet();
        // Field containers resolve the name with findColumn; other column sets use getColumn.
        return dataSet instanceof AbstractFieldContainer
                ? ((AbstractFieldContainer) dataSet).findColumn(fieldConfig.getSelfield())
                : dataSet.getColumn(fieldConfig.getSelfield());
    }

    private static Object readValue(final ValueSource value, final DataColumn column) {
        // Uses readValue when the row is a ValueReader, otherwise evaluate.
        return value instanceof ValueReader ? ((ValueReader) value).readValue(column) : value.evaluate(column);
    }

    @Override
    public RESULTFIELD_Config getResultField() {
        return (RESULTFIELD_Config) config.getKEY_SOURCE().getRef_Resultfield();
    }

    @Override
    public JoinKey buildQuery(String layerId, String tableId, DataColumn fieldColumn, Set<String> fieldValues) {
        // JoinKey's constructor throws IllegalArgumentException for blank ids, a null column or no
        // values.
        return new JoinKey(layerId, tableId, fieldColumn, fieldValues);
    }

    @Override
    public RowIterator toError(Exception e) {
        // Always throws, so this never returns an iterator.
        throw ThrowableUtil.wrap("Failed to join a table with a layer (so called 'reverse' join)", e);
    }

    @Override
    public Query2 query(RowIterator table, ResultDisplayTarget displayTarget) {
        return createQuery(table, displayTarget);
    }

}
