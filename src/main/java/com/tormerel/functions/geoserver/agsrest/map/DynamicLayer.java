/*
 * Holds one dynamic map layer: its legend data in MapLayerLegend, a LayerFilter built from a
 * definition expression, and a renderer filter that turns the drawing info into legend entries.
 * The static factories all reach the field constructor, and fromSyn reads the drawing info and
 * definition expression from a Type_Dynamic_Layer_Syn bean. listLayers builds the RendererFilter
 * on its first call and caches it in the only non-final field. Copies made through the copy
 * constructor share that cached renderer but get their own deep copy of the filter, and every copy
 * method returns a new DynamicLayer built from this one.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.ServiceLayerSource;
import com.tormerel.functions.geoserver.LegendEntry;
import com.tormerel.functions.geoserver.agsrest.map.filter.LayerFilter;
import com.tormerel.functions.geoserver.agsrest.map.renderer.RendererFilter;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.QueryableSource;
import com.tormerel.functions.impl.PolygonSelectionQuery;
import com.tormerel.functions.impl.markup.style.SymbolProvider;
import com.tormerel.measure.ScaleRange;

import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DynamicLayer<T extends ServiceMarker> extends MapLayerLegend<T> implements ServiceLayerSource<T> {
    private final ShapeType drawingDefinition;
    private final LayerFilter layerSource;
    private final SymbolProvider<?> filterSource;
    /**
     * Null until the first listLayers call fills it, or taken from the source layer when copied.
     */
    private RendererFilter<?> symbolRenderer;

    protected DynamicLayer(DynamicLayer<T> other) {
        super(other);
        this.drawingDefinition = other.drawingDefinition;
        this.filterSource = other.filterSource;
        // Only the filter is deep-copied, so changing a copy's filter leaves the source untouched;
        // the other references are shared between source and copy.
        this.layerSource = IObjectCopy.deepCopy(other.layerSource);
        this.symbolRenderer = other.symbolRenderer;
    }

    protected DynamicLayer(String name, Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                           Type_Layer_Legend legend, String definitionExpression) {
        super(name, drawingInfo, scaleRange, legend);
        // Drawing definition and symbol provider start as null here, so getLayerConfig,
        // getSymbolProvider and getRenderer3 return null for layers built this way.
        this.drawingDefinition = null;
        this.filterSource = null;
        // The renderer is left null so that listLayers builds it on demand from the drawing info.
        this.layerSource = new LayerFilter(definitionExpression);
    }

    public DynamicLayer<?> copyDynamicLayer() {
        return new DynamicLayer<>(this);
    }

    public static DynamicLayer<?> createNamed(String name, Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                                              Type_Layer_Legend legend, String definitionExpression) {
        return new DynamicLayer<>(name, drawingInfo, scaleRange, legend, definitionExpression);
    }

    /**
     * A named layer with the given drawing info, as
     * {@link #createNamed(String, Type_Drawing_Info, ScaleRange, Type_Layer_Legend, String)}.
     */
    public static DynamicLayer<?> create(String name, Type_Drawing_Info drawingInfo, ScaleRange<Double> scaleRange,
                                         Type_Layer_Legend legend, String definitionExpression) {
        return createNamed(name, drawingInfo, scaleRange, legend, definitionExpression);
    }

    public static DynamicLayer<?> fromSyn(Type_Dynamic_Layer_Syn dynLayer, ScaleRange<Double> scaleRange,
                                          Type_Layer_Legend legend) {
        return new DynamicLayer<>(null, dynLayer.getDrawingInfo(), scaleRange, legend, dynLayer.getDefinitionExpression());
    }

    @Override
    public List<LegendEntry> listLayers(PolygonSelectionQuery selectionQuery) {
        // On first use the renderer comes from the drawing info's renderer; with no drawing info,
        // forRenderer receives null.
        if (symbolRenderer == null) {
            Type_Renderer rndReference = null;
            if (getDrawingInfo() != null) {
                rndReference = getDrawingInfo().getRenderer();
            }
            symbolRenderer = RendererFilter.forRenderer(rndReference);
        }
        // Later calls reuse the cached renderer, while the selection query and the child layers
        // are passed through on each call.
        return symbolRenderer.getLegendEntries(selectionQuery, getChildren());
    }

    public LayerFilter getLayerSource() {
        return layerSource;
    }

    @Override
    public ShapeType getLayerConfig() {
        return drawingDefinition;
    }

    @Override
    public SymbolProvider<?> getSymbolProvider() {
        return filterSource;
    }

    @Override
    public QueryableSource getDisplayOptions() {
        // The display options are the layer filter itself, the same object getLayerSource returns.
        return getLayerSource();
    }

    @Override
    public String toString() {
        // Reflection lists every field, the cached renderer included, so the output differs before
        // and after the first listLayers call.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    @Override
    public IObjectCopy copy() {
        return copyDynamicLayer();
    }

    @Override
    public MapLayerLegend copyLegend() {
        return copyDynamicLayer();
    }

    /**
     * A layer built from the Syn bean, as {@link #fromSyn(Type_Dynamic_Layer_Syn, ScaleRange, Type_Layer_Legend)}.
     */
    public static DynamicLayer<?> create(Type_Dynamic_Layer_Syn dynLayer, ScaleRange<Double> scaleRange,
                                         Type_Layer_Legend legend) {
        return fromSyn(dynLayer, scaleRange, legend);
    }

    /**
     * The symbols of the layer, as {@link #getSymbolProvider()}.
     */
    @Override
    public SymbolProvider<?> getRenderer3() {
        return getSymbolProvider();
    }
}
