/*
 * Reads the GetMap operation from a WMS 1.3.0 capabilities document and hands its GET endpoint URL
 * and format list to GetMapOptions. Each helper finds the first GetMap entry among the
 * capability's request elements again.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetMapOptions;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.util.List;

import net.opengis.wms.v_1_3_0.DCPType;
import net.opengis.wms.v_1_3_0.Get;
import net.opengis.wms.v_1_3_0.GetMap;
import net.opengis.wms.v_1_3_0.HTTP;
import net.opengis.wms.v_1_3_0.OnlineResource;
import net.opengis.wms.v_1_3_0.WMS_Capabilities;

public class GetMapResource extends GetMapOptions {

    public GetMapResource( AbstractWmsService2<WMS_Capabilities, ?> service, WMS_Capabilities configElement ) {
        super( service, getGetMapUrl( configElement ), getFormats( configElement ) );
    }

    private static GetMap getGetMapElement( WMS_Capabilities source ) {
        // get(0) throws when no GetMap element is present, so a document without GetMap cannot
        // produce this resource.
        final List<GetMap> operations = WMSConfigElement.getConfig( GetMap.class, WmsServiceRoot.getRequestElements( source ) );
        return operations.get( 0 );
    }

    private static List<String> getFormats( WMS_Capabilities source ) {
        return getGetMapElement( source ).getFormat();
    }

    /**
     * Walks the first DCPType's HTTP, Get and OnlineResource to the href, which is returned
     * without a null check. A missing link earlier in the chain ends in the exception below.
     */
    private static String getGetMapUrl( WMS_Capabilities source ) {
        final List<DCPType> dcpTypeList = getGetMapElement( source ).getDCPType();
        if ( !dcpTypeList.isEmpty() ) {
            final HTTP http = dcpTypeList.get( 0 ).getHTTP();
            if ( http != null ) {
                Get get = http.getGet();
                if ( get != null ) {
                    OnlineResource resource = get.getOnlineResource();
                    if ( resource != null ) {
                        return resource.getHref();
                    }
                }
            }
        }
        throw ThrowableUtil.wrap( "FAILED :: read the GetMap resource url from the capabilities document", (Throwable) null );
    }

}
