/*
 * Builds the GetMap options for a WMS 1.1.0 service from its capabilities document. The GetMap
 * endpoint URL and the list of advertised image formats are read from the document and passed,
 * with the service, to the superclass. A GetMap element is expected to be present, since the
 * helpers dereference it without checking.
 */
package com.tormerel.functions.geoserver.wms.capabilities;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetMapOptions;

import java.util.List;

import net.opengis.wms.v_1_1_0.DCPType;
import net.opengis.wms.v_1_1_0.Get;
import net.opengis.wms.v_1_1_0.HTTP;
import net.opengis.wms.v_1_1_0.Layer;
import net.opengis.wms.v_1_1_0.OnlineResource;
import net.opengis.wms.v_1_1_0.WMT_MS_Capabilities;

public class GetMapOperation extends GetMapOptions {
    public GetMapOperation(AbstractWmsService2<WMT_MS_Capabilities, Layer> service, WMT_MS_Capabilities response) {
        super(service, getMapUrl(response), getMapFormats(response));
    }

    private static List<String> getMapFormats(WMT_MS_Capabilities response) {
        return response.getCapability().getRequest().getGetMap().getFormat();
    }

    /**
     * The URL is the href of the first DCP type's HTTP GET online resource. The href itself is
     * returned without a null check, so a resource that has no href yields null rather than an
     * exception.
     */
    private static String getMapUrl(WMT_MS_Capabilities response) {
        List<DCPType> dcpTypes = response.getCapability().getRequest().getGetMap().getDCPType();
        if (!dcpTypes.isEmpty()) {
            HTTP http = dcpTypes.get(0).getHTTP();
            if (http != null) {
                Get get = http.getGet();
                if (get != null) {
                    OnlineResource resource = get.getOnlineResource();
                    if (resource != null) {
                        return resource.getHref();
                    }
                }
            }
        }
        // Reached when the DCP list is empty or when HTTP, Get or OnlineResource is absent.
        throw ThrowableUtil.wrap("FAILED :: read the GetMap resource url from the capabilities document", (Throwable) null);
    }
}
