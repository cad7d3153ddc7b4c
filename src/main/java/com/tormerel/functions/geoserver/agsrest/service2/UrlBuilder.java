/*
 * Mutable builder that joins a server URL, a service path and a server type into one identifier
 * string. fromService fills all three from a descriptor or a request, the with methods set one
 * each, and build joins whatever is set.
 */
package com.tormerel.functions.geoserver.agsrest.service2;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;

import org.apache.commons.lang3.StringUtils;

public class UrlBuilder
{

	private String path;
	private String serverUrl;
	private Enum_Server serverType;

	public UrlBuilder fromService(ServiceDescriptor p)
	{
		// The path is the descriptor's getSoeVersion, as in AbstractRestService's descriptor
		// constructor.
		this.path = p.getSoeVersion();
		this.serverUrl = p.getHostUrl();
		this.serverType = p.getServerType();
		return this;
	}
	
	/**
	 * Takes server URL, service path and server type from the request.
	 */
	public UrlBuilder fromService(com.tormerel.functions.geoserver.agsrest.ServiceRequest request)
	{
		this.path = request.getServicePath();
		this.serverUrl = request.getServerUrl();
		this.serverType = request.getServerType();
		return this;
	}

	public UrlBuilder withPath(final String path)
	{
		this.path = path;
		return this;
	}

	public UrlBuilder withServerUrl(final String serverUrl)
	{
		this.serverUrl = serverUrl;
		return this;
	}

	public UrlBuilder withServerType(final Enum_Server serverType)
	{
		this.serverType = serverType;
		return this;
	}

	public String build()
	{

		final StringBuilder builder = new StringBuilder();

		// Parts are appended in this order, and a blank or null part is skipped along with its
		// slash: path svc and type T with no URL give /svc/T.
		appendServerUrl(builder);
		appendPath(builder);
		appendServerType(builder);

		return builder.toString();
	}

	private void appendPath(final StringBuilder builder)
	{

		if (StringUtils.isNotBlank(this.path))
		{

			builder.append("/").append(this.path);
		}
	}

	private void appendServerUrl(final StringBuilder builder)
	{

		if (StringUtils.isNotBlank(this.serverUrl))
		{

			builder.append(this.serverUrl);
		}
	}

	private void appendServerType(final StringBuilder builder)
	{

		if (null != this.serverType)
		{

			builder.append("/").append(serverType.value());
		}
	}
}
