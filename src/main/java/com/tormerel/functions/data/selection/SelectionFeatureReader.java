/*
 * Converts the selected records of one container into features of a subclass-chosen type F,
 * bringing their geometries into the spatial reference of the session's map service group.
 * getFeaturesByKey walks every layer and record of the target container, skips records without
 * geometry, and converts compatible features directly. It gathers the features that share the
 * first incompatible reference into one batch for reprojection and drops any other features with a
 * warning. getAllFeatures dispatches per container: map services go to the subclass's
 * getLayerFeatures, while feature and geolocator configs go to getFeatures.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.core.config.ProjectConfigLookup;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Helper class for reading features from a SelectionContainer.
 *
 * @param <R> - type extending {@link AbstractRecordItem}.
 * @param <F> - feature type retrieved from selection records.
 */
public abstract class SelectionFeatureReader<R extends AbstractRecordItem<AbstractQueryResult>, F>
        extends Holder<SelectionContainer<R>> {

    /**
     * Constructor.
     *
     * @param obj - SelectionContainer to work with (injected).
     */
    protected SelectionFeatureReader(SelectionContainer<R> obj) {
        super(obj);
    }

    protected abstract List<F> getLayerFeatures(MapService<?> mapService);


    /**
     * Retrieves and converts features from given target.
     *
     * @param target - MapService, FeatureType or Geolocator to get features from.
     * @return - List of converted features.
     */
    public final List<F> getFeatures(Object target) {
        // The map values are copied into a list whose order follows the HashMap, not the order of
        // the records.
        return new ArrayList<F>(getFeaturesByKey(target).values());
    }

    /**
     * Retrieves and converts features from given target.
     *
     * @param target - MapService, FeatureType or Geolocator to get features from.
     * @return - Map with features mapped by record key.
     */
    public final Map<String, F> getFeaturesByKey(Object target) {
        SelectionContainer<R> selection = obj();
        final Map<String, F> results = new HashMap<>();
        final Map<String, FeatureDescription> invalidRefs = new HashMap<>();
        final MapServiceGroup group = MapServiceGroup.fromCurrentSession();
        // Every returned feature ends up in this reference, taken from the map service group of
        // the current session.
        final ISpatialReference targetRef = group.getSpatialReference();
        // The first incompatible reference seen decides which foreign geometries are reprojected.
        // For example, with target A and records in B, C and B, both B features are reprojected
        // while the C feature is logged and dropped.
        ISpatialReference firstRef = null;

        for (final String layerId : selection.getIdsFor(target)) {
            for (final R record : selection.getLayerRecords(target, layerId)) {
                final FeatureDescription orig = record.getFeatureDesc();
                if (orig == null || orig.getGeometry() == null) {
                    continue;
                }

                // Features are keyed by symbol, so two records with the same key leave only the
                // later feature in the map.
                final String key = record.getSymbol().key;

                if (!SpatialReferenceRegistry.isCompatible(orig.getGeometry().getSpatialReference(), targetRef)) {
                    if (firstRef == null) {
                        firstRef = orig.getGeometry().getSpatialReference();
                    }
                    if (SpatialReferenceRegistry.isCompatible(firstRef, orig.getGeometry().getSpatialReference())) {
                        invalidRefs.put(key, orig); // reproject below
                    } else {
                        final String error = String.format(
                                "records contains different spatial references :: ignore feature :: %s <> %s",
                                firstRef, orig.getGeometry().getSpatialReference());
                        ThrowableUtil.logWarn(Logs.GEOSERVER, error, null);
                    }
                } else {
                    results.put(key, createFeature(orig));
                }
            }
        }

        if (CollectionUtils.isNotEmpty(invalidRefs.keySet())) {
            final List<IPointColl> geoms = new ArrayList<>(invalidRefs.size());
            for (final FeatureDescription orig : invalidRefs.values()) {
                geoms.add(orig.getGeometry());
            }

            // Reprojection is done in a single batch call, and its result map is keyed by the
            // original geometry objects.
            final Map<IPointColl, IPointColl> map = group.getLayerQueries().mapGeometries(geoms, targetRef);

            for (final String key : invalidRefs.keySet()) {
                final FeatureDescription orig = invalidRefs.get(key);
                // The lookup must use the original geometry, which is why setGeometry comes only
                // afterwards.
                final IPointColl geom = map.get(orig.getGeometry());

                if (geom != null) {
                    // This changes the record's own feature description, so the record keeps the
                    // reprojected geometry after this call.
                    orig.setGeometry(geom, orig.getQuery());

                    results.put(key, createFeature(orig));
                } else {
                    // Such a feature is left out of the results.
                    ThrowableUtil.logWarn(Logs.GEOSERVER,
                            "failed to get geometry from feature even though it has been reprojected", null);
                }
            }
        }

        return results;
    }


    /**
     * Mapping function for converting records to features.
     *
     * @param orig - the feature description (serverside).
     * @return the converted feature.
     */
    protected abstract F createFeature(FeatureDescription orig);


    protected final List<F> getAllFeatures() {
        final List<F> result = new ArrayList<>();
        // Containers that are neither map services nor feature or geolocator configs, such as
        // NO_CONTAINER, contribute no features.
        for (final Object conf : obj().getContainers()) {
            if (conf instanceof MapService) {
                result.addAll(getLayerFeatures((MapService<?>) conf));
            } else if (ProjectConfigLookup.isFeatureOrGeolocatorConfig(conf)) {
                result.addAll(getFeatures(conf));
            }
        }
        return result;
    }

}
