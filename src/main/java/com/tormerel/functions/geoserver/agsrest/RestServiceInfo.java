/*
 * Derives the service path, server type and map-service properties from a REST service base-type
 * config, all computed once in the constructor. The server string first gets a scheme if it has
 * none. Everything up to the rest-services path is then cut off, and the server type is detected
 * from what remains. That type's suffix is stripped to leave the path, and missing properties are
 * replaced by defaults.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * A helper class to obtain information out of server basetype which
 * arcgis rest service profiles may associate to.
 */
class RestServiceInfo {

  private final String url;
  private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;
  private final Enum_Server serverType;

  RestServiceInfo(Ags_Rest_Service_Basetype source) {
    String normalizedUrl = normalizeServerUrl(source);
    // Keeps only the part after the matched rest-services prefix; type detection and suffix
    // stripping both work on this remainder.
    String path = normalizedUrl.substring(RestUrls.matchingPrefix(normalizedUrl, RestServicePath.REST_SERVICES).length());
    serverType = detectServerType(path);
    url = stripRestSuffix(path);
    mapServiceProperties = loadMapServiceProperties(source);
  }

  Enum_Server getServerType() {
    return serverType;
  }

  String getUrl() {
    return url;
  }

  MAPSERVICE_PROPERTIES_Config getMapServiceProperties() {
    return mapServiceProperties;
  }

  static String normalizeServerUrl(Ags_Rest_Service_Basetype source) {
    if (StringUtils.startsWithIgnoreCase(source.getServer(), "http")) {
      return source.getServer();
    } else {
      return "http://".concat(source.getServer());
    }
  }

  /**
   * The first constant in declaration order whose value occurs anywhere in the path wins, and
   * MAP_SERVER is the default when none occurs.
   */
  private static Enum_Server detectServerType(String urlStr) {
    for (Enum_Server st : Enum_Server.values()) {
      if (urlStr.lastIndexOf(st.value()) != -1) {
        return st;
      }
    }

    return Enum_Server.MAP_SERVER;
  }

  private static String stripRestSuffix(String urlStr) {
    for (Enum_Server st : Enum_Server.values()) {
      if (urlStr.lastIndexOf(st.value()) != -1) {
        return trimServerSuffix(urlStr, st);
      }
    }

    return urlStr;
  }

  /**
   * Cuts at one character before the last occurrence of the type value, dropping the separator and
   * everything after it. The value must not start the path, or the end index is -1 and substring
   * throws.
   */
  private static String trimServerSuffix(String urlStr, Enum_Server st) {
    // Map-server job URLs are returned whole, with no suffix removed.
    if (isJobsUrl(urlStr)) {
      return urlStr;
    } else {
      return urlStr.substring(0, urlStr.lastIndexOf(st.value()) - 1);
    }
  }

  private static boolean isJobsUrl(String urlStr) {
    return urlStr.contains(Enum_Server.MAP_SERVER.value() + "/jobs/");
  }

  private static MAPSERVICE_PROPERTIES_Config loadMapServiceProperties(Ags_Rest_Service_Basetype source) {
    // A missing properties element becomes a new default config, so getMapServiceProperties never
    // returns null.
    return Optional.ofNullable(source.getMAPSERVICE_PROPERTIES()).orElseGet(MAPSERVICE_PROPERTIES_Config::new);
  }

}
