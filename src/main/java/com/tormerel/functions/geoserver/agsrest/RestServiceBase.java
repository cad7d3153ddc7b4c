package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

/**
 * Base of REST services; the host URL is the normalized server URL passed in, and the service key
 * comes from the shared RestServiceIdentifier formatter.
 */
public abstract class RestServiceBase extends com.tormerel.functions.geoserver.AbstractGiService
    implements RestServiceDescriptor {
  private final String serviceName;
  protected static final ServiceUrlBuilder nameFormatter = new RestServiceIdentifier();

  protected RestServiceBase(String serviceName, Optional<Credentials> authentication) {
    super(authentication);
    this.serviceName = serviceName;
  }

  @Override
  public String getHostUrl() {
    return this.serviceName;
  }
  @Override
  public String getServiceKey() {
    return nameFormatter.buildServiceUrl(this);
  }

  /**
   * The service URL, which is the service key built by the shared formatter.
   */
  @Override
  public String getServiceUrl() {
    return getServiceKey();
  }

  /**
   * The service name given at construction.
   */
  @Override
  public String getName6() {
    return this.serviceName;
  }

  @Override
  public String getQualifiedName() {
    // Example: identifier "x" on host "h" gives "x::ServiceVariantF@h".
    return getServiceIdentifier() + "::" + ServiceVariants.ServiceVariantF.class.getSimpleName() + "@" + getHostUrl();
  }

  /**
   * The cookie key of the service, as {@link #getQualifiedName()}.
   */
  @Override
  public String getCookie() {
    return getQualifiedName();
  }

  /**
   * Whether the service comes from the project configuration: it has a service configuration.
   */
  public boolean isConfigured() {
    return prepareRetry() != null;
  }

  /**
   * The URLs of the service's host, as {@link #getUrls()}.
   */
  public String[] getHostUrls() {
    return getUrls();
  }

  /**
   * Whether requests to the service need a token: when credentials are given for it.
   */
  public boolean isTokenRequired() {
    return optCredentials().isPresent();
  }
}
