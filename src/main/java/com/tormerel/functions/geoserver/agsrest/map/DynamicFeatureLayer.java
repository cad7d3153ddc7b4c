/*
 * Specializes DynamicLayer to the feature service variant, adding two factories and routing every
 * copy method to one copy constructor. createNamedFeatureLayer and create both go through the
 * protected field constructor, with create passing a null name. copyFeatureLayer,
 * copyDynamicLayer, copyLegend and copy each return a new DynamicFeatureLayer built from this one,
 * so a copy keeps the feature-layer type whichever interface asks for it.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.measure.ScaleRange;

public class DynamicFeatureLayer extends DynamicLayer<ServiceVariants.ServiceVariantF> {
    protected DynamicFeatureLayer(DynamicLayer<ServiceVariants.ServiceVariantF> other) {
        super(other);
    }

    protected DynamicFeatureLayer(String name, Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                                  Type_Layer_Legend legend, String definitionExpression) {
        super(name, drawingInfo, scaleRange, legend, definitionExpression);
    }

    public static DynamicFeatureLayer createNamedFeatureLayer(String name, Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                                                  Type_Layer_Legend legend, String definitionExpression) {
        return new DynamicFeatureLayer(name, drawingInfo, scaleRange, legend, definitionExpression);
    }

    public static DynamicFeatureLayer create(Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                                             Type_Layer_Legend legend, String definitionExpression) {
        return new DynamicFeatureLayer(null, drawingInfo, scaleRange, legend, definitionExpression);
    }

    public DynamicFeatureLayer copyFeatureLayer() {
        // The DynamicLayer copy constructor deep-copies the layer filter but shares the drawing
        // definition, the symbol provider and any renderer already cached by listLayers.
        return new DynamicFeatureLayer(this);
    }

    @Override
    public DynamicLayer copyDynamicLayer() {
        return copyFeatureLayer();
    }

    @Override
    public MapLayerLegend copyLegend() {
        return copyFeatureLayer();
    }

    @Override
    public IObjectCopy copy() {
        return copyFeatureLayer();
    }
}
