/*
 * Offers two ways to measure distances from result features to one geometry on a service: from a
 * query description that is still to run, or from rows already fetched. Both return distances
 * keyed by feature description. DistanceMeasurer implements both forms, and its query form ends in
 * its row form.
 */
package com.tormerel.functions.geoserver.agsrest.map.geometry.snap;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.querying.QueryDescription;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.Map;

public interface MeasureStrategy {
    <Q extends QueryDescription<?>> Map<String, ILength> measure(AgsRestDataStore<?> serviceAgsRest,
            Q description, IPointColl pointColl, Measurement_Type_List topology);

    Map<String, ILength> measure(AgsRestDataStore<?> agsRestDataStore,
                                 RowIterator rowIterator, IPointColl pointColl, Measurement_Type_List topology);
}
