/*
 * Describes one configured geoprocessing task on a REST server. The constructor reads the server
 * URL, credentials, task name and asynchronous wait time from the configuration, and derives the
 * service name from the URL. getSoeVersion reports that service name and getAlias reports the
 * task. Both also go into the descriptor key, the config array and the two string forms.
 * withFactory hands the definition to a factory to build the live service, and prepareRetry
 * returns the configuration to rebuild from.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.TypeCasts;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.TimeoutSource;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.variants.GpServiceVariant;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GpServiceDefinition
		extends RestServiceBase
		implements ServiceInfo, GpServiceInfo, TimeoutSource
{

	/**
	 * Service path from extractServiceName, with the server-type segment cut off. getSoeVersion
	 * returns it.
	 */
	private final String serviceName2;

	private final String task;

	private final AGS_REST_GPSERVICE_Config config;

	/**
	 * Stays 0 when the configuration has no wait time.
	 */
	private long asyncWaitMillis;


	public GpServiceDefinition(final AGS_REST_GPSERVICE_Config config)
	{
		this(config, CredentialsFactory.fromRestServiceConfig(config));
	}

	public GpServiceDefinition(final AGS_REST_GPSERVICE_Config config, final Optional<Credentials> credentials)
	{
		super(RestUrls.toServiceBase(config.getServer(), RestServicePath.REST), credentials);

		this.config = config;

		this.serviceName2 = extractServiceName(config);

		this.task = config.getTask();

		if (config.getExecutionAsynchronousWaitTime() != null)
		{
			// The configured value is in seconds and is multiplied as an int before widening to
			// long, so 30 becomes 30000.
			this.asyncWaitMillis = (config.getExecutionAsynchronousWaitTime()
					.intValue() * 1_000);
		}
	}

	/**
	 * Drops the part of the normalized URL up to the prefix that RestUrls.findEndpoint returns for
	 * REST_SERVICES. It then scans the Enum_Server constants in declaration order, and the first
	 * whose value occurs in the rest, ignoring case, decides. For GP_SERVER the rest is cut just
	 * before that value, also dropping the one separator character in front of it, so
	 * "Tools/Buffer/" followed by the GP_SERVER value gives "Tools/Buffer". Any other type throws,
	 * and with no match the rest is returned whole.
	 */
	protected static String extractServiceName(final AGS_REST_GPSERVICE_Config config)
	{
		final String path = nameFormatter.normalize(config.getServer());

		String server = path.substring(RestUrls.findEndpoint(path, RestServicePath.REST_SERVICES)
				.length());

		for (final Enum_Server type : Enum_Server.values())
		{
			if (!StringUtils.containsIgnoreCase(server, type.value()))
			{
				continue;
			}

			if (type != Enum_Server.GP_SERVER)
			{
				throw ThrowableUtil.create(buildInvalidUrlMessage(config, type));
			}
			server = server.substring(0, StringUtils.indexOfIgnoreCase(server, type.value()) - 1);

			break;
		}

		return server;
	}


	public AGS_REST_GPSERVICE_Config getConfig()
	{
		return this.config;
	}

	@Override
	public String getDescriptorKey()
	{
		String ret = super.getDescriptorKey();
		// Appends the task only when it is set: base key K with task Buffer gives K$Buffer.
		if (!Objects.isVoid(this.getAlias()))
			ret += "$" + this.getAlias();
		return ret;
	}

	@Override
	public String[] createConfig()
	{
		// Five entries in fixed order: host URL, service name (from getSoeVersion), user,
		// authentication key and task.
		return new String[] { this.getHostUrl(), this.getSoeVersion(), this.getUser(),
				this.getAuthentication()
						.getKey(), this.getAlias() };
	}

	@Override
	public boolean getLog()
	{
		return false;
	}

	@Override
	public String getIdentifier()
	{
		return String.valueOf(this.getConfig()
				.getId_Mapservice());
	}

	@Override
	public String getAlias()
	{
		return this.task;
	}

	@Override
	public String getSoeVersion()
	{
		return this.serviceName2;
	}

	@Override
	public Enum_Server getServerType()
	{
		return Enum_Server.GP_SERVER;
	}

	/**
	 * Returns the async wait time in milliseconds.
	 */
	@Override
	public long getTimeoutMillis()
	{
		return this.asyncWaitMillis;
	}

	@Override
	public Service_Copyright_Config getCopyrightConfig()
	{
		return null;
	}

	@Override
	public GisService withFactory(final ServiceFactory factory)
	{
		return factory.create(this);
	}

	private static String buildInvalidUrlMessage(final AGS_REST_GPSERVICE_Config config, final Enum_Server type)
	{
		// The tool-name sentence is added only when the config's parent casts to
		// TOOL_GEOPROCESSING_Config and its tool name resolves through ResourceLookup. Otherwise
		// the message starts directly with the reserved-word sentence.
		return Optional.ofNullable(config)
				.map(ConfigParameter::getParent)
				.flatMap(parameter -> TypeCasts.castOptional(TOOL_GEOPROCESSING_Config.class, parameter))
				.map(TOOL_GEOPROCESSING_Config::getGeoprcessing_Tool_Name)
				.flatMap(ResourceLookup::findFirstValue)
				.map(name -> "The configuration of the GP Tool \"" + name + "\" is invalid. ")
				.orElseGet(() -> "")
				+
				"The URL in a GP Service configuration contained the reserved word \""
				+ type.value()
				+ "\" in a location where \""
				+ Enum_Server.GP_SERVER.value()
				+ "\" was expected, URL: "
				+ config.getServer();
	}

	@Override
	public String getIdentifierKey()
	{
		// Same fields as toString, but on one line in short prefix style.
		final ToStringBuilder stringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		stringBuilder.appendSuper(super.toString());
		stringBuilder.append("service", this.serviceName2);
		stringBuilder.append("task", this.task);
		stringBuilder.append("username", this.getUser());
		return stringBuilder.toString();
	}

	@Override
	public String toString()
	{
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		toStringBuilder.append("service", this.serviceName2);
		toStringBuilder.append("task", this.task);
		toStringBuilder.append("username", this.getUser());
		return toStringBuilder.toString();
	}

	@Override
	public Service prepareRetry()
	{
		// A retry rebuilds from the same configuration object this definition was created from.
		return getConfig();
	}
}
