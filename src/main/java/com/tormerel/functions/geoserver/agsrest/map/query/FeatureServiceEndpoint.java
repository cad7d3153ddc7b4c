/*
 * Answers feature queries for a FeatureService by delegating each operation to the singleton
 * strategies in this package and to the identify and distinct-value helpers. Strategies that need
 * callbacks receive this endpoint. FeatureDataQuery calls attachResults and then storeRow.
 * storeRow runs FeaturePointAssigner, which starts from getRelatedTables. EnvelopeQuery may call
 * fetchByQuery and releaseFeatures. Object ids, minimum and maximum are not implemented, and each
 * of them throws.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.maptip.QueryDescription;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.GeometryGroupIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.QueryIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.identify.service.strategy.UniqueValueIdentifier;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.AbstractDistinctValuesTask;
import com.tormerel.functions.geoserver.agsrest.map.layer.task.distinct.DistinctValuesTaskFactory;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.functions.impl.maptip.LayerMap;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Implementation of the {@link FeatureQueryService} interface
 * using objects derived from an ArcGIS Server REST <tt>FeatureService</tt>
 */
public class FeatureServiceEndpoint extends RendererHolder<FeatureService> implements FeatureQueryService {

    /**
     * The wrapped FeatureService is kept by RendererHolder and read back through getService by
     * every operation.
     */
    FeatureServiceEndpoint(FeatureService sourceService) {
        super(sourceService);
    }

    // region FEATURE COUNT

    @Override
    public <Q extends Query2<?>> Map<Q, Integer> countByQuery(QueryRequest<Q> query) {
        // A null request fails at once with the NullPointerException thrown by Validate.
        Validate.notNull(query);

        return FeatureCountQuery.INSTANCE.countFeatures(
                this.getService(),
                query.getQueryDescriptions(),
                query.getSelectionGeometry(),
                query.getSpatialRel());
    }


    // endregion FEATURE COUNT

    // region FEATURE DATA

    @Override
    public <Q extends Query2<?>> Map<Q, RowIterator> fetchByQuery(QueryRequest<Q> query) {
        Validate.notNull(query);

        // Passing this endpoint as the query service is what routes each result back through
        // attachResults and storeRow.
        return FeatureDataQuery.INSTANCE.queryFeatures(
                this,
                this.getService(),
                query.getQueryDescriptions(),
                query.getSelectionGeometry(),
                query.getBufferDistance(),
                query.getSpatialRel(),
                query.getMeasurementType(),
                query.getOutputFormat(),
                query.isAddEnvelopeToPointGeoms());
    }

    @Override
    public <Q extends Query2<?>> Map<Q, RowIterator> fetchPage(
            int from,
            int to,
            String relationshipId,
            List<Q> resultsQueries) {

        // There is no null check here. The page bounds and relationship id go unchanged to
        // RelatedRecordsTask for each query.
        return RelatedRecordQuery.INSTANCE.queryPage(
                this,
                this.getService(),
                from,
                to,
                relationshipId,
                resultsQueries);
    }

    // endregion FEATURE DATA

    // region FEATURE URLS

    @Override
    public LayerMap getRelatedByNames(List<String> codes, QueryDescription queryDescription) {
        // Identifies features by the given codes, with this endpoint passed as the query service.
        return UniqueValueIdentifier.INSTANCE.identify(this, codes, queryDescription);
    }

    // endregion FEATURE URLS

    // region CANDIDATES

    @Override
    public LayerMap selectByPoint(MapFrame mapFrame,
                                  IPointCollSinglepoint pt,
                                  List<QueryDescription> queries) {
        // Differs from selectNearestByPoint only in passing 1 instead of null as the last
        // argument.
        return GeometryGroupIdentifier.INSTANCE.identify(
                this.getService(),
                QueryIdentifier.INSTANCE,
                mapFrame,
                pt,
                queries,
                1);
    }

    @Override
    public LayerMap selectNearestByPoint(MapFrame mapFrame,
                                         IPointCollSinglepoint pt,
                                         List<QueryDescription> queries) {
        return GeometryGroupIdentifier.INSTANCE.identify(
                this.getService(),
                QueryIdentifier.INSTANCE,
                mapFrame,
                pt,
                queries,
                null);
    }

    @Override
    public List<Long> getObjectIds(Query2<?> query, IPointColl pointColl, Spatial_Rel_List spatialInputIntersect) {
        // TODO Query Ids
        throw UncheckedException.ni("queryFeatureIds not yet implemented for FeatureService Endpoints");
    }

    // endregion CANDIDATES

    // region GENERIC PROCESSING

    @Override
    public <Q extends Query2<?>> EnvelopeSyn getExtent(List<Q> queries) {
        Validate.notNull(queries);

        // Passing this endpoint lets EnvelopeQuery fall back to fetchByQuery and call
        // releaseFeatures on it.
        return EnvelopeQuery.INSTANCE.computeExtent(
                this,
                this.getService(),
                queries);
    }

    @Override
    public <Q extends Query2<?>> void processFeature(Q q, ResultTable resultTable) {

    }

    @Override
    public void releaseFeatures(List<Query2<?>> queries) {
        Validate.notNull(queries);

        FeatureReleaser.INSTANCE.release(
                this.getService(),
                queries);
    }

    @Override
    public void storeRow(
            Query2<?> query,
            RowIterator rowIterator) {

        // Called by FeatureDataQuery after each successful query. It may advance the row iterator
        // to its end.
        FeaturePointAssigner.INSTANCE.acceptRow(
                this,
                this.getService(),
                query,
                rowIterator);
    }

    // endregion GENERIC PROCESSING

    // region DISTINCT VALUES

    @Override
    public ValueList findRows(AbstractField field, ResultDescription selectFill, Filter2 filter) {
        // The factory flag is false for loading values and true for counting. When no task can be
        // built, an empty ValueList is returned.
        return DistinctValuesTaskFactory.create(this.getService(), field, selectFill, filter, false)
                .map(AbstractDistinctValuesTask::loadValues)
                .orElseGet(ValueList::empty);
    }

    @Override
    public long countRows(AbstractField field, ResultDescription selectFill, Filter2 filter) {
        // When no task can be built, the count is 0.
        return DistinctValuesTaskFactory.create(this.getService(), field, selectFill, filter, true)
                .map(AbstractDistinctValuesTask::loadCount)
                .orElse(0L);
    }

    @Override
    public <V extends Comparable<V>> V getMinimum(AbstractField field, V cur) {
        throw UncheckedException.ni("nextValue not yet implemented for FeatureService Endpoints");
    }

    @Override
    public <V extends Comparable<V>> V getMaximum(AbstractField field, V cur) {
        throw UncheckedException.ni("previousValue not yet implemented for FeatureService Endpoints");
    }

    // endregion DISTINCT VALUES

    // region EXTENSION POINTS

    @Override
    public List<RestFeatureDescription> getRelatedTables(RowIterator rowIterator) {
        // A new mutable list on each call. FeaturePointAssigner appends to it, so here it ends up
        // holding only descriptions taken from FeatureServiceRow rows.
        return new ArrayList<>();
    }
}
