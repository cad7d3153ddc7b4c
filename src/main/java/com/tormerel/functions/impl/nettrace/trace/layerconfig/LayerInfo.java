/*
 * Reads a map layer's id and name once, at construction. The id is parsed from the layer's
 * identifier by Identifiers.parseNativeLayer, and the name is kept exactly as given.
 */
package com.tormerel.functions.impl.nettrace.trace.layerconfig;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerId;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Id and name of a configured layer.
 */
public class LayerInfo {

    private LayerId id;
    private String name;

    public LayerInfo(MapLayer<?> layer) {
        // If parsing throws, the exception propagates out of this constructor and so out of
        // LayerCollection while it loads its layers.
        this.id = Identifiers.parseNativeLayer(layer.getIdentifier());
        this.name = layer.getName();
    }

    public LayerId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("id", this.id);
        sb.append("name", this.name);
        return sb.toString();
    }
}
