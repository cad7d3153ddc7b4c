/*
 * List item for a feature that adds a feature index to the ID and label kept by ListItem;
 * getLabel, getId and getFeatureId all return the ID passed in, and toString appends the index to
 * ListItem's output.
 */
package com.tormerel.core.connectivity.layers.feature;

import com.tormerel.core.connectivity.items.ListItem;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FeatureInfo extends ListItem {

    private final String featureIndex;

    public FeatureInfo(String id, String label, String featureIndex) {
        super(id, label);
        this.featureIndex = featureIndex;
    }

    public String getFeatureIndex() {
        return featureIndex;
    }

    public String getLabel() {
        return (String) super.getId();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.appendSuper(super.toString());
        builder.append("featureIndex", featureIndex);
        return builder.toString();
    }

    @Override
    public Object getId() {
        // Goes through getLabel, which reads super.getId directly, so this override does not
        // recurse.
        return getLabel();
    }

	/** Same as {@link #getId()}. */
	public Object getFeatureId() {
		return getId();
	}

}
