/*
 * Runs a spatial data query for each query against a REST service and returns the result tables in
 * query order. If a buffer distance is given, the selection geometry is first buffered. The
 * original outline and the buffer are then added as display items on every result table, and the
 * queries use the buffered geometry. Each result is attached to the query service and passed to
 * its storeRow before it is returned. Failure handling matches the count query, except that a
 * too-many-features error is kept and rethrown when every query fails.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.BUFFER_SELECT_LINE_Config;
import com.tormerel.core.config.project.POLYGONSYMBOL_BUFFER_Config;
import com.tormerel.core.config.project.TOOL_SELECT_LINE_Config;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.PaginatedFeatureQuery;
import com.tormerel.functions.geoserver.agsrest.map.featurequery.QueryBuilder;
import com.tormerel.functions.geoserver.agsrest.query.ResultTable;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.markup.FeatureDisplay;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

enum FeatureDataQuery implements FeatureQuerier {

    INSTANCE;

    @Override
    public <Q extends Query2<?>> Map<Q, RowIterator> queryFeatures(
            FeatureQueryService queryService,
            AgsRestDataStore<?> service,
            List<Q> queries,
            IPointColl pointColl,
            ILength bufferDistance,
            Spatial_Rel_List spatialRel,
            Measurement_Type_List measurementType,
            SimpleLineSymbol outputFormat,
            boolean addEnvelopeToPointGeoms
    ) {
        // A null list becomes empty, which leads to the "all REST queries (count: 0) have failed"
        // exception below.
        queries = Optional.ofNullable(queries).orElseGet(Collections::emptyList);

        // LinkedHashMap keeps the results in the order the queries were given.
        final Map<Q, RowIterator> data = new LinkedHashMap<>();
        // One list is shared by every result table. It stays empty unless a buffer is applied.
        final List<FeatureDisplay> extraFields = new ArrayList<>();

        UncheckedException terminalException = null;
        boolean atLeastOneQuerySucceeded = false;

        if (bufferDistance != null) {

            // Buffers the original selection geometry using the session's geometry operations and
            // the requested measurement type.
            final IPointColl bufferedGeom = MapServiceGroup.fromCurrentSession()
                    .getLayerQueries().bufferCollections(
                            Collections.singletonList(pointColl),
                            bufferDistance,
                            measurementType);

            // The buffer symbol comes from the project's select-line tool configuration, or from a
            // default configuration when it is absent.
            final PolygonStyle<?> bufferSymbol = getPolygonBufferSymbol(
                    GroupProjectSession.requireGroupProject()
                            .getProjectSession()
                            .getGroupProjectConfig(TOOL_SELECT_LINE_Config.class));

            // A given output format overrides the buffer symbol's line style for the original
            // geometry's outline.
            SimpleLineSymbol geometrySymbol = outputFormat != null
                    ? outputFormat
                    : bufferSymbol.getLineSymbol();

            final FeatureDisplay featureDisplay = FeatureDisplay.withLineSymbol(pointColl, geometrySymbol);
            final FeatureDisplay bufferDisplay = FeatureDisplay.withPolygonStyle(bufferedGeom, bufferSymbol);

            // The original outline is added first and the buffer polygon second, and both are
            // drawn with every result.
            extraFields.add(featureDisplay);
            extraFields.add(bufferDisplay);

            // From here on the queries are sent with the buffered geometry, not the original one.
            pointColl = bufferedGeom;
        }

        for (Q query : queries) {
            try {
                ResultTable rd;

                // An identity check against the empty singleton: no request is sent, and an empty
                // table with the query's field set stands as the result.
                if (EmptyPointColl.getInstance() == pointColl) {
                    rd = new ResultTable(
                            new ArrayList<>(),
                            query.getFieldSet(),
                            false,
                            pointColl);
                } else {
                    // The addEnvelopeToPointGeoms flag is passed to the builder as its paginated
                    // setting.
                    PaginatedFeatureQuery featureQuery = new QueryBuilder()
                            .setService(service)
                            .setQueryDescription(query)
                            .setPointColl(pointColl)
                            .setSpatialRelations(spatialRel)
                            .setPaginated(addEnvelopeToPointGeoms)
                            .build();


                    featureQuery.execute();
                    rd = featureQuery.getResult();
                }

                if (!extraFields.isEmpty()) {
                    // The same list instance is set on every table, not a copy.
                    rd.setExtraFields(extraFields);
                }

                // Results are attached before storeRow runs, and storeRow may move the iterator.
                // This is why readers such as EnvelopeQuery reset it before reading.
                queryService.attachResults(query, rd);
                queryService.storeRow(query, rd);
                data.put(query, rd);
                atLeastOneQuerySucceeded = true;

            } catch (Exception e) {
                // The exception is wrapped so its client error code can be read.
                final UncheckedException ex = ThrowableUtil.wrap(e);
                // keep a too-many-features failure to rethrow
                // if all queries fail
                if (CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND.equals(ex.getCode())) {
                    // If several queries fail this way, the last such exception is the one kept.
                    terminalException = ex;
                }

                // Only with more than one query is a failure logged and skipped. A single query
                // rethrows at once, so the kept exception matters only for multi-query lists.
                if (queries.size() > 1) {
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to query feature data, continuing with more queries to be handled", e);
                } else {
                    throw ThrowableUtil.wrap(e);
                }
            }
        }

        // rethrow the terminal exception if all queries have failed
        if (!atLeastOneQuerySucceeded) {
            if (terminalException != null) {
                throw terminalException;
            } else {
                throw ThrowableUtil.createWithCause("all REST queries (count: " + queries.size() + ") have failed", null);
            }
        }

        return data;
    }

    /**
     * A null configuration, or a missing nested buffer setting, falls back to a newly constructed
     * default polygon buffer configuration.
     */
    private static PolygonStyle<?> getPolygonBufferSymbol(TOOL_SELECT_LINE_Config selectLineConfig) {
        return PolygonStyle.of(Optional.ofNullable(selectLineConfig)
                .map(TOOL_SELECT_LINE_Config::getBUFFER_SELECT_LINE)
                .map(BUFFER_SELECT_LINE_Config::getPOLYGONSYMBOL_BUFFER)
                .orElseGet(POLYGONSYMBOL_BUFFER_Config::new));
    }
}
