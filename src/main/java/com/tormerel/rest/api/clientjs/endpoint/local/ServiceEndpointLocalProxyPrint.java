/*
 * Stands in locally, per project, for a remote print service. Unlike the geometry proxy, it takes
 * its service name from the remote. Two instances for the same project and remote service name
 * therefore share a relative URL, so equality and hashing also compare the remote's service host.
 * The path always ends in the print server type name, while getServiceType reports whatever type
 * the remote returns. Configuration infos are kept in a set and returned as sorted snapshots.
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Instances of this class represents a dynamic {@link ERestServiceTypeDto#ESRI_PRINT_SERVER}.
 *
 *
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.PROJECT)
public class ServiceEndpointLocalProxyPrint implements IServiceEndpointLocalDynamic
{
	private final String projectId;
	private final String url;
	private final String urlRelative;
	private final String serviceContext;
	/**
	 * Copied from the remote once in the constructor, so later changes on the remote don't reach
	 * the path.
	 */
	private final String serviceName;
	private final IServiceEndpointRemote remote;

	/** Collection of service configurations. */
	private final Set<ServiceConfigInfoDto> serviceConfigInfos = new HashSet<>();

	private ServiceEndpointLocalProxyPrint(String projectId, IServiceEndpointRemote remote)
	{
		// A blank projectId throws IllegalArgumentException and a null one throws
		// NullPointerException. A null remote throws NullPointerException before getServiceName is
		// called on it.
		Validate.notBlank(projectId);
		Validate.notNull(remote);

		this.projectId = projectId;
		this.remote = remote;
		this.serviceName = this.remote.getServiceName();
		// For projectId p1 and a remote named N, the context is p1/N/ followed by the print server
		// type name.
		this.serviceContext = String.format("%s/%s/" + ERestServiceTypeDto.ESRI_PRINT_SERVER.getName(), this.projectId, this.serviceName);
		this.urlRelative = RestUtil.REST_SERVICE_UTILITIES_PATH + "/" + this.serviceContext;
		this.url = "rest/" + this.urlRelative;
	}

	public static IServiceEndpointLocalDynamic newInstance(String projectId, IServiceEndpointRemote remote)
	{
		return new ServiceEndpointLocalProxyPrint(projectId, remote);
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
		// Read from the remote on each call and not tied to the print server name used in the
		// path.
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
		return ERestServiceCategoryDto.PROXY_PRINT;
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
		// Null infos are skipped, and an info equal to one already held is kept once.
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
		// Only the fixed PROXY_PRINT category is compared, so two instances of this class compare
		// as 0; a null argument yields -1.
		return getServiceCategory().compareTo(o.getServiceCategory());
	}

	@Override
	public int hashCode()
	{
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(urlRelative);
		// The remote's host joins the relative URL, so objects that equals treats as equal get the
		// same hash.
		builder.append(remote.getServiceHost());
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Requires an exact class match, so endpoints of other classes never equal this one.
		if (obj == null || getClass() != obj.getClass())
			return false;

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointLocalProxyPrint other = (ServiceEndpointLocalProxyPrint) obj;
		builder.append(urlRelative, other.getUrlRelative());
		// Equal only when both the relative URL and the remote host match, so the same service
		// name on two hosts gives two distinct endpoints.
		builder.append(remote.getServiceHost(), other.getRemote().getServiceHost());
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
