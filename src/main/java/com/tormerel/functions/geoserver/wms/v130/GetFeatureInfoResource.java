/*
 * Reads the GetFeatureInfo operation from a WMS 1.3.0 capabilities document and passes its GET
 * endpoint URL and output formats to GetFeatureInfoOptions. Both static helpers look up the same
 * operation element among the capability's request entries and take the first match.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.Collection;
import java.util.List;

import net.opengis.wms.v_1_3_0.DCPType;
import net.opengis.wms.v_1_3_0.Get;
import net.opengis.wms.v_1_3_0.GetFeatureInfo;
import net.opengis.wms.v_1_3_0.HTTP;
import net.opengis.wms.v_1_3_0.OnlineResource;
import net.opengis.wms.v_1_3_0.WMS_Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetFeatureInfoResource extends GetFeatureInfoOptions {

    /**
     * The URL is resolved before the formats, and either lookup throws if the capabilities hold no
     * GetFeatureInfo element.
     */
    public GetFeatureInfoResource( AbstractWmsService2<WMS_Capabilities, ?> service, WMS_Capabilities configElement ) {
        super( service, getFeatureInfoUrl( configElement ), getFormats( configElement ) );
    }

    private static GetFeatureInfo getFeatureInfoElement( WMS_Capabilities source ) {
        // get(0) throws on an empty list, so callers must first confirm that the operation is
        // advertised, as WmsServiceRoot.createFeatureInfoResource does.
        final List<GetFeatureInfo> operations = WMSConfigElement.getConfig( GetFeatureInfo.class, WmsServiceRoot.getRequestElements( source ) );
        return operations.get( 0 );
    }

    private static Collection<String> getFormats( WMS_Capabilities source ) {
        return getFeatureInfoElement( source ).getFormat();
    }

    /**
     * Follows the first DCPType through HTTP, Get and OnlineResource to its href; only the first
     * DCPType is consulted, even if later ones hold a GET endpoint.
     */
    private static String getFeatureInfoUrl( WMS_Capabilities source ) {
        final List<DCPType> dcpTypeList = getFeatureInfoElement( source ).getDCPType();
        if ( !dcpTypeList.isEmpty() ) {
            final HTTP http = dcpTypeList.get( 0 ).getHTTP();
            if ( http != null ) {
                Get get = http.getGet();
                if ( get != null ) {
                    OnlineResource resource = get.getOnlineResource();
                    if ( resource != null ) {
                        String result = resource.getHref();
                        if ( result != null ) {
                            return result;
                        }
                    }
                }
            }
        }
        // Reached when any link in that chain, or the href itself, is absent; no cause is attached
        // to the wrapped exception.
        throw ThrowableUtil.wrap( "failed to read the GetFeatureInfo resource url from the capabilities document", (Throwable) null );
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.MULTI_LINE_STYLE );
        builder.appendSuper( super.toString() );
        return builder.toString();
    }

}
