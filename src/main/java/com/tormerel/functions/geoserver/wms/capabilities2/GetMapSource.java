/*
 * Builds the GetMapOptions for a WMS 1.1.1 service from its capabilities document. It passes the
 * GET endpoint of the GetMap request and the format list, which GetMap keeps separately from its
 * DCPType entries.
 */
package com.tormerel.functions.geoserver.wms.capabilities2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetMapOptions;

import java.util.List;

import net.opengis.wms.v_1_1_1.DCPType;
import net.opengis.wms.v_1_1_1.Get;
import net.opengis.wms.v_1_1_1.GetMap;
import net.opengis.wms.v_1_1_1.HTTP;
import net.opengis.wms.v_1_1_1.Layer;
import net.opengis.wms.v_1_1_1.OnlineResource;
import net.opengis.wms.v_1_1_1.WMT_MS_Capabilities;

public class GetMapSource extends GetMapOptions {

    public GetMapSource(AbstractWmsService2<WMT_MS_Capabilities, Layer> baseService, WMT_MS_Capabilities upstreamMetadata) {
        super(baseService, getResourceUrl(upstreamMetadata), getFormats(upstreamMetadata));
    }

    private static List<String> getFormats(WMT_MS_Capabilities upstreamMetadata) {
        // The formats are passed on exactly as the list the GetMap element holds.
        return upstreamMetadata.getCapability().getRequest().getGetMap().getFormat();
    }

    /**
     * Walks the first DCPType to its HTTP GET online resource. An empty DCPType list or a missing
     * HTTP, Get or OnlineResource element throws, but an OnlineResource with a null href is
     * returned as null rather than rejected.
     */
    private static String getResourceUrl(WMT_MS_Capabilities upstreamLayer) {
        GetMap getmap = upstreamLayer.getCapability().getRequest().getGetMap();
        List<DCPType> types = getmap.getDCPType();
        if (!types.isEmpty()) {
            DCPType dcpType = types.get(0);
            HTTP http = dcpType.getHTTP();
            if (http != null) {
                Get get = http.getGet();
                if (get != null) {
                    OnlineResource onlineResource = get.getOnlineResource();
                    if (onlineResource != null) {
                        return onlineResource.getHref();
                    }
                }

            }
        }
        throw ThrowableUtil.wrap("FAILED :: read the GetMap resource url from the capabilities document", (Throwable) null);
    }
}
