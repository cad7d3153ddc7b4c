package com.tormerel.functions.geoserver.wms;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariantBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.LayerVariant;
import com.tormerel.functions.geoserver.ogc.AbstractOgcService;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Iterator;

/**
 * A WMS service of one negotiated protocol version (1.1.0, 1.1.1, 1.3.0): the version specific
 * subclasses read the capabilities document of their version, the connection logic (layers, map
 * and feature info requests) is the one of {@link AbstractWmsServiceConnection}.
 *
 * @param <C>
 *            the capabilities root element of the version
 * @param <L>
 *            the layer element of the version
 */
public abstract class AbstractWmsService2<C extends WMSConfigElement, L extends WMSConfigElement>
        extends AbstractWmsServiceConnection<C, L> implements WmsEntryService<C, L> {

    /**
     * The negotiation may be typed with any WMS variant marker; the markers only tell the
     * services apart at compile time, so the negotiation is taken over as the WMS one.
     */
    protected AbstractWmsService2(NegotiatedService<? extends ServiceVariantBase> service) {
        super(asWmsNegotiation(service));
    }

    @SuppressWarnings("unchecked")
    private static NegotiatedService<BaseVariantB> asWmsNegotiation(NegotiatedService<? extends ServiceVariantBase> service) {
        return (NegotiatedService<BaseVariantB>) (NegotiatedService<?>) service;
    }

    /**
     * Creates the GetMap support from the capabilities of this version.
     */
    protected abstract GetMapOptions createMapSupport(AbstractWmsService2<C, L> service, C element);

    /**
     * Creates the GetFeatureInfo support from the capabilities of this version, or null if the
     * service offers no feature info.
     */
    protected abstract GetFeatureInfoOptions createFeatureInfoSupport(AbstractWmsService2<C, L> service, C element);

    /**
     * Whether the GetMap operation of the capabilities of this version is offered by HTTP POST.
     */
    protected abstract boolean isPostSupported(C element);

    @Override
    protected final GetMapOptions createMapSupport(AbstractWmsServiceConnection<C, L> service, C element) {
        return createMapSupport(this, element);
    }

    @Override
    protected final GetFeatureInfoOptions createFeatureInfoSupport(AbstractWmsServiceConnection<C, L> service, C element) {
        return createFeatureInfoSupport(this, element);
    }

    /**
     * The negotiation this service was created from; it knows the host URL and the configured
     * service.
     */
    public NegotiatedService<BaseVariantB> getWmsService() {
        return getMapServiceConn();
    }

    /**
     * The configured OGC service behind the negotiation.
     */
    public AbstractOgcService<BaseVariantB> getServiceConfig() {
        return getMapServiceConn() != null ? getMapServiceConn().getService() : null;
    }

    /**
     * The request side of the service: the negotiation it was created from, with its configuration.
     */
    public NegotiatedService<BaseVariantB> getRequest() {
        return getMapServiceConn();
    }

    /**
     * The layers of the service, under the layer variant of the TOC entries.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Iterator<MapLayer<LayerVariant>> layerIterator() {
        return (Iterator) getLayerIterator();
    }

    public VersionNumberMisc getVersion() {
        return getVersionInfo();
    }

    public VersionNumberMisc getServiceVersion() {
        return getVersionInfo();
    }

    /**
     * URL format (legend, style) of the layer named by the JsxId in the given service.
     */
    public static WmsUrlFormat resolveUrlFormat(AbstractWmsService mapServiceConf, String jsxId) {
        return findFirstStyle(mapServiceConf, jsxId);
    }

    /**
     * Legend URL format of the layer named by the JsxId in the given service.
     */
    public static WmsUrlFormat legendUrlFor(AbstractWmsService mapServiceConf, String jsxId) {
        return findFirstStyle(mapServiceConf, jsxId);
    }
}
