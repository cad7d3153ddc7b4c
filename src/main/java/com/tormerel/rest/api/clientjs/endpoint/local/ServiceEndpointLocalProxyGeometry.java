/*
 * Stands in locally, per project, for a remote geometry service. The constructor checks its
 * inputs, then builds the context path from the project id, a random UUID service name and the
 * remote's service type name, and derives the relative and full URLs from it. The service type is
 * read from the remote on each call. Through the interface defaults, so are the layer id, mode and
 * custom layer parameters. Service configuration infos are collected in a set and handed out as
 * sorted snapshots. Identity rests on the relative URL only.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a local endpoint as a proxy to a remote geometry service.
 *
 *
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.PROJECT)
public class ServiceEndpointLocalProxyGeometry implements IServiceEndpointLocalDynamic
{
	private final String projectId;
	private final String url;
	private final String urlRelative;
	private final String serviceContext;
	private final String serviceName = UUID.randomUUID().toString();
	/**
	 * The remote service this endpoint proxies; never null once construction succeeds.
	 */
	private final IServiceEndpointRemote remote;

	/** Collection of service configurations. */
	private final Set<ServiceConfigInfoDto> serviceConfigInfos = new HashSet<>();

	/**
	 * The checks run before any field is set. A blank projectId throws IllegalArgumentException
	 * and a null one throws NullPointerException. A null remote throws NullPointerException before
	 * getServiceType is called on it.
	 */
	private ServiceEndpointLocalProxyGeometry(String projectId, IServiceEndpointRemote remote)
	{
		Validate.notBlank(projectId);
		Validate.notNull(remote);

		this.projectId = projectId;
		this.remote = remote;
		// For projectId p1, UUID U and a remote whose type name is T, the context is p1/U/T.
		this.serviceContext = String.format("%s/%s/%s", this.projectId, this.serviceName, this.remote.getServiceType().getName());
		this.urlRelative = RestUtil.REST_SERVICE_UTILITIES_PATH + "/" + this.serviceContext;
		this.url = "rest/" + this.urlRelative;
	}

	public static IServiceEndpointLocalDynamic newInstance(String projectId, IServiceEndpointRemote remote)
	{
		return new ServiceEndpointLocalProxyGeometry(projectId, remote);
	}

	@Override
	public String getProjectId()
	{
		return projectId;
	}

	@Override
	public String getUrlRelative()
	{
		return urlRelative;
	}

	@Override
	public String getUrl()
	{
		return url;
	}

	@Override
	public String getUrlLocalized(ELanguage lang)
	{
		// The language is ignored, so every language gets the same URL.
		return url;
	}

	@Override
	public String getServiceName()
	{
		return serviceName;
	}

	@Override
	public ERestServiceTypeDto getServiceType()
	{
		// Asked of the remote on each call, while the path keeps the type name read at
		// construction.
		return remote.getServiceType();
	}

	@Override
	public ERestServiceOperationTypeDto getServiceOperationType()
	{
		return ERestServiceOperationTypeDto.DYNAMIC;
	}

	@Override
	public ERestServiceCategoryDto getServiceCategory()
	{
		return ERestServiceCategoryDto.PROXY_GEOMETRY;
	}

	@Override
	public ERestContextTypeDto getRestContext()
	{
		return ERestContextTypeDto.SERVICE_UTIL;
	}

	@Override
	public String getRestServiceRootPath()
	{
		return "rest/" + RestUtil.REST_SERVICE_UTILITIES_PATH;
	}

	@Override
	public String getServiceContext()
	{
		return serviceContext;
	}

	@Override
	public IServiceEndpointRemote getRemote()
	{
		return remote;
	}

	@Override
	public void addServiceConfigurationInfo(ServiceConfigInfoDto sci)
	{
		// Null infos are skipped, and an info equal to one already held is not added twice.
		CollectionUtils.addIgnoreNull(serviceConfigInfos, sci);
	}

	@Override
	public Collection<ServiceConfigInfoDto> getServiceConfigurationInfosUnmodifiable()
	{
		var ret = new ArrayList<ServiceConfigInfoDto>(serviceConfigInfos.size());
		serviceConfigInfos.forEach(ret::add);
		Collections.sort(ret);
		// A copy sorted by the infos' natural order; later additions don't show in the returned
		// collection.
		return Collections.unmodifiableCollection(ret);
	}

	@Override
	public int compareTo(IServiceEndpointLocalDynamic o)
	{
		if (o == null)
			return -1;
		// Compares only the fixed PROXY_GEOMETRY category against the other's, so two instances of
		// this class compare as 0; a null argument yields -1.
		return getServiceCategory().compareTo(o.getServiceCategory());
	}

	@Override
	public int hashCode()
	{
		final HashCodeBuilder builder = new HashCodeBuilder();
		// Built from urlRelative alone, matching equals; the remote and the config infos take no
		// part.
		builder.append(urlRelative);
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Requires an exact class match, so endpoints of other classes never equal this one.
		if (obj == null || getClass() != obj.getClass())
			return false;

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointLocalProxyGeometry other = (ServiceEndpointLocalProxyGeometry) obj;
		builder.append(getUrlRelative(), other.getUrlRelative());
		return builder.isEquals();
	}

	@Override
	public String toString()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("urlRelative", urlRelative);
		builder.append("url", url);
		builder.append("serviceConfigInfos", serviceConfigInfos);
		builder.append("remote", remote);
		return builder.toString();
	}
}
