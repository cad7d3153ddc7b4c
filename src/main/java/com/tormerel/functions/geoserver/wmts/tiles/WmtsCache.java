/*
 * Wraps one WMTS tile matrix set of a layer as a prerendered tile layer with exploded storage and
 * uniform levels. The constructor reads tile size and origin from the first tile matrix and
 * expands the capability's resource URL template with the matrix set identifier and any prefix of
 * the matrix identifiers. It then takes the image format from the template's extension and builds
 * one level entry per tile matrix, whose first and last scales bound the scale range. Two URL
 * forms are kept: the expanded template, used as base URL and cache name, and a substitution
 * pattern with subdomains and tile tokens turned into ${...} placeholders, used as cache key. Both
 * pass through TokenUtil.appendToken on every call, and resolveTemplate can swap a TIME dimension
 * value for the session's active range slider label.
 */
package com.tormerel.functions.geoserver.wmts.tiles;

import com.tormerel.comm.beans.wocomm_cs.Cache_Pattern_List;
import com.tormerel.comm.beans.wocomm_cs.Cache_Type_List;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Range_Slider_Wmts_Dimension_Id_List;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.token.TokenUtil;
import com.tormerel.functions.geoserver.TileOption;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.ogc.OgcSpatialReference;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.LodSelector;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.SliderLabels;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;

import net.opengis.wmts.v_1_0_0.Dimension;
import net.opengis.wmts.v_1_0_0.TileMatrix;
import net.opengis.wmts.v_1_0_0.TileMatrixSetType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

public class WmtsCache implements TileLayer {
    /**
     * WMTS template token for the matrix identifier; buildUrlPattern puts the matrix prefix in
     * front of it and replaceSubdomains turns it into the level placeholder.
     */
    private static final String MATRIX_TOKEN = "{TileMatrix}";

    /**
     * Separates a prefix from the level part of tile matrix identifiers; WmtsTile also uses it to
     * decide whether a matrix identifier must be parsed into an index.
     */
    public static final String SEPARATOR = ":";

    /**
     * One entry per tile matrix in capability order; the scale range is built from the last and
     * the first entry.
     */
    private final List<WmtsLodInfo> lodInfos = new ArrayList<>();
    private final List<String> subdomains;
    private final List<Dimension> dimensions;
    private final String cachePatternUrl;
    /**
     * Expanded template with subdomains and tile tokens rewritten to ${subdomain},
     * ${level_decimal_plain}, ${row_decimal_plain} and ${col_decimal_plain}.
     */
    private final String substitutionPattern;
    private final Cache_Pattern_List cachePatternType;
    private final ScaleRange<Double> scaleRange;
    /**
     * Generated per instance, so two caches built from the same matrix set still have different
     * identifiers.
     */
    private final String cacheId = StringUtil.createUID();

    private final EImageFormat tileFormat;
    private final int tileWidth;
    private final int tileHeight;
    private final ISpatialReference spatialReference;
    /**
     * Stays null when the matrix set has no bounding box; getExtent then returns an empty
     * Optional.
     */
    private EnvelopeSyn boundingBox;
    /**
     * Stays null when the matrix set has no tile matrices, since only the first matrix supplies
     * it.
     */
    private ICoordinate<Double> origin;
    private final ILengthUnit lengthUnit;
    private final ECoordRefSystem coordRefSystem;

    private final WmtsLayer mapService;

    public WmtsCache(WmtsLayer mapService, TileMatrixSetType tileMatrixSet, Pair<Cache_Pattern_List, String> cachePattern, List<String> subdomains, List<Dimension> dimensions) {
        // Runs before any field is set; dimensions is not among the checked arguments, and copying
        // it below needs a non-null list.
        checkArguments(mapService, tileMatrixSet, cachePattern, subdomains);
        this.mapService = mapService;
        this.spatialReference = new OgcSpatialReference(tileMatrixSet.getSupportedCRS());
        this.coordRefSystem = OgcSpatialReference.parseAuthority(tileMatrixSet.getSupportedCRS()).getRight();


        String matrixPrefix = "";
        // With no tile matrices, width and height are 0, origin stays null and the matrix prefix
        // stays empty.
        if (CollectionUtils.isNotEmpty(tileMatrixSet.getTileMatrix())) {
            TileMatrix tileMatrix0 = tileMatrixSet.getTileMatrix().get(0);
            tileWidth = tileMatrix0.getTileWidth().intValue();
            tileHeight = tileMatrix0.getTileHeight().intValue();
            origin = parseOrigin(tileMatrix0);

            // The prefix comes from the first matrix only and is applied to every level, e.g.
            // "EPSG:3857:5" gives "EPSG:3857:".
            matrixPrefix = identifierPrefix(tileMatrix0.getIdentifier().getValue());
        } else {
            tileWidth = 0;
            tileHeight = 0;
        }

        // Both lists are copied, so later changes to the caller's lists do not reach this cache;
        // getSubdomains hands out this internal copy.
        this.subdomains = new ArrayList<>(subdomains);
        this.dimensions = new ArrayList<>(dimensions);

        this.cachePatternType = cachePattern.getLeft();
        // Must come before the format and substitution steps, which both read the expanded
        // template.
        cachePatternUrl = buildUrlPattern(tileMatrixSet, cachePattern.getRight(), matrixPrefix);
        // Everything after the last dot becomes the format value, e.g. a template ending in
        // "{TileCol}.png" yields "png".
        this.tileFormat = EImageFormat.fromValue(cachePatternUrl.substring(cachePatternUrl.lastIndexOf(".") + 1));
        this.substitutionPattern = replaceSubdomains(this.subdomains, this.cachePatternUrl);
        this.lengthUnit = ProjectionResolver.defaultLengthUnit(spatialReference);
        this.boundingBox = parseBoundingBox(tileMatrixSet, coordRefSystem);

        for (TileMatrix tm : tileMatrixSet.getTileMatrix()) {
            lodInfos.add(new WmtsLodInfo(this, tm));
        }

        this.scaleRange = new ScaleRange<>(lodInfos.get(lodInfos.size() - 1).getScale(), lodInfos.get(0).getScale(), true, true);
    }

    private static void checkArguments(WmtsLayer mapService, TileMatrixSetType tileMatrixSet, Pair<Cache_Pattern_List, String> cachePattern, List<String> subdomains) {
        if (mapService == null) {
            throw new IllegalArgumentException("mapServiceWmts must not be null");
        }

        if (tileMatrixSet == null) {
            throw new IllegalArgumentException("tileMatrixSet must not be null");
        }

        if (cachePattern == null) {
            throw new IllegalArgumentException("cachePattern must not be null");
        }
        if (cachePattern.getLeft() == null) {
            throw new IllegalArgumentException("cachePatternType must not be null");
        }
        if (StringUtils.isBlank(cachePattern.getRight())) {
            throw new IllegalArgumentException("cachePatternUrl must not be null");
        }

        if (subdomains == null) {
            throw new IllegalArgumentException("subdomains must not be null");
        }
    }

    /**
     * Each subdomain is passed to replaceFirst as a regular expression and only its first match
     * anywhere in the URL is replaced; quoteReplacement keeps the "$" of the placeholder literal.
     * Example with subdomains [a, b]: "a.host/{TileMatrix}/{TileRow}/{TileCol}.png" becomes
     * "${subdomain}.host/${level_decimal_plain}/${row_decimal_plain}/${col_decimal_plain}.png",
     * and "b" matches nothing.
     */
    protected static String replaceSubdomains(List<String> subdomains, String cachePatternUrl) {
        String newCachePattern = cachePatternUrl;
        for (String s : subdomains) {
            newCachePattern = newCachePattern.replaceFirst(s, Matcher.quoteReplacement("${subdomain}"));
        }
        newCachePattern = newCachePattern.replace(MATRIX_TOKEN, "${level_decimal_plain}")
                .replace("{TileRow}", "${row_decimal_plain}")
                .replace("{TileCol}", "${col_decimal_plain}");
        return newCachePattern;
    }

    /**
     * Inserts the matrix set identifier and prefixes the matrix token, e.g. set "EPSG:3857" with
     * prefix "EPSG:3857:" turns ".../{TileMatrixSet}/{TileMatrix}/..." into
     * ".../EPSG:3857/EPSG:3857:{TileMatrix}/...".
     */
    protected static String buildUrlPattern(TileMatrixSetType tileMatrixSet, String cachePatternUrl, String matrixPrefix) {
        return cachePatternUrl
                .replace("{TileMatrixSet}", tileMatrixSet.getIdentifier().getValue())
                .replace(MATRIX_TOKEN, matrixPrefix + MATRIX_TOKEN);
    }

    /**
     * Null or all-digit identifiers have no prefix; otherwise everything up to and including the
     * last separator is kept, e.g. "EPSG:900913:7" gives "EPSG:900913:", and "L7" gives "".
     */
    protected static String identifierPrefix(String identifier) {
        if (identifier == null || StringUtils.isNumeric(identifier)) {
            return "";
        }
        if (identifier.contains(SEPARATOR)) {
            return identifier.substring(0, identifier.lastIndexOf(SEPARATOR) + 1);
        }
        return "";
    }

    /**
     * Takes the first matrix's top-left corner, first value as x and second as y, in the
     * coordinate system parsed from the supported CRS.
     */
    private ICoordinate<Double> parseOrigin(TileMatrix tileMatrix0) {
        Double x = toDouble(tileMatrix0.getTopLeftCorner()
                                      .get(0));
        Double y = toDouble(tileMatrix0.getTopLeftCorner().get(1));
        return coordRefSystem.getCoordinateBuilder(new Double[]{x, y}).build();
    }

    /**
     * Corner values may arrive as text or as Double; any other type fails the cast with
     * ClassCastException.
     */
    private static Double toDouble(Object o) {
        if (o instanceof String) {
            return Double.parseDouble((String) o);
        }
        return (Double) o;
    }

    public ECoordRefSystem getCoordRefSystem() {
        return coordRefSystem;
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return spatialReference;
    }

    @Override
    public StorageMode getStorageMode() {
        return StorageMode.EXPLODED;
    }

    @Override
    public LodMode getLodMode() {
        return LodMode.UNIFORM;
    }

    @Override
    public List<String> getSubdomains() {
        return subdomains;
    }

    @Override
    public Cache_Type_List getCacheTypes() {
        return Cache_Type_List.PRERENDERED;
    }

    @Override
    public Cache_Pattern_List getCachePatterns() {
        return cachePatternType;
    }

    /**
     * The tile option is not used; every option gets the same key.
     */
    @Override
    public String getCacheKey(TileOption o) {
        return TokenUtil.appendToken(TokenContextFactory.forCurrentContext().forService(mapService), substitutionPattern);
    }

    @Override
    public String getCacheName() {
        return TokenUtil.appendToken(TokenContextFactory.forCurrentContext().forService(mapService), cachePatternUrl);
    }

    @Override
    public IResolution getResolution() {
        return Resolutions.LOW;
    }

    @Override
    public ILengthUnit getLengthUnit() {
        return lengthUnit;
    }

    @Override
    public Integer getTileWidth() {
        return tileWidth;
    }

    @Override
    public Integer getTileHeight() {
        return tileHeight;
    }

    @Override
    public ICoordinate<Double> getOrigin() {
        return origin;
    }

    @Override
    public Optional<EnvelopeSyn> getExtent() {
        return Optional.ofNullable(boundingBox);
    }

    @Override
    public Iterator<WmtsLodInfo> getLods() {
        return lodInfos.iterator();
    }

    @Override
    public Lod getLodAt(Center center, boolean currentExtentOnly) {
        return requestTile(center, currentExtentOnly);
    }

    /**
     * LodSelector chooses among all levels of this cache using the WMS connector type, and the
     * created level is cast back to WmtsLodInfo.
     */
    public WmtsLodInfo requestTile(Center center, boolean currentExtentOnly) {
        return (WmtsLodInfo) LodSelector.select(center, getLodInfos(), currentExtentOnly, ConnectorType.CONNECTOR_WMS).create();
       }

    @Override
    public EImageFormat getImageFormat() {
        return tileFormat;
    }

    @Override
    public String getBaseUrl() {
        return cachePatternUrl;
    }

    @Override
    public String[] getSubdomains(int lodLevel) {
        throw UncheckedException.ni();
    }

    @Override
    public String getIdentifier() {
        return cacheId;
    }

    @Override
    public boolean isWithinScale(double scale) {
        // Both bounds are inclusive, as set in the constructor.
        return scaleRange.contains(scale);
    }

    @Override
    public ScaleRange<Double> getScaleRange() {
        return scaleRange;
    }

    protected List<WmtsLodInfo> getLodInfos() {
        return lodInfos;
    }


    public WmtsLayer getMapService() {
        return mapService;
    }

    /**
     * Only a TIME slider changes the URL: the slider's first label must name the dimension type
     * and a dimension of that type must exist. Every "/default/" segment is then replaced by
     * "/second label/", e.g. with default D and second label S, ".../D/..." becomes ".../S/...".
     * Blank URLs, other dimension types and a missing slider return the URL unchanged.
     */
    @Override
    public String resolveTemplate(String url) {
        Optional<SliderLabels> filter = getRangeSliderFilter();

        if (StringUtils.isNotBlank(url) && filter.isPresent()) {
            SliderLabels sliderLabels = filter.get();
            Range_Slider_Wmts_Dimension_Id_List id_ = Range_Slider_Wmts_Dimension_Id_List.fromValue(sliderLabels.getFirstLabel());
            Optional<Dimension> firstDimension = dimensions.stream()
                    .filter(d -> Range_Slider_Wmts_Dimension_Id_List.fromValue(d.getIdentifier()
                                                                                .getValue()) == id_)
                    .findAny();
            if (firstDimension.isPresent()) {
                switch (id_) {
                    case TIME -> {
                        return url.replace("/" + firstDimension.get().getDefault() + "/", "/" + sliderLabels.getSecondLabel() + "/");
                    }
                    default -> {
                    }
                }
            }
        }

        return url;
    }

    /**
     * Empty when the session has no user filters; otherwise the filter set decides whether a
     * slider is active for this cache.
     */
    private Optional<SliderLabels> getRangeSliderFilter() {
        Optional<UserFilterSet> userFilters = SessionUserFilters.current();
        return userFilters.isPresent() ? userFilters.get().getActiveSlider(this) : Optional.empty();
    }

    /**
     * Lower corner becomes the first envelope point and upper corner the second; it reads
     * spatialReference, so it must run after that field is set.
     */
    private EnvelopeSyn parseBoundingBox(TileMatrixSetType tileMatrixSet, ECoordRefSystem c) {
        if (tileMatrixSet.getBoundingBox() != null) {
            double posX = toDouble(tileMatrixSet.getBoundingBox().getUpperCorner().get(0));
            double posY = toDouble(tileMatrixSet.getBoundingBox().getUpperCorner().get(1));
            ICoordinate<Double> pos = c.getCoordinateBuilder(new Double[]{posX, posY}).build();
            posX = toDouble(tileMatrixSet.getBoundingBox().getLowerCorner().get(0));
            posY = toDouble(tileMatrixSet.getBoundingBox().getLowerCorner().get(1));
            ICoordinate<Double> pos2 = c.getCoordinateBuilder(new Double[]{posX, posY}).build();
            return new EnvelopeSyn(pos2, pos, this.spatialReference);
        }
        return null;
    }

    /**
     * Lists the derived state; mapService and dimensions are not included.
     */
    @Override
    public String toString() {
        ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        b.append("spatialReference", spatialReference);
        b.append("cachePatternType", cachePatternType);
        b.append("cachePatternUrl", cachePatternUrl);
        b.append("tileFormat", tileFormat);
        b.append("tileWidth", tileWidth);
        b.append("tileHeight", tileHeight);
        b.append("boundingBox", boundingBox);
        b.append("origin", origin);
        b.append("substitutionPattern", substitutionPattern);
        b.append("scaleRange", scaleRange);
        b.append("cacheID", cacheId);
        b.append("lodInfos", lodInfos);
        b.append("subdomains", subdomains);
        return b.toString();
    }

}
