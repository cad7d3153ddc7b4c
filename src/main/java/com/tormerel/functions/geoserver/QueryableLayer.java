package com.tormerel.functions.geoserver;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.map.DistinctValuesMode;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.EditableLayer;

import java.util.List;

/**
 * A map layer that can be queried and edited, with named fields and capability flags for
 * statistics, ordering and distinct values.
 */
public interface QueryableLayer<T extends ServiceMarker> extends MapLayer<T>, FeatureDescriptionStore,
        EditableLayer {

    /**
     * The identifier of the layer: by default its name in its source, as {@link #getNativeIdentifier()}.
     */
    @Override
    default String getIdentifier() {
        return getNativeIdentifier();
    }

    @Override
    LayerField<T> getPrimaryColumn();

    LayerField<T> getColumnByName(String fieldName);

    @Override
    List<? extends LayerField<T>> getColumns();

    MapServiceLayer<T> getQueryableService();
    String getNativeQueryID();

    /**
     * Boxed Boolean, unlike the sibling flags, so callers must handle a null result.
     */
    Boolean isSupportingStatistics();

    boolean isSupportingUpperQueries();

    Boolean isSupportingOrderBy();

    boolean isSupportingOrderByOid();

    DistinctValuesMode getDistinctValuesSupportType();

    boolean isInnerJoin();

    String getDefinitionExpression();

    LayerField<T> getSubtypeField();

    /**
     * Plain cast to the spatial layer of the service; a ClassCastException is wrapped and rethrown,
     * so check isNotServiceLayer first when the type is uncertain.
     */
    default SpatialLayer<T> asServiceLayer() {
        try {
            return (SpatialLayer<T>) this;
        } catch (ClassCastException e) {
            throw ThrowableUtil.wrap("TODO: improve this scenario", e);
        }
    }

    /**
     * The SQL dialect where clauses for this layer are written in; layers of ArcGIS services use the
     * REST dialect unless they override it.
     */
    default SqlDialect getSqlSyntax() {
        return SqlDialect.REST;
    }

    /**
     * The column with the given name, null if the layer has none; same as
     * {@link #getColumnByName(String)}.
     */
    default LayerField<?> getColumn_2(String name) {
        return getColumnByName(name);
    }

    /**
     * True for tables, i.e. layers without geometry.
     */
    default boolean isTable() {
        return !(this instanceof SpatialLayer);
    }

    default boolean isGeometryless() {
        return isTable();
    }

    /**
     * The feature class of the layer, i.e. the layer as a spatial layer.
     */
    default SpatialLayer<T> getFeatureClass() {
        return getSpatialLayer();
    }

    /**
     * The layer definition with the geometry type, i.e. the layer as a spatial layer.
     */
    default SpatialLayer<T> getLayerDefinition() {
        return getSpatialLayer();
    }

    /**
     * The geometry configuration (geometry type) of the layer, i.e. the layer as a spatial layer.
     */
    default SpatialLayer<T> getGeometryConfig() {
        return getSpatialLayer();
    }

    /**
     * The metadata (geometry type) of the layer, i.e. the layer as a spatial layer.
     */
    default SpatialLayer<T> getMetadata() {
        return getSpatialLayer();
    }

    /**
     * The field of the given name, as {@link #getColumnByName(String)}.
     */
    default LayerField<T> getLayerField(String fieldName) {
        return getColumnByName(fieldName);
    }

    /**
     * The field named by the given value, as {@link #getColumnByName(String)}.
     */
    default LayerField<T> getLayerField(Object fieldName) {
        return fieldName == null ? null : getColumnByName(String.valueOf(fieldName));
    }

    /**
     * Whether the layer has features with geometries, i.e. is not a table.
     */
    default boolean isFeatureLayer() {
        return !isTable();
    }

    /**
     * This layer as a spatial layer; fails for tables without geometry.
     */
    @SuppressWarnings("unchecked")
    default SpatialLayer<T> getSpatialLayer() {
        if (this instanceof SpatialLayer) {
            return (SpatialLayer<T>) this;
        }
        throw ThrowableUtil.wrap("the layer '" + getIdentifier() + "' is not a spatial layer", (Throwable) null);
    }

    /**
     * Whether the layer is no spatial layer of its service: {@link #asServiceLayer()} fails for it.
     */
    default boolean isNotServiceLayer() {
        return !(this instanceof SpatialLayer);
    }

    /**
     * Quotes the name, adding the config key in brackets only when it differs from the name
     * ignoring case, e.g. 'Roads (12)' versus 'roads'.
     */
    @Override
    default String getVerboseLayerName() {
        String layerName = getName();
        String conigId = this.getConfigID().getKey().toString();
        if (layerName.equalsIgnoreCase(conigId)) {
            return String.format("'%s'", layerName);
        } else {
            return String.format("'%s (%s)'", layerName, conigId);
        }
    }

    @Override
    default String getVerboseLayerAndServiceName() {
        // A null queryable service is shown as the literal '<void>' rather than failing.
        String serviceName = this.getQueryableService() != null ?
                this.getQueryableService().getDisplayName2() : "'<void>'";
        return this.getVerboseLayerName() + " on Service " + serviceName;
    }

    /**
     * Routes the generic DataColumn lookup to the layer's field lookup by name.
     */
    @Override
    default DataColumn getColumn(String name) {
        return getColumnByName(name);
    }

    /**
     * The field of the given name, null when the layer has none, as {@link #getColumnByName(String)}.
     */
    default DataColumn findColumn(String name) {
        return getColumnByName(name);
    }

    /**
     * The layer as the view its records are identified in: the layer itself.
     */
    default QueryableLayer<T> getView() {
        return this;
    }

    /**
     * The layer as the source its records come from: the layer itself, as {@link #getView()}.
     */
    default QueryableLayer<T> getSourceInfo() {
        return getView();
    }
}
