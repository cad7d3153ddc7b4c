/*
 * Describes how to send WMS 1.1.1 GetFeatureInfo requests. It pulls the endpoint URL and the
 * supported response formats out of a parsed capabilities document and hands both to the
 * GetFeatureInfoOptions base class. In 1.1.1 the GetFeatureInfo element keeps formats and DCPType
 * endpoints in one mixed list, so the two static helpers split that list by element type before
 * the super constructor runs.
 */
package com.tormerel.functions.geoserver.wms.capabilities2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.opengis.wms.v_1_1_1.DCPType;
import net.opengis.wms.v_1_1_1.Get;
import net.opengis.wms.v_1_1_1.GetFeatureInfo;
import net.opengis.wms.v_1_1_1.HTTP;
import net.opengis.wms.v_1_1_1.Layer;
import net.opengis.wms.v_1_1_1.OnlineResource;
import net.opengis.wms.v_1_1_1.WMT_MS_Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GetFeatureInfoSource extends GetFeatureInfoOptions {

    /**
     * Both helpers run before the super call. A document without a GetFeatureInfo element
     * therefore fails here with a NullPointerException, and WmsCapabilitiesSource only calls this
     * after checking that the element exists.
     */
    public GetFeatureInfoSource(AbstractWmsService2<WMT_MS_Capabilities, Layer> baseService, WMT_MS_Capabilities upstreamLayer) {
        super(baseService, getResourceUrl(upstreamLayer), getFormats(upstreamLayer));
    }

    private static Collection<String> getFormats(WMT_MS_Capabilities upstreamLayer) {
        // Keeps only the String entries, in document order: ["text/plain", DCPType, "text/html"]
        // yields ["text/plain", "text/html"].
        return upstreamLayer.getCapability().getRequest().getGetFeatureInfo().getFormatOrDCPType().stream().filter(item -> item instanceof String).map(item -> {
            return (String) item;
        }).collect(Collectors.toList());
    }

    private static String getResourceUrl(WMT_MS_Capabilities upstreamLayer) {
        GetFeatureInfo getmap = upstreamLayer.getCapability().getRequest().getGetFeatureInfo();
        List<DCPType> types = getDcpTypes(getmap);
        // Only the first DCPType is read. Every missing link on the way to the GET href, including
        // an empty list or a null href, falls through to the exception below.
        if (!types.isEmpty()) {
            DCPType dcpType = types.get(0);
            HTTP http = dcpType.getHTTP();
            if (http != null) {
                Get get = http.getGet();
                if (get != null) {
                    OnlineResource onlineResource = get.getOnlineResource();
                    if (onlineResource != null) {
                        String resourceUrl = onlineResource.getHref();
                        if (resourceUrl != null) {
                            return resourceUrl;
                        }
                    }
                }
            }
        }
        throw ThrowableUtil.wrap("failed to read the GetFeatureInfo resource url from the capabilities document", (Throwable) null);
    }

    private static List<DCPType> getDcpTypes(GetFeatureInfo getmap) {
        return getmap.getFormatOrDCPType().stream().filter(item -> item instanceof DCPType).map(item -> {
            return (DCPType) item;
        }).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        // use the more fancy style to list parameters
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        tsb.appendSuper(super.toString());
        return tsb.toString();
    }
}
