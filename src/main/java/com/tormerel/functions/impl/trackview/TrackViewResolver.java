package com.tormerel.functions.impl.trackview;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.spatial.LayerQuery;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base for resolvers that load track view features of type F from a queryable spatial layer.
 */
public abstract class TrackViewResolver<F extends TrackViewSource<?>> {
    private final MapService<?> layer;
    private final StringIdentifier fieldMapping;
    private final SpatialLayer<?> queryable;
    private final Pitch_List pitchList;

    /*
     * The resolvers name their four defining members differently; each of the four is given under
     * every name, each name forwarding to the next, so every resolver implements one name of each.
     */

    /**
     * The attribute fields the features are read with; same as {@link #getRefs()}.
     */
    public List<DataColumn> getAttributeFields() {
        return getRefs();
    }

    /**
     * Same as {@link #getFields()}.
     */
    public List<DataColumn> getRefs() {
        return getFields();
    }

    /**
     * Same as {@link #getAttributeFields()}.
     */
    public List<DataColumn> getFields() {
        return getAttributeFields();
    }

    /**
     * The column the features are keyed by; same as {@link #getRouteKey()}.
     */
    public DataColumn getPrimaryColumn() {
        return getRouteKey();
    }

    /**
     * Same as {@link #getEndField()}.
     */
    public DataColumn getRouteKey() {
        return getEndField();
    }

    /**
     * Same as {@link #getRouteIdColumn()}.
     */
    public DataColumn getEndField() {
        return getRouteIdColumn();
    }

    /**
     * Same as {@link #getPrimaryColumn()}.
     */
    public DataColumn getRouteIdColumn() {
        return getPrimaryColumn();
    }

    /**
     * Creates the track view source of a feature read; same as {@link #createTarget(FeatureGeometryProvider)}.
     */
    public F createFromProvider(FeatureGeometryProvider feature) {
        return createTarget(feature);
    }

    /**
     * Same as {@link #newTrack(FeatureGeometryProvider)}.
     */
    public F createTarget(FeatureGeometryProvider feature) {
        return newTrack(feature);
    }

    /**
     * Same as {@link #createLayer(FeatureGeometryProvider)}.
     */
    public F newTrack(FeatureGeometryProvider feature) {
        return createLayer(feature);
    }

    /**
     * Same as {@link #createFromProvider(FeatureGeometryProvider)}.
     */
    public F createLayer(FeatureGeometryProvider feature) {
        return createFromProvider(feature);
    }

    /**
     * The class of the track view sources created; same as {@link #getTargetClass()}.
     */
    public Class<F> getResultClass() {
        return getTargetClass();
    }

    /**
     * Same as {@link #getRouteClass()}.
     */
    public Class<F> getTargetClass() {
        return getRouteClass();
    }

    /**
     * Same as {@link #getPointType()}.
     */
    public Class<F> getRouteClass() {
        return getPointType();
    }

    /**
     * Same as {@link #getResultClass()}.
     */
    public Class<F> getPointType() {
        return getResultClass();
    }

    protected TrackViewResolver(MapService<?> layer, StringIdentifier mapping, SpatialLayer<?> queryable, Pitch_List pitchList) {
        this.layer = layer;
        this.fieldMapping = mapping;
        this.queryable = queryable;
        this.pitchList = pitchList;
    }

    public StringIdentifier getFieldMapping() {
        return this.fieldMapping;
    }

    public Pitch_List getPitchList() {
        return this.pitchList;
    }

    /**
     * Same as {@link #getPitchList()}.
     */
    public Pitch_List getOrientation() {
        return getPitchList();
    }

    public MapService getLayer() {
        return this.layer;
    }

    public SpatialLayer getQueryable() {
        return this.queryable;
    }

    /**
     * Loads exactly one feature by id with an attribute-only query; the point argument is not
     * used.
     */
    public F findByFeatureId(String featureId, IPointColl point) {
        ConfiguredQuery query = new ConfiguredQuery(this.getQueryable(), this.getLayer(), Collections.singletonList(featureId), false, this.getAttributeFields()) {
            @Override
            public GeometryMode getGeometryMode() {
                return GeometryMode.EXACT_GEOMETRY;
            }

            @Override
            public M_Processing getProcessing() {
                return M_Processing.ATTRIBUTIVE;
            }

            @Override
            public boolean isPersisted() {
                return true;
            }
        };
        Map result = ((SpatialQueryService) this.getQueryable().getQueryableService()).queryResults(LayerQuery.of(query));
        if (result.containsKey(query)) {
            RowIterator rows = (RowIterator) result.get(query);
            // Zero or more than one row is an error; only a unique match is accepted.
            if (rows.size() == 1) {
                // A single row means the iterator's current row is that match, with no advance
                // needed.
                return this.createFromProvider((FeatureGeometryProvider) rows.current());
            } else {
                throw ThrowableUtil.wrap("unexpected feature count (featureId: " + featureId + ")", (Throwable) null);
            }
        } else {
            // A missing result entry for this query means the service returned nothing for it,
            // reported as failure.
            throw ThrowableUtil.wrap("failed to get feature (featureId: " + featureId + ")", (Throwable) null);
        }
    }

    /**
     * The key the resolver is registered under; same as {@link #getFieldMapping()}.
     */
    public StringIdentifier getKey() {
        return getFieldMapping();
    }

    /**
     * The map service the features are read from; same as {@link #getLayer()}.
     */
    public MapService getServiceKey() {
        return getLayer();
    }
}
