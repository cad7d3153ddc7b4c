/*
 * Turns a list of geometries and a distance into a buffered feature. createBuffer passes the input
 * to bufferPoints. A distance that passes GeometryOperations' check goes to the map service's
 * measure call. Any other distance leaves the geometry unbuffered, with the distance treated as
 * zero. The result is wrapped in a DelegatingFeature in exact geometry mode. Server and
 * user-message state come from the current session, not from the data store argument.
 */
package com.tormerel.functions.geoserver.agsrest.map.buffer;

import com.tormerel.comm.beans.wocomm_cs.Measurement_Type_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.EDimension;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.unit.ILength;

import java.util.List;

/**
 * Default implementation of {@link BufferFactory}.
 */
public enum DefaultBufferFactory implements BufferFactory {

  INSTANCE;

  /**
   * The data store argument is not read here; only the geometries, distance and unit shape the
   * result.
   */
  @Override
  public DelegatingFeature createBuffer( final AgsRestDataStore<?> dataStore,
                                          final List<IPointColl> geoms,
                                          final ILength distance,
                                          final Measurement_Type_List distanceUnit ) {
    final IPointColl buffer = bufferPoints (geoms, distance, distanceUnit);

    return new DelegatingFeature( buffer, GeometryMode.EXACT_GEOMETRY );
  }

  /**
   * Buffer for the provided geometries with the given distance.
   *
   * @param geometries
   *          the geometries to be buffered.
   * @param distance
   *          the buffer distance.
   * @param unit
   *          the distance unit.
   * @return the buffered geometry.
   */
  private static IPointColl bufferPoints(
                                       final List<IPointColl> geometries,
                                       final ILength distance,
                                       final Measurement_Type_List unit ) {
    // The validity check alone picks the path: an accepted distance is measured by the server, any
    // other is handled locally without a server buffer.
    return GeometryOperations.isBufferDistanceValid( distance )
        ? bufferWithServer( geometries, distance, unit )
        : bufferLocally( geometries, distance );
  }

  private static IPointColl bufferWithServer(
                                           final List<IPointColl> geometries,
                                           final ILength distance,
                                           final Measurement_Type_List unit ) {
    IPointColl result = null;
    // With a negative distance and no two-dimensional geometry the result is known to be empty, so
    // the measure call is skipped.
    if( isNegativeBufferEmpty( geometries, distance ) ) {
      result = EmptyPointColl.getInstance();
    }
    else {
      try {
        result = MapServiceGroup.fromCurrentSession().getLayerQueries().measure(
                                       geometries, distance, unit );
      }
      catch( final AgsRestException agsException ) {
        // An error-in-response code from the server becomes an empty result, and that error type
        // is cleared from the session state. Any other code propagates to the caller unchanged.
        if( agsException.isCode( CLIENT_ERROR_CODE.ERROR_IN_RESPONSE ) ) {
          G.getInstanceFromSession()
              .clearErrorType( CLIENT_ERROR_CODE.ERROR_IN_RESPONSE );
          result = EmptyPointColl.getInstance();
        } else {
          throw agsException;
        }
      }
    }
    return result;
  }

  private static IPointColl bufferLocally( final List<IPointColl> geometries,
                                          final ILength distance  ) {
    // A non-zero distance that failed validation is treated as zero: the user gets the
    // rounded-down message, and an info log names the smallest allowed distance and the value
    // given. A zero distance needs no notice.
    if( !distance.isZero() ) {
      G.getInstanceFromSession()
          .setUserMessage( CLIENT_ERROR_CODE.BUFFER_DISTANCE_ROUNDED_DOWN );

      if( Logs.GEOSERVER.isInfoEnabled() ) {
        final String message =
            "The buffer distance must not be smaller than '" +
            GeometryOperations.describeBufferDistance( distance ) +
            "'. The value '" + distance.getOriginalValue() +
            "' has been rounded to '0.0'.";

        ThrowableUtil.logInfo( Logs.GEOSERVER, message, null );
      }
    }

    // With no buffer applied, one geometry is returned as it is. For any other count, including an
    // empty list, the layer queries compute one envelope over all of them.
    return geometries.size() == 1
        ? geometries.get( 0 )
        : MapServiceGroup.fromCurrentSession().getLayerQueries()
            .computeEnvelope(geometries );
  }

  /**
   * Is the result of a negative buffer of geometries an empty geometry?
   * A negative buffer is empty when the buffer distance is negative and none of the
   * geometries is two-dimensional.
   */
  private static boolean isNegativeBufferEmpty(final List<IPointColl> geometries,  final ILength distance ) {
    boolean result = false;
    // Example: distance -10 on two lines gives true. If one of them is a polygon
    // (two-dimensional), the loop sets false and stops. An empty list with a negative distance
    // stays true, and a non-negative distance is always false.
    if( distance.isNegative() ) {
      result = true;
      for (final IPointColl geometry : geometries) {
        if (geometry.getDimension() == EDimension.TWO_DIMENSION) {
          result = false;
          break;
        }
      }
    }
    return result;
  }
}
