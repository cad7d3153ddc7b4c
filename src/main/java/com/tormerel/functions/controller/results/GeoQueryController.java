/*
 * Sorts the incoming queries into map-service, table, point and full-text groups, builds one
 * selection geometry from the request, and collects each query's rows into a LinkedHashMap keyed
 * by query. executeQueries does the sorting. queryAll then runs only one of the first three
 * groups, with map-service queries first, then point queries, then table queries, and adds
 * full-text results last when there are any. buildResponse applies joins to that map before
 * handing it to the subaction handler from beginAction. Subclasses supply buffer distance,
 * measurement types, symbol and selection geometry through hooks that return null by default.
 */
package com.tormerel.functions.controller.results;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Spatial_Rel_List;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.projection2.CoordValidator;
import com.tormerel.functions.controller.results2.QueryResultsController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.controller.render.Renderer;
import com.tormerel.functions.data.join.JoinApplier;
import com.tormerel.functions.geoserver.EnvelopeCalculator;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.bing.BingAddressSearch;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.impl.FullTextSearchQuery;
import com.tormerel.functions.impl.ResultsQuery;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.featuretype.FeatureTypeResults;
import com.tormerel.functions.impl.fts.FtsSearchService;
import com.tormerel.functions.impl.fts.model.adapter.FtsServiceAdapter;
import com.tormerel.functions.impl.fts.model.adapter.FtsUserFeatureTypeQuery;
import com.tormerel.functions.impl.layer.WmsQueryDesc;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.QueryGroups;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.spatial.ContextQuery;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.LocationQuery;
import com.tormerel.functions.impl.querying.builder.ServiceQuery;
import com.tormerel.functions.impl.querying.spatial.TableQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.symbol.SimpleLineSymbol;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.handler.IContext;
import com.tormerel.unit.ILength;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * implements a base query controller executing queries, generating the results for presentation.
 *
 * @param <T> the controller handled request type
 * @param <Q> the supported query by the controller implementation
 */
public abstract class GeoQueryController<T extends Request, Q extends Query2<AbstractQueryResult>> extends BaseResultController<T, Q> {

    /**
     * Resolves a point collection from the request. It is the fallback selection geometry in
     * current-extent mode when the request has no extent, and it gives the context point for WMS
     * layer queries.
     */
    private final RequestResolver pointCollFactory;

    public GeoQueryController(RequestResolver pointCollFactory) {
        this.pointCollFactory = pointCollFactory;
    }

    /**
     * Classifies each query: a WmsQueryDesc goes to the spatial group. A full-text query becomes
     * the text search only when its authorized user is an FtsUserFeatureTypeQuery, otherwise it is
     * spatial. Any other query is sorted by its container: a direct-layer container makes it a
     * point query if it is FeatureTypeResults and a table query otherwise; a spatial container
     * makes it spatial; anything else makes it a table query.
     */
    @Override
    protected Map<Q, RowIterator> executeQueries(final T request, final List<Q> queries) {

        final List<Q> geoSpatialQueries = new ArrayList<>();
        final List<Q> tableQueries = new ArrayList<>();
        final List<FeatureTypeResults> pointQueries = new ArrayList<>();
        FullTextSearchQuery textSearch = null;
        for (final Q query : queries) {
            if (query instanceof WmsQueryDesc) {
                geoSpatialQueries.add(query);
            } else if (query instanceof FullTextSearchQuery) {
                // Only one text search is kept, so a later matching full-text query replaces an
                // earlier one.
                if (query.getAuthorizedUser() instanceof FtsUserFeatureTypeQuery) {
                    textSearch = (FullTextSearchQuery) query;
                } else {
                    geoSpatialQueries.add(query);
                }
            } else {
                final DataTable resultTable = query.getContainer();
                // The direct-layer check comes before isSpatialContainer, so these container types
                // never land in the spatial group, whatever that flag says.
                if (isDirectLayer(resultTable)) {
                    if (query instanceof FeatureTypeResults) {
                        pointQueries.add((FeatureTypeResults) query);
                    } else {
                        tableQueries.add(query);
                    }
                } else if (resultTable.isSpatialContainer()) {
                    geoSpatialQueries.add(query);
                } else {
                    tableQueries.add(query);
                }
            }
        }

        // point queries are only used when no spatial queries are present.
        final boolean isPointQuery = !pointQueries.isEmpty() && geoSpatialQueries.isEmpty();
        // Checked only when assertions are enabled; without them queryAll still prefers the
        // spatial group and the table queries are not run.
        assert geoSpatialQueries.isEmpty() || tableQueries.isEmpty() : "map and table results present simultaneously";

        // Built once for all groups, using the current session's map service group for the spatial
        // reference; it is null when the request has neither a geometry nor current-extent mode.
        final IPointColl selectionGeom = buildPointColl(request, MapServiceGroup.fromCurrentSession(), RequestContext.getInstance());

        return queryAll(request, geoSpatialQueries, tableQueries, pointQueries, textSearch, isPointQuery, selectionGeom);
    }

    /**
     * Joins change the result map in place, so the handler built next sees the joined rows.
     */
    @Override
    protected Renderer buildResponse(T request, Map<Q, RowIterator> queryResults) {
        // execute join queries
        JoinApplier.applyAll(queryResults);

        return beginAction(request).buildResult(queryResults);
    }

    @Override
    protected SubactionResultHandler<Q> beginAction(final T request) {
        // The handler gets the request's subaction, its selection and the external-call flag, and
        // builds the renderer from the result map.
        return new QueryResultsController<>(request.getSubaction(), getSelection(request), isExtCall(request));
    }

    public RequestResolver getPointCollFactory() {
        return pointCollFactory;
    }

    /* *************************************************************************************
     * 
     * Request parameters necessary for querying capabilities. base implementation provides
     * empty/default parameters.
     * 
     ***************************************************************************************/

    /**
     * provides the length used as buffer distance for spatial queries.
     * <p>
     * optional for result controller implementations. result controller can perform regular query operations without.
     *
     * @param request the gotten request
     * @return the buffer distance or null if not present
     */
    protected ILength getUnit(T request) {
        // The null default is passed unchanged to setBufferDistance on every generic query built
        // in queryService.
        return null;
    }

    /**
     * provides the types of the given measurements
     * <p>
     * optional for result controller implementations. result controller can perform regular query operations without.
     *
     * @param request the gotten request
     * @return the various measurement types
     */
    protected Measurement_Type_List getMeasurementTypes(T request) {
        // The null default is passed unchanged to setMeasurementType in both the envelope and the
        // spatial query paths.
        return null;
    }

    /**
     * provides the symbol passed to spatial queries.
     * <p>
     * optional for result controller implementations. result controller can perform regular query operations without.
     *
     * @param request the gotten request
     * @return the symbol or null if not present
     */
    protected SimpleLineSymbol getSpatialOperator(T request) {
        // Used only in the SpatialQueryService path; the envelope path never sets a spatial
        // operator.
        return null;
    }

    /**
     * extracts the geometry from the selection.
     * <p>
     * optional for result controller implementations. result controller can perform regular query operations
     * if the selection is ensured to be the extent of a mapview.
     *
     * @param request the gotten request.
     * @return the geometry or null if not present.
     */
    protected GEOMETRY getSelectionGeometry(T request) {
        // A missing selection yields null, which makes buildPointColl fall back to the
        // current-extent handling.
        final SELECTION_Client selection = getSelection(request);
        return selection != null ? selection.getGEOMETRY() : null;
    }

    /**
     * adds query result that can not be processed generically.
     * <p>
     * optional for result controller implementations.
     *
     * @param query      the query to process
     * @param resultsMap the map which alters with query result
     * @return true if this query has to be ignored afterwards, false otherwise
     */
    boolean isHandled(final Q query, final Map<Q, RowIterator> resultsMap) {
        // The default false lets queryLayers query every table. An override returning true must
        // put its own results into resultsMap, and the query is then removed from the table query
        // list.
        return false;
    }

    /**
     * Precedence is explicit selection geometry, then the request's extent in current-extent mode,
     * then pointCollFactory. For example, a GET_RESULTS request with currentextent true, no
     * geometry and an extent yields a polygon built from that extent's envelope in the group's
     * spatial reference.
     */
    private IPointColl buildPointColl(final T request, final MapServiceGroup<?> mapService, final IContext context) {
        final GEOMETRY geometry = getSelectionGeometry(request);
        final ISpatialReference spatRef = mapService.getSpatialReference();

        IPointColl selectionGeom = null;
        if (geometry != null) {
            // The geometry is parsed into the map service group's spatial reference so that it
            // matches the coordinates the services are queried in.
            selectionGeom = PointColl.parseCommGeometry(geometry, spatRef, context);
        } else if (isCurrentExtent(request)) {
            final Optional<Extent> extentOptional = findExtent(request);
            if (extentOptional.isPresent()) {
                final Extent extent = extentOptional.get();
                selectionGeom = PointCollPolygon.fromEnvelope(ExtentConverter.toEnvelope(extent, spatRef));
            } else {
                // Current-extent mode without an extent takes the factory-resolved geometry
                // instead.
                selectionGeom = pointCollFactory.resolve(request);
            }
        }
        return selectionGeom;
    }

    /**
     * Exactly one branch runs. With 2 spatial and 3 point queries, usePointQueries is false and
     * only the services are queried, so the point queries are dropped. With no spatial queries and
     * 3 point queries, the point branch runs and any table queries are skipped.
     */
    private Map<Q, RowIterator> queryAll(final T request, final List<Q> inputMapQueries, final List<Q> inputTableQueries,
            final List<FeatureTypeResults> geoPointQueries, final FullTextSearchQuery textSearch, final boolean usePointQueries,
            final IPointColl selectionGeom) throws AssertionError {
        final Map<Q, RowIterator> resultsMap = new LinkedHashMap<>();
        if (CollectionUtils.isNotEmpty(inputMapQueries)) {
            // map queries depend on the selection geometry.
            queryGeoservices(request, inputMapQueries, selectionGeom, resultsMap);
        } else if (usePointQueries) {
            queryPoints(geoPointQueries, selectionGeom, resultsMap);
        } else if (CollectionUtils.isNotEmpty(inputTableQueries)) {
            queryLayers(inputTableQueries, resultsMap);
        }
        // Full-text results are added after the branch results, so they come last in the map
        // order, and a key already present gets its value replaced.
        addSearchResults(textSearch, resultsMap);
        return resultsMap;
    }

    /**
     * These four container types are queried directly, as point or table queries, rather than
     * through a map service.
     */
    private static boolean isDirectLayer(final DataTable resultTable) {
        return resultTable instanceof BingAddressSearch
                || resultTable instanceof FtsServiceAdapter
                || resultTable instanceof GeolocatorFeatureQuery
                || resultTable instanceof FeatureTypeDelegate;
    }

    /**
     * Removes handled queries from the given list through the iterator, so the caller's list is
     * changed.
     */
    private void queryLayers(final List<Q> tableQueries, final Map<Q, RowIterator> resultsMap) {
        for (final Iterator<Q> it = tableQueries.iterator(); it.hasNext(); ) {
            final Q query = it.next();
            if (isHandled(query, resultsMap)) {
                // we handled the result for this query, skip it
                it.remove();
                continue;
            }
            final DataTable table = query.getContainer();
            // Tracking happens before the queryable check, so a tracked table that cannot be
            // queried is still tracked.
            if (table instanceof Tracker) {
                ((Tracker) table).track();
            }
            // A table that is not Queryable gets no entry in the map, and the remaining table
            // queries still run.
            if (!(table instanceof Queryable)) {
                // a nonqueryable table is skipped; the remaining table queries still run.
                continue;
            }

            RowIterator results = ((Queryable) table).query(query);
            // Re-runs the query while it returned null or no rows and the query is cached; an
            // uncached query is run once, so a null result can be stored.
            while ((results == null || results.isEmpty()) && query.isCached()) {
                results = ((Queryable) table).query(query);
            }
            resultsMap.put(query, results);
        }
    }

    /**
     * Each point query is sent on its own to its delegate's WFS service, and the selection
     * geometry is reprojected when the delegate's description does not match the group's spatial
     * reference.
     */
    private void queryPoints(final List<FeatureTypeResults> inputPointQueries, final IPointColl selectionGeom, final Map<Q, RowIterator> resultsMap) {
        final MapServiceGroup group = MapServiceGroup.fromCurrentSession();
        for (final FeatureTypeResults request : inputPointQueries) {
            final FeatureTypeDelegate delegate = (FeatureTypeDelegate) request.getContainer();

            IPointColl input = selectionGeom;
            if (delegate.getDescription() != null && !SpatialReferenceRegistry.isCompatible(group.getSpatialReference(), delegate.getDescription())) {
                // The transformed geometry is checked with CoordValidator.requireValidPoint before
                // it is used as the query geometry.
                input = (IPointColl) group.getLayerQueries().transform(input, delegate.getDescription()).getValue();
                CoordValidator.requireValidPoint(input);
            }

            // A one-element LocationQuery, so each WFS call carries only its own
            // FeatureTypeResults.
            final ServiceQuery query = LocationQuery.ofList(Collections.singletonList(request));
            query.setSelectionGeometry(input);

            final Map<FeatureTypeResults, RowIterator> pointResults = delegate.getWfsService().query(query);
            resultsMap.putAll(toPointResultMap(pointResults));
        }
    }

    /**
     * Queries are grouped by their map service, and each service is loaded and queried once for
     * its group. Skipped services are counted: with 3 services of which 2 are skipped, the third
     * is still queried; when all 3 are skipped an INVALID_GEOMETRY client error is thrown.
     */
    private void queryGeoservices(final T request, final List<Q> inputMapQueries, final IPointColl selectionGeom, final Map<Q, RowIterator> resultsMap) throws AssertionError {
        final Map<MapService<?>, List<Q>> serviceQueries = QueryGroups.groupByKey(inputMapQueries);
        int notQueriable = 0;
        for (final Map.Entry<MapService<?>, List<Q>> sQuery : serviceQueries.entrySet()) {
            final MapServiceLayer<?> service = GeoServerFacade.INSTANCE.loadRaw(sQuery.getKey());
            // A skipped service adds no entries, so its queries are absent from the result map.
            if (!isQueryable(service, selectionGeom)) {
                notQueriable++;
                continue;
            }

            final Map<Q, RowIterator> serviceResults = queryService(service, sQuery.getValue(), selectionGeom, request);
            resultsMap.putAll(serviceResults);
        }
        if (serviceQueries.size() == notQueriable) {
            throw ThrowableUtil.wrapWithCode("invalid geometry", null, CLIENT_ERROR_CODE.INVALID_GEOMETRY);
        }
    }

    /**
     * Chooses the query path by service type. EnvelopeCalculator is checked before
     * SpatialQueryService, so a service that is both takes the calculate path without a spatial
     * operator. The loop repeats while shouldRetryQuery reports a single cached results query with
     * no rows.
     */
    private Map<Q, RowIterator> queryService(final MapServiceLayer<?> service, final List<Q> queries, final IPointColl selectionGeom, final T request) {
        Map<?, RowIterator> serviceResults = new HashMap<>();
        boolean repeat = true;
        while (repeat) {
            if (service instanceof EnvelopeCalculator) {
                final EnvelopeCalculator<?> agsSpatialService = (EnvelopeCalculator<?>) service;
                final ServiceQuery gQuery = GenericQuery.ofList(queries);
                gQuery.setSelectionGeometry(selectionGeom);
                gQuery.setBufferDistance(getUnit(request));
                gQuery.setSpatialRel(Spatial_Rel_List.INTERSECTS);
                gQuery.setMeasurementType(getMeasurementTypes(request));
                // Both AGS paths use INTERSECTS with the same buffer distance and measurement
                // types; they differ only in the call made and in the spatial operator.
                serviceResults = agsSpatialService.calculate(gQuery);
            } else if (service instanceof SpatialQueryService) {
                final SpatialQueryService agsSpatialService = (SpatialQueryService) service;
                final ServiceQuery gQuery = GenericQuery.ofList(queries);
                gQuery.setSelectionGeometry(selectionGeom);
                gQuery.setBufferDistance(getUnit(request));
                gQuery.setSpatialRel(Spatial_Rel_List.INTERSECTS);
                gQuery.setMeasurementType(getMeasurementTypes(request));
                gQuery.setSpatialOperator(getSpatialOperator(request));
                serviceResults = agsSpatialService.query(gQuery);
            } else if (service instanceof LayerQueryable) {
                // Layer queries accept only a single-point selection; any other geometry type
                // throws a wrapped exception naming its class.
                if (!(selectionGeom instanceof IPointCollSinglepoint)) {
                    throw ThrowableUtil.wrap(String.format("Invalid selection geometry (%s) used for querying non-AGS features.", selectionGeom.getClass()), null);
                }
                final LayerQueryable<?> wmsService = (LayerQueryable<?>) service;
                // Only AbstractWmsService instances produce results; for other layer services
                // serviceResults keeps its previous value, which is the empty starting map on the
                // first pass.
                if (wmsService instanceof AbstractWmsService) {
                    // toLayerList casts every query in the group to WmsQueryDesc, and the context
                    // gets the factory-resolved point alongside the selection point.
                    final ContextQuery context = ContextQuery.create(toLayerList(queries), pointCollFactory.resolve(request));
                    context.setSelectionGeometry(selectionGeom);
                    final Map<WmsQueryDesc, RowIterator> wmsResult = wmsService.getQueryResults(context);
                    serviceResults = toLayerResultMap(wmsResult);
                }
            } else {
                throw new AssertionError("Trying to quering features for a non-feature enabled service.");
            }

            // repeat while a single cached results query returned no rows
            repeat = shouldRetryQuery(queries, serviceResults);
        }
        // Unchecked cast; the service results are keyed by the query objects that were passed in,
        // which is what lets the caller merge them into resultsMap.
        return (Map<Q, RowIterator>) serviceResults;
    }

    private void addSearchResults(final FullTextSearchQuery textSearch, final Map<Q, RowIterator> resultsMap) {
        if (textSearch != null) {
            // The full-text query is wrapped in a TableQuery and run through the shared
            // FtsSearchService instance; each returned key is cast to Q for the common map.
            final Map<FullTextSearchQuery, RowIterator> queryResults = FtsSearchService.getInstance().getQueryResults(TableQuery.of(textSearch));
            for (final Map.Entry<FullTextSearchQuery, RowIterator> entry : queryResults.entrySet()) {
                final Q query = (Q) entry.getKey();
                resultsMap.put(query, entry.getValue());
            }
        }
    }

    /**
     * Returns an empty list for a null or empty input, otherwise the same queries in order, each
     * cast to WmsQueryDesc.
     */
    private List<WmsQueryDesc> toLayerList(List<Q> queries) {
        if (CollectionUtils.isEmpty(queries)) {
            return Collections.emptyList();
        }
        List<WmsQueryDesc> wmsQueries = new ArrayList<>(queries.size());
        for (Q query : queries) {
            wmsQueries.add((WmsQueryDesc) query);
        }
        return wmsQueries;
    }

    /**
     * Re-keys WMS results under the controller's query type; a null or empty input gives a new
     * empty map, so putAll by the caller adds nothing.
     */
    private Map<Q, RowIterator> toLayerResultMap(Map<WmsQueryDesc, RowIterator> wmsResult) {
        if (MapUtils.isEmpty(wmsResult)) {
            return new HashMap<>(0);
        }
        Map<Q, RowIterator> result = new HashMap<>();
        for (Map.Entry<WmsQueryDesc, RowIterator> entry : wmsResult.entrySet()) {
            result.put((Q) entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Same re-keying for WFS point results, with the same empty handling.
     */
    private Map<Q, RowIterator> toPointResultMap(Map<FeatureTypeResults, RowIterator> wmsResult) {
        if (MapUtils.isEmpty(wmsResult)) {
            return new HashMap<>(0);
        }
        Map<Q, RowIterator> result = new HashMap<>();
        for (Map.Entry<FeatureTypeResults, RowIterator> entry : wmsResult.entrySet()) {
            result.put((Q) entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Only a SpatialQueryService can be rejected, and only when it reports not queryable and the
     * selection is a self-intersecting polygon. For example, an unqueryable service with a
     * single-point selection still passes.
     */
    private static boolean isQueryable(final MapServiceLayer<?> service, final IPointColl selectionGeom) {
        if (!(service instanceof SpatialQueryService)) {
            return true;
        }

        return ((SpatialQueryService) service).isQueryable()
                || !(selectionGeom instanceof IPointCollPolygon)
                || !((IPointCollPolygon) selectionGeom).isSelfIntersecting();
    }

    /* *************************************************************************************
     * 
     * READ OPERATIONS
     * 
     ***************************************************************************************/

    private boolean isCurrentExtent(T request) {
        // only GET_RESULTS action has this mode.
        if (request instanceof GET_RESULTS_Client) {
            GET_RESULTS_Client getResults = (GET_RESULTS_Client) request;
            // BooleanUtils.isTrue treats a null flag as false, so current-extent mode needs an
            // explicit true.
            return BooleanUtils.isTrue(getResults.isCurrentextent());
        }
        return false;
    }

    /**
     * A retry is asked only for a group of exactly one ResultsQuery whose result is missing or has
     * no rows and which is cached. A group of two queries never retries, and a null or empty
     * result map counts as no rows.
     */
    private boolean shouldRetryQuery(final List<Q> inputQueries, final Map<?, RowIterator> serviceResults) {
        if (inputQueries.size() == 1 && inputQueries.get(0) instanceof ResultsQuery) {
            final ResultsQuery resultsQuery = (ResultsQuery) inputQueries.get(0);
            RowIterator results = null;
            if (MapUtils.isNotEmpty(serviceResults)) {
                results = serviceResults.get(resultsQuery);
            }
            return (results == null || results.isEmpty()) && resultsQuery.isCached();
        }
        return false;
    }
}
