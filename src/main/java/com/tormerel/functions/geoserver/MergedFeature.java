/*
 * Holds the result of merging features: the merged geometry plus either a pair of source features
 * or a first feature with a list of features. The form in use depends on the constructor called:
 * the pair form leaves the list null, and the list form leaves the second feature null.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class MergedFeature<G extends IPointColl> {

    private final FeatureDescription firstFeature;

    private final FeatureDescription secondFeature;

    /**
     * Null when the pair constructor was used.
     */
    private final List<FeatureDescription> features;

    private final G mergedGeometry;

    public MergedFeature(final FeatureDescription firstFeature, final FeatureDescription secondFeature, final G mergedGeometry) {
        this.firstFeature = firstFeature;
        this.secondFeature = secondFeature;
        this.mergedGeometry = mergedGeometry;
        this.features = null;
    }

    /**
     * The given list is copied into a new ArrayList, so later changes to the caller's list do not
     * show here; a null list fails at addAll.
     */
    public MergedFeature(final FeatureDescription firstFeature, final List<FeatureDescription> features, final G mergedGeometry) {
        this.firstFeature = firstFeature;
        this.features = new ArrayList<>();
        this.features.addAll(features);
        this.secondFeature = null;
        this.mergedGeometry = mergedGeometry;
    }

    public final FeatureDescription getFirstFeature() {
        return this.firstFeature;
    }

    /**
     * Null when the list constructor was used.
     */
    public final FeatureDescription getSecondFeature() {
        return this.secondFeature;
    }


    /**
     * Returns the held list itself, so changes a caller makes to it change this object; null for
     * the pair form.
     */
    public final List<FeatureDescription> getFeatures() {
        return this.features;
    }

    public final G getMergedGeometry() {
        return this.mergedGeometry;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        toStringBuilder.append("firstFeature", this.firstFeature);
        toStringBuilder.append("secondFeature", this.secondFeature);
        toStringBuilder.append("mergedGeometry", this.mergedGeometry);

        return toStringBuilder.toString();
    }
}
