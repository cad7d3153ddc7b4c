package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;

/**
 * A loaded ArcGIS REST service (map or feature service) with its layers: the base of
 * {@link AgsServiceBase}, and what outputs built on such a service take. It is a
 * {@link FeatureService}, the data store that the cluster points and statistics queries take.
 */
public abstract class AgsRestService extends FeatureService {

  protected AgsRestService(RestConnection<?> connection) {
    super(connection);
  }
}
