package com.tormerel.functions.impl.fts;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantB;

import java.util.Optional;

/**
 * Service handle for the full-text search on a subindex.
 */
public class FtsSearchKey implements ServiceHandle<ServiceVariantB> {
  
  private static final long SERIAL_VERSION_UID = 124525687431848L;
  private final SubindexLayer source;

  private final ResourceReference<GisService<ServiceVariantB>> cache;
  
  public FtsSearchKey(SubindexLayer source) {
    super();
    this.source = source;

    // The reference is resolved once here from toString(), so the subindex name of the source must
    // already be set; later name changes are not reflected.
    cache = cast(ServiceUtils.toServiceKey(toString()));
  }

  /**
   * Unchecked cast of the resolved service reference.
   */
  private static ResourceReference<GisService<ServiceVariantB>> cast(Object o) {
    return (ResourceReference<GisService<ServiceVariantB>>) o;
  }

  @Override
  public ResourceReference<GisService<ServiceVariantB>> getServiceReference() {
    return cache;
  }

  @Override
  public Optional<Credentials> optCredentials() {
    return Optional.empty();
  }

  @Override
  public String getServiceName() {
    return source.getSubindexName();
  }

  @Override
  public String getServiceId() {
    // No service id exists for a subindex search; callers must accept null.
    return null;
  }
  
  /**
   * @return the name of the object to search - the current full-text search
   * subindex
   */
  public String getQueryName() {
    return source.getSubindexName();
  }

  /**
   * Identifier and toString() share the "ftssearch|" prefix, so the cached service key matches the
   * identifier.
   */
  @Override
  public String getIdentifier() {
    return "ftssearch|" + getQueryName();
  }
  
  @Override
  public String toString() {
    return "ftssearch|" + getQueryName();
  }

  /**
   * @return the subindex layer this key searches
   */
  public SubindexLayer getSource() {
    return source;
  }

  /**
   * The host of a subindex search is the FTS-Index server (its core URL).
   */
  @Override
  public String getHostUrl() {
    return InjectorHolder.getInjector().getInstance(FtsSettings.class).getUrl(SolrUrlType.CORE_URL);
  }

  /**
   * The reference of the search service; same as {@link #getServiceReference()}.
   */
  @Override
  public ResourceReference<GisService<ServiceVariantB>> getReference() {
    return getServiceReference();
  }
}
