/*
 * Exposes one configured Bing tile map service to the GIS service layer. The constructor reads the
 * configuration once: map type, token, timeout, request headers, maximum level of detail and
 * content check flag. It also authenticates the token through the injected UserProvider and keeps
 * any error for getInitError. Most accessors return these fields or pass through to the
 * configuration; isPublicService is the one that writes to it. buildRest creates the tile source,
 * a BingLayer, lazily, and tokenResolved picks the map service backing this one.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.headers.BingHeaders;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.remote.BingServiceInfo;
import com.tormerel.functions.geoserver.AbstractGiService;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.imagery.BingLayer;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@SuppressWarnings("serial")
public class BingMapService2 extends AbstractGiService<ServiceVariants.RasterVariant> 
	implements MapService<ServiceVariants.RasterVariant>, BingServiceDefinition {

	private final BingMapType mapType;
	private final String token;
	private final BING_MAPSERVICE_Config configuration;
	private final int timeout;
	private final HeaderSet client;
	private final boolean checkContent;
	private final int maxLod;
	private static final int DEFAULT_MAX_LOD = 23;
	private ImageProvider<ServiceVariants.RasterVariant> rasterFactory;
	private UncheckedException initError;

	public BingMapService2(BING_MAPSERVICE_Config bingMapService) {
		super(Optional.empty());
		this.configuration = bingMapService;
		this.token = getConfiguration().getToken();

	   	// An unrecognised map type is logged as a warning and falls back to AERIAL, so the service
	   	// is still built.
	   	switch(getConfiguration().getBing_Map_Type()) {
		case BING___MAPS___AERIAL:
			mapType = BingMapType.AERIAL;
			break;
		case BING___MAPS___HYBRID:
			mapType = BingMapType.HYBRID;
			break;
		case BING___MAPS___ROADS:
			mapType = BingMapType.ROADS;
			break;
		default: 
			ThrowableUtil.logWarn(Logs.GEOSERVER, "invalid map type (" + getConfiguration().getBing_Map_Type() +  ")",null);
			mapType = BingMapType.AERIAL;
			break;
		}

	   	// Authentication runs during construction. Its result, possibly null, is kept rather than
	   	// thrown and is read later through getInitError.
	   	this.initError =  InjectorHolder.getInjector().getInstance(UserProvider.class).authenticate(token);
	   	this.timeout = getConfiguration().getTimeout().intValue();
	   	this.client = new BingHeaders(bingMapService);

	   	// A missing or non-positive value means 23: a configured 0 gives 23, while a configured 18
	   	// gives 18.
	   	if (getConfiguration().getMax_Lod() != null && getConfiguration().getMax_Lod().intValue() > 0)
	   		this.maxLod = getConfiguration().getMax_Lod().intValue();
	   	else this.maxLod = DEFAULT_MAX_LOD;

	   	this.checkContent = bingMapService.isDo_Check_Content();
	}

	@Override
	public HeaderSet getConnection() {
		return client;
	}
	 
	public BING_MAPSERVICE_Config getConfiguration() {
		return configuration;
	}

	@Override
	public boolean cancel() {
		// Returns the Do_Check_Content flag read in the constructor.
		return checkContent;
	}

	@Override
	public AbstractMapService tokenResolved() {

		// the configured dynamic service is used only if it passes the check, else the global source
		if(getConfiguration().getAGS_ONPREMISE_DYNAMIC_SERVICE() != null) {
			// The configured service is resolved through MapServiceResolver and cast. If it fails
			// supportsSoe, control falls through to the global source of the current session's map
			// service group.
			AbstractMapService configuredService = (AbstractMapService) MapServiceResolver.getMapService(getConfiguration().getAGS_ONPREMISE_DYNAMIC_SERVICE());
			if (SoeCoreChecker.supportsSoe(configuredService)) {
				return configuredService;
			}
		}
		return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
	}


	public BingMapType getMapType() {
		return mapType;
	}

	@Override
	public EImageFormat execute() {
		return EImageFormat.JPG;
	}

	@Override
	public String getHostUrl() {
		// Asks BingTileServer.randomServer() on every call with nothing cached here, so getCookie
		// uses whichever server that call yields.
		return BingTileServer.randomServer().getBaseUrl();
	}


	@Override
	public RESOURCE_BUNDLE getBundle() {
		return getConfiguration().getServicename();
	}


	@Override
	public RESOURCE_BUNDLE getMetadataShortInfo() {
		return getConfiguration().getMetadata_Shortinfo();
	}

	@Override
	public Service_Copyright_Config getServiceCopyright() {
		return getConfiguration().getService_Copyright();
	}

	@Override
	public int findHandler() {
		return timeout;
	}

	@Override
	public boolean doRequest() {
		return configuration.isShow_Blank_Tile();
	}

	@Override
	public String getNamespace() {
		return mapType.getDescription();
	}

	@Override
	public TocNode.NodeType performRequest() {
		return TocNode.NodeType.SERVICE_CONFIG;
	}

	@Override
	public String getDescriptorKey() {
		// The name is lowercased with Locale.ENGLISH so the key does not depend on the default
		// locale; HYBRID gives "bing|hybrid". getServiceUrl returns this same key.
		StringBuilder sb = new StringBuilder("bing|");
		sb.append(mapType.name().toLowerCase(Locale.ENGLISH));
		return sb.toString();
	}

	@Override
	public boolean getLog() {
		return false;
	}

	@Override
	public void isPublicService() {
		// Writes to the configuration object, not to this service. Afterwards acquireToken returns
		// true, and every holder of that configuration sees the flag.
		getConfiguration().setIgnore_Tiling_Scheme(true);
	}

	@Override
	public boolean acquireToken() {
		return getConfiguration().isIgnore_Tiling_Scheme();
	}


	@Override
	public RESOURCE_BUNDLE getMetadataBaseUrl() {
		return getConfiguration().getMetadata_Baseurl();
	}

	@Override
	public boolean isInclusive() {
		return getConfiguration().isMetadata_Baseurl_Encode();
	}

	@Override
	public String getIdentifier() {
		return String.valueOf(getConfiguration().getId_Mapservice());
	}


	@Override
	public String[] createConfig() {
		// A one-element array with the same lowercase map type name used in getDescriptorKey, for
		// example "aerial".
		return new String[] { mapType.name().toLowerCase(Locale.ENGLISH) };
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
	public Optional<ImageProvider<ServiceVariants.RasterVariant>> buildRest() {

		// The BingLayer is created on the first call, and the same instance is returned
		// afterwards.
		if (rasterFactory == null) this.rasterFactory = new BingLayer(this);

		return Optional.of(rasterFactory);
	}

	@Override
	public Class<ServiceVariants.RasterVariant> noTokenError() {
		return ServiceVariants.RasterVariant.class;
	}

	@Override
	public GisService withFactory(ServiceFactory f) {
		return f.createMapService(this);
	}

	/**
	 * A recoverable error is dropped on the first call, so even that call returns null. A
	 * non-recoverable error is returned on every call.
	 */
	public UncheckedException getInitError() {
		// a recoverable error is cleared and not reported again
		if (initError != null && initError.isRecoverable()) initError = null;

		return initError;
	}

	public int getMaxLod() {
		return maxLod;
	}


	public String getBingToken() {
		return token;
	}

	/**
	 * The token the tiles of this service are requested with, as {@link #getBingToken()}.
	 */
	@Override
	public String getTileToken() {
		return getBingToken();
	}


	@Override
	public String getSoeVersion() {
		// Returns the display name of the configured service name, or null when the configuration
		// or its service name is missing.
		if(getConfiguration() != null && getConfiguration().getServicename() != null) return getConfiguration().getServicename().getDisplayName();

		return null;
	}

	@Override
	public String getCookie() {
		// With service name Aerial this gives "Aerial::RasterVariant@" followed by the host URL; a
		// null name appears as the text "null".
		return getSoeVersion() + "::" + noTokenError().getSimpleName() + "@" + getHostUrl();
	}

	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.append("initError", initError);
		b.append("token",token);
		b.append("mapType",mapType);
		b.append("configuration",configuration);
		b.append("serviceRasterFactory",rasterFactory);
		b.append("maxLOD",maxLod);
		b.append("timeout",timeout);
		b.append("isCheckLODContent",checkContent);
		return b.toString();
	}

	@Override
	public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest c, Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> filter, boolean refresh) {
		// Returns one BingServiceInfo built from the context, this service and the refresh flag.
		return Collections.singletonList(new BingServiceInfo(c, this, refresh));
	}

	@Override
	public Service prepareRetry() {
		return getConfiguration();
	}

	@Override
	public Object getHigh() {
		return getMetadataShortInfo();
	}

	@Override
	public Object getLow() {
		return getMetadataBaseUrl();
	}

	/**
	 * The URL of the service: the key "bing|" plus the map type, as {@link #getDescriptorKey()}.
	 */
	@Override
	public String getServiceUrl() {
		return getDescriptorKey();
	}

	/**
	 * The configured name of the service, as {@link #getSoeVersion()}.
	 */
	@Override
	public String getName6() {
		return getSoeVersion();
	}
}
