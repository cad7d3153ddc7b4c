package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;

import java.util.Optional;

/**
 * Accessor to the host of the ArcGIS Server that hosts the service.
 */
public interface HostReference {
      /**
       * Get the host of the ArcGIS server.
       *
       * @return The host.
       */
      public String getHostUrl();
      
      /**
       * Try to resolve the host, if available.
       *
       * @return The host, wrapped in an Optional.
       */
      default public Optional<RestHost> findHost() {
          // Goes through updateNote, so resolving an unknown URL creates and registers an enabled
          // host for it.
          return Optional.ofNullable(
                  RestHostRegistry.updateNote(RestUrls.normalize(getHostUrl())).getResource());
      }
}
