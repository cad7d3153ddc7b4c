/*
 * Describes a remote OSM-style tile server as a cached endpoint, and every URL accessor except
 * getUrlConfigured returns one tile URL template built at construction. newInstance checks the
 * layer for null. The constructor then reads the service's cache description, sub-domains,
 * connection and image format, and buildTileUrl joins the protocol, an optional "{subDomain}."
 * host prefix and a "/{level}/{col}/{row}.png" suffix. Equality and hashing depend only on that
 * template.
 */
package com.tormerel.rest.api.clientjs.endpoint.remote;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.geoserver.osm.ServiceConnection;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceEndpointRemoteOsm extends AServiceEndpointRemote
{
  /**
   * Tile URL template with {level}, {col} and {row} placeholders, plus {subDomain} when the
   * service lists sub-domains; it is the sole input to equals and hashCode.
   */
  private final String urlPattern;

  /**
   * Holds the service handle's host URL; the urlConfigured constructor argument is passed only to
   * the superclass.
   */
  private final String urlConfigured;
  
  private final TileLayer cacheDescription;

  private final List<String> urlSubDomains;

  private final EImageFormat imageFormat;

  private final static ERestServiceTypeDto serviceType = ERestServiceTypeDto.OSM_MAP_SERVER;

  private ServiceEndpointRemoteOsm(String urlRelative, String urlConfigured, String url, MapServiceLayer<?> service)
  {
    super(urlRelative, urlConfigured, url, serviceType.getName());
    // The cast throws ClassCastException for a layer that is not an OsmService. A null cache
    // description fails the next check with NullPointerException, after the superclass constructor
    // has already run.
    this.cacheDescription = ((OsmService) service).getCacheDescription();
    Validate.notNull(cacheDescription);
    this.urlPattern = buildTileUrl((OsmService) service);
    this.urlSubDomains = extractSubDomains((OsmService) service);
    this.urlConfigured = service.getServiceHandle().getHostUrl();

    // May be null, so getImageFormatNative wraps it with ofNullable, while getCacheDescription can
    // use Optional.of because the description was validated above.
    this.imageFormat = cacheDescription.getImageFormat();
  }

  public static ServiceEndpointRemoteOsm newInstance(String urlRelative, String urlConfigured, String url, MapServiceLayer<?> service)
  {
    // Validate.notNull throws NullPointerException here, before any superclass or cast work
    // starts.
    Validate.notNull(service);
    return new ServiceEndpointRemoteOsm(urlRelative, urlConfigured, url, service);
  }
  
  @Override
  public String getUrlRelative()
  {
    return urlPattern;
  }

  @Override
  public String getUrl()
  {
    return urlPattern;
  }
  
  @Override
  public String getUrlConfigured()
  {
    return urlConfigured;
  }

  @Override
  public Optional<String> getUrlPattern()
  {
    return Optional.of(urlPattern);
  }

  @Override
  public String getUrlLocalized(ELanguage lang)
  {
    return urlPattern;
  }

  @Override
  public boolean isEsriResourceEndpointCandiate()
  {
    return true;
  }

  @Override
  public boolean isCached()
  {
    return true;
  }

  @Override
  public Optional<Authentication> getAuthenticationIfApplicable()
  {
    return Optional.empty();
  }

  @Override
  public List<String> getSubDomains()
  {
    return urlSubDomains;
  }

  @Override
  public Optional<EImageFormat> getImageFormatNative()
  {
    return Optional.ofNullable(imageFormat);
  }

  @Override
  public Optional<TileLayer> getCacheDescription()
  {
    return Optional.of(cacheDescription);
  }

  /**
   * TODO: Need to determine if {level}, {row} and {col} are properly set-up for the proxy to substitute them appropriately.
   */
  private static String buildTileUrl(OsmService service)
  {
    final String urlSubDomainsPlaceholder = "{subDomain}";

    String baseUrl = null;
    // With sub-domains, the list passed on holds only the placeholder, so the pick always returns
    // it and the sub-domain is left for substitution; with protocol P and host H the result is
    // P{subDomain}.H/{level}/{col}/{row}.png, otherwise PH/{level}/{col}/{row}.png.
    if (CollectionUtils.isNotEmpty(extractSubDomains(service)))
    {
      baseUrl = buildSubDomainUrl(service.getConnection(), Collections.singletonList(urlSubDomainsPlaceholder));
    }
    else
    {
      baseUrl = buildBaseUrl(service.getConnection());
    }

    StringBuilder template = new StringBuilder(baseUrl);
    template.append("/");
    template.append("{level}");
    template.append("/");
    template.append("{col}");
    template.append("/");
    template.append("{row}");
    // The extension is always .png, whatever image format the cache description reports.
    template.append(".png");

    return template.toString();
  }

  private static String buildSubDomainUrl(ServiceConnection conn, List<String> subDomains)
  {
    // Throws on a null or empty list, so callers must supply at least one candidate.
    Validate.notEmpty(subDomains);

    final String protocol = conn.getProtocol();
    final String path = conn.getHostUrl();

    // random pick
    final String subDomain = subDomains.get((int) (Math.random() * subDomains.size()));

    // Math.random() lies in [0,1), so the index runs from 0 to size-1; with size 3 and a draw of
    // 0.7 it is (int) 2.1 = 2. No separator is added after the protocol, so any "://" must come
    // from the protocol value.
    StringBuilder urlBuilder = new StringBuilder(protocol);
    urlBuilder.append(subDomain);
    urlBuilder.append(".");
    urlBuilder.append(path);

    return urlBuilder.toString();
  }

  private static List<String> extractSubDomains(OsmService service)
  {
    return service.getAvailableSubdomains();
  }

  private static String buildBaseUrl(ServiceConnection conn)
  {
    // Same concatenation as buildSubDomainUrl without the sub-domain: protocol directly followed
    // by host.
    StringBuilder builder = new StringBuilder(conn.getProtocol());
    builder.append(conn.getHostUrl());

    return builder.toString();
  }

  @Override
  public int hashCode()
  {
    HashCodeBuilder builder = new HashCodeBuilder();
    // Hashing only the template keeps hashCode consistent with equals, so services with the same
    // protocol, host and sub-domain presence give equal endpoints even when cache description or
    // image format differ.
    builder.append(this.urlPattern);

    return builder.hashCode();
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (obj == null)
    {
      return false;
    }

    // Exact class comparison means a subclass instance never equals an instance of this class.
    if (getClass() != obj.getClass())
    {
      return false;
    }

    EqualsBuilder builder = new EqualsBuilder();
    ServiceEndpointRemoteOsm rhs = (ServiceEndpointRemoteOsm) obj;
    builder.append(this.urlPattern, rhs.urlPattern);

    return builder.isEquals();
  }

  @Override
  public String toString()
  {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.appendSuper(super.toString());
    builder.append("urlPattern", this.urlPattern);
    builder.append("urlSubDomains", this.urlSubDomains);
    builder.append("urlConfigured", this.urlConfigured);
    builder.append("imageFormat", this.imageFormat);

    return builder.toString();
  }
}
