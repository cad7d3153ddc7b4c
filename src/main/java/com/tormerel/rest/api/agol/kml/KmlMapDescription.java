/*
 * Adapts a set of KML layers to the MapDocument interface. It keeps the layer tree handed in at
 * construction, a fresh ServiceConfiguration served as legend holder, and an insertion-ordered map
 * of layer descriptions keyed by identifier. addLayerGroup fills that map by wrapping every
 * sublayer of a LayerGroup2 in a KmlLayer and registering it ahead of the group itself. findGroup
 * takes a group and its children back out again and throws when the identifier is unknown. Most
 * other members return fixed defaults or do nothing, so extent, spatial reference, image format
 * and rotation are null and the document never reports itself enabled or modified.
 */
package com.tormerel.rest.api.agol.kml;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.LayerUtil;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.KmlLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerGroup2;
import com.tormerel.functions.geoserver.agsrest.map.layer.MapLayerBase;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KmlMapDescription implements MapDocument<ServiceVariants.ServiceVariantC> {
    /**
     * Created new for each instance and never reassigned; getLegendHolder returns this same object
     * on every call, while duplicate and copy get a fresh one rather than sharing it.
     */
    private ServiceConfiguration mapState;
    /**
     * The layer tree given to the constructor; getLayerTree returns it and duplicate passes it on,
     * so copies share the tree.
     */
    private MapService<ServiceVariants.ServiceVariantC> mapSource;
    /**
     * Descriptions keyed by identifier. The LinkedHashMap keeps insertion order, which
     * getVisibleLayerIterator exposes, and putting an identifier that is already present replaces
     * the value but keeps its original position.
     */
    private Map<String, AbstractLayerDescription<ServiceVariants.ServiceVariantC>> layers;
    private static final long versionStamp = 535236033453984768L;

    public KmlMapDescription(MapService<ServiceVariants.ServiceVariantC> mapService) {
        this.mapState = new ServiceConfiguration();
        this.mapSource = mapService;
        this.layers = new LinkedHashMap<>();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void toggle() {
    }

    @Override
    public EnvelopeSyn getExtent() {
        return null;
    }

    @Override
    public MapService<ServiceVariants.ServiceVariantC> getLayerTree() {
        return this.mapSource;
    }

    @Override
    public EImageFormat getImageFormat() {
        return null;
    }

    @Override
    public Iterator<? extends TocNode<ServiceVariants.ServiceVariantC>> getLayerIterator() {
        // Passes every registered description through LayerUtil.getRootLayers, unlike
        // getVisibleLayerIterator, which yields all of them unfiltered in insertion order.
        return LayerUtil.getRootLayers(this.layers.values());
    }

    @Override
    public Iterator<? extends TocNode<ServiceVariants.ServiceVariantC>> getVisibleLayerIterator() {
        return this.layers.values().iterator();
    }

    @Override
    public TocNode<ServiceVariants.ServiceVariantC> findNode(String identifier) {
        // Plain map lookup, so an unknown identifier yields null rather than an exception, unlike
        // findGroup.
        return this.layers.get(identifier);
    }

    @Override
    public void refresh() {
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return null;
    }

    @Override
    public RendererHolder getLegendHolder() {
        return this.mapState;
    }

    @Override
    public void setDpi(int dpi) {
    }

    @Override
    public int getDpi() {
        return ConnectionMode.EXTERNAL_MEDIUM.getMillis();
    }

    @Override
    public MapDocument<ServiceVariants.ServiceVariantC> withLayerTree(MapService<ServiceVariants.ServiceVariantC> layerTree) {
        // The new document gets the given tree but starts with an empty layer map and its own
        // ServiceConfiguration, so nothing registered here is carried over.
        return new KmlMapDescription(layerTree);
    }

    @Override
    public MapDocument<ServiceVariants.ServiceVariantC> duplicate() {
        return new KmlMapDescription(this.mapSource);
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantC> addLayerGroup(ChildLayer<ServiceVariants.ServiceVariantC> layer) {
        // The layer builds its group view against this document; the loop below then casts the
        // argument to LayerGroup2 and the view to TocGroup, so other kinds fail with a
        // ClassCastException.
        TocSubGroup group = layer.createView(this);

        // every sublayer becomes a KML layer attached to the group and registered by its identifier
        TocNode node;
        // The put sits in the loop's update clause, so it runs after each body: a sublayer is
        // wrapped, attached to the group, then registered. For a group with sublayers A and B the
        // map gains A, then B, and finally the group below.
        for (Iterator iterator = ((LayerGroup2) layer).getSublayers().iterator(); iterator.hasNext(); this.layers.put(node.getIdentifier(), (MapLayerBase) node)) {
            ChildLayer sublayer = (ChildLayer) iterator.next();
            node = new KmlLayer((AbstractLayer) sublayer);
            ((TocGroup) group).addChild(node);
        }

        // Registered after its children, so the insertion-ordered map lists a group behind its
        // sublayers.
        this.layers.put(group.getIdentifier(), (MapLayerBase) group);
        return group;
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantC> findGroup(String identifier) {
        // removes the layer description, for groups together with their children
        TocSubGroup group = (TocSubGroup) this.layers.get(identifier);
        // An unknown identifier is an error here, whereas findNode simply returns null.
        if (group == null) {
            throw ThrowableUtil.create(
                    "failed to remove layer description (ID: " + identifier + ") because it was not found in map description (" + this.toString() + ")");
        } else if (!(group instanceof TocSubGroup)) {
            throw ThrowableUtil.create("failed to remove layer description (ID: " + identifier + ", name: " + group.getSettings().getName()
                    + ") because it is not a temporary layer description");
        } else {
            // Children go first, each through a recursive call, so nested groups are emptied
            // depth-first before this identifier is dropped; if a child's call throws, siblings
            // handled before it stay removed and this entry remains.
            if (group instanceof TocGroup) {
                ((TocGroup<?>) group).getChildren().forEach((p) -> {
                    this.findGroup(p.getIdentifier());
                });
            }

            this.layers.remove(identifier);
            return group;
        }
    }

    @Override
    public void setLayerProperty(String identifier, int value) {
    }

    @Override
    public void reload() {
    }

    @Override
    public List<? extends TocNode<ServiceVariants.ServiceVariantC>> getTopLevelNodes() {
        return null;
    }

    @Override
    public int getLayerCount() {
        return 0;
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public boolean acceptsScale(double scale) {
        return false;
    }

    @Override
    public IAngle getRotation() {
        return null;
    }

    /**
     * The browser client draws the KML file (its kml_file_url); the server draws nothing of it, so
     * its map images leave the document out.
     */
    @Override
    public boolean supportsDataTypes(List<? extends CenteredPolygon> dataTypes) {
        return false;
    }

    @Override
    public IObjectCopy copy() {
        // Delegates to duplicate, so the copy has the same layer tree but none of the registered
        // layers.
        return this.duplicate();
    }
}
