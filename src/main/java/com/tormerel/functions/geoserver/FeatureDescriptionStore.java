package com.tormerel.functions.geoserver;

/**
 * An interface for storing FeatureDescriptions
 *
 * Does not specify how the FeatureDescriptions are stored.
 */
public interface FeatureDescriptionStore {
    /**
     * Stores a FeatureDescription and associates it with the id of the resource.
     *
     * @param feature the FeatureDescription to store
     * @return the FeatureDescription previously stored for this id (can be null)
     */
    FeatureDescription putFeatureDescription(FeatureDescription feature);

    /**
     * Retrieves a FeatureDescription.
     *
     * @param id the resource id of the FeatureDescription
     * @return the FeatureDescription associated with this id or null, if no FeatureDescription is found.
     */
    FeatureDescription getFeatureDescription(String id);

    /**
     * @param id the resource id of a FeatureDescription
     * @return true if a FeatureDescription is stored for this id, false otherwise
     */
    boolean hasFeatureDescription(String id);
}
