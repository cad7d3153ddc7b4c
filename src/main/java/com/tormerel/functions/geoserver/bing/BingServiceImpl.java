/*
 * Layer-queryable Bing service whose base state comes from the geocoder passed to its
 * package-private constructor.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.geoserver.LayerQueryable;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;

public class BingServiceImpl extends BingServiceBase implements LayerQueryable<ServiceVariantA> {

    BingServiceImpl(BingGeocoder bingGeocoder) {
        super(bingGeocoder);
    }
}
