/*
 * Supplies the WMS 1.1.0 variant of AbstractWmsService2. It provides a schema-bound reader for
 * WMT_MS_Capabilities, the version 1.1.0, and the factory hooks the superclass uses to turn a
 * parsed document into a root layer, GetMap and GetFeatureInfo options, and a service title. The
 * layer tree starts from the capability's top Layer, wrapped as a WmsCapabilitiesLayer that builds
 * its own children. Maximum image width and height are reported as 0, and POST support is read
 * from the first GetMap DCP type.
 */
package com.tormerel.functions.geoserver.wms.capabilities;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;
import com.tormerel.functions.geoserver.wms.GetMapOptions;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.List;

import net.opengis.wms.v_1_1_0.DCPType;
import net.opengis.wms.v_1_1_0.Layer;
import net.opengis.wms.v_1_1_0.WMT_MS_Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Wms110Service extends AbstractWmsService2<WMT_MS_Capabilities, Layer> {
    /**
     * The version is built from the parts 1, 1, 0. It is shared by all instances and is also
     * printed by toString.
     */
    private static final VersionNumberMisc version = new VersionNumberMisc(new long[]{1L, 1L, 0L});

    /**
     * Ties the capabilities root class to the bundled WMS 1.1.0 schema resource. The field is
     * static, so every instance uses one reader configuration.
     */
    private static final ElementConfig<WMT_MS_Capabilities> config2 = new ElementConfig<WMT_MS_Capabilities>(
            WMT_MS_Capabilities.class, "schemas/geoserver/ogc/wms/wms_1_1_0.xsd");

    public Wms110Service(NegotiatedService<BaseVariantB> service) {
        super(service);
    }

    @Override
    protected ElementConfig<WMT_MS_Capabilities> getConfigReader() {
        return config2;
    }

    @Override
    public VersionNumberMisc getVersionInfo() {
        return version;
    }

    @Override
    protected WmsCapabilitiesLayer createRootLayer(WMT_MS_Capabilities resp) {
        // The root has no parent and the fixed identifier WMS_ROOT_LYR. Child ids derive from it,
        // so its first sublayer becomes WMS_ROOT_LYR___0000.
        return new WmsCapabilitiesLayer(this, null, "WMS_ROOT_LYR",
                resp.getCapability().getLayer());
    }

    public OgcParameter getRootLayer() {
        // Returns OgcParameter.SRS, which getParameterDescription also hands out.
        return OgcParameter.SRS;
    }

    @Override
    public OgcParameter getUrlBuilder() {
        return OgcParameter.X;
    }

    @Override
    public OgcParameter getRequestBuilder() {
        return OgcParameter.Y;
    }

    @Override
    protected GetMapOptions createMapSupport(AbstractWmsService2<WMT_MS_Capabilities, Layer> service, WMT_MS_Capabilities response) {
        return new GetMapOperation(service, response);
    }

    @Override
    protected GetFeatureInfoOptions createFeatureInfoSupport(AbstractWmsService2<WMT_MS_Capabilities, Layer> service,
                                                               WMT_MS_Capabilities response) {
        // GetFeatureInfo is optional in the capabilities. When it is absent, null is returned
        // instead of letting FeatureInfoOperation throw.
        return response.getCapability().getRequest().getGetFeatureInfo() == null ? null
                : new FeatureInfoOperation(service, response);
    }

    @Override
    protected TextValue createServiceInfo(WMT_MS_Capabilities resp) {
        // The title is optional, so a document without one gives null.
        return resp.getService().getTitle() == null ? null : new TextValue(resp.getService().getTitle().getValue());
    }

    @Override
    public ECoordRefSystem toCoordRefSystem(int minor) {
        // The same system is returned whatever minor is passed.
        return ECoordRefSystem.XY;
    }

    @Override
    protected int readMaxImageWidth(WMT_MS_Capabilities resp) {
        // Reports 0 without reading the document, as does the height hook below.
        return 0;
    }

    @Override
    protected int readMaxImageHeight(WMT_MS_Capabilities resp) {
        return 0;
    }

    @Override
    protected boolean isPostSupported(WMT_MS_Capabilities resp) {
        // An empty DCP list skips the loop and yields false. Otherwise the answer is whether the
        // first type's HTTP element has a Post child.
        List<DCPType> dcpTypes = resp.getCapability().getRequest().getGetMap().getDCPType();
        // only the first DCP type is taken into account
        for (DCPType type : dcpTypes) {
            return type.getHTTP().getPost() != null;
        }
        return false;
    }

    @Override
    public IParameterDescription getParameterDescription() {
        // Delegates to getRootLayer, so the description is OgcParameter.SRS.
        return getRootLayer();
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // The version is appended before the superclass fields.
        sb.append("version", version);
        sb.appendSuper(super.toString());
        return sb.toString();
    }

}
