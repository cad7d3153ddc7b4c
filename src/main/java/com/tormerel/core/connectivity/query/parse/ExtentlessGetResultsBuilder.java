/*
 * Builder whose requests never carry an extent: findExtent always returns empty, so EXTENT stays
 * null.
 */
package com.tormerel.core.connectivity.query.parse;

import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.core.connectivity.param.ParameterList;

import java.util.Optional;

public class ExtentlessGetResultsBuilder extends BaseGetResultsBuilder {

    @Override
    public Optional<Extent> findExtent(ParameterList parameters) {
        return Optional.empty();
    }
}
