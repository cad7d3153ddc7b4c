/*
 * Static helper that copies a collection of NvParameter into a new ParameterList in iteration
 * order; null or empty input yields an empty list.
 */
package com.tormerel.core.connectivity.param;

import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;

public class ParameterLists {
    private ParameterLists() {
    }

    public static ParameterList fromCollection(Collection<NvParameter> parameters) {
        if (CollectionUtils.isEmpty(parameters)) {
            return new ParameterList();
        }
        ParameterList result = new ParameterList();
        parameters.stream().forEach(result::addParameter);
        return result;
    }
}
