/*
 * Reads a selection container and returns the selected geometries as point collections, keyed by
 * record identifier. For each map service it finds the spatial query service and builds
 * exact-geometry queries for the layers whose records are generalized. It registers those queries
 * with the service in one batch, then reads the geometry from each record's feature description.
 * Keys that are feature or geolocator configs go through the inherited per-key feature lookup. The
 * overrides of getLayerFeatures and createFeature plug this class into the base reader, so its
 * feature lists hold point collections.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.core.config.ConfigTypes;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.impl.ExactGeometryQuery;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Reads the selection and returns point collections
 */
public class PointCollectionSelector<R extends AbstractRecordItem<AbstractQueryResult>> extends SelectionFeatureReader {
    protected PointCollectionSelector(SelectionContainer container) {
        super(container);
    }

    /**
     * Creater Method
     */
    public static <R extends AbstractRecordItem<AbstractQueryResult>> PointCollectionSelector<R> create(SelectionContainer<R> container) {
        return new PointCollectionSelector<>(container);
    }

    /**
     * Returns the map service for getting the exact geometry
     */
    protected Optional<SpatialQueryService<?>> findMapService(final MapService<?> mapService) {
        // Only a layer that is also a SpatialQueryService can run exact-geometry queries; any
        // other result gives empty, which mapPointCollections treats as nothing to map and
        // buildQuery treats as an error.
        MapServiceLayer mapServiceLayer = GeoServerFacade.INSTANCE.loadRaw(mapService);
        if (mapServiceLayer instanceof SpatialQueryService) {
            return Optional.of((SpatialQueryService<?>) mapServiceLayer);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Create a query
     */
    protected ExactGeometryQuery newQuery(final SpatialLayer<?> layer,
                                          final MapService<?> mapService,
                                          final List<String> nameList,
                                          boolean addFakePK) {
        // Each query gets its own new empty list, so no two queries share that list.
        return new ExactGeometryQuery(layer, mapService, nameList, addFakePK, new ArrayList<>());
    }

    /**
     * Create, if required,  a query to fetch the exact geometry
     */
    protected Optional<ExactGeometryQuery> buildQuery(final MapService<?> mapService, final String layerId) {
        //the service
        SpatialQueryService<?> spatialQueryService = findMapService(mapService).orElseThrow(() ->
                ThrowableUtil.create("Failed to get the mapService for config: " + mapService));
        // The service lookup above runs before the records are checked, so a missing service
        // throws even when every record is already exact.
        Set<R> records = ((SelectionContainer<R>) getContainer()).getLayerRecords(mapService, layerId);

        //is there any generalized geometry ?
        if (records.stream().anyMatch(this::isGeneralized)) {
            // A layer is looked up only when at least one record is generalized; if all records
            // are exact, no query is built.
            SpatialLayer<?> layer = findLayer(layerId, spatialQueryService);
            //if layer is defined
            if (layer != null) {
                //collect the names
                return Optional.of(newQuery(layer, mapService,
                        NameLists.collectNames(records.iterator()),
                        new SelectionColumnMatcher().hasFakeColumn((SelectionContainer<R>) getContainer())));
            }
            // Reached only when generalized records exist but the layer is found neither in the
            // service nor in the temporary layers; it logs and returns empty, so this layer adds
            // no query.
            ThrowableUtil.logWarn(Logs.SELECTION,
                    "Failed to build query description for exact geometry, selection is based generalized geometry.", null);
        }
        return Optional.empty();
    }

    /**
     * Returns the layer for fetching the exact geometry. If it is null, search in temporary layers
     */
    private static SpatialLayer<?> findLayer(final String layerId, final SpatialQueryService<?> mapServiceName) {
        // The cast expects getLayer to return a SpatialLayer or null.
        SpatialLayer<?> r = (SpatialLayer<?>) mapServiceName.getLayer(layerId);
        if (r == null) {
            // Fallback for layer ids the service does not know, such as layers held by
            // TemporaryLayers.
            r = TemporaryLayers.current().getFeatureLayer(layerId);
        }
        return r;
    }

    /**
     * Check if the record points to a generalized geometry
     */
    private boolean isGeneralized(final R r) {
        // A missing feature description counts as generalized, so a layer holding one
        // EXACT_GEOMETRY record and one record with a null description still gets a query.
        return r.getFeatureDesc() == null || r.getFeatureDesc().getQuery() != GeometryMode.EXACT_GEOMETRY;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.tormerel.functions.data.selection.SelectionFeatureReader#getLayerFeatures(com.tormerel.functions.geoserver.MapService)
     */
    @Override
    protected List getLayerFeatures(MapService mapService) {
        // Only the geometries are kept; the identifiers are dropped, and the order follows the
        // HashMap.
        return new ArrayList<>(mapPointCollections(mapService).values());
    }

    /**
     * Do the mapping of pointCollections if there is any
     */
    protected Map<String, IPointColl> mapPointCollections(MapService<?> mapService) {
        // Records without a feature description never get an entry, so the map can hold fewer
        // entries than there are records.
        Map<String, IPointColl> result = new HashMap<>();
        //find the service to be queried, if null skip all this
        Optional<SpatialQueryService<?>> opt = findMapService(mapService);
        if (opt.isPresent()) {
            SpatialQueryService<?> service = opt.get();
            //collect the queries
            List<ExactGeometryQuery> queries = new ArrayList<>();
            for (String aLayerId : ((SelectionContainer<R>) getContainer()).getIdsFor(mapService)) {
                Optional<ExactGeometryQuery> query = buildQuery(mapService, aLayerId);
                // Each layer id adds at most one query.
                query.ifPresent(queries::add);
            }
            if (!queries.isEmpty()) {
                // All queries go to the service in one call, and only when there is at least one.
                service.addLayers(new ArrayList<>(queries));
            }
            // This second pass runs after the queries are registered, so the geometries are read
            // only after addLayers.
            for (String aLayerId : ((SelectionContainer<R>) getContainer()).getIdsFor(mapService)) {
                for (R r : ((SelectionContainer<R>) getContainer()).getLayerRecords(mapService, aLayerId)) {
                    if (r.getFeatureDesc() != null) {
                        // Entries are keyed by identifier alone, so a record in a later layer
                        // replaces an earlier one that has the same identifier.
                        result.put(r.getIdentifier(), r.getFeatureDesc().getGeometry());
                    }
                }
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.tormerel.functions.data.selection.SelectionFeatureReader#createFeature(com.tormerel.functions.geoserver.FeatureDescription)
     */
    @Override
    protected Object createFeature(FeatureDescription f) {
        // Delegating here makes every feature the base reader builds a point collection.
        return getPointCollection(f);
    }

    /**
     * Returns the pointcollection of the underlying feature
     */
    protected IPointColl getPointCollection(FeatureDescription f) {
        return f.getGeometry();
    }

    /**
     * Returns all selected pointcollection
     */
    public List<IPointColl> getAllPointCollections() {
        return getAllFeatures();
    }

    /**
     * Returns a map of id --> pointcollection
     */
    public Map<String, IPointColl> getPointCollectionMap() {
        Map<String, IPointColl> result = new HashMap<>();
        // Keys that are neither map services nor feature or geolocator configs are skipped; for
        // duplicate identifiers, a later key overwrites an earlier one.
        for (Object aKey : ((SelectionContainer<R>) getContainer()).getContainers()) {
            if (aKey instanceof MapService<?>) {
                result.putAll(mapPointCollections((MapService<?>) aKey));
            } else if (ConfigTypes.isFeatureOrGeolocatorConfig(aKey)) {
                result.putAll(getFeaturesByKey(aKey));
            }
        }
        return result;
    }

}
