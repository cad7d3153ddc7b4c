/*
 * Collects the bounding envelopes of the selected records of one map service, for services that
 * are an EnvelopeCalculator or a SpatialQueryService; any other service yields an empty list. A
 * record's stored envelope is used directly. For each layer that has a record without one, a
 * single ConfiguredQuery is built from that layer's record names, and all such queries go to the
 * service in one computeEnvelope call that adds one more envelope. Layers are looked up through
 * the calculator, or through the query service with a fallback to temporary layers.
 * getUnionEnvelope merges everything the reader produces into one envelope.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.EnvelopeCalculator;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.EnvelopeSyn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Selection reader for envelopes.
 */
public class EnvelopeSelector<R extends AbstractRecordItem<AbstractQueryResult>> extends SelectionFeatureReader {
    protected EnvelopeSelector(SelectionContainer container) {
        super(container);
    }

    /**
     * Creater
     */
    public static <R extends AbstractRecordItem<AbstractQueryResult>> EnvelopeSelector<R> create(SelectionContainer<R> container) {
        // Factory that binds the element type R, which the protected constructor cannot infer from
        // the raw container type.
        return new EnvelopeSelector<>(container);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.tormerel.functions.data.selection.SelectionFeatureReader#getLayerFeatures(com.tormerel.functions.geoserver.MapService)
     */
    @Override
    protected List getLayerFeatures(MapService mapService) {
        //the results
        List result = new ArrayList();
        //the service
        MapServiceLayer mapServiceLayer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw(mapService);
        //the queries
        List<ConfiguredQuery> queries = new ArrayList<>();
        //check the service type
        if (mapServiceLayer instanceof EnvelopeCalculator || mapServiceLayer instanceof SpatialQueryService) {
            // Walks every layer id the container holds for this service and reads that layer's
            // selected records.
            for (String aLayerId : ((SelectionContainer<R>) getContainer()).getIdsFor(mapService)) {
                Set<R> records = ((SelectionContainer<R>) getContainer()).getLayerRecords(mapService, aLayerId);
                //if the bounds if available
                for (R record : records) {
                    // A record that already carries an envelope needs no server round trip.
                    EnvelopeSyn env = record.getEnvelope();
                    if (env != null) {
                        result.add(env);
                    } else {
                        //get the layer
                        SpatialLayer<?> layer = null;
                        // A service that is both kinds is treated as an EnvelopeCalculator,
                        // because that check comes first here and again when the envelope is
                        // computed. Only the query-service path falls back to temporary layers.
                        if (mapServiceLayer instanceof EnvelopeCalculator) {
                            layer = (SpatialLayer<?>) ((EnvelopeCalculator) mapServiceLayer).getLayer(aLayerId);
                        } else {
                            // When no layer is found, no query is added and the loop moves on, so
                            // each later record without an envelope repeats the lookup.
                            layer = findLayer((SpatialQueryService) mapServiceLayer, aLayerId);
                        }
                        //if it is found
                        if (layer != null) {
                            //build the query
                            queries.add(new ConfiguredQuery(layer,
                                    mapService,
                                    NameLists.collectNames(records.iterator()),
                                    new SelectionColumnMatcher().hasFakeColumn((SelectionContainer<R>) getContainer())));
                            // Leaves this layer's record loop once its query exists. The query
                            // names every record of the layer, so later records are not examined.
                            // For records A (envelope), B (none), C in iteration order, A adds its
                            // own envelope, B triggers the query, and C is skipped.
                            break;
                        }
                    }
                }
            }
            // No call is made when every record had an envelope or no layer could be resolved.
            // Otherwise all queries across all layers produce one combined envelope.
            if (!queries.isEmpty()) {
                if (mapServiceLayer instanceof EnvelopeCalculator) {
                    EnvelopeSyn env = ((EnvelopeCalculator) mapServiceLayer).computeEnvelope(queries);
                    result.add(env);
                } else {
                    EnvelopeSyn env = ((SpatialQueryService) mapServiceLayer).computeEnvelope(queries);
                    result.add(env);
                }
            }
        }
        return result;
    }

    /**
     * Returns a layer within the given mapService
     */
    private static SpatialLayer<?> findLayer(SpatialQueryService<?> mapServiceLayer, String id) {
        // Returns null instead of throwing when the service rejects the id with UncheckedException
        // or IllegalArgumentException. The failure is logged only at debug level.
        SpatialLayer<?> layer = null;
        try {
            layer = resolveLayer(mapServiceLayer.getLayer(id), id);
        } catch (UncheckedException | IllegalArgumentException e) {
            if (Logs.SELECTION.isDebugEnabled()) {
                Logs.SELECTION.debug(String.format("Layer %s not found in the map service %s", id, mapServiceLayer.getIdentifier()), e);
            }
        }
        return layer;

    }

    /**
     * Returns the spatial layer. In case of null returns the spatial layer from Temporary layers
     */
    private static SpatialLayer<?> resolveLayer(MapLayer<?> sl, String layerId) {
        // A null from the service falls back to the temporary feature layer with the same id. That
        // lookup may still give null.
        SpatialLayer<?> layer = (SpatialLayer<?>) sl;
        if (layer == null) {
            layer = TemporaryLayers.current().getFeatureLayer(layerId);
        }
        return layer;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.tormerel.functions.data.selection.SelectionFeatureReader#createFeature(com.tormerel.functions.geoserver.FeatureDescription)
     */
    @Override
    protected Object createFeature(FeatureDescription f) {
        // Envelopes of features read through the feature description path come from getEnvelope,
        // which subclasses can override.
        return getEnvelope(f);
    }

    /**
     * Returns the envelope of a selected feature
     */
    protected EnvelopeSyn getEnvelope(FeatureDescription f) {
        return f.getBounds();
    }

    /**
     * Returns the union of all envelopes
     */
    public EnvelopeSyn getUnionEnvelope() {
        // Both overrides in this class yield EnvelopeSyn values, which unionAll combines into one
        // envelope.
        return EnvelopeSyn.unionAll(getAllFeatures());
    }

}
