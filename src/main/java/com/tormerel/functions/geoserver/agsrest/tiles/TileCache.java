package com.tormerel.functions.geoserver.agsrest.tiles;

import com.tormerel.comm.IShortLivedToken;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Type_Lod;
import com.tormerel.comm.beans.esri.Type_Tile_Info;
import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.beans.wocomm_cs.Cache_Type_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ScaledService;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.UrlParamBuilder;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;
import com.tormerel.util.StringUtil;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TileCache implements TileCacheBase
{
	/**
	 * Minimum server version checked by {@link #isVersionSupported(AgsVersion)}
	 */
	public static final AgsVersion minVersion = AgsVersion.MIN_TILE_CACHE_VERSION;

	/**
	 * The default tile size is 10.
	 */
	public static final int defaultTileSize = 10;

	/**
	 * scale tolerance factor applied to the service's scale range
	 */
    private static final double scaleTolerance = 1.00001;

    /**
     * Matches "tiles" followed by optional digits, e.g. "tiles17", anywhere in a server url.
     */
    protected static final Pattern tilePattern = Pattern.compile("tiles\\d*");

    /**
	 * Parameter name for requesting tiles in blank mode.
	 */
	public static final String blankTileKey = "blankTile";

	/**
	 * Randomly created identifier for matching cache instances
	 */
	private final String cacheId;

	/**
	 * Base URL of tile server
	 *
	 */
	private final String baseUrl;


	/**
	 * URL parameter map for returning tiles
	 */
	private final UrlParamBuilder urlBuilder;


	/**
	 * Resolution for tile cache
	 */
	private final IResolution resolution;


	/**
	 * Number of pixels of each tile in horizontal direction
	 */
	private final int tileWidth;


	/**
	 * Number of pixels of each tile in vertical direction
	 */
	private final int tileHeight;


	/**
	 * Location of origin point
	 */
	private final ICoordinate<Double> origin;


	/**
	 * Scale Range in which the cache is valid
	 */
	private final ScaleRange<Double> scaleRange;


	/**
	 * Format of the tile images
	 */
	private final EImageFormat imageFormat;


	/**
	 * Whether the tile format is uniform or mixed
	 */
	private final LodMode cacheUniformity;


	/**
	 * List of subdomains for doing tile requests
	 */
	private final List<String> subdomains;


	/**
	 * List of Lod objects available for this cache
	 */
	private final List<TileLevel> lodInfos;


	/**
	 * The underlying service info for reuse or further lookup
	 */
	private final ScaledService service;


	/**
	 * The spatial reference of the tile cache
	 */
	private final ISpatialReference spatialReference;


	public TileCache(ScaledService service, Type_Tile_Info tileInfo, ISpatialReference spatialReference)
	{
		this(service, tileInfo, spatialReference, null);
	}


	public TileCache(ScaledService service, Type_Tile_Info tileInfo, ISpatialReference spatialReference,
			Collection<String> otherTileServerUrls)
	{
		this.service = service;

		// resolution
		this.resolution = Resolutions.fromDpiValue(tileInfo.getDpi());

		// assign spatial reference
		this.spatialReference = spatialReference;

		// assign tile size
		this.tileWidth = tileInfo.getCols();
		this.tileHeight = tileInfo.getRows();

		// set origin
		this.origin = CoordinateBuilder.xy(tileInfo.getOrigin().getX(), tileInfo.getOrigin().getY()).build();

		// define tile format
		if (tileInfo.getFormat() == Enum_Image_Format.MIXED)
		{
			// Mixed caches have no single image format, so callers must handle a null format when
			// the mode is MIXED.
			this.imageFormat = null;
			this.cacheUniformity = LodMode.MIXED;
		}
		else
		{
			// The format enum's string value must be accepted by EImageFormat.fromValue.
			this.imageFormat = EImageFormat.fromValue(String.valueOf(tileInfo.getFormat()));
			this.cacheUniformity = LodMode.UNIFORM;
		}

		// widen the service scale range slightly by the tolerance factor
		final ScaleRange<Double> serviceScaleRange = this.service.getScaleRange();
		// Divides the minimum and multiplies the maximum, so the range widens on both sides; both
		// bounds stay inclusive.
		this.scaleRange = new ScaleRange<>(serviceScaleRange.getMin() / scaleTolerance, serviceScaleRange.getMax()
				* scaleTolerance, true, true);

		// add LODs using the defined scale range and the full extent
		this.lodInfos = createLods(tileInfo,
				this.service.getFullExtent()
				.orElseThrow(() -> ThrowableUtil.create("Full extent for service could not be evaluated via ArcGIS REST API. "
						+ "Please check the corresponding map document for invalid data sources. ",
						null, LOG_ERROR_CODE.INVALID_EXTENT)),
				this.scaleRange, spatialReference, this);

		// set tile server url(s) as subdomains
		this.subdomains = new ArrayList<>();
		String baseUrl = null;
		String layerNames = null;

		boolean firstEntryIsSet = false;
		// Only urls containing a tiles match add a subdomain, and the first such url also sets the
		// base url and layer name.
		if (CollectionUtils.isNotEmpty(otherTileServerUrls))
		{
			for (final String entry : otherTileServerUrls)
			{
				final Matcher tilePatternMatcher = TileCache.tilePattern.matcher(entry);
				// looks for a tiles subdomain such as tiles17
				if (tilePatternMatcher.find())
				{
					final String tile = tilePatternMatcher.group();
					this.subdomains.add(tile);

					if (!firstEntryIsSet)
					{
						firstEntryIsSet = true;

						baseUrl = RestUrls.normalizeTo(entry, RestServicePath.REST);
						layerNames = tile;
					}
				}
			}
		}

		// if no subdomains were given use the service's own host
		if (baseUrl == null)
		{
			// With no matching tile server urls, layerNames stays null and tiles load from the
			// service's host.
			baseUrl = this.service.getSourceInfo().getHostUrl();
		}

		// prepare and add parameters for loading tiles
		final TileUrlBuilder builder = new TileUrlBuilder(baseUrl, layerNames, service);
		// The token is fetched each time the url is built, so a refreshed token is used without
		// rebuilding the cache.
		builder.addDynamicParam("token", () -> TokenContextFactory.forCurrentContext().getToken((GisService) this.getService())
				.map(IShortLivedToken::getToken).orElseGet(() -> null));

		this.baseUrl = builder.getUrl();
		this.urlBuilder = builder;

		// create a random ID to be used in cache key
		this.cacheId = StringUtil.createUID();
	}

	private static ArrayList<TileLevel> createLods(Type_Tile_Info tileInfo, EnvelopeSyn fullExtent,
			ScaleRange<Double> serviceScaleRange, ISpatialReference spatialReference, TileCache cache)
	{
		final ArrayList<TileLevel> result = new ArrayList<>(tileInfo.getLods().size());

		for (final Type_Lod lod : tileInfo.getLods())
		{
			final TileLevel agslod = new TileLevel(cache, lod, fullExtent, spatialReference);

			// only add lods within the service scale range
			if (isInScaleRange(agslod, serviceScaleRange))
			{
				result.add(agslod);
			}

		}

		return result;
	}

	/**
	 * An unlimited range keeps every level.
	 */
	private static boolean isInScaleRange(TileLevel tileLevel, ScaleRange<Double> serviceScaleRange)
	{
		return ScaleRange.NO_LIMIT.equals(serviceScaleRange) || serviceScaleRange.contains(tileLevel.getScale());
	}

	public static boolean isVersionSupported(AgsVersion version)
	{
		return !VersionNumberMisc.isUnknown(version) && version.isEqualOrGreater(TileCache.minVersion);
	}

	@Override
	public String getCacheKey(TileOption tileOption)
	{
		// Blank tiles are requested for SHOW_BLANK_TILE and for unknown or older server versions.
		final boolean skipVersionCheck = TileOption.SHOW_BLANK_TILE.equals(tileOption);

		if (!TileCache.isVersionSupported(getServiceVersion()) || skipVersionCheck)
		{
			// unsupported (or unknown) versions and explicit blank tile requests get blankTile=true
			urlBuilder.addParam(blankTileKey, "true");
		}
		else
		{
			urlBuilder.addParam(blankTileKey, "false");
		}
		return urlBuilder.build();
	}

	@Override
	public String getIdentifier()
	{
		return this.cacheId;
	}

	@Override
	public StorageMode getStorageMode()
	{
		return StorageMode.EXPLODED;
	}

	@Override
	public Cache_Type_List getCacheTypes()
	{
		return Cache_Type_List.PRERENDERED;
	}

	@Override
	public Cache_Pattern_List getCachePatterns()
	{
		return Cache_Pattern_List.AGS___REST;
	}

	@Override
	public LodMode getLodMode()
	{
		return this.cacheUniformity;
	}

	/**
	 * @return true if this cache is already pseudo mercator
	 */
	@Override
	public final boolean isMercator()
	{
		return isMercatorProjection(this.spatialReference);
	}

	public static boolean isMercatorProjection(ISpatialReference spatialReference)
	{
		return SpatialReferenceCompatibilityUtil.isProjectedMercator(spatialReference);
	}

	@Override
	public ISpatialReference getSpatialReference()
	{
		return this.spatialReference;
	}

	ScaledService getService()
	{
		return this.service;
	}

	protected RestService getServiceInfo()
	{
		return this.service.getSourceInfo();
	}

	@Override
	public List<String> getSubdomains()
	{
		return this.subdomains;
	}

	@Override
	public IResolution getResolution()
	{
		return this.resolution;
	}

	@Override
	public ILengthUnit getLengthUnit()
	{
		return this.service.getLengthUnit();
	}

	@Override
	public Integer getTileWidth()
	{
		return this.tileWidth;
	}

	@Override
	public Integer getTileHeight()
	{
		return this.tileHeight;
	}

	@Override
	public ICoordinate<Double> getOrigin()
	{
		return this.origin;
	}

	@Override
	public final Optional<EnvelopeSyn> getExtent()
	{
		return this.service.getFullExtent();
	}

	/**
	 * Only connection holders carry a version; any other service counts as unknown, which forces
	 * blank tile mode.
	 */
	AgsVersion getServiceVersion()
	{
		if (this.service instanceof ServiceConnectionHolder)
		{
			return ((ServiceConnectionHolder) this.service).getVersion();
		}
		else
		{
			return AgsVersion.unknown();
		}
	}

	protected List<TileLevel> getLodList()
	{
		return this.lodInfos;
	}

	public TileLevel findLod(Center center, boolean actualScaleIsExpected)
	{
		return TileRequest.create(center, getLodList(), actualScaleIsExpected, getServiceVersion()).build();
	}

	@Override
	public Iterator<TileLevel> getLods()
	{
		return this.lodInfos.iterator();
	}

	@Override
	public EImageFormat getImageFormat()
	{
		return this.imageFormat;
	}

	@Override
	public String getBaseUrl()
	{
		return this.baseUrl;
	}

	@Override
	public String[] getSubdomains(int num)
	{
		// The num argument is ignored; the single base url is always returned.
		return new String[] { getBaseUrl() };
	}

	@Override
	public String getCacheName()
	{
		// This cache has no name and always returns null.
		return null;
	}

	@Override
	public boolean isWithinScale(double scale)
	{
		return ScaleRange.NO_LIMIT.equals(this.scaleRange) || this.scaleRange.contains(scale);
	}

	@Override
	public ScaleRange<Double> getScaleRange()
	{
		return this.scaleRange;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		tsb.append("cacheID", this.cacheId);
		tsb.append("service", this.service);
		tsb.append("subdomains", this.subdomains);
		tsb.append("resolution", this.resolution);
		tsb.append("tileWidth", this.tileWidth);
		tsb.append("tileHeight", this.tileHeight);
		tsb.append("origin", this.origin);
		tsb.append("baseUrl", this.baseUrl);
		tsb.append("tileFormat", this.imageFormat);
		tsb.append("cacheUniformity", this.cacheUniformity);
		tsb.append("lodInfos", this.lodInfos);
		tsb.append("scaleRange", this.scaleRange);
		tsb.append("spatialReference", this.spatialReference);
		return tsb.toString();
	}

	@Override
	public Lod getLodAt(Center center, boolean actualScaleIsExpected)
	{
		return findLod(center, actualScaleIsExpected);
	}

	/**
	 * The level of detail for the given center, as {@link #findLod(Center, boolean)}.
	 */
	public TileLevel getLevel(Center center, boolean actualScaleIsExpected)
	{
		return findLod(center, actualScaleIsExpected);
	}
}
