/*
 * A layer result query built from a user layer and a zoom level threshold, whose results always go
 * to the results display target.
 */
package com.tormerel.functions.impl.clustering;

import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.math.BigInteger;

public class ClusterQuery extends LayerResultQuery
{

    public ClusterQuery(final AuthorizableUserLayer layerReference, final BigInteger zoomLevelThreshold)
    {
        super(layerReference, zoomLevelThreshold);
    }

    @Override
    public ResultDisplayTarget getDisplayTarget()
    {
        return ResultDisplayTarget.RESULTS;
    }

}
