/*
 * Defines the one operation that turns a list of geometries and a buffer distance with its unit
 * into a feature for a data store; DefaultBufferFactory implements it as an enum singleton.
 */
package com.tormerel.functions.geoserver.agsrest.map.buffer;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;

@FunctionalInterface
public interface BufferFactory {
  DelegatingFeature createBuffer(final AgsRestDataStore<?> dataStore,
      final List<IPointColl> points,
      final ILength distance,
      final Measurement_Type_List distanceUnit);
}
