/*
 * Represents one tile of a WMTS level by column and row index, computing its map origin and
 * envelope from the level's resolutions and the cache origin, and building request URLs from the
 * cache's template. URL building takes the cache name through the layer's resolveTemplate, then
 * chooses subdomains, then fills the {TileMatrix}, {TileRow} and {TileCol} tokens. getUrl picks
 * one subdomain at random, while getUrls builds one URL per subdomain in shuffled order; with at
 * most one subdomain both fall back to buildUrl without substitution.
 */
package com.tormerel.functions.geoserver.wmts.tiles;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmtsTile implements Tile {
    private final WmtsLodInfo level;
    private final ICoordinate<Integer> tileIndex;
    private final ICoordinate<Double> origin;
    private final EnvelopeSyn envelope;

    public WmtsTile(WmtsLodInfo level, int index_x, int index_y) {
        this.level = level;
        this.tileIndex = Coordinate.xy(index_x, index_y);
        // Rows count downward from the cache origin: x = col * xRes + originX and y = originY -
        // row * yRes. Example: origin (-100, 100), both resolutions 10, tile (2, 3) gives x = -80
        // and y = 70.
        this.origin = Coordinate.xy(index_x * level.getXResolution() + level.getCache().getOrigin().getX(), -1 * (index_y * level.getYResolution() - level.getCache().getOrigin().getY()));
        // The envelope runs from (x, y - yRes) to (x + xRes, y), one resolution step per axis; the
        // example above gives (-80, 60) to (-70, 70), in the cache's spatial reference.
        this.envelope = new EnvelopeSyn(Coordinate.xy(origin.getX(), origin.getY() - level.getYResolution()), Coordinate.xy(origin.getX() + level.getXResolution(), origin.getY()), level.getCache()
                                                                                                                                                           .getSpatialReference());
    }

    @Override
    public Lod<?> getLod() {
        return level;
    }

    @Override
    public ICoordinate<Integer> getIndex() {
        return tileIndex;
    }

    @Override
    public ICoordinate<Double> getOrigin() {
        return origin;
    }

    @Override
    public EnvelopeSyn getEnvelope() {
        return envelope;
    }

    @Override
    public String[] getUrls() {
        return buildUrls(level.getCache(), level.getIdentifier(), getIndex());
    }

    @Override
    public String getUrl() {
        return buildUrl(level.getCache(), level.getIdentifier(), getIndex());
    }

    @Override
    public Optional<RasterImage> getRasterImage() {
        throw UncheckedException.ni();
    }

    @Override
    public IResolution getResolution() {
        return Resolutions.LOW;
    }

    @Override
    public int getDisplayWidth() {
        // The x resolution is truncated to an int, e.g. 19.9 becomes 19.
        return (int) level.getXResolution();
    }

    @Override
    public int getDisplayHeight() {
        return (int) level.getYResolution();
    }


    protected static String[] buildUrls(TileLayer layer, String matrixSetId, ICoordinate<Integer> tileIndex) {
        // The cache name already carries the result of TokenUtil.appendToken, and resolveTemplate
        // may have swapped a TIME value before subdomains are searched.
        String envUrl = layer.resolveTemplate(layer.getCacheName());
        List<String> subdomains = layer.getSubdomains();
        String tmpSubdomain = "{TEMP_SUBDOMAIN}";
        if (subdomains != null && subdomains.size() > 1) {
            // Mark each subdomain delimited by '/' or '.' in the url with a placeholder
            for (String subdomain : subdomains) {
                // Only the first delimited occurrence is marked, so the same text elsewhere in
                // the path is kept.
                int start = findDelimitedIndex(subdomain, envUrl);
                if (start >= 0) {
                    envUrl = envUrl.substring(0, start) + tmpSubdomain + envUrl.substring(start + subdomain.length());
                }
            }
            // Resolved once, since the matrix part is the same for every subdomain.
            String matrixIndex = resolveLayerIndex(matrixSetId);

            String[] urls = new String[subdomains.size()];
            for (int i = 0; i < subdomains.size(); i++) {
                // Each URL puts one subdomain into the shared placeholder; the row goes into
                // {TileRow} from y and the column into {TileCol} from x.
                String url = envUrl.replace(tmpSubdomain, subdomains.get(i))
                        .replace("{TileMatrix}", matrixIndex)
                        .replace("{TileRow}", String.valueOf(tileIndex.getY()))
                        .replace("{TileCol}", String.valueOf(tileIndex.getX()));
                urls[i] = url;
            }
            // asList converts array to a fixed size collection
            List<String> urlList = Arrays.asList(urls);
            // The list is backed by urls, so shuffling reorders the array itself and each call
            // returns the subdomains in a fresh random order.
            Collections.shuffle(urlList);
            // Sizes are equal, so toArray writes into the same array and returns it.
            return urlList.toArray(urls);
        } else {
            return new String[]{buildUrl(layer, matrixSetId, tileIndex)};
        }
    }

    /**
     * Identifiers containing the separator are reduced by WmtsLodInfo.parseIndex; plain ones such
     * as "5" pass through unchanged.
     */
    private static String resolveLayerIndex(String matrixSetId) {
        String matrixIndex = matrixSetId;
        if (matrixSetId.contains(WmtsCache.SEPARATOR)) {
            matrixIndex = String.valueOf(WmtsLodInfo.parseIndex(matrixSetId));
        }
        return matrixIndex;
    }

    /**
     * Every subdomain found delimited is marked, then one subdomain is chosen for all marks: with
     * three subdomains a random value of 2.7 truncates to index 2. If nothing was marked, the name
     * is returned unchanged.
     */
    protected static String substituteSubdomain(String cacheName, List<String> subdomains) {
        String cacheNameSubst = cacheName;
        String tempSubdomain = "{TEMP_SUBDOMAIN}";
        // Mark each subdomain delimited by '/' or '.' with a placeholder, then pick one at random
        for (String s : subdomains) {
            int start = findDelimitedIndex(s, cacheNameSubst);
            if (start >= 0) {
                final StringBuilder sb = new StringBuilder(cacheNameSubst);
                final int end = start + s.length();
                sb.replace(start, end, tempSubdomain);
                cacheNameSubst = sb.toString();
            }
        }
        double rand = Math.random() * subdomains.size();
        return cacheNameSubst.replace(tempSubdomain, subdomains.get((int) rand));
    }

    // Index of the first occurrence of needle if it is enclosed by '/' or '.', otherwise -1
    private static int findDelimitedIndex(String needle, String haystack) {
        // Only the first occurrence is checked; if it is not delimited, later delimited
        // occurrences are not tried.
        if (haystack.contains(needle)) {
            int start = haystack.indexOf(needle);
            int end = start + needle.length();
            char before = haystack.charAt(start - 1);
            char after = haystack.charAt(end);
            if ((before == '/' || before == '.') && (after == '/' || after == '.')) {
                return start;
            }
        }
        return -1;
    }

    protected static String buildUrl(TileLayer layer, String matrixSetId, ICoordinate<Integer> tileIndex) {
        String cacheName = layer.resolveTemplate(layer.getCacheName());
        List<String> subdomains = layer.getSubdomains();
        if (subdomains == null || subdomains.size() <= 1) {
            // Nothing to substitute
        } else {
            cacheName = substituteSubdomain(cacheName, subdomains);
        }
        // The matrix identifier is resolved after subdomain choice, so a subdomain equal to part
        // of the index text cannot be replaced by mistake.
        String wmtsIndex = resolveLayerIndex(matrixSetId);
        cacheName = cacheName.replace("{TileMatrix}", wmtsIndex)
                .replace("{TileRow}", String.valueOf(tileIndex.getY()))
                .replace("{TileCol}", String.valueOf(tileIndex.getX()));
        return cacheName;
    }

    @Override
    public ServiceHandle<?> getSource() {
        // The source is the connection of the cache's map service, reached through the level.
        return level.getCache().getMapService().getMapServiceConn();
    }

    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Only the index is printed; level and envelope are left out.
        b.append("x", getIndex().getX());
        b.append("y", getIndex().getY());
        return b.toString();
    }

    /**
     * The image of the tile, as {@link #getRasterImage()}.
     */
    @Override
    public Optional<RasterImage> getImage() {
        return getRasterImage();
    }

    /**
     * The name of the tile: its URL, as {@link #getUrl()}.
     */
    @Override
    public String getName() {
        return getUrl();
    }
}
