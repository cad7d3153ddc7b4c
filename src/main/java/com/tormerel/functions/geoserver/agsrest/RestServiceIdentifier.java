/*
 * Builds a service identifier for REST service descriptors: "rest|", the credentials username or
 * the text "null", "@", the host URL joined with the service path, normalized and with the REST
 * services path segment removed, and optionally "|" plus the lowercased server type.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;

import java.util.Locale;
import java.util.Optional;

public class RestServiceIdentifier implements ServiceUrlBuilder {

  private static final String PREFIX = "rest|";
  private static final IParameterDescription<?>[] EMPTY_PARAMETERS = new IParameterDescription[] {};

  @Override
  public String buildServiceUrl(final ServiceDescriptor<?> sd) {
    // Other descriptor types fail with ClassCastException.
    final RestServiceDescriptor rsd = (RestServiceDescriptor) sd;
    // The service path is passed in as the soeVersionNumber argument.
    return buildIdentifier(rsd, rsd.getServicePath(), Optional.ofNullable(rsd.getServerType()));
  }

  private String buildIdentifier(final ServiceDescriptor<?> sd, final String soeVersionNumber, final Optional<Enum_Server> serverType) {
    String agsBasedUrl = normalizeUrl(new StringBuilder(sd.getHostUrl()).append("/").append(soeVersionNumber).toString()).replace(RestServicePath.REST_SERVICES_WITHOUT_SLASHES.value(), "");
    StringBuilder buf = new StringBuilder(PREFIX).append(getCredentialsKey(sd)).append("@").append(agsBasedUrl);
    // Locale.ENGLISH keeps the lowercasing independent of the default locale.
    serverType.ifPresent(st -> buf.append("|").append(st.value().toLowerCase(Locale.ENGLISH)));
    return buf.toString();
  }

  private static String getCredentialsKey(final ServiceDescriptor<?> sd) {
    // Without credentials the literal text "null" takes the place of the username.
    return sd.optCredentials().map(Credentials::getUsername).orElseGet(() -> "null");
  }

  @Override
  public IParameterDescription<?>[] getParameterDescriptions() {
    return EMPTY_PARAMETERS;
  }

}
