/*
 * Fills a client TRACKVIEW structure for a feature by resolving the feature to a track-view image
 * point. When the registry has a coordinate resolver layer, that layer's TrackviewSearch picks a
 * TrackviewPoint. The point's image name, URL, orientations and coordinate go into a
 * TRACKVIEW_IMAGE_Client. Data entries are added for the current point and, where they exist, for
 * its forward and backward neighbours. Without such a layer the client object is left untouched
 * and the input feature is returned.
 */
package com.tormerel.functions.impl.trackview2;

import com.tormerel.comm.beans.wocomm_cs.Coordinate_Trackview;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_Client;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_DATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TRACKVIEW_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.Trackview_Type_List;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.trackview.TrackViewRegistry;
import com.tormerel.functions.impl.trackview.TrackViewSource;

import java.util.Optional;

public class TrackviewHelper {
    private TrackviewHelper() {
    }

    public static TrackViewSource applyTrackview(TrackViewRegistry trackViewManager, TrackViewSource<?> feature, TRACKVIEW_Client toFill) {
        // The Optional is raw-typed and holds the resolver layer id, so the cast below depends on
        // the registry storing StringIdentifier values.
        Optional resolvableLayerId = trackViewManager.findCoordinateResolver();
        if (resolvableLayerId.isPresent()) {
            StringIdentifier layerId = (StringIdentifier) resolvableLayerId.get();
            TRACKVIEW_IMAGE_Client trackviewImage = new TRACKVIEW_IMAGE_Client();
            // The registered resolver is cast to TrackviewSearch and its result to TrackviewPoint;
            // a resolver or result of another type fails here with ClassCastException.
            TrackviewSearch trackviewResolver = (TrackviewSearch) trackViewManager.getResolver(layerId);
            TrackviewPoint trackviewPoint = (TrackviewPoint) trackviewResolver.resolveFeature(feature);

            // Image.
            String viewImageUrl = trackViewManager.getDefaultSource().getKeyImage().resolveUrl(trackviewPoint.getImageName()).getFullUrl();
            trackviewImage.setImage_Name(trackviewPoint.getImageName());
            trackviewImage.setImage_Url(viewImageUrl);
            // View orientation and pitch are whatever the point's applyTo last set; a point on
            // which applyTo never ran reports zero for both.
            trackviewImage.setImage_Orientation(trackviewPoint.getImageOrientation().getDegreeValue());
            trackviewImage.setView_Orientation(trackviewPoint.getViewOrientation().getDegreeValue());
            trackviewImage.setView_Pitch(trackviewPoint.getViewPitch().getDegreeValue());
            Coordinate_Trackview viewpoint = new Coordinate_Trackview();
            viewpoint.setX(trackviewPoint.getGeometry().getCoordinate().getX());
            viewpoint.setY(trackviewPoint.getGeometry().getCoordinate().getY());
            trackviewImage.setVIEWPOINT(viewpoint);

            // Current.
            TRACKVIEW_DATA_Client trackviewData = new TRACKVIEW_DATA_Client();
            trackviewData.setFeatureid(trackviewPoint.getFeature().getIdentifier());
            trackviewData.setLayerid(layerId.toString());
            trackviewData.setTrackview_Type(Trackview_Type_List.TRACKVIEW___CURRENT);
            trackviewImage.getTRACKVIEW_DATAS().add(trackviewData);

            // Forward.
            long forwardId = trackviewResolver.findForwardId(trackviewPoint);
            if (forwardId >= 0) {
                trackviewData = new TRACKVIEW_DATA_Client();
                trackviewData.setFeatureid(String.valueOf(forwardId));
                trackviewData.setLayerid(layerId.toString());
                trackviewData.setTrackview_Type(Trackview_Type_List.TRACKVIEW___FORWARD);
                trackviewImage.getTRACKVIEW_DATAS().add(trackviewData);
            }

            // Backward.
            long backwardId = trackviewResolver.findBackwardId(trackviewPoint);
            if (backwardId >= 0) {
                trackviewData = new TRACKVIEW_DATA_Client();
                trackviewData.setFeatureid(String.valueOf(backwardId));
                trackviewData.setLayerid(layerId.toString());
                trackviewData.setTrackview_Type(Trackview_Type_List.TRACKVIEW___BACKWARD);
                trackviewImage.getTRACKVIEW_DATAS().add(trackviewData);
            }

            // The image object is attached after all data entries are in place, and the resolved
            // point is returned in place of the input feature.
            toFill.setTRACKVIEW_IMAGE(trackviewImage);

            return trackviewPoint;
        } else {
            return feature;
        }
    }
}
