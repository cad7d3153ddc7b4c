/*
 * Adapts a WMS 1.1.1 capabilities document to the AbstractWmsService2 framework, naming version
 * 1.1.1 and the schema used to read the document. From that document it builds the root layer
 * tree, GetMap and optional GetFeatureInfo support, service info and the POST flag. Several values
 * are fixed rather than read: both image size limits are 0, and the coordinate system is always
 * XY.
 */
package com.tormerel.functions.geoserver.wms.capabilities2;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.ogc.config.ConfigReader;
import com.tormerel.functions.geoserver.ogc.ServiceMetaInfo;
import com.tormerel.functions.geoserver.ogc.ServiceInfo;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;
import com.tormerel.functions.geoserver.wms.GetMapOptions;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Iterator;
import java.util.List;

import net.opengis.wms.v_1_1_1.DCPType;
import net.opengis.wms.v_1_1_1.Layer;
import net.opengis.wms.v_1_1_1.WMT_MS_Capabilities;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsCapabilitiesSource extends AbstractWmsService2<WMT_MS_Capabilities, Layer> {

    private static final VersionNumberMisc version = new VersionNumberMisc(new long[]{1L, 1L, 1L});

    private static final ConfigReader<WMT_MS_Capabilities> schemaConfig = new ConfigReader<>(WMT_MS_Capabilities.class, "schemas/geoserver/ogc/wms/wms_1_1_1.xsd");

    public WmsCapabilitiesSource(ServiceMetaInfo<ServiceVariants.ServiceVariantBase.BaseVariantB> serviceMetaInf) {
        super(serviceMetaInf);
    }

    @Override
    public VersionNumberMisc getVersionInfo() {
        return version;
    }

    @Override
    protected ConfigReader<WMT_MS_Capabilities> getConfigReader() {
        return schemaConfig;
    }

    @Override
    protected WmsLayerSource createRootLayer(WMT_MS_Capabilities capabilities) {
        // An empty or absent layer list gives no root. A single top layer is wrapped directly,
        // while several are gathered under a synthetic parent so the tree still has one root.
        // Either way the root has no parent and the identifier WMS_ROOT_LYR, which createSublayers
        // extends for every descendant.
        if (CollectionUtils.isEmpty(capabilities.getCapability().getLayer())) {
            return null;
        }
        if (capabilities.getCapability().getLayer().size() == 1) {
            return new WmsLayerSource(this, null, "WMS_ROOT_LYR", capabilities.getCapability().getLayer().get(0));
        }
        return new WmsLayerSource(this, null, "WMS_ROOT_LYR", createQueryMap(capabilities.getCapability().getLayer()));
    }

    /**
     * Builds the synthetic parent by copying its attribute flags from the first layer and
     * appending every layer to its any list. That list is where WmsLayerSource looks for child
     * Layer elements. The caller only gets here with at least two elements, so get(0) cannot fail.
     */
    private static Layer createQueryMap(List<Layer> elements) {
        Layer map = new Layer();
        map.setCascaded(elements.get(0).getCascaded());
        map.setFixedHeight(elements.get(0).getFixedHeight());
        map.setFixedWidth(elements.get(0).getFixedWidth());
        map.setNoSubsets(elements.get(0).isNoSubsets());
        map.setOpaque(elements.get(0).isOpaque());
        map.setQueryable(elements.get(0).isQueryable());
        elements.stream().forEach(map.getAny()::add);
        return map;
    }

    /**
     * Returns the SRS parameter constant, which getParameterDescription also hands out.
     */
    public OgcParameter getRootLayer() {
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
    protected GetMapOptions createMapSupport(AbstractWmsService2<WMT_MS_Capabilities, Layer> baseService, WMT_MS_Capabilities capabilities) {
        return new GetMapSource(baseService, capabilities);
    }

    @Override
    protected GetFeatureInfoOptions createFeatureInfoSupport(AbstractWmsService2<WMT_MS_Capabilities, Layer> baseService, WMT_MS_Capabilities capabilities) {
        // Returns null when the document has no GetFeatureInfo request, which also keeps
        // GetFeatureInfoSource from being built without one.
        return capabilities.getCapability().getRequest().getGetFeatureInfo() != null ? new GetFeatureInfoSource(baseService, capabilities) : null;
    }

    @Override
    protected ServiceInfo createServiceInfo(WMT_MS_Capabilities metadata) {
        // A missing title yields no ServiceInfo at all, rather than one with a null name.
        if (metadata.getService().getTitle() == null) {
            return null;
        }
        return new ServiceInfo(metadata.getService().getTitle().getValue());
    }

    @Override
    public ECoordRefSystem toCoordRefSystem(int rootEpsgCode) {
        return ECoordRefSystem.XY;
    }

    @Override
    protected int readMaxImageWidth(WMT_MS_Capabilities versionConfig) {
        return 0;
    }

    @Override
    protected int readMaxImageHeight(WMT_MS_Capabilities versionConfig) {
        return 0;
    }

    @Override
    protected boolean isPostSupported(WMT_MS_Capabilities versionConfig) {
        versionConfig.getCapability().getRequest().getGetMap().getDCPType();
        // Only the first GetMap DCPType is checked; with none, POST is reported as unsupported.
        Iterator<DCPType> iter = versionConfig.getCapability().getRequest().getGetMap().getDCPType().iterator();
        if (iter.hasNext()) {
            return iter.next().getHTTP().getPost() != null;
        }
        return false;
    }

    @Override
    public String toString() {
        // use the more fancy style to list parameters
        final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Adds the static version ahead of the base class fields.
        tsb.append("version", version);
        tsb.appendSuper(super.toString());
        return tsb.toString();
    }

    @Override
    public IParameterDescription getParameterDescription() {
        return getRootLayer();
    }
}
