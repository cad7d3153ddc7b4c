package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * Map with extent, layer tree, image format and DPI, copyable and serializable.
 */
public interface MapDocument<T extends ServiceMarker> extends IObjectCopy, Toggleable, ISpatialReferenceAware, Serializable {

    EnvelopeSyn getExtent();

    MapService<T> getLayerTree();

    /**
     * The map service of the document, as {@link #getLayerTree()}.
     */
    default MapService<T> getMapService() {
        return getLayerTree();
    }

    EImageFormat getImageFormat();

    Iterator<? extends TocNode<T>> getLayerIterator();

    Iterator<? extends TocNode<T>> getVisibleLayerIterator();

    TocNode<T> findNode(String identifier);

    /**
     * The layer node of the given identifier, as {@link #findNode(String)}.
     */
    default TocNode<T> findLayer(String identifier) {
        return findNode(identifier);
    }

    /**
     * Sets the connection setting (timeout in seconds) the document is requested with, as {@link #setDpi(int)}.
     */
    default void setTimeout(int timeout) {
        setDpi(timeout);
    }

    /**
     * Kept despite being marked unused.
     */
    @SuppressWarnings("unused")
    void refresh();

    /**
     * Tells the document that its layers (their sources or symbology) changed, so that it is drawn anew, as
     * {@link #toggle()} (its layer descriptions stay: {@link #refresh()} would drop them).
     */
    default void notifyLayersChanged() {
        toggle();
    }

    @Override
    ISpatialReference getSpatialReference();

    RendererHolder getLegendHolder();

    void setDpi(int dpi);

    int getDpi();

    /**
     * Returns a document bound to another layer tree.
     */
    MapDocument<T> withLayerTree(MapService<T> mapService);

    MapDocument<T> duplicate();

    /**
     * Alias of duplicate.
     */
    default MapDocument<T> duplicateDocument() {
        return duplicate();
    }

    TocSubGroup<T> addLayerGroup(ChildLayer<T> settings);

    TocSubGroup<T> findGroup(String groupName);

    /**
     * Removes the layer group (a temporary layer) with the identifier, as {@link #findGroup(String)} does.
     */
    default TocSubGroup<T> removeChild(String identifier) {
        return findGroup(identifier);
    }

    void setLayerProperty(String specialKey, int layerId);

    void reload();

    List<? extends TocNode<T>> getTopLevelNodes();

    int getLayerCount();

    boolean isModified();

    boolean acceptsScale(double scale);

    IAngle getRotation();

    boolean supportsDataTypes(List<? extends CenteredPolygon> layers);

    /**
     * No resolution limit unless overridden; callers must accept null.
     */
    default ImageResult getResolutionLimit(IResolution resolution) {
        return null;
    }

    /**
     * Reports unrotated unless an implementation overrides it.
     */
    default boolean isRotated() {
        return false;
    }

    /**
     * Copying a document duplicates it.
     */
    @Override
    default IObjectCopy copy() {
        return duplicate();
    }

    /**
     * Drops the layers the document has built, so they are built anew, as {@link #refresh()}.
     */
    default void clearLayers() {
        refresh();
    }
}
