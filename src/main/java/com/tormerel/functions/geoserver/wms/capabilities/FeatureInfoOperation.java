/*
 * Builds the GetFeatureInfo options for a WMS 1.1.0 service from a parsed capabilities document.
 * The constructor reads the endpoint URL and the advertised formats of the GetFeatureInfo request
 * and passes both, with the service, to the superclass. The URL is the href of the first DCP
 * type's HTTP GET online resource. An empty DCP list or any missing link in that chain makes the
 * constructor throw. Wms110Service only builds an instance after checking that the document has a
 * GetFeatureInfo element.
 */
package com.tormerel.functions.geoserver.wms.capabilities;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;

import java.util.Collection;
import java.util.List;

import net.opengis.wms.v_1_1_0.DCPType;
import net.opengis.wms.v_1_1_0.Get;
import net.opengis.wms.v_1_1_0.HTTP;
import net.opengis.wms.v_1_1_0.Layer;
import net.opengis.wms.v_1_1_0.OnlineResource;
import net.opengis.wms.v_1_1_0.WMT_MS_Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureInfoOperation extends GetFeatureInfoOptions {
    public FeatureInfoOperation(AbstractWmsService2<WMT_MS_Capabilities, Layer> service, WMT_MS_Capabilities response) {
        // Java requires the super call to come first, so both values are computed by static
        // helpers inside its argument list.
        super(service, getFeatureInfoUrl(response), getFeatureInfoFormats(response));
    }

    private static Collection<String> getFeatureInfoFormats(WMT_MS_Capabilities response) {
        // The format list goes to the superclass unfiltered, in document order.
        return response.getCapability().getRequest().getGetFeatureInfo().getFormat();
    }

    private static String getFeatureInfoUrl(WMT_MS_Capabilities response) {
        List<DCPType> dcpTypes = response.getCapability().getRequest().getGetFeatureInfo().getDCPType();
        // Each step of the chain DCPType, HTTP, Get, OnlineResource, href is checked for null, and
        // only a non-null href is returned.
        if (!dcpTypes.isEmpty()) {
            HTTP http = dcpTypes.get(0).getHTTP();
            if (http != null) {
                Get get = http.getGet();
                if (get != null) {
                    OnlineResource resource = get.getOnlineResource();
                    if (resource != null) {
                        String href = resource.getHref();
                        if (href != null) {
                            return href;
                        }
                    }
                }
            }
        }
        // The exception has no cause because the failure is a missing value, not a caught error.
        throw ThrowableUtil.wrap("failed to read the GetMap resource url from the capabilities document", (Throwable) null);
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the superclass fields are printed, in multi-line style.
        sb.appendSuper(super.toString());
        return sb.toString();
    }

}
