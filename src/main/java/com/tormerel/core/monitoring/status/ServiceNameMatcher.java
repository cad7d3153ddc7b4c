/*
 * Builds the predicate that decides whether a registered service's title matches a requested
 * service name.
 */
package com.tormerel.core.monitoring.status;

import com.tormerel.functions.geoserver.NamedService;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

class ServiceNameMatcher {
  private ServiceNameMatcher() {
  }

  // Accepts the name as given, the part after '@', and both with the REST services path replaced by '/'
  static Predicate<? super NamedService> matchesName(final String name) {
    // Each form is compared with getTitle2 using equals, so matching is exact and case-sensitive,
    // and the name must not be null. A name without '@' gives an empty after-'@' form.
    return service -> name.equals(service.getTitle2()) || substringAfterAt(name).equals(service.getTitle2()) ||
          toRestPath(name).equals(service.getTitle2()) || substringAfterAt(toRestPath(name)).equals(service.getTitle2());
  }

  private static String substringAfterAt(final String name) {
    return StringUtils.substringAfter(name, "@");
  }

  private static String toRestPath(final String name) {
    return name.replace(RestServicePath.REST_SERVICES.value(), "/");
  }
}
