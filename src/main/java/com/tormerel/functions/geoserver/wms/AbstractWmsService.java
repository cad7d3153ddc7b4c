/*
 * Keeps the settings of one WMS connection: the map-service configuration, a datum string, the
 * header set built from that configuration, and a feature-info format made by the subclass. The
 * constructor reads the configuration once. The capability checks read it on every call and give
 * fixed answers when it is null. The raster provider is created on the first buildRest call and
 * reused afterwards. Subclasses supply the feature-info format and the server-type resource
 * bundle.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.OgcHeaders;
import com.tormerel.functions.geoserver.ServiceContext;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcOperation;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest;
import com.tormerel.functions.impl.imagery.ImageProvider;

import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * a WMS service represents a service that provides raster images on client
 * request
 *
 */
public abstract class AbstractWmsService extends AbstractOgcOperation<ServiceVariantBase.BaseVariantB> {
	
    private final String datumString;
    /**
     * Created by the subclass from the service URL during construction; see createRequestFactory.
     */
    private final GetFeatureInfoRequest.InfoFormat requestFactory;
    /**
     * Null until the first buildRest call, then the one provider returned by every later call.
     */
    private ImageProvider<BaseVariantB> rasterFactory;
    protected final OGC_MAPSERVICE_Config configuration;
    private final HeaderSet httpHeaderProperties;
    private final boolean usePseudoHires;
    
    AbstractWmsService(OGC_MAPSERVICE_Config wmsConfiguration, String url, String datumString, Optional<Credentials> credentials) {
        super(url, ServiceType.WMS, credentials);
        this.configuration = wmsConfiguration;
        this.datumString = datumString;
        // createRequestFactory runs inside this constructor, so an override cannot depend on
        // fields that its own class initialises; only the url argument is ready.
        requestFactory = createRequestFactory(url);
		httpHeaderProperties = new OgcHeaders(wmsConfiguration);
		// A null configuration turns pseudo-hires off. The flag is read here once and never again.
		this.usePseudoHires = Optional.ofNullable(wmsConfiguration).map(OGC_MAPSERVICE_Config::isUse_Pseudo_Hires)
				.orElseGet(() -> false);
    }

    /**
     * The connection setting (timeout in seconds) the layer groups of the service are requested with, as
     * {@link #getTimeout()}.
     */
    public int getDpi() {
        return getTimeout();
    }

    /**
     * The image format the maps of the service are requested in, as {@link #getImageFormat()}.
     */
    public EImageFormat getFormat() {
        return getImageFormat();
    }

    public boolean isPseudoHires() {
		return usePseudoHires;
	};

    @Override
    public boolean supportsSpatial() {
    	// With no configuration there is no legend, so spatial support is false.
    	return this.getConfiguration() != null ? this.getConfiguration().isHas_Wms_Legend() : false;
    }

    @Override
    public boolean supportsScalar() {
    	// A null configuration gives true. A configuration whose flag is null gives false, because
    	// BooleanUtils.isTrue treats null as false.
    	return this.getConfiguration() != null ? BooleanUtils.isTrue(this.getConfiguration().isUse_Layer_Encoding()) : true;
    }

    public boolean isLayerStylesEnabled() {
    	// Same defaults as supportsScalar: true with no configuration, and false when the
    	// configured flag is null or false.
    	return this.getConfiguration() != null ? BooleanUtils.isTrue(this.getConfiguration().isUse_Layer_Styles()) : true;
    }

    @Override
    public HeaderSet getConnection() {
    	return this.httpHeaderProperties;
    }

    public OGC_MAPSERVICE_Config getConfiguration() {
    	return configuration;
    }
    
    public String getDatumString() {
    	return datumString;
    }

    public GetFeatureInfoRequest.InfoFormat getRequestFactory() {
        return requestFactory;
    }

    protected abstract GetFeatureInfoRequest.InfoFormat createRequestFactory(String url);

    @Override
    public void isPublicService() {
    
    }

    @Override
    public boolean acquireToken() {
        return true;
    }
    
    @Override
    public boolean isReadOnly() {
        return true;
    }
    
    @Override
    public boolean isVisibleIn(EGui gui) {
        return true;
    }
    
    @Override
    public Optional<ImageProvider<BaseVariantB>> buildRest() {
        // The provider is built from this service and cached, so later changes to the
        // configuration do not rebuild it.
        if (rasterFactory == null) {
            rasterFactory = new WmsResolutionLayer(this);
        }
        return Optional.of(rasterFactory);
    }
    
    @Override
    public AbstractMapService tokenResolved() {
        // Reads the global source of the current session's ServiceContext and casts it. A source
        // that is not an AbstractMapService raises ClassCastException.
        return (AbstractMapService) ServiceContext.fromCurrentSession().getGlobalSource();
    }

    @Override
    public Class<ServiceVariantBase.BaseVariantB> noTokenError() {
        return ServiceVariantBase.BaseVariantB.class;
    }

    @Override
    public boolean isAuthorized(EAuthorizableAction function) {
        // Only the identify action is allowed; every other action is refused.
        return function == EAuthorizableAction.IDENTIFY;
    }
    
    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        b.appendSuper(super.toString());
        b.append("datumString", datumString);
        b.append("serviceRasterFactory", rasterFactory);
        b.append("configuration", configuration);
        b.append("httpHeaderProperties", httpHeaderProperties);
        return b.toString();
    }
    
    @Override
	public Ogc_Service getOgcService() {
		// The configuration doubles as the OGC service description, and prepareRetry returns the
		// same object.
		return this.getConfiguration();
	}
    
    @Override
	public Service prepareRetry() {
		return this.getConfiguration();
	}

    /**
     * The metadata short info configured for the WMS service.
     */
    public abstract RESOURCE_BUNDLE getServerType2();
}
