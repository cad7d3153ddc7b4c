/*
 * Converts a WMS 1.3.0 Style element into a StyleInfo holding its name, display title and legend
 * links.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;

import java.util.ArrayList;
import java.util.List;

import net.opengis.wms.v_1_3_0.LegendURL;
import net.opengis.wms.v_1_3_0.Style;

class StyleMapper {

    private StyleMapper() {
    }

    public static StyleInfo toStyle( Style source ) {
        return new StyleInfo( getStyleName( source ), getStyleTitle( source ), toLegendUrls( source.getLegendURL() ) );
    }

    private static String getStyleName( Style source ) {
        // Assumes that the Name child is present.
        return source.getName().getValue();
    }

    private static String getStyleTitle( Style source ) {
        // When there is no Title, the name doubles as the title.
        if ( source.getTitle() == null )
            return getStyleName( source );
        else
            return source.getTitle().getValue();
    }

    private static List<WmsUrlFormat> toLegendUrls( List<LegendURL> source ) {
        // Produces one WmsUrlFormat per LegendURL, in order; a legend without an OnlineResource
        // keeps its format with a null href.
        List<WmsUrlFormat> result = new ArrayList<>( source.size() );
        for ( LegendURL legendUrl : source ) {
            result.add( new WmsUrlFormat( legendUrl.getFormat(), ( legendUrl.getOnlineResource() == null ? null : legendUrl.getOnlineResource().getHref() ) ) );
        }
        return result;
    }

}
