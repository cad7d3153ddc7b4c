package com.tormerel.functions.geoserver.agsrest.aaa.authentication.param;

import com.tormerel.core.connectivity.param.NvParameter;

import java.util.List;

/**
 * Implementations add their parameters to the list they are given; callers own the list, so
 * contributors must append and not replace entries.
 */
public interface ParamContributor {

    /**
     * The list is modified in place; a null list is not handled here.
     */
    void contribute(List<NvParameter> inoutParams);

    /**
     * Appends the parameters to the list, as {@link #contribute(List)}.
     */
    default void addParameters(List<NvParameter> inoutParams) {
        contribute(inoutParams);
    }
}
