/*
 * Adapts one Layer element of a WMS 1.1.0 capabilities document to the layer model of
 * AResourceLayerWms. Each create or get method re-reads the Layer's any-content, unwraps
 * JAXBElement wrappers, keeps the WMSConfigElement objects and picks those of the wanted type
 * through WMSConfigElement.getConfig. Single-valued properties such as title, name, bounds, SRS
 * and scale hint take the first match only. Sublayers are built recursively from nested Layer
 * elements, sharing this layer's service and naming this layer as parent. Flags and fixed sizes
 * come straight from the Layer's own attributes.
 */
package com.tormerel.functions.geoserver.wms.capabilities;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ogc.Envelope2;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.LayerExtent;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.StyleInfo;
import com.tormerel.functions.geoserver.wms.WmsUrlFormat;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.opengis.wms.v_1_1_0.BoundingBox;
import net.opengis.wms.v_1_1_0.LatLonBoundingBox;
import net.opengis.wms.v_1_1_0.Layer;
import net.opengis.wms.v_1_1_0.LegendURL;
import net.opengis.wms.v_1_1_0.Name;
import net.opengis.wms.v_1_1_0.SRS;
import net.opengis.wms.v_1_1_0.ScaleHint;
import net.opengis.wms.v_1_1_0.Style;
import net.opengis.wms.v_1_1_0.Title;
import net.opengis.wms.v_1_1_0.WMT_MS_Capabilities;

import org.apache.commons.collections.CollectionUtils;

public class WmsCapabilitiesLayer extends AResourceLayerWms<WMT_MS_Capabilities, Layer> {
    public WmsCapabilitiesLayer(AbstractWmsService2<WMT_MS_Capabilities, Layer> service, WmsCapabilitiesLayer parentLayer,
                                String identifier, Layer layer) {
        super(identifier, service, layer, parentLayer);
    }

    @Override
    public String getDisplayName() {
        // Only the first Title counts; a layer without one has a null display name.
        List<Title> titles = WMSConfigElement.getConfig(Title.class, this.getConfigElements());
        return CollectionUtils.isNotEmpty(titles) ? titles.get(0).getValue() : null;
    }

    @Override
    public String getNativeName() {
        List<Name> names = WMSConfigElement.getConfig(Name.class, this.getConfigElements());
        return CollectionUtils.isNotEmpty(names) ? names.get(0).getValue() : null;
    }

    @Override
    protected List<WmsCapabilitiesLayer> createSublayers() {
        List<Layer> layers = WMSConfigElement.getConfig(Layer.class, this.getConfigElements());
        List<WmsCapabilitiesLayer> ret = new ArrayList<WmsCapabilitiesLayer>(layers.size());
        // Index counts from zero in content order, so the eleventh nested layer of "root" gets id
        // "root___000A".
        int m = 0;
        for (Layer layer : layers) {
            // sublayer id: parent id plus a four digit hex index
            String id = String.format("%s___%04X", this.getIdentifier(), m++);
            // Each child reuses this layer's service and gets this layer as its parent, so deeper
            // levels nest their ids further.
            WmsCapabilitiesLayer l = new WmsCapabilitiesLayer(getService(), this, id, layer);
            ret.add(l);
        }
        return ret;
    }

    @Override
    protected Set<StyleInfo> createDefinedStyles() {
        List<Style> definedStyles = WMSConfigElement.getConfig(Style.class, this.getConfigElements());
        // LinkedHashSet keeps the declared style order while dropping entries that StyleInfo
        // equality treats as duplicates.
        Set<StyleInfo> ret = new LinkedHashSet<StyleInfo>(definedStyles.size());
        for (Style s : definedStyles) {
            // A style lacking a Name or Title makes getValue throw a NullPointerException; the
            // catch skips just that style with a warning instead of failing the whole list.
            try {
                StyleInfo styleInfo = new StyleInfo(s.getName().getValue(), s.getTitle().getValue(),
                        createLegendUrls(s.getLegendURL()));
                ret.add(styleInfo);
            } catch (Throwable e) {
                ThrowableUtil.logWarn(Logs.GEOSERVER, "skipping WMS style due to init error", e);
            }
        }
        return ret;
    }

    @Override
    protected Envelope2 createBounds() {
        List<LatLonBoundingBox> boxes = WMSConfigElement.getConfig(LatLonBoundingBox.class, this.getConfigElements());
        if (CollectionUtils.isNotEmpty(boxes)) {
            LatLonBoundingBox box = boxes.get(0);
            // Envelope2 takes the x pair first and then the y pair (minx, maxx, miny, maxy), not
            // the lower and upper corners.
            return new Envelope2(box.getMinx(), box.getMaxx(), box.getMiny(), box.getMaxy());
        }
        return null;
    }

    @Override
    protected List<EpsgSpatialReference> createElements() {
        List<EpsgSpatialReference> refs = new ArrayList<EpsgSpatialReference>();
        List<SRS> srs = WMSConfigElement.getConfig(SRS.class, this.getConfigElements());
        if (CollectionUtils.isNotEmpty(srs)) {
            // Only the first SRS element is read; each word that splitWords yields from its text
            // becomes one reference, and later SRS elements are ignored.
            for (String word : this.splitWords(srs.get(0).getValue())) {
                refs.add(new EpsgSpatialReference(word));
            }
        }
        return refs;
    }

    @Override
    protected Map<EpsgSpatialReference, LayerExtent> createExtents() {
        List<BoundingBox> boundingBoxes = WMSConfigElement.getConfig(BoundingBox.class, this.getConfigElements());
        Map<EpsgSpatialReference, LayerExtent> res = new HashMap<EpsgSpatialReference, LayerExtent>(boundingBoxes.size());
        for (BoundingBox in : boundingBoxes) {
            BoundingBox bbox = in;
            WmsBoundingBox wbox = new WmsBoundingBox(bbox);
            // Boxes are keyed by their CRS, so if two boxes share a CRS the later one replaces the
            // earlier.
            res.put(wbox.getCrs(), wbox);
        }
        return res;
    }

    @Override
    protected Double getMinScaleValue() {
        List<ScaleHint> hint = WMSConfigElement.getConfig(ScaleHint.class, this.getConfigElements());
        if (CollectionUtils.isNotEmpty(hint)) {
            // The first ScaleHint's minimum is returned as is; 0 stands for "no hint" when the
            // layer has none.
            return hint.get(0).getMin();
        }
        return 0D;
    }

    @Override
    protected Double getMaxScaleValue() {
        List<ScaleHint> hint = WMSConfigElement.getConfig(ScaleHint.class, this.getConfigElements());
        if (CollectionUtils.isNotEmpty(hint)) {
            // Same rule as the minimum: the first ScaleHint's maximum, or 0 without a hint.
            return hint.get(0).getMax();
        }
        return 0D;
    }

    /**
     * Read straight from this Layer's queryable attribute; no parent layer is consulted here.
     */
    @Override
    protected Boolean isQueryableDefault() {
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

    private static List<WmsUrlFormat> createLegendUrls(List<LegendURL> legendUrls) {
        // The format is copied unchanged; the href is null when a LegendURL has no OnlineResource,
        // so no NullPointerException arises there.
        List<WmsUrlFormat> dst = new ArrayList<WmsUrlFormat>(legendUrls.size());
        for (LegendURL src : legendUrls) {
            dst.add(new WmsUrlFormat(src.getFormat(), src.getOnlineResource() == null ? null : src.getOnlineResource().getHref()));
        }
        return dst;
    }

    /**
     * The WMS configuration elements (name, title, SRS, bounding boxes, styles, ...) among the given
     * content elements of a layer; other content is left out.
     */
    private static List<WMSConfigElement> getAllLayersById(final List<?> content) {
        final List<WMSConfigElement> result = new ArrayList<>();
        if (content != null) {
            for (final Object element : content) {
                // Content may hold both bare objects and JAXBElement wrappers; unwrapping first
                // lets both forms count, and anything that is not a WMSConfigElement is dropped.
                final Object value = element instanceof javax.xml.bind.JAXBElement
                        ? ((javax.xml.bind.JAXBElement<?>) element).getValue() : element;
                if (value instanceof WMSConfigElement) {
                    result.add((WMSConfigElement) value);
                }
            }
        }
        return result;
    }

    /**
     * Nothing is cached: every getter and create method walks the Layer's content again through
     * this call, so it always reflects the current JAXB tree.
     */
    private List<WMSConfigElement> getConfigElements() {
        return getAllLayersById(getLayer().getAny());
    }

}
