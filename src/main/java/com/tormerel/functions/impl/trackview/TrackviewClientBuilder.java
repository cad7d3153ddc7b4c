/*
 * Builds the client-side trackview result for one feature by looking up the resolver registered
 * for a REST layer id, resolving the feature's source from its key and the cursor points, and
 * filling a new TRACKVIEW_Client through TrackviewHelper and TrackviewExporter. The request type
 * decides the order of those two calls, and each call's result becomes the other's input. A layer
 * id with no registered resolver ends in a thrown error instead of a returned client.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.Trackview_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.trackview2.TrackviewHelper;
import com.tormerel.functions.impl.video.time.TrackviewExporter;
import com.tormerel.geom.pointcoll.IPointColl;

public class TrackviewClientBuilder
{
    /**
     * Only the static buildClient is meant to be used, so instances are blocked.
     */
    private TrackviewClientBuilder()
    {
        super();

    }
    
    /** 
     * <p>finds panorama image / video metadata information for a feature
     * of the layer with the given layerId.</p>
     * 
     * returns the Client-TRACKVIEW-object, containing all result values.
     * 
     * @param requestType image request types (TRACKVIEW___CURRENT, TRACKVIEW___BACKWARD,
     *                    TRACKVIEW___FORWARD, ASSET) or any other for videos
     */
    public static TRACKVIEW_Client buildClient(final TrackViewRegistry registry, 
        final Trackview_Type_List requestType, final String restLayerId, 
        final String skey, final IPointColl cursorPoints)
    {
        // findResolver returning null means no resolver is registered under this id, which leads
        // to the else branch and the thrown error.
        final TrackViewResolver resolver = registry.findResolver(Identifiers.ofString(restLayerId));
        if (resolver != null)
        {
            final TrackViewSource<?> searchresult = resolver.findByFeatureId(skey, cursorPoints);

            // One client object is shared by both helper calls below, and each writes its results
            // into it.
            final TRACKVIEW_Client ret = new TRACKVIEW_Client();
            
            // Only these four types count as image requests; any other value, null included, takes
            // the video branch.
            if (requestType == Trackview_Type_List.TRACKVIEW___CURRENT
                    || requestType == Trackview_Type_List.TRACKVIEW___BACKWARD
                    || requestType == Trackview_Type_List.TRACKVIEW___FORWARD
                    || requestType == Trackview_Type_List.ASSET)
            {
                // -- find the image
                TrackviewExporter.exportTrackview(registry, TrackviewHelper.applyTrackview(registry, searchresult, ret), ret);
            }
            else
            {
                // -- find videos
                TrackviewHelper.applyTrackview(registry, TrackviewExporter.exportTrackview(registry, searchresult, ret), ret);
            }
            
            
            
            return ret;
        }
        else
        {
            // The null second argument means there is no underlying cause; the message carries the
            // requested layer id.
            throw ThrowableUtil.wrap("failed to get a layer being used for trackview (panorama images) "
                    + "for the layerId provided in the request (layerId: " + restLayerId + ")", null);
        }
    }
}
