/*
 * Describes one OSM tile server configuration. The constructor splits the configured server into a
 * protocol prefix and a host, derives a stable id from the host, splits the pipe-separated
 * subdomains and parses the check tile. Most other members read from the configuration or from
 * these derived fields, and many interface methods only forward to another member of this class.
 * getRasterFactory lazily builds the tile image provider, and findDynamicService picks a dynamic
 * map service that passes the SOE check. The host also serves as the display-name fallback, the
 * server name and both parts of the qualified name.
 */
package com.tormerel.functions.geoserver.osm;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.OsmHeaders;
import com.tormerel.functions.geoserver.AbstractGiService;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.imagery.GeoServerLayer;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.controller.remote.RemoteOsmServiceInfo;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OsmMapService extends AbstractGiService<ServiceVariants.OsmVariant> implements MapService<ServiceVariants.OsmVariant>
{

	/**
	 * Matches a literal pipe, which separates the configured subdomains.
	 */
	private static final Pattern PIPE_PATTERN = Pattern.compile("\\|");
	private int timeout;
	/**
	 * Never empty: a blank configuration gives one empty string.
	 */
	private final String[] subdomains;
	/**
	 * The prefix that sanitizeUrl returns for the server. The host is the server with this prefix
	 * cut off when the server starts with it.
	 */
	private final String protocol;
	private final String host;
	private final CheckTile checktile;
	private final String uuid;
	/**
	 * Built on the first getRasterFactory call and reused after that; null until then.
	 */
	private ImageProvider<ServiceVariants.OsmVariant> rasterFactory;
	private final OSM_MAPSERVICE_Config configuration;
	private final HeaderSet requestDescription;
	/**
	 * Shared by every instance. Here it extracts the prefix, normalizes properties, builds the
	 * service URL and checks server normalization.
	 */
	private static final ServiceUrlBuilder serverHelper = new OsmIdCodec();

	public OsmMapService(OSM_MAPSERVICE_Config config)
	{
		super(Optional.empty());
		configuration = config;
		String server = configuration.getServer();
		protocol = serverHelper.sanitizeUrl(server);

		// Both sides are lower-cased with Locale.ENGLISH, so a prefix written in another case
		// still matches. A server that does not start with the prefix is kept whole as the host.
		if(server.toLowerCase(Locale.ENGLISH).startsWith(protocol.toLowerCase(Locale.ENGLISH)))
		{
			server = server.substring(protocol.length());
		}
		host = server;
		// A name-based UUID of the lower-cased host, so instances for the same host, written in
		// any case, get the same id on every run.
		uuid = UUID.nameUUIDFromBytes(host.toLowerCase().getBytes()).toString();
		timeout = configuration.getTimeout().intValue();

		final String subds = configuration.getSubdomains();
		// Null or blank subdomains leave a single empty subdomain.
		String[] subds2 = new String[] { "" };
		if(StringUtils.isNotBlank(subds))
		{
			// Pattern.split drops trailing empty strings, so 'a|b|' gives two subdomains, while
			// '|a' keeps a leading empty one.
			subds2 = PIPE_PATTERN.split(subds);
		}
		subdomains = subds2;
		requestDescription = new OsmHeaders(config);
		// Receives both the normalized and the raw server value with the configuration; host and
		// protocol above are derived from the raw value only.
		serverHelper.warnIfUrlNotNormalized(configuration.getServer_Normalized(), configuration.getServer(), configuration);
		final String checktile = configuration.getChecktile();
		// This must come last: on bad input CheckTile logs getIdentifier and getHostUrl, so
		// configuration and host have to be set first.
		this.checktile = new CheckTile(checktile, this);
	}

	@Override
	public Optional<RestHost> getRestHost()
	{
		return Optional.empty();
	}

	public OSM_MAPSERVICE_Config getConfiguration()
	{
		return configuration;
	}

	@Override
	public HeaderSet getRequestDescription()
	{
		return requestDescription;
	}

	@Override
	public AbstractMapService findDynamicService()
	{
		// The configured on-premise dynamic service is used only if it passes the SOE check.
		// Otherwise, or when none is configured, the global source of the current session's map
		// service group is returned. Both results are cast, so a service of another type throws
		// ClassCastException.
		if(getConfiguration().getAGS_ONPREMISE_DYNAMIC_SERVICE() != null)
		{
			final AbstractMapService rms = (AbstractMapService) MapServiceResolver.getMapService(getConfiguration().getAGS_ONPREMISE_DYNAMIC_SERVICE());
			if(SoeCoreChecker.supportsSoe(rms))
			{
				return rms;
			}
		}

		return (AbstractMapService) MapServiceGroup.fromCurrentSession().getGlobalSource();
	}

	public String[] getSubdomains()
	{
		return subdomains;
	}

	public String getUuid()
	{
		return uuid;
	}

	@Override
	public RESOURCE_BUNDLE getMetadataBaseUrl()
	{
		return getConfiguration().getMetadata_Baseurl();
	}

	@Override
	public boolean isMetadataBaseurlEncode()
	{
		return getConfiguration().isMetadata_Baseurl_Encode();
	}

	@Override
	public EImageFormat getImageFormat()
	{
		return EImageFormat.JPG;
	}

	@Override
	public RESOURCE_BUNDLE getBundle()
	{
		return getConfiguration().getServicename();
	}

	@Override
	public RESOURCE_BUNDLE getShortInfo()
	{
		return getConfiguration().getMetadata_Shortinfo();
	}

	@Override
	public Service_Copyright_Config getServiceCopyright()
	{
		return getConfiguration().getService_Copyright();
	}

	@Override
	public String getDisplayName()
	{
		// Falls back to the host when the service-name bundle has no default value.
		String name = ResourceLookup.getDefaultValue(getBundle());
		if(name != null)
		{
			return name;
		}
		return getHostUrl();
	}

	@Override
	public TocNode.NodeType getNodeType()
	{
		return TocNode.NodeType.SERVICE_CONFIG;
	}

	@Override
	public int getTimeout()
	{
		return timeout;
	}

	/**
	 * The tile loading timeout in milliseconds, as read by the tiled image provider.
	 */
	public int getLodLevel()
	{
		return timeout;
	}

	@Override
	public String getServiceUrl()
	{
		return serverHelper.buildServiceUrl(this);
	}

	@Override
	public boolean isKnownProperty(final String property)
	{
		if(super.isKnownProperty(property))
		{
			return true;
		}
		// A property counts as known if the parent class knows it either as given or in the
		// normalized URL form from serverHelper.
		return super.isKnownProperty(serverHelper.getNormalizedUrl(property));
	}

	@Override
	public void ignoreTilingScheme()
	{
		// Writes the flag into the configuration object, where isIgnoreTilingScheme reads it back,
		// not into a field of this instance.
		getConfiguration().setIgnore_Tiling_Scheme(true);
	}

	@Override
	public boolean isIgnoreTilingScheme()
	{
		return getConfiguration().isIgnore_Tiling_Scheme();
	}

	/**
	 * The service is identified by its service URL (the normalized host, see {@link #getServiceUrl()}).
	 */
	@Override
	public String[] createConfig()
	{
		return new String[] { getServiceUrl() };
	}

	@Override
	public String[] getServerNames()
	{
		// Locale.ENGLISH keeps the lower-casing independent of the default locale.
		return new String[] { getHostUrl().toLowerCase(Locale.ENGLISH) };
	}

	@Override
	public boolean isAuthenticationRequired()
	{
		return false;
	}

	@Override
	public String getIdentifier()
	{
		return String.valueOf(getConfiguration().getId_Mapservice());
	}

	@Override
	public String getHostUrl()
	{
		return host;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public CheckTile getChecktile()
	{
		return checktile;
	}

	@Override
	public boolean isReadOnly()
	{
		return true;
	}

	@Override
	public boolean isVisibleIn(final EGui gui)
	{
		return true;
	}

	@Override
	public Optional<ImageProvider<ServiceVariants.OsmVariant>> getRasterFactory()
	{
		// Created once per instance, so later calls return the same GeoServerLayer and the
		// Optional is never empty here.
		if(rasterFactory == null)
		{
			rasterFactory = new GeoServerLayer(this);
		}
		return Optional.of(rasterFactory);
	}

	@Override
	public Class<ServiceVariants.OsmVariant> getVariantClass()
	{
		return ServiceVariants.OsmVariant.class;
	}

	@Override
	public GisService<ServiceVariants.OsmVariant> withFactory(final ServiceFactory f)
	{
		// Hands itself to the given factory, which decides what service to build for it.
		return f.create(this);
	}

	@Override
	public String getSoeVersion()
	{
		// Returns the host, not a version read from the server.
		return getHostUrl();
	}

	@Override
	public String getQualifiedName()
	{
		// Because getSoeVersion returns the host, a host 'tiles' gives 'tiles::OsmVariant@tiles'.
		return getSoeVersion() + "::" + getVariantClass().getSimpleName() + "@" + getHostUrl();
	}

	@Override
	public String toString()
	{
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("server", host);
		tsb.append("protocol", protocol);
		tsb.append("subdomains", subdomains);
		tsb.append("configuration", configuration);
		tsb.append("serviceRasterFactory", rasterFactory);
		tsb.append("checktilePosition", checktile);
		tsb.append("requestDescription", requestDescription);
		tsb.append("timeout", timeout);
		tsb.append("httpHeaderProperties", requestDescription);
		return tsb.toString();
	}

	@Override
	public Collection<ServiceCollectionHandler> getCollections(final IProjectContextRest project, final Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> filter, final boolean importLabels)
	{
		// Always a single entry describing the whole service, passing the label-import flag on.
		return Collections.singletonList(new RemoteOsmServiceInfo(project, this, importLabels));
	}

	@Override
	public Service getService()
	{
		return getConfiguration();
	}

	/**
	 * Tile coordinates parsed from a 'zoom/column/row' string. For example, '12/2200/1343' gives
	 * zoom 12, column 2200 and row 1343; each coordinate starts at 0.
	 */
	public class CheckTile
	{
		private final int zoom;
		private final int column;
		private final int row;

		public CheckTile(final String checktile, final OsmMapService service)
		{
			int z = 0, x = 0, y = 0;
			// Void input or the literal '0/0/0' skips parsing and keeps the zeros.
			if(!Objects.isVoid(checktile) && !checktile.equals("0/0/0"))
			{
				// String.split drops trailing empty strings, so '1/2/' has two parts and takes the
				// warning branch.
				final String[] components = checktile.split("/");
				if(components.length != 3)
				{
					ThrowableUtil.logWarn(Logs.CONFIG, "Invalid value '" + checktile + "' for checktile attribute of OSM service configuration (id=" + service.getIdentifier() + ", server=" + service.getHostUrl() + "). Using '0/0/0' instead.", null);
				}
				else
				{
					try
					{
						z = Integer.parseInt(components[0]);
						x = Integer.parseInt(components[1]);
						y = Integer.parseInt(components[2]);
					}
					catch (NumberFormatException e)
					{
						// The parse error goes to the error handler and a warning is logged
						// without rethrowing, so building the service continues.
						ErrorUtil.handleThrowable(e);
						ThrowableUtil.logWarn(Logs.CONFIG, "Invalid value '" + checktile + "' for checktile attribute of OSM service configuration (id=" + service.getIdentifier() + ", server=" + service.getHostUrl() + "). Using '0/0/0' instead.", null);
					}
				}
			}
			zoom = z;
			column = x;
			row = y;
		}

		public int getZoom()
		{
			return zoom;
		}

		public int getColumn()
		{
			return column;
		}

		public int getRow()
		{
			return row;
		}
	}

	/**
	 * The configuration of the service, as {@link #getService()}.
	 */
	@Override
	public Service prepareRetry()
	{
		return getService();
	}

	/**
	 * The raster factory, as {@link #getRasterFactory()}.
	 */
	@Override
	public Optional<ImageProvider<ServiceVariants.OsmVariant>> buildRest()
	{
		return getRasterFactory();
	}

	/**
	 * The HTTP headers of the tile requests, as {@link #getRequestDescription()}.
	 */
	@Override
	public HeaderSet getConnection()
	{
		return getRequestDescription();
	}

	/**
	 * The dynamic service that renders for the tiles, as {@link #findDynamicService()}.
	 */
	@Override
	public AbstractMapService tokenResolved()
	{
		return findDynamicService();
	}

	@Override
	public Class<ServiceVariants.OsmVariant> noTokenError()
	{
		return getVariantClass();
	}

	/**
	 * Makes the service ignore the tiling scheme, as {@link #ignoreTilingScheme()}.
	 */
	@Override
	public void isPublicService()
	{
		ignoreTilingScheme();
	}

	@Override
	public boolean acquireToken()
	{
		// True when the configuration's ignore-tiling-scheme flag is set.
		return isIgnoreTilingScheme();
	}

	/**
	 * The key of the service, as {@link #getQualifiedName()}.
	 */
	@Override
	public String getCookie()
	{
		return getQualifiedName();
	}

	@Override
	public String getName6()
	{
		// The host, through getSoeVersion.
		return getSoeVersion();
	}

	/**
	 * Like the other tile services, an OSM service is handed out without an alive check; its
	 * check tile tells whether it answers.
	 */
	@Override
	public boolean getLog()
	{
		return false;
	}

	/**
	 * The timeout of the tile requests, as {@link #getTimeout()}.
	 */
	@Override
	public int findHandler()
	{
		return getTimeout();
	}

	/**
	 * The type of the TOC node of the service, as {@link #getNodeType()}.
	 */
	@Override
	public TocNode.NodeType performRequest()
	{
		return getNodeType();
	}

	/**
	 * The image format of the tiles, as {@link #getImageFormat()}.
	 */
	@Override
	public EImageFormat execute()
	{
		return getImageFormat();
	}
}
