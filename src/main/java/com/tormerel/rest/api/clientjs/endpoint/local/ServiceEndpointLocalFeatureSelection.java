/*
 * Describes one project's feature selection service as a fixed local endpoint. The constructor
 * builds its paths once, from the project id, a random UUID service name and the selection server
 * type name. Every getter returns these stored values or constants. Equality and hashing rest on
 * the relative URL alone, so each new instance, with its own UUID, differs from the others.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceCategoryDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.UUID;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a static local feature selection endpoint.
 *
 *
 */
@EndpointLocalLifecycle(EndpointLocalLifecycle.Duration.PROJECT)
public class ServiceEndpointLocalFeatureSelection implements IServiceEndpointLocalStatic
{
	private final String projectId;
	private final String url;
	private final String urlRelative;
	private final String serviceContext;
	/**
	 * A new UUID for each instance keeps each instance's context path distinct.
	 */
	private final String serviceName = UUID.randomUUID().toString();

	/**
	 * getServiceType reports this constant; it is not the selection server type whose name goes
	 * into the path.
	 */
	private static final ERestServiceTypeDto serviceType = ERestServiceTypeDto.ESRI_MAP_SERVER;
	private static final ERestServiceCategoryDto serviceCategory = ERestServiceCategoryDto.FEATURE_SELECTION;

	/**
	 * Private, so instances come only from newInstance; projectId isn't checked, and String.format
	 * writes a null one as the text null.
	 */
	private ServiceEndpointLocalFeatureSelection(String projectId)
	{
		this.projectId = projectId;
		// For projectId p1 and service name U, the context is p1/U/ followed by the selection
		// server type name.
		this.serviceContext = String.format("%s/%s/" + ERestServiceTypeDto.SELECTION_SERVER.getName(), this.projectId, this.serviceName);
		this.urlRelative = RestUtil.REST_SERVICE_UTILITIES_PATH + "/" + this.serviceContext;
		// With context c, urlRelative is the utilities path plus /c, and url puts rest/ in front
		// of that.
		this.url = "rest/" + this.urlRelative;
	}

	public static IServiceEndpointLocalStatic newInstance(String projectId)
	{
		return new ServiceEndpointLocalFeatureSelection(projectId);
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
		return serviceType;
	}

	@Override
	public ERestServiceOperationTypeDto getServiceOperationType()
	{
		return ERestServiceOperationTypeDto.STATIC;
	}

	@Override
	public ERestServiceCategoryDto getServiceCategory()
	{
		return serviceCategory;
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
	public int compareTo(IServiceEndpointLocalStatic o)
	{
		// A null argument yields -1, so this endpoint sorts before null.
		if (o == null)
			return -1;
		// Only the category counts, and it is a fixed constant, so any two instances of this class
		// compare as 0.
		return getServiceCategory().compareTo(o.getServiceCategory());
	}

	@Override
	public int hashCode()
	{
		final HashCodeBuilder builder = new HashCodeBuilder();
		builder.append(urlRelative);
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Requires an exact class match, so instances of any other class, subclasses included,
		// never equal this one.
		if (obj == null || getClass() != obj.getClass())
			return false;

		final EqualsBuilder builder = new EqualsBuilder();
		final ServiceEndpointLocalFeatureSelection other = (ServiceEndpointLocalFeatureSelection) obj;
		builder.append(getUrlRelative(), other.getUrlRelative());
		return builder.isEquals();
	}

	@Override
	public String toString()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("urlRelative", urlRelative);
		builder.append("url", url);
		builder.append("serviceType", serviceType);
		builder.append("serviceCategory", serviceCategory);
		return builder.toString();
	}
}
