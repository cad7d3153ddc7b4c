/*
 * Holds one configured group of net trace layers, resolved at construction; each subclass picks
 * which configured list is used through selectLayers. The constructor resolves each returned
 * LayerMapping to its resource layer and wraps it in a LayerInfo, keeping the configured order.
 * The getters then project that list into ids, names or layers.
 */
package com.tormerel.functions.impl.nettrace.trace.layerconfig;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class LayerCollection implements Iterable<LayerInfo> {
    private List<LayerInfo> layers;

    public LayerCollection(ANALYSIS_USECASE_NETTRACE_Config configuration) {
        this.layers = new ArrayList<>();
        // selectLayers is overridable and called from this constructor, so an override runs before
        // its own class's fields and constructor body are set. The overrides shown only read the
        // configuration.
        loadLayers(configuration);
    }

    private void loadLayers(ANALYSIS_USECASE_NETTRACE_Config configuration) {
        List<LayerMapping> nettraceLayers = selectLayers(configuration);
        for (LayerMapping nettraceLayer : nettraceLayers) {
            // Resolution happens only here, so later configuration changes do not reach this
            // collection.
            addLayer(new LayerInfo(LayerResources.findResourceLayer(nettraceLayer)));
        }
    }

    /**
     * collects all layer that are configured.
     *
     * @param configuration configuration from the properties
     * @return a list of layers that are stored into the layermapping
     */
    protected abstract List<LayerMapping> selectLayers(ANALYSIS_USECASE_NETTRACE_Config configuration);

    private void addLayer(LayerInfo nettraceLayer) {
        layers.add(nettraceLayer);
    }

    /**
     * As with List.get, an index outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public LayerInfo getLayer(int index) {
        return layers.get(index);
    }

    public List<LayerId> getIds() {
        return layers.stream().map(LayerInfo::getId).collect(Collectors.toList());
    }

    /**
     * The layers of the collection; their ids are parsed as native layer ids, see {@link LayerInfo}.
     */
    public List<Layer2> getLayers() {
        // Each id is cast to Layer2, so this throws ClassCastException if parseNativeLayer
        // returned a LayerId that is not a Layer2.
        return layers.stream().map(layer -> (Layer2) layer.getId()).collect(Collectors.toList());
    }

    public List<String> getNames() {
        return layers.stream().map(LayerInfo::getName).collect(Collectors.toList());
    }

    @Override
    public Iterator<LayerInfo> iterator() {
        // This is the backing ArrayList's own iterator, so calling its remove changes the
        // collection.
        return layers.iterator();
    }

    public boolean isEmpty() {
        return layers.isEmpty();
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("layers", this.layers);
        return sb.toString();
    }

}
