package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.comm.beans.wocomm_cs.CustomLayerParameters;
import com.tormerel.rest.api.clientjs.dto.ServiceConfigInfoDto;
import com.tormerel.rest.api.clientjs.dto.UserInfoDto;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a dynamically created and removed local ArcGIS REST service endpoint.
 *
 */
public interface IServiceEndpointLocalDynamic extends IServiceEndpointLocal, Comparable<IServiceEndpointLocalDynamic>
{
	/**
	 * Remote endpoint this local one forwards to; the aggregated defaults below call it without a
	 * null check.
	 */
	IServiceEndpointRemote getRemote();

	/* User specific methods */

	/**
	 * Adds or updates the information about a user per {@link UserInfoDto};
	 *
	 * @param wu
	 *            user info
	 */
	default void addOrUpdateUserInfo(UserInfoDto wu)
	{
	}

	/**
	 * Defaults report no users, keeping callers uniform across endpoints with and without user
	 * state.
	 */
	default Optional<UserInfoDto> getUserInfo(UserInfoDto wu)
	{
		return Optional.empty();
	}

	default Collection<UserInfoDto> getUserInfos(String websessionId)
	{
		return Collections.emptyList();
	}

	default void removeUserInfo(UserInfoDto wu)
	{
	}

	default void removeUserInfos(String websessionId)
	{
	}

	default boolean containsUserInfo(UserInfoDto wu)
	{
		return false;
	}

	default boolean containsUserInfos(String websessionId)
	{
		return false;
	}

	default Collection<UserInfoDto> getUserInfosSortedUnmodifiable()
	{
		return Collections.emptyList();
	}

	default Collection<UserInfoDto> getUserInfosUnmodifiable()
	{
		return Collections.emptyList();
	}

	/* User specific methods */

	/* Service configuration specific methods */

	/**
	 * Adds the endpoint property info per {@link ServiceConfigInfoDto};
	 *
	 * @param sci
	 *            service configuration info
	 */
	default void addServiceConfigurationInfo(ServiceConfigInfoDto sci)
	{
	}

	default Collection<ServiceConfigInfoDto> getServiceConfigurationInfosUnmodifiable()
	{
		return Collections.emptyList();
	}

	/**
	 * Renders just the service context in simple style, for compact listings.
	 */
	default String toStringFormatted()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		builder.append(getServiceContext());
		return builder.toString();
	}

	/* Service configuration specific methods */

	/* IServiceEndpoint aggregated from remote */

	@Override
	default Optional<String> getServiceLayerIdNative()
	{
		// Delegated to the remote, so these values always mirror the remote endpoint.
		return getRemote().getServiceLayerIdNative();
	}

	@Override
	default Optional<String> getServiceMode()
	{
		return getRemote().getServiceMode();
	}

	@Override
	default CustomLayerParameters getCustomLayerParameters()
	{
		return getRemote().getCustomLayerParameters();
	}

}
