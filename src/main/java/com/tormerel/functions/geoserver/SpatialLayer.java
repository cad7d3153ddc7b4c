package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.agsrest.map.layers.DatasourceType;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;

/**
 * Base interface for a spatial layer
 */
public interface SpatialLayer<T extends ServiceMarker> extends QueryableLayer<T>, ShapeLayerInfo {
    /**
     * @return the shape field of the layer
     */
    @Override
    LayerField<T> getShapeField();

    /**
     * @return the field containing the geometric length of the layer
     */
    LayerField<T> getLengthField();

    /**
     * @return the field containing the geometric area of the layer
     */
    LayerField<T> getAreaField();

    /**
     * @return the geographic extent of this layer
     */
    EnvelopeSyn getBounds();

    /**
     * @return the spatial reference of the layer
     */
    ISpatialReference getSpatialReference();

    @Override
    LayerRenderer<T> getRenderer();

    /**
     * @return true, if this layer is part of a dynamic service
     */
    boolean isDynamicLayer();

    /**
     * Defaults to unknown for layers that do not report a datasource type.
     */
    default DatasourceType getDatasourceType() {
        return DatasourceType.DATASOURCE_UNKNOWN;
    }
}
