/*
 * Keeps track view resolvers keyed by StringIdentifier and tells which key holds a coordinate
 * search, video layer or route search resolver. It also adds RouteTrackviewLayer resolvers on
 * request. A registry is built either from a resolver map and a default external-app source, or
 * from an error alone, which leaves the map and source null. The find methods scan the map's keys
 * and return the first match. getAngleAxisList and findRouteLine use them to pick the resolver
 * they cast and call.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.core.config.project.Angle_Axis_List;
import com.tormerel.core.config.project.Pitch_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.trackview2.TrackviewSearch;
import com.tormerel.functions.impl.trackview.externalapp.ExternalAppTrackview;
import com.tormerel.functions.impl.trackview.point.RouteTrackviewLayer;
import com.tormerel.functions.impl.route.RouteLine;
import com.tormerel.functions.impl.route.RouteSearch;
import com.tormerel.functions.impl.video.time.VideoLayer;

import java.util.Map;
import java.util.Optional;

public class TrackViewRegistry
{
    /**
     * The map passed in is stored directly, so register writes into the caller's map and needs it
     * to be mutable.
     */
    private final Map<StringIdentifier, TrackViewResolver<?>> resolvers;
    private final ExternalAppTrackview defaultSource;
    /**
     * Null for a registry built with resolvers; set only by the error constructor.
     */
    private final UncheckedException error;

    public TrackViewRegistry(Map<StringIdentifier, TrackViewResolver<?>> resolvers,
                             ExternalAppTrackview defaultSource)
    {
        this.resolvers = resolvers;
        this.defaultSource = defaultSource;
        this.error = null;
    }

    public TrackViewRegistry(UncheckedException error)
    {
        this.resolvers = null;
        this.defaultSource = null;
        this.error = error;
    }

    /**
     * Present only when some resolver is a TrackviewSearch; the cast rests on that instanceof
     * check.
     */
    public Optional<Angle_Axis_List> getAngleAxisList()
    {
        Optional<StringIdentifier> optional = this.findCoordinateResolver();
        if (optional.isPresent())
        {
            TrackViewResolver<?> resolver = this.getResolver(optional.get());
            return Optional.of(((TrackviewSearch)resolver).getAngleAxes());
        }

        return Optional.empty();
    }

    public RouteLine findRouteLine(TrackViewResolver<?> pitch, TrackViewSource<?> source)
    {
        Optional<StringIdentifier> optional = this.findDefaultResolver();
        // Needs both a route-search resolver and a primary column on the given resolver; otherwise
        // the result is null.
        if (optional.isPresent() && pitch.getPrimaryColumn() != null)
        {
            TrackViewResolver<?> resolver = this.getResolver(optional.get());
            // The source feature's value in that column is the route key; a null attribute becomes
            // the text "null" through String.valueOf.
            String result = String.valueOf(source.getFeature().getAttributeValue(pitch.getPrimaryColumn()));
            return ((RouteSearch) resolver).findRoute(result, source.getReferenceCoordinate());
        }

        return null;
    }

    public Optional<StringIdentifier> findCoordinateResolver()
    {
        // Iteration follows the map's key order, so with two coordinate resolvers the one met
        // first wins.
        for (StringIdentifier key : this.resolvers.keySet())
        {
            if (isCoordinateResolver(key))
            {
                return Optional.of(key);
            }
        }

        return Optional.empty();
    }

    public Optional<StringIdentifier> findExternalResolver()
    {
        for (StringIdentifier key : this.resolvers.keySet())
        {
            if (isVideoResolver(key))
            {
                return Optional.of(key);
            }
        }

        return Optional.empty();
    }

    public Optional<StringIdentifier> findDefaultResolver()
    {
        for (StringIdentifier key : this.resolvers.keySet())
        {
            if (isRouteResolver(key))
            {
                return Optional.of(key);
            }
        }

        return Optional.empty();
    }

    public void register(
            MapService<?> layer,
            StringIdentifier key,
            SpatialLayer<?> queryable,
            Pitch_List config)
    {
        // A key already registered keeps its resolver and the call does nothing.
        if (!this.resolvers.containsKey(key))
        {
            this.resolvers.put(key, new RouteTrackviewLayer(layer, key, queryable, config));
        }
    }

    /**
     * Returns null for a key that is not registered.
     */
    public TrackViewResolver getResolver(StringIdentifier key)
    {
        return this.resolvers.get(key);
    }

    public boolean isCoordinateResolver(StringIdentifier key)
    {
        // An unknown key gives false rather than failing, as in the video and route checks below.
        if (this.resolvers.containsKey(key))
        {
            TrackViewResolver<?> resolver = this.resolvers.get(key);
            return resolver instanceof TrackviewSearch;
        }

        return false;
    }

    public boolean isVideoResolver(StringIdentifier key)
    {
        if (this.resolvers.containsKey(key))
        {
            TrackViewResolver<?> resolver = this.resolvers.get(key);
            return resolver instanceof VideoLayer;
        }

        return false;
    }

    public boolean isRouteResolver(StringIdentifier key)
    {
        if (this.resolvers.containsKey(key))
        {
            TrackViewResolver<?> resolver = this.resolvers.get(key);
            return resolver instanceof RouteSearch;
        }

        return false;
    }

    public UncheckedException getError()
    {
        return this.error;
    }

    public ExternalAppTrackview getDefaultSource()
    {
        return this.defaultSource;
    }

    /**
     * Same as {@link #getResolver(StringIdentifier)}.
     */
    public TrackViewResolver findResolver(StringIdentifier key)
    {
        return getResolver(key);
    }

    /**
     * Registers a point layer of a map service as a track view source; same as
     * {@link #register(MapService, StringIdentifier, SpatialLayer, Pitch_List)}.
     */
    public void registerTrackView(
            MapService<?> layer,
            StringIdentifier key,
            SpatialLayer<?> queryable,
            Pitch_List config)
    {
        register(layer, key, queryable, config);
    }

    /**
     * The video layer registered under the key; same as {@link #getResolver(StringIdentifier)}.
     */
    public TrackViewResolver resolveVideoLayer(StringIdentifier key)
    {
        // Returns whatever resolver is under the key, without checking that it is a VideoLayer.
        return getResolver(key);
    }

    /**
     * The route the video route runs on, see {@link #findRouteLine(TrackViewResolver, TrackViewSource)}.
     */
    public RouteLine resolveRoute(TrackViewResolver<?> videoLayer, TrackViewSource<?> videoRoute)
    {
        // The video layer's primary column picks the route key read from the video route's
        // feature.
        return findRouteLine(videoLayer, videoRoute);
    }
}
