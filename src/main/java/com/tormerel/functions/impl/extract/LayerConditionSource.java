package com.tormerel.functions.impl.extract;

import com.tormerel.core.data.query.condition.Condition;

import java.util.List;
import java.util.Map;

/**
 * Source of layer conditions/export filters
 */
public interface LayerConditionSource {

    /**
     * Provides filters by layer (or export profile id)
     *
     * @param profileId The id of the profile requesting the conditions
     *
     * @return A map with layer conditions where each key is a layer (or profile) id
     */
    Map<String, List<Condition>> getLayerConditions(final String profileId);
}
