/*
 * Resolves a track view source into the feature type F of a layer. A source already of the result
 * class is returned as is. Otherwise the layer's features near the source's reference coordinate
 * are queried and turned into candidates through createFromProvider. One candidate is chosen by
 * createFeature and applied onto the source with applyTo.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class TrackViewLoader<F extends FeatureTrackView<?>> extends TrackViewResolver<F> {
    /*
     * As in TrackViewResolver, each member is given under both names the loaders use, one
     * forwarding to the other; every loader implements one of the two.
     */

    /**
     * Picks the feature of the candidates that belongs to the source; same as
     * {@link #findNearest(TrackViewSource, List)}.
     */
    public F createFeature(TrackViewSource<?> photo, List<F> candidates) {
        return findNearest(photo, candidates);
    }

    /**
     * Same as {@link #createFeature(TrackViewSource, List)}.
     */
    public F findNearest(TrackViewSource<?> photo, List<F> candidates) {
        return createFeature(photo, candidates);
    }

    /**
     * The start measure (e.g. time) of the feature; same as {@link #lookupFrame(FeatureTrackView)}.
     */
    public long getStartMeasure(F feature) {
        return lookupFrame(feature);
    }

    /**
     * Same as {@link #getStartMeasure(FeatureTrackView)}.
     */
    public long lookupFrame(F feature) {
        return getStartMeasure(feature);
    }

    /**
     * The end measure of the feature; same as {@link #stepBackward(FeatureTrackView)}.
     */
    public long getEndMeasure(F feature) {
        return stepBackward(feature);
    }

    /**
     * Same as {@link #getEndMeasure(FeatureTrackView)}.
     */
    public long stepBackward(F feature) {
        return getEndMeasure(feature);
    }

    /**
     * Loaders always pass Pitch_List.HORIZON as the pitch list, where the resolver constructor
     * takes it as a parameter.
     */
    protected TrackViewLoader(MapService<?> layer, StringIdentifier mapping, SpatialLayer<?> queryable) {
        super(layer, mapping, queryable, Pitch_List.HORIZON);
    }

    @SuppressWarnings("unchecked")
    public final F resolveFeature(TrackViewSource<?> source) {
        // A source whose class is the result class or a subclass of it is already a feature, so it
        // is cast and returned without any query.
        if (this.getResultClass().isAssignableFrom(source.getClass())) {
            return (F) source;
        } else {
            // Finds the feature layer for the queryable's native layer id within this service. The
            // query built on it reads the attribute fields with exact geometry for track view
            // display and reports itself as persisted.
            AuthorizableUserLayer layer = LayerResources.findFeatureLayer(this.getLayer(), Identifiers.parseNativeLayer(this.getQueryable().getIdentifier()));
            LayerResultQuery resultQuery = new LayerResultQuery(layer, false, ResultDisplayTarget.TRACKVIEW, this.getAttributeFields()) {
                @Override
                public ResultDisplayTarget getSourceType() {
                    return ResultDisplayTarget.TRACKVIEW;
                }

                @Override
                public GeometryMode getGeometryMode() {
                    return GeometryMode.EXACT_GEOMETRY;
                }

                @Override
                public boolean isPersisted() {
                    return true;
                }
            };
            // The layer is cast to a ServiceDescriptor for loading and the loaded service to a
            // SpatialQueryService, so a layer of another kind fails here with ClassCastException.
            SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this.getLayer());
            MapServiceGroup group = MapServiceGroup.fromCurrentSession();
            // Builds the selection area: the source's reference coordinate as a single point in
            // the session group's spatial reference, widened to a circle of radius 20.0 in that
            // same reference.
            IPointCollSinglepoint point = PointCollPoint.singlepart(source.getReferenceCoordinate(), group.getSpatialReference());
            PointCollCircle circle = new PointCollCircle(point.getCoordinate(), 20.0D, group.getSpatialReference());
            Query2 query = GenericQuery.of(resultQuery);
            query.setSelectionGeometry(circle);
            // Results are keyed by the query object itself, so the lookup uses resultQuery; an
            // absent key leaves the candidate list empty.
            Map result = service.queryResults(query);
            List<F> candidates = new ArrayList();
            if (result.containsKey(resultQuery)) {
                RowIterator iterator = (RowIterator) result.get(resultQuery);
                // Each row is cast to a FeatureGeometryProvider and becomes a candidate; the
                // do-while reads the current row before advancing.
                do {
                    candidates.add(this.createFromProvider((FeatureGeometryProvider) iterator.current()));
                } while (iterator.next());
            }

            // applyTo is run on the chosen feature with the source before the feature is returned.
            F result2 = this.createFeature(source, candidates);
            result2.applyTo(source);
            return result2;
        }
    }
}
