/*
 * Adapts one WMS 1.1.1 capabilities Layer element to the generic resource layer model. Each create
 * and get method asks getRootLayer for the layer's child elements, then filters them by type
 * through WMSConfigElement.getConfig. Some methods use only the first match, such as the title,
 * name, lat/lon box and scale hint; others use all matches, such as sublayers, styles, CRS codes
 * and bounding boxes. Sublayers become new instances with this one as their parent, so a nested
 * capabilities tree becomes a tree of these sources. A style or CRS entry that fails to build is
 * logged and skipped, so one bad entry does not stop the rest of the layer.
 */
package com.tormerel.functions.geoserver.wms.capabilities2;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ogc.CrsIdentifier;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.Envelope2;
import com.tormerel.functions.geoserver.ogc.LayerExtent;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wms.StyleInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.opengis.wms.v_1_1_1.BoundingBox;
import net.opengis.wms.v_1_1_1.LatLonBoundingBox;
import net.opengis.wms.v_1_1_1.Layer;
import net.opengis.wms.v_1_1_1.LegendURL;
import net.opengis.wms.v_1_1_1.Name;
import net.opengis.wms.v_1_1_1.SRS;
import net.opengis.wms.v_1_1_1.ScaleHint;
import net.opengis.wms.v_1_1_1.Style;
import net.opengis.wms.v_1_1_1.Title;
import net.opengis.wms.v_1_1_1.WMT_MS_Capabilities;

import org.apache.commons.collections.CollectionUtils;

public class WmsLayerSource extends AResourceLayerWms<WMT_MS_Capabilities, Layer> {

    public WmsLayerSource(AbstractWmsService2<WMT_MS_Capabilities, Layer> baseService, WmsLayerSource parento, String identifier, Layer rootLayero) {
        super(identifier, baseService, rootLayero, parento);
    }

    @Override
    public String getDisplayName() {
        // Only the first Title is used; a layer without one yields null rather than an empty
        // string.
        List<Title> titles = WMSConfigElement.getConfig(Title.class, getRootLayer());
        if (CollectionUtils.isNotEmpty(titles)) {
            return titles.get(0).getValue();
        } else {
            return null;
        }
    }

    @Override
    public String getNativeName() {
        // Uses only the first Name child; returns null when the layer has none.
        List<Name> titles = WMSConfigElement.getConfig(Name.class, getRootLayer());
        if (CollectionUtils.isNotEmpty(titles)) {
            return titles.get(0).getValue();
        } else {
            return null;
        }
    }

    @Override
    protected List<AResourceLayerWms<WMT_MS_Capabilities, Layer>> createSublayers() {
        List<Layer> subLayers = WMSConfigElement.getConfig(Layer.class, getRootLayer());
        List<AResourceLayerWms<WMT_MS_Capabilities, Layer>> list = new ArrayList<>(subLayers.size());
        int idCount = 0;
        for (Layer subLayer : subLayers) {
            // The child identifier is the parent identifier, three underscores and the child's
            // position as at least four upper-case hex digits. For example, the third child of "L"
            // is "L___0002" and the 256th is "L___00FF". Identifiers therefore depend on the order
            // of the sublayers in the document.
            final String identStr = String.format("%s___%04X", super.getIdentifier(), idCount);
            // Passing this as the parent links each child back to its enclosing layer.
            list.add(new WmsLayerSource(getService(), this, identStr, subLayer));
            ++idCount;
        }
        return list;
    }

    @Override
    protected Set<StyleInfo> createDefinedStyles() {
        List<Style> styles = WMSConfigElement.getConfig(Style.class, getRootLayer());
        // The LinkedHashSet keeps styles in document order and drops any that StyleInfo treats as
        // equal.
        Set<StyleInfo> set = new LinkedHashSet<StyleInfo>(styles.size());
        for (Style style : styles) {
            try {
                // A style without a Name or Title element throws here on the null, and the catch
                // below skips it.
                set.add(new StyleInfo(style.getName().getValue(), style.getTitle().getValue(), toLegendUrls(style.getLegendURL())));
            } catch (Exception e) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping WMS style due to init error", e);
            }
        }
        return set;
    }

    @Override
    protected Envelope2 createBounds() {
        List<LatLonBoundingBox> bbx = WMSConfigElement.getConfig(LatLonBoundingBox.class, getRootLayer());
        if (CollectionUtils.isNotEmpty(bbx)) {
            LatLonBoundingBox coords = bbx.get(0);
            // Envelope2 takes its arguments in the order minx, maxx, miny, maxy, not min corner
            // then max corner.
            return new Envelope2(coords.getMinx(), coords.getMaxx(), coords.getMiny(), coords.getMaxy());
        } else {
            return null;
        }
    }

    @Override
    protected List<EpsgSpatialReference> createElements() {
        List<SRS> elements = WMSConfigElement.getConfig(SRS.class, getRootLayer());
        List<String> coordRefs11 = new ArrayList<>();
        for (SRS crs : elements) {
            // One SRS element may hold several codes, and each word from splitWords becomes its
            // own entry.
            String values[] = splitWords(crs.getValue());
            for (String epsgStr : values) {
                coordRefs11.add(epsgStr);
            }
        }
        List<EpsgSpatialReference> list = new ArrayList<>(coordRefs11.size());
        for (String crsTxt : coordRefs11) {
            try {
                // A code that CrsIdentifier rejects is logged and left out, so the result can be
                // shorter than the word list.
                list.add(new CrsIdentifier(crsTxt));
            } catch (Exception e) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping WMS coordRefSystem due to init error", e);
            }
        }
        return list;
    }

    @Override
    protected Map<EpsgSpatialReference, LayerExtent> createExtents() {
        List<BoundingBox> wmsExtentsTmp = WMSConfigElement.getConfig(BoundingBox.class, getRootLayer());
        Map<EpsgSpatialReference, LayerExtent> wmsExtents = new HashMap<>(wmsExtentsTmp.size());
        for (BoundingBox box : wmsExtentsTmp) {
            WmsBoundingBoxRef coords = new WmsBoundingBoxRef(box);
            // The map is keyed by CRS, so when two boxes report an equal CRS, the later box
            // replaces the earlier one.
            wmsExtents.put(coords.getCrs(), coords);
        }
        return wmsExtents;
    }

    @Override
    protected Double getMinScaleValue() {
        List<ScaleHint> scales = WMSConfigElement.getConfig(ScaleHint.class, getRootLayer());
        // A layer without a ScaleHint reports 0 instead of null.
        return CollectionUtils.isNotEmpty(scales) ? scales.get(0).getMin() : Double.valueOf(0d);
    }

    @Override
    protected Double getMaxScaleValue() {
        List<ScaleHint> scales = WMSConfigElement.getConfig(ScaleHint.class, getRootLayer());
        // Uses the same first-ScaleHint rule as getMinScaleValue, with 0 when none is present.
        return CollectionUtils.isNotEmpty(scales) ? scales.get(0).getMax() : Double.valueOf(0d);
    }

    @Override
    protected Boolean isQueryableDefault() {
        // These defaults are read straight from the attributes of the wrapped Layer, with no
        // inheritance from the parent applied here.
        return getLayer().isQueryable();
    }

    @Override
    protected BigInteger getCascadedDefault() {
        return getLayer().getCascaded();
    }

    @Override
    protected Boolean isOpaque() {
        return getLayer().isOpaque();
    }

    @Override
    protected Boolean isNoSubsets() {
        return getLayer().isNoSubsets();
    }

    @Override
    protected BigInteger getFixedWidth() {
        return getLayer().getFixedWidth();
    }

    @Override
    protected BigInteger getFixedHeight() {
        return getLayer().getFixedHeight();
    }

    private static List<WmsUrlFormat> toLegendUrls(List<LegendURL> legendUrls) {
        List<WmsUrlFormat> urls = new ArrayList<>(legendUrls.size());
        for (LegendURL url : legendUrls) {
            // A legend entry without an OnlineResource keeps its format and gets a null href
            // instead of failing.
            urls.add(new WmsUrlFormat(url.getFormat(), url.getOnlineResource() == null ? null : url.getOnlineResource().getHref()));
        }
        return urls;
    }

    private List<WMSConfigElement> getRootLayer() {
        // Every reader above calls this afresh rather than keeping its own stored list of child
        // elements.
        return toWmsConfigElements(getLayer().getAny());
    }
}
