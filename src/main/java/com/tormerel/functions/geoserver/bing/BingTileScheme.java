/*
 * Describes the Bing tile pyramid for one map type. It has 23 cache levels, a scale range spanning
 * them, JPG images, and the BingTileServer hosts as subdomains. getCacheKey builds a tile URL
 * template with ${subdomain} and ${quadkey} placeholders, the user's culture code and the
 * environment's getCulture value. findLodInfo and its aliases getLevel and getLodAt pick a cache
 * level for a center through BingTileRequest. The user language and the environment are fetched
 * from the injector on each call, so templates follow the current user.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.cache.AbstractTileCache;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BingTileScheme extends AbstractTileCache<BingTile, BingCacheLevel>
{
    private final BingMapType mapType;
    private final ScaleRange<Double> scaleRange;
    public static final int DEFAULT_ZOOM = 10;

    /**
     * Holds levels 1 to 23 in order, so index 0 is level 1; getLevels returns this list itself.
     */
    private List<BingCacheLevel> lodInfos;

    private static final int LOD_COUNT = 23;

    public static final String PARAM_NAME = "n";
    public static final String PARAM_VALUE = "z";

    public BingTileScheme(BingMapType mapType)
    {
        this.mapType = mapType;
        this.lodInfos = new ArrayList();
        // Counting starts at 1, so the levels are numbered 1 to 23 rather than 0 to 22.
        for (int i = 1; i <= LOD_COUNT; i++)
        {
            this.lodInfos.add(new BingCacheLevel(this, i));
        }

        // The bounds come from the scale of level 23, the last entry, and the scale of level 1,
        // the first entry, so the list must be filled before this runs.
        this.scaleRange = new ScaleRange(
                Double.valueOf(this.lodInfos.get(this.lodInfos.size() - 1).getScale()),
                Double.valueOf(this.lodInfos.get(0).getScale()), true, true);
    }


    @Override
    public String getCacheKey(TileOption tileOption)
    {
        // The blank-tile option only decides whether the n=z parameter is appended below.
        boolean blankTile = TileOption.SHOW_BLANK_TILE.equals(tileOption);
        BingCulture culture = BingCulture.fromLanguage(
                InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage());

        // the server-specific host part becomes a subdomain placeholder
        BingTileServer server = BingTileServer.T0;
        String baseUrl = server.getBaseUrl();
        baseUrl = baseUrl.replace(server.name().toLowerCase(Locale.ENGLISH), "${subdomain}");

        String tileUrlTemplate = getMapType().formatTileUrl(baseUrl, "${quadkey}", culture.getCode(),
                InjectorHolder.getInjector().getInstance(BingEnvironment.class).getCulture());

        BingUrlBuilder builder = new BingUrlBuilder(tileUrlTemplate);

        if (!blankTile)
        {

            // Appended only for tiles that are not blank, so the two options give different keys.
            builder.addParameter(PARAM_NAME, PARAM_VALUE);
        }

        return builder.build();
    }


    @Override
    protected List<BingCacheLevel> getLevels()
    {
        return this.lodInfos;
    }


    public BingCacheLevel findLodInfo(Center center, boolean lodIsAuto)
    {
        // Each call builds a new BingTileRequest from all levels and returns the level it selects.
        return BingTileRequest.create(center, getLevels(), lodIsAuto).getCacheLevel();
    }


    @Override
    public Cache_Pattern_List getCachePatterns()
    {
        return Cache_Pattern_List.BING;
    }


    public BingMapType getMapType()
    {
        return this.mapType;
    }


    @Override
    public String getBaseUrl()
    {
        // A server is picked at random on every call, so two calls may return different hosts.
        return BingTileServer.randomServer().getBaseUrl();
    }


    @Override
    public String[] getSubdomains(int count)
    {
        // The array has at most as many entries as there are BingTileServer constants, eight. For
        // example, a count of 3 gives the base URLs of T0 to T2 in shuffled order.
        String[] subDomains = new String[Math.min(BingTileServer.values().length, count)];
        for (int i = 0; i < subDomains.length; i++)
        {
            subDomains[i] = BingTileServer.values()[i].getBaseUrl();
        }

        List asList = Arrays.asList(subDomains);
        // Arrays.asList is backed by the array, so shuffling the list reorders subDomains itself.
        Collections.shuffle(asList);
        return subDomains;
    }


    @Override
    public EImageFormat getImageFormat()
    {
        return EImageFormat.JPG;
    }


    @Override
    public String getCacheName()
    {
        return null;
    }


    @Override
    public List<String> getSubdomains()
    {
        List<String> names = new ArrayList();
        for (BingTileServer tileServer : BingTileServer.values())
        {
            // Lowercased with Locale.ENGLISH, the same way getCacheKey builds its ${subdomain}
            // replacement, so the result does not depend on the default locale.
            names.add(tileServer.name().toLowerCase(Locale.ENGLISH));
        }

        return names;
    }


    @Override
    public boolean isWithinScale(double scale)
    {
        return this.scaleRange.contains(scale);
    }


    @Override
    public ScaleRange<Double> getScaleRange()
    {
        return this.scaleRange;
    }

    /**
     * The cache level for the center, as {@link #findLodInfo(Center, boolean)}.
     */
    public BingCacheLevel getLevel(Center center, boolean lodIsAuto)
    {
        return findLodInfo(center, lodIsAuto);
    }

    /**
     * The URL template of the tiles of the scheme, as {@link #getTemplateUrl()}.
     */
    public String getMetadataUrl()
    {
        return getTemplateUrl();
    }

    public String getTemplateUrl() {
        // Resolves the culture code from the user's language and the environment's getCulture
        // value anew on each call.
        return BingTile.translateTileUrl(this,
                BingCulture.fromLanguage(
                        InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()).getCode(),
                InjectorHolder.getInjector().getInstance(BingEnvironment.class).getCulture());
    }

    @Override
    public String toString()
    {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("mapType", this.mapType);
        builder.append("scaleRange", this.scaleRange);
        builder.append("lodInfos", this.lodInfos);

        return builder.toString();
    }


    @Override
    public Lod getLodAt(Center loc, boolean minZoom)
    {
        // The minZoom flag is passed on as lodIsAuto.
        return findLodInfo(loc, minZoom);
    }
}
