/*
 * Computes one bounding envelope covering the features picked out by a list of queries. For
 * attribute queries it first unions the stored bounds of each listed feature id, looking up the
 * layer in the map or feature service or else in the current temporary layers. If that finds no
 * bounds, or the queries are of another kind, it runs the queries through the query service and
 * unions the bounds of the returned rows. The enum's single constant holds no state.
 */
package com.tormerel.functions.geoserver.agsrest.map.query;

import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.service.info.ServiceInfo;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.request.FeatureQuery;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Collections;
import java.util.List;
import java.util.Map;

enum EnvelopeQuery implements ExtentCalculator {

    INSTANCE;

    @Override
    public <Q extends Query2<?>> EnvelopeSyn computeExtent(FeatureQueryService queryService, AgsRestDataStore<?> service, List<Q> queries) {
        if (queries.isEmpty()) {
            return null;
        }
        if (queries.get(0) instanceof AttributeQuery) {
            final EnvelopeSyn layerEnvelope = unionLayerEnvelopes(queryService, service, (List) queries);
            // A null here means no listed feature had bounds, so the queries are run instead of
            // giving up.
            if (layerEnvelope != null) {
                return layerEnvelope;
            }
        }
        return unionResultEnvelopes(queryService, (List) queries);
    }

    private static <Q extends AttributeQuery<?>> EnvelopeSyn unionLayerEnvelopes(
            FeatureQueryService queryService,
            AgsRestDataStore<?> service,
            List<Q> queries
    ) {

        EnvelopeSyn overallEnvelope = null;

        for (Q query : queries) {
            // The identifier of the user query doubles as the layer name searched in the service.
            final String serviceName = Identifiers.ofString(query.getUserQuery().getNewGenIdentifier());

            SpatialLayer layer = null;
            // The service type picks which lookup is used. If neither predicate matches, or the
            // name is unknown, the layer comes from the temporary layers.
            if (ServiceTypePredicates.mapServicePredicate().test(service)) {
                layer = (FeatureLayerRest) (MapLayer<?>) ((MapServiceRest) service).getLayerByName(serviceName);
            } else if (ServiceTypePredicates.featureServicePredicate().test(service)) {
                layer = (FeatureLayerRest) (MapLayer<?>) ((FeatureService) service).getLayerByName(serviceName);
            }

            if (layer == null) {
                layer = TemporaryLayers.current().getFeatureLayer(serviceName);
            }

            // Ids with no description on the layer are skipped.
            for (String objectId : query.getFeatureIds()) {
                final FeatureDescription featureDescription = layer.getFeatureDescription(objectId);

                if (null == featureDescription) {
                    continue;
                } else if (featureDescription.isInvalidated()) {
                    // An invalidated feature causes the whole query's features to be released; its
                    // bounds are still read afterwards.
                    queryService.releaseFeatures(Collections.singletonList(query));
                }

                final EnvelopeSyn bounds = featureDescription.getBounds();
                if (bounds == null) {
                    continue;
                }

                // The call is made on bounds, which is non-null here, so it works while the
                // accumulator is still null on the first hit.
                overallEnvelope = bounds.union(overallEnvelope);
            }
        }

        return overallEnvelope;
    }

    private static EnvelopeSyn unionResultEnvelopes(
            FeatureQueryService queryService,
            List<Query2<?>> queries
    ) {
        EnvelopeSyn overallEnvelope = null;

        // All queries go out in one fetch, and the result maps each query to its row iterator.
        for (Map.Entry<Query2<?>, RowIterator> entry : queryService.fetchByQuery(FeatureQuery.ofList(queries)).entrySet()) {
            final RowIterator iter = entry.getValue();

            // Only non-empty grouped iterators contribute. Reset rewinds to the first row, because
            // current() is read before the first moveNext, and non-emptiness guarantees that row
            // exists.
            if (iter != null && !iter.isEmpty() && iter instanceof GroupedRowIterator) {
                iter.reset();

                do {
                    final FeatureGeometryProvider row = (FeatureGeometryProvider) iter.current();
                    final FeatureDescription featureDescription = row.getFeatureDescription();

                    final EnvelopeSyn bounds = featureDescription.getBounds();
                    if (bounds != null) {
                        overallEnvelope = bounds.union(overallEnvelope);
                    }

                } while (iter.moveNext());
            }
        }

        // Stays null when no returned row carried bounds.
        return overallEnvelope;
    }
}
