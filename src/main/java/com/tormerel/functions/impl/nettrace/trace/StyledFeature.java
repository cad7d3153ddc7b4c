/*
 * Pairs a feature with the style marker picked for it and with a FeatureGraphic built from the
 * feature's own geometry at construction.
 */
package com.tormerel.functions.impl.nettrace.trace;

import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.marker.Marker;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StyledFeature {
    private final FeatureDescription feature;
    private final Marker<?> graphicStyle;
    private final FeatureGraphic graphic;

    public StyledFeature(FeatureDescription startFeature, Marker<?> graphicStyle) {
        this.feature = startFeature;
        this.graphicStyle = graphicStyle;
        // The graphic is built eagerly, so construction fails for a geometry type that
        // FeatureGraphic cannot map.
        this.graphic = new FeatureGraphic(startFeature);
    }

    public FeatureDescription getFeature() {
        return feature;
    }

    public Marker<?> getStyle() {
        return graphicStyle;
    }

    public FeatureGraphic getGraphic() {
        return graphic;
    }

    @Override
    public String toString() {
        // Only the feature and the style are shown; the graphic is left out of the text form.
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("feature", this.feature);
        sb.append("graphicStyle", this.graphicStyle);
        return sb.toString();
    }
}
