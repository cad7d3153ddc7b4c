/*
 * Builds Cache_Info transfer beans that describe tile caches for printing. create fills a new bean
 * from a TileLayer and its MapService through a series of small setters, each of which copies or
 * converts one group of properties. The DPI, format, origin, substitution pattern, base URL and
 * level-of-detail entries are added only when the shared GuiResolver reports isCoresyn. createAll
 * resolves a group's layers to their spatial services and calls create once for each resolved
 * pair.
 */
package com.tormerel.functions.impl.print.cache;

import com.tormerel.comm.beans.wocomm_cs.Cache_Info;
import com.tormerel.comm.beans.wocomm_cs.Lod_Info;
import com.tormerel.comm.beans.wocomm_cs.Subdomain;
import com.tormerel.comm.beans.wocomm_cs.Subdomains;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.bing.BingTileScheme;
import com.tormerel.functions.geoserver.osm.OsmTileCache;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;
import com.tormerel.functions.geoserver.wmts.tiles.WmtsCache;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.geom.coordinate.ICoordinate;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class CacheInfoFactory
{

	/**
	 * Resolved once from the injector when the class initialises, and shared by every call, so
	 * each isCoresyn check asks the same resolver instance.
	 */
	private static final GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	private CacheInfoFactory()
	{
	}

	/**
	 * rqStr becomes the bean's map service id. source must be non-null because its config is read
	 * on every call, and tileLyr supplies all tile geometry.
	 */
	public static Cache_Info create(final TileLayer tileLyr, final DisplayManager displayManager, final String rqStr, MapService<?> source)
	{
		final Cache_Info outInfo = new Cache_Info();
		setTileSize(tileLyr, outInfo);
		setCacheType(tileLyr, outInfo);
		setIdMapservice(rqStr, outInfo);
		setCachePattern(tileLyr, outInfo);
		setSubdomains(tileLyr, outInfo);
		setUrlPattern(tileLyr, outInfo);
		setUpdateTransparencyLevel(source, outInfo);
		// Without isCoresyn the bean gets only size, type, id, patterns, subdomains, URL pattern
		// and transparency level, and the remaining fields keep Cache_Info's defaults.
		if (guiService.isCoresyn())
		{
			setDpi(tileLyr, outInfo);
			setHighDpiResolution(source, outInfo);
			setFormat(tileLyr, outInfo);
			setOrigin(tileLyr, outInfo);
			setSubstitutionPattern(tileLyr, outInfo, source.isBlankTileEnabled());
			setBasisUrl(tileLyr, outInfo);
			addLods(displayManager, tileLyr, outInfo);
		}
		return outInfo;
	}

	/**
	 * Adds one Lod_Info for each layer LOD that the display manager can place at a valid level, in
	 * the layer's iteration order.
	 */
	private static void addLods(final DisplayManager displayManager, final TileLayer tileLyr, final Cache_Info outInfo)
	{
		final Iterator<? extends Lod<?>> it = tileLyr.getLods();
		while (it.hasNext())
		{
			final Lod<?> myLod = it.next();
			// LODs whose scale maps to no valid display level are dropped, so the bean's LOD list
			// can be shorter than the layer's.
			if (!displayManager.findLodLevel(myLod.getScale()).isValid())
			{
				continue;
			}
			final Lod_Info lodInfo = new Lod_Info();
			lodInfo.setId(myLod.getLevel());
			// The scale is rounded to the nearest whole number before it is narrowed to int, e.g.
			// 4513.6 becomes 4514.
			lodInfo.setScale((int) Math.round(myLod.getScale()));
			lodInfo.setResolution(myLod.getResolutionValue());
			lodInfo.setX_Index_Min(myLod.getMinIndex().getX());
			lodInfo.setY_Index_Min(myLod.getMinIndex().getY());
			lodInfo.setX_Index_Max(myLod.getMaxIndex().getX());
			lodInfo.setY_Index_Max(myLod.getMaxIndex().getY());
			outInfo.getLODS().add(lodInfo);
		}
	}

	private static void setBasisUrl(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		// The first matching instanceof branch wins, and only layers of none of the three special
		// types fall back to the generic getBaseUrl.
		if (tileLyr instanceof BingTileScheme)
		{
			outInfo.setBasis_Url(((BingTileScheme) tileLyr).getMetadataUrl());
		}
		else if (tileLyr instanceof OsmTileCache)
		{
			outInfo.setBasis_Url(((OsmTileCache) tileLyr).getDefaultUrl());
		}
		else if (tileLyr instanceof WmtsCache)
		{
			outInfo.setBasis_Url(((WmtsCache) tileLyr).getBaseUrl());
		}
		else
		{
			outInfo.setBasis_Url(tileLyr.getBaseUrl());
		}
	}

	private static void setSubstitutionPattern(final TileLayer tileLyr, final Cache_Info outInfo, boolean enableBlankTile)
	{
		// When blank tiles are enabled the SHOW_BLANK_TILE cache key is used. Otherwise the key is
		// requested with a null option.
		outInfo.setSubstitution_Pattern(enableBlankTile ? tileLyr.getCacheKey(TileOption.SHOW_BLANK_TILE) : tileLyr.getCacheKey(null));
	}

	private static void setOrigin(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		final ICoordinate<Double> orig = tileLyr.getOrigin();
		outInfo.setX_Origin(orig.getX());
		outInfo.setY_Origin(orig.getY());
	}

	private static void setFormat(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		// An explicit image format wins. A layer without one that is in MIXED LOD mode gets the
		// lower-case mode name, and any other layer leaves the format unset.
		if (tileLyr.getImageFormat() != null)
		{
			outInfo.setFormat(tileLyr.getImageFormat().name());
		}
		else if (tileLyr.getLodMode() == TileLayer.LodMode.MIXED)
		{
			outInfo.setFormat(TileLayer.LodMode.MIXED.name().toLowerCase(Locale.ENGLISH));
		}
	}

	private static void setDpi(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		outInfo.setDpi(tileLyr.getResolution().getDpiValue());
	}

	private static void setHighDpiResolution(MapService<?> source, final Cache_Info outInfo)
	{
		if (source instanceof AbstractWmtsLayer)
		{
			outInfo.setIs_High_Dpi_Resolution(((AbstractWmtsLayer) source).isHighDpi());
		}
	}

	private static void setUpdateTransparencyLevel(MapService<?> source, final Cache_Info outInfo)
	{
		// Stays zero for any service whose config is not a BING_MAPSERVICE_Config.
		long updateTransparencyLevel = 0L;
		if (source.getConfig() instanceof BING_MAPSERVICE_Config)
		{
			updateTransparencyLevel = ((BING_MAPSERVICE_Config) source.getConfig()).getUpdate_Transparency_Level();
		}
		outInfo.setUpdate_Transparency_Level(updateTransparencyLevel);
	}

	private static void setUrlPattern(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		outInfo.setUrl_Pattern(tileLyr.getCacheName());
	}

	private static void setIdMapservice(final String id, final Cache_Info outInfo)
	{
		outInfo.setId_Mapservice(id);
	}

	private static void setCacheType(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		outInfo.setCache_Type(tileLyr.getCacheTypes());
	}

	private static void setCachePattern(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		outInfo.setCache_Pattern(tileLyr.getCachePatterns());
	}

	private static void setTileSize(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		outInfo.setTile_Size_Height_Px(BigInteger.valueOf(tileLyr.getTileHeight()));
		outInfo.setTile_Size_Width_Px(BigInteger.valueOf(tileLyr.getTileWidth()));
	}

	private static void setSubdomains(final TileLayer tileLyr, final Cache_Info outInfo)
	{
		final List<String> domains = tileLyr.getSubdomains();
		// A null list leaves SUBDOMAINS unset, while an empty list still produces an empty
		// Subdomains container.
		if (domains == null)
		{
			return;
		}
		final Subdomains outSubdomains = new Subdomains();
		for (final String s : domains)
		{
			final Subdomain subdomain = new Subdomain();
			subdomain.setValue(s);
			outSubdomains.getSUBDOMAINS().add(subdomain);
		}
		outInfo.setSUBDOMAINS(outSubdomains);
	}

	/**
	 * Returns one Cache_Info for each entry of the map that resolveFeatureServices builds from
	 * layers, in that map's iteration order. The key supplies the id and the source, and the
	 * value's getSpatialCapabilities supplies the tile layer.
	 */
	public static List<Cache_Info> createAll(final DisplayManager displayManager, final MapServiceGroup<?> mapService, final List<MapService<?>> layers)
	{
		final List<Cache_Info> myCaches = new ArrayList<>();
		for (Map.Entry<MapService<?>, SpatialService<?>> entry : mapService.resolveFeatureServices(layers).entrySet())
		{
			myCaches.add(CacheInfoFactory.create(entry.getValue().getSpatialCapabilities(), displayManager, entry.getKey().getIdentifier(),
					entry.getKey()));
		}
		return myCaches;
	}

}
