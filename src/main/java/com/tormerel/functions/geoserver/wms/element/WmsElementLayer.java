/*
 * Wraps a negotiated server and an exception into a WMS service that reports that error and has no
 * content. The constructor gives the server to the base class and then records the exception
 * through setError. The configuration reader, root layer, GetMap and GetFeatureInfo support,
 * service info and CRS lookups all answer null. The image size limits answer 0 and POST is off.
 * The version, the builder constants and the error are the only real answers. createTask supplies
 * the matching negotiation step, which needs no round trip to the server.
 */
package com.tormerel.functions.geoserver.wms.element;

import com.tormerel.functions.geoserver.ogc.negotiation.PreNegotiatedTask;
import com.tormerel.functions.geoserver.ogc.negotiation.Negotiator;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcParameter;
import com.tormerel.functions.geoserver.ogc.config.ElementConfig;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.GetFeatureInfoOptions;
import com.tormerel.functions.geoserver.wms.GetMapOptions;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.util.version.VersionNumberMisc;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * WMS service stand-in that carries the given error; it provides no layers or requests of its own.
 */
public class WmsElementLayer extends AbstractWmsService2<WMSConfigElement, WMSConfigElement> {

    public WmsElementLayer(
            NegotiatedService<ServiceVariants.ServiceVariantBase.BaseVariantB> server, UncheckedException exception) {

        super(server);
        // The error is stored once the base class has taken the server, so every later query on
        // this object finds it set.
        setError(exception);
    }

    @Override
    public VersionNumberMisc getVersionInfo() {
        // The version comes through the base class from the negotiated server, because there is no
        // configuration reader to supply one.
        return getServerVersion();
    }

    @Override
    protected ElementConfig<WMSConfigElement> getConfigReader() {
        return null;
    }

    @Override
    protected AResourceLayerWms<WMSConfigElement, WMSConfigElement> createRootLayer(WMSConfigElement c) {
        return null;
    }

    public OgcParameter getRootLayer() {
        return null;
    }

    @Override
    public OgcParameter getUrlBuilder() {
        // Both builders are shared constants rather than values built from a configuration.
        return OgcParameter.URL_BUILDER;
    }

    @Override
    public OgcParameter getRequestBuilder() {
        return OgcParameter.REQUEST_BUILDER;
    }

    @Override
    protected GetMapOptions createMapSupport(AbstractWmsService2<WMSConfigElement, WMSConfigElement> getMapUrlBuilder,
            WMSConfigElement egetMap) {
        return null;
    }

    @Override
    protected GetFeatureInfoOptions createFeatureInfoSupport(
            AbstractWmsService2<WMSConfigElement, WMSConfigElement> parameterTokenReplacer, WMSConfigElement attributes) {
        return null;
    }

    @Override
    protected TextValue createServiceInfo(WMSConfigElement attributes) {
        return null;
    }

    @Override
    public ECoordRefSystem toCoordRefSystem(int crs) {
        return null;
    }

    @Override
    protected int readMaxImageWidth(WMSConfigElement attributes) {
        // With no configuration to read, both image limits are 0 and the attributes argument is
        // ignored.
        return 0;
    }

    @Override
    protected int readMaxImageHeight(WMSConfigElement attributes) {
        return 0;
    }

    @Override
    protected boolean isPostSupported(WMSConfigElement attributes) {
        // Without operations there is no GetMap to be sent by POST.
        return false;
    }

    @Override
    public String toString() {
        ToStringBuilder str = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the base class state is printed, because this class keeps no fields of its own.
        str.appendSuper(super.toString());
        return str.toString();
    }

    @Override
    public IParameterDescription getParameterDescription() {
        // This resolves through getRootLayer, so the description is null.
        return getRootLayer();
    }

    /**
     * The negotiation task of the service: its connection is set up without asking the server.
     */
    public static Negotiator createTask() {
        return new PreNegotiatedTask();
    }
}
