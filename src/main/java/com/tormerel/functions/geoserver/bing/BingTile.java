/*
 * Represents one Bing tile at column x and row y of a cache level and builds its request URLs. The
 * level computes the quadkey once, in the constructor. getName and getUrls both format that
 * quadkey, with language and token, through the map type of the level's tile scheme. getName
 * formats against the scheme's base URL, and getUrls formats once per subdomain.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.cache.Tile;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BingTile extends Tile
{
	private final BingCacheLevel service;
	private final String quadkey;
	private final String token;
	private final String language;

	public BingTile(BingCacheLevel service, int x, int y, String token, String language)
	{
		super(service, x, y);
		this.service = service;
		this.quadkey = getService().getQuadKey(x, y);
		this.token = token;
		this.language = language;
	}

	public BingCacheLevel getService()
	{
		return service;
	}

	/**
	 * Formats with an empty string in the quadkey position and a scheme passed in, so no tile
	 * instance is needed.
	 */
	public static  String translateTileUrl(BingTileScheme tileScheme, String language, String token)
	{
		return tileScheme.getMapType().formatTileUrl(tileScheme.getBaseUrl(), "", language, token);
	}


	@Override
	public String getName()
	{
		BingTileScheme tileScheme = getService().getCacheDescription();
		return tileScheme.getMapType().formatTileUrl(tileScheme.getBaseUrl(), quadkey, language, token);
	}


	@Override
	public String[] getUrls()
	{
		BingTileScheme tileScheme = getService().getCacheDescription();
		// Integer.MAX_VALUE is passed to getSubdomains; the result holds one URL per returned
		// host, in the same order.
		String[] hosts = tileScheme.getSubdomains(Integer.MAX_VALUE);
		String[] tileUrls = new String[hosts.length];

		for (int index = 0; index < hosts.length; index++)
			tileUrls[index] = tileScheme.getMapType().formatTileUrl(hosts[index], quadkey, language, token);

		return tileUrls;
	}


	@Override
	public String toString()
	{
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("x", getPosition().getX());
		b.append("y", getPosition().getY());
		b.append("quadkey", quadkey);
		b.append("language", language);
		b.append("token", token);
		return b.toString();
	}


	@Override
	public Lod getLod()
	{
		return getService();
	}
}
