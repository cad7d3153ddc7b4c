/*
 * Base for connections to a REST map service. It holds the server type, service path, host URL,
 * credentials and map service id, and at construction builds one identifier string from the path,
 * URL and type. That identifier alone drives equality, hashing, the lazily built service reference
 * and the key that openService derives from a descriptor. The host comes from a registry keyed by
 * the normalized URL. If resolving it later fails, the host is fetched again by its stored key.
 * Several endpoint accessors simply forward to getEndpoint.
 */
package com.tormerel.functions.geoserver.agsrest.service2;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.RestHostRegistry;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractRestService<E extends AEndpointRest> implements com.tormerel.functions.geoserver.agsrest.rest.RestService<E>, com.tormerel.functions.geoserver.agsrest.endpoint.RestService<E> {
  
  private static final long serialVersionUID = 1322308335797468537L;
  
  private ResourceReferenceImpl<GisService<ServiceVariants.Variant>> serviceRef;
  
  private ResourceReference<RestHost> hostReference;
  
  private final String identifier;
  
  private final String mapServiceId;
  private final String serverUrl;
  private final Enum_Server serverType;
  private final String path;
  private final Optional<Credentials> credentials;

  public AbstractRestService(
                             Enum_Server serverType,
                             String path,
                             Optional<Credentials> credentials,
                             String serverUrl, String mapServiceId) {
    this.serverType = serverType;
    this.path = path;
    this.serverUrl = serverUrl;
    // The registry is keyed by the result of RestUrls.normalize, not by the raw URL. So the later
    // fallback in requireHost looks up that normalized key.
    this.hostReference = RestHostRegistry.updateNote(RestUrls.normalize(this.serverUrl));
    // This must run after serverType, path and serverUrl are assigned, because buildIdentifier
    // reads all three. mapServiceId and credentials take no part in the identifier.
    this.identifier = buildIdentifier();
    this.mapServiceId = mapServiceId;
    this.credentials = credentials;
  }
  
  public AbstractRestService(ServiceDescriptor p)  {
    // The descriptor's SOE version becomes the path. The map service id stays null when the
    // descriptor has no used entry; otherwise its id is cast to String.
    this(p.getServerType(), p.getSoeVersion(), p.optCredentials(), p.getHostUrl(), p.getUsed() != null ? (String) p.getUsed().getId_Mapservice() : null);
  }
  
  @Override
  public Optional<Credentials> optCredentials() {
    return credentials;
  }
  
  private String buildIdentifier() {
    return new UrlBuilder().withPath(getServiceName()).withServerUrl(this.serverUrl)
        .withServerType(this.serverType).build();
  }
  
  @Override
  public String getMapServiceId() {
    return mapServiceId;
  }
  
  @Override
  public RestHost requireHost() {
    
    try {
      // The reference resolves the host lazily and may throw here even though the constructor
      // succeeded.
      return hostReference.getResource();
    } catch (final Exception ex) {
      // The failure is logged with the FAILOVER code rather than rethrown, so callers get a host
      // if the second lookup works.
      ThrowableUtil
          .wrapWithCode("failed to resolve host reference from service connection (" + this + ")", ex,
                  LOG_ERROR_CODE.FAILOVER)
          .log();
      // If this second registry lookup also fails, its exception propagates to the caller.
      return RestHostRegistry.updateNote((String) hostReference.getKey()).getResource();
    }
  }
  
  public ResourceReferenceImpl<GisService<ServiceVariants.Variant>> getServiceRef() {
    // The reference is built on first call from the identifier's service key and then cached in
    // the field.
    if (serviceRef == null) {
      serviceRef = castRef(ServiceUtils.toServiceKey(getIdentifier()));
    }
    return serviceRef;
  }
  
  /**
   * The handle of the service instance of this connection (see {@link #getServiceRef()}), for a
   * service of whatever variant the caller builds.
   */
  @SuppressWarnings("rawtypes")
  public ResourceReferenceImpl getResource() {
    return getServiceRef();
  }
  
  /**
   * The endpoint of the service the requests are sent to.
   */
  public E getEsriService() {
    return getEndpoint();
  }

  public E getServiceEndpoint() {
    return getEndpoint();
  }

  /**
   * A new endpoint of the service, as {@link #getEndpoint()}; services that build their endpoint
   * from their host URL and name override it.
   */
  public E createEndpoint() {
    return getEndpoint();
  }
  
  public static ResourceReferenceImpl<GisService<ServiceVariants.Variant>> openService(ServiceDescriptor p) {
    // This derives the same kind of service key straight from a descriptor, without constructing a
    // connection object.
    return castRef(ServiceUtils.toServiceKey(new UrlBuilder().fromService(p).build()));
  }
  
  public static void disableOnError(final UncheckedException exception, ServiceDescriptor p) {
    
    // This needs a non-null used entry on the descriptor; it disables it with the exception's
    // message and the INVALID_CONFIG code.
    p.getUsed().disable(exception.getMessage(), exception, com.tormerel.core.util.LOG_ERROR_CODE.INVALID_CONFIG);
  }
  
  @Override
  public Enum_Server getServerType() {
    return this.serverType;
  }
  
  @Override
  public String getHostUrl() {
    return serverUrl;
  }
  
  @Override
  public String getServiceName() {
    return path;
  }
  
  @Override
  public boolean equals(final Object obj) {
    
    if (this == obj) {
      
      return true;
    }
    
    if (obj == null) {
      
      return false;
    }
    
    // The check needs exactly the same class, so two different subclasses with an equal identifier
    // are never equal.
    if (getClass() != obj.getClass()) {
      
      return false;
    }
    
    final AbstractRestService<?> other = (AbstractRestService<?>) obj;

    final EqualsBuilder builder = new EqualsBuilder();
    
    // Only the identifier is compared; credentials and map service id are ignored. For example,
    // two connections to one URL, path and type with different credentials are equal.
    builder.append(this.identifier, other.identifier);
    
    return builder.isEquals();
  }
  
  @Override
  public int hashCode() {
    
    final HashCodeBuilder builder = new HashCodeBuilder(17, 37);
    
    // The hash uses only the identifier, matching equals, so equal connections land in the same
    // hash bucket.
    builder.append(this.identifier);
    
    return builder.toHashCode();
  }
  
  @Override
  public String getIdentifier() {
    return this.identifier;
  }
  
  @SuppressWarnings("unchecked")
  private static ResourceReferenceImpl<GisService<ServiceVariants.Variant>> castRef(
      final Object reference) {
    // The runtime checks only the raw ResourceReferenceImpl type. A key of another class fails
    // here with ClassCastException, while the generic argument goes unchecked.
    return (com.tormerel.core.holder.ResourceReferenceImpl<GisService<ServiceVariants.Variant>>) reference;
  }
  
  @Override
  public String toString() {
    
    final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    
    // Only the id and server URL are printed; credentials are left out of the text.
    builder.append("id", this.identifier);
    
    builder.append("serverUrl", this.serverUrl);
    
    return builder.toString();
  }
  
  @SuppressWarnings("rawtypes")
  @Override
  public ResourceReference getReference() {
    
    // This returns the same cached instance as getServiceRef, built on first use.
    return getServiceRef();
  }

  /**
   * The endpoint of the service the requests are sent to, as {@link #getEndpoint()}.
   */
  public E d() {
    return getEndpoint();
  }
}
