/*
 * Represents a WMS 1.3.0 service. It names the version and the schema used to read capabilities
 * documents, and it builds the root layer, GetMap and GetFeatureInfo resources, service title,
 * image size limits and POST support from a parsed WMS_Capabilities. The overrides at the end take
 * the generic WMSConfigElement from the base class, cast it to WMS_Capabilities and delegate to
 * the typed helpers above them. The static getRequestElements is shared with the resource classes
 * to find operation elements.
 */
package com.tormerel.functions.geoserver.wms.v130;

import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.functions.geoserver.ogc.AxisOrderUtil;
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
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

import net.opengis.wms.v_1_3_0.DCPType;
import net.opengis.wms.v_1_3_0.GetFeatureInfo;
import net.opengis.wms.v_1_3_0.GetMap;
import net.opengis.wms.v_1_3_0.Layer;
import net.opengis.wms.v_1_3_0.WMS_Capabilities;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsServiceRoot extends AbstractWmsService2 {

    private static final VersionNumberMisc VERSION = new VersionNumberMisc( new long[] { 1L, 3L, 0L } );

    /**
     * Capabilities documents are read as WMS_Capabilities against the bundled 1.3.0 schema.
     */
    private static final ElementConfig<WMS_Capabilities> SCHEMA_CONFIG = new ElementConfig<>(
            WMS_Capabilities.class,
            "schemas/geoserver/ogc/wms/wms_1_3_0.xsd" );

    public WmsServiceRoot( NegotiatedService service ) {
        super( service );
    }

    @Override
    public VersionNumberMisc getVersionInfo() {
        return VERSION;
    }

    @Override
    protected ElementConfig<WMS_Capabilities> getConfigReader() {
        return SCHEMA_CONFIG;
    }

    protected LayerNode createRootLayer( WMS_Capabilities configElement ) {
        // The top-level Layer becomes the root node, and WMS_ROOT_LYR prefixes every sublayer
        // identifier, such as WMS_ROOT_LYR___0000.
        return new LayerNode( this, null, "WMS_ROOT_LYR", configElement.getCapability().getLayer() );
    }

    @Override
    public IParameterDescription getParameterDescription() {
        // Exposes the same OgcParameter.CRS constant that getRootLayer returns.
        return getRootLayer();
    }

    public OgcParameter getRootLayer() {
        return OgcParameter.CRS;
    }

    @Override
    public OgcParameter getUrlBuilder() {
        return OgcParameter.I;
    }

    @Override
    public OgcParameter getRequestBuilder() {
        return OgcParameter.J;
    }

    protected GetMapOptions createMapResource( AbstractWmsService2<WMS_Capabilities, Layer> service, WMS_Capabilities config ) {
        return new GetMapResource( service, config );
    }

    protected GetFeatureInfoOptions createFeatureInfoResource( AbstractWmsService2<WMS_Capabilities, Layer> service, WMS_Capabilities config ) {
        // Checks for a GetFeatureInfo element first, because GetFeatureInfoResource throws when
        // none exists; a service without one gets null.
        final List<GetFeatureInfo> getFeatureInfo = WMSConfigElement.getConfig( GetFeatureInfo.class, getRequestElements( config ) );
        if ( getFeatureInfo.isEmpty() )
            return null;
        return new GetFeatureInfoResource( service, config );
    }

    protected TextValue readServiceInfo( WMS_Capabilities source ) {
        // Returns null when the Service section has no Title.
        if ( source.getService().getTitle() == null )
            return null;
        return new TextValue( source.getService().getTitle().getValue() );
    }

    @Override
    public ECoordRefSystem toCoordRefSystem( int epsgCode ) {
        // Looks up the axis order registered for the EPSG code and maps it to the coordinate
        // ordering that BoundingBoxEnvelope switches on.
        return AxisOrderUtil.toCoordRefSystem( EpsgUtil.getAxisOrder( epsgCode ) );
    }

    public static List<Object> getRequestElements( WMS_Capabilities wms ) {
        // Returns the request section's operation elements, in document order, as untyped objects.
        return wms.getCapability().getRequest().getAny();
    }

    protected int readMaxWidth( WMS_Capabilities source ) {
        BigInteger maxWidth = source.getService().getMaxWidth();
        // An absent limit yields 0, and BigInteger.intValue keeps only the low 32 bits of larger
        // values.
        return maxWidth == null ? 0 : maxWidth.intValue();
    }

    protected int readMaxHeight( WMS_Capabilities source ) {
        BigInteger maxHeight = source.getService().getMaxHeight();
        return maxHeight == null ? 0 : maxHeight.intValue();
    }

    protected boolean detectGetMapPost( WMS_Capabilities source ) {
        // Only the first GetMap that carries a DCPType decides the result, using its first
        // DCPType; if no GetMap has one, POST is reported as unsupported.
        for ( Object any : source.getCapability().getRequest().getAny() ) {
            if ( any instanceof GetMap ) {
                final GetMap getMap = (GetMap) any;
                final Iterator<DCPType> iterator = getMap.getDCPType().iterator();
                if ( iterator.hasNext() ) {
                    final DCPType dcpType = iterator.next();
                    // POST counts as supported when that DCPType's HTTP element declares a Post
                    // entry.
                    return dcpType.getHTTP().getPost() != null;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder( this, ToStringStyle.MULTI_LINE_STYLE );
        // Adds the version ahead of the base class fields.
        builder.append( "version", VERSION );
        builder.appendSuper( super.toString() );
        return builder.toString();
    }

    @Override
    protected boolean isPostSupported( WMSConfigElement source ) {
        return detectGetMapPost( (WMS_Capabilities) source );
    }

    @Override
    protected int readMaxImageHeight( WMSConfigElement config ) {
        return readMaxHeight( (WMS_Capabilities) config );
    }

    @Override
    protected int readMaxImageWidth( WMSConfigElement config ) {
        return readMaxWidth( (WMS_Capabilities) config );
    }

    @Override
    protected TextValue createServiceInfo( WMSConfigElement config ) {
        return readServiceInfo( (WMS_Capabilities) config );
    }

    @Override
    protected GetFeatureInfoOptions createFeatureInfoSupport( AbstractWmsService2 service, WMSConfigElement config ) {
        return createFeatureInfoResource( service, (WMS_Capabilities) config );
    }

    @Override
    protected GetMapOptions createMapSupport( AbstractWmsService2 service, WMSConfigElement config ) {
        return createMapResource( service, (WMS_Capabilities) config );
    }

    @Override
    protected AResourceLayerWms<WMS_Capabilities, Layer> createRootLayer( WMSConfigElement config ) {
        return createRootLayer( (WMS_Capabilities) config );
    }

}
