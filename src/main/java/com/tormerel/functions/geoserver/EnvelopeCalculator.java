package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.geom.EnvelopeSyn;

import java.util.List;

/**
 * Combines layer lookup and querying to compute one envelope covering the results of several
 * queries.
 */
public interface EnvelopeCalculator<T extends ServiceMarker> extends LayerLookupService<T>,
        LayerQueryable<T> {

    <Q extends Query2<?>> EnvelopeSyn computeEnvelope(List<Q> queries);

}
