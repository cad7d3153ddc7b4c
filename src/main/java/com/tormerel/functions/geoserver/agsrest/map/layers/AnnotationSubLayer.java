/*
 * Represents an annotation sub-layer of a map service layer, identified by a descriptor nested
 * under its parent layer's named ID instead of the one built by the base class. The constructor
 * swaps in that descriptor once, and getConfigID then hands it to every caller. The layer reports
 * the annotation sub-layer type and is neither composite nor feature-editable. Its legend is built
 * lazily from the scale range, and both query-preparation hooks do nothing.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.BaseDescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AnnotationSubLayer<T extends ServiceMarker> extends AResourceLayer<T>
{
    /**
     * Created on the first getRenderer call and reused afterwards, so a scale range changed later
     * is not reflected.
     */
    private MapLayerLegend renderer;

    /**
     * The configId of the typeLayer is the named layer ID of the parent layer and the native ID. The native layer ID
     * will be resolved from the identifier.
     */
    private LayerDescriptor configId;

    public AnnotationSubLayer(Layer_Mapserver layer_mapserver)
    {
        super(layer_mapserver, new BaseDescriptorFactory());
        // This must call the base implementation explicitly, because the override below returns
        // configId, which is still null at this point.
        LayerDescriptor config = super.getConfigID();
        // With a parent layer the descriptor is rebuilt as a nested ID with the native ID from
        // getIdentifier(); without a parent the base descriptor is kept unchanged.
        this.configId = getParentLayer().map(p -> createSubLayerConfigId(p, config.getNamedLayerId().toString(), getIdentifier())).orElseGet(() -> config);
    }

    @Override
    public LayerDescriptor getConfigID()
    {
        return configId;
    }

    /**
     * The suffix is the part of this layer's named ID that differs from the parent's, starting at
     * the first differing character: parent "roads" and own "roads_labels" give "_labels", so the
     * result is "roads//_labels". Identical IDs give an empty suffix, and the result is "roads//".
     */
    private static LayerDescriptor createSubLayerConfigId(final AResourceLayer<?> parent, final String parentNamedId, final String nativeId)
    {
        LayerDescriptor parentDescriptor = parent.getConfigID();
        String diff = StringUtils.difference(parentDescriptor.getNamedLayerId().toString(), parentNamedId);
        // The parent's named ID is joined with the suffix, and it is separated from the suffix by "//".
        String mapInfoId = StringUtils.joinWith("//", parentDescriptor.getNamedLayerId(), diff);
        return new LayerDescriptor(Identifiers.ofNamedLayer(mapInfoId), Identifiers.parseNativeLayer(nativeId), false, false,
            false, false, false);
    }

    @Override
    public Layer_Type_List getType()
    {
        return Layer_Type_List.ANNOTATION___SUB_LAYER;
    }

    @Override
    public boolean isComposite()
    {
        return false;
    }

    @Override
    public boolean isFeatureEditLayer()
    {
        return false;
    }

    @Override
    public MapLayerLegend getRenderer()
    {
        if (renderer == null)
        {
            renderer = new MapLayerLegend<>(getScaleRange());
        }
        return renderer;
    }

    @Override
    public void prepareToAcceptQueries()
    {
        // no-op
    }

    @Override
    public void prepareToQueryDistinctValues()
    {
        // no-op
    }

    @Override
    public String toString()
    {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Only the descriptor is printed, so two instances with equal descriptors print the same
        // text.
        sb.append(getConfigID().toString());
        return sb.toString();
    }
}
