/*
 * Keeps a synchronized in-memory set of user entries, each tied to a web session id, and serves
 * lookups, removals and listings over it. Each stream over the set runs while holding the set's
 * own monitor. Lookups return a fresh list, so callers can use or change the result without
 * holding that lock. The contains checks and the removal by session reuse those lookups.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import com.tormerel.rest.api.clientjs.dto.UserInfoDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Base class for user specific local service endpoints.
 *
 *
 */
public abstract class AServiceEndpointLocalProxyUser implements IServiceEndpointLocalDynamic
{
	/**
	 * Guarded by its own monitor so single add and remove calls from concurrent requests stay
	 * consistent; streams over it take that lock explicitly.
	 */
	final Set<UserInfoDto> userInfos = Collections.synchronizedSet(new HashSet<>());

	@Override
	public Optional<UserInfoDto> getUserInfo(UserInfoDto user)
	{
		Validate.notNull(user);
		synchronized (userInfos)
		{
			// Returns the element stored in the set rather than the argument; a null argument
			// already fails with NullPointerException.
			return userInfos.stream().filter(u -> u.equals(user)).findFirst();
		}
	}

	@Override
	public Collection<UserInfoDto> getUserInfos(String websessionId)
	{
		Validate.notBlank(websessionId);
		synchronized (userInfos)
		{
			return userInfos.stream().filter(u -> StringUtils.equals(u.getWebsessionId(), websessionId)).collect(Collectors.toList());
		}
	}

	@Override
	public void removeUserInfo(UserInfoDto user)
	{
		userInfos.remove(user);
	}

	@Override
	public void removeUserInfos(String websessionId)
	{
		Validate.notBlank(websessionId);
		// Matches are first copied into a list, so removals never change the set while a stream
		// over it runs; a blank id throws IllegalArgumentException.
		getUserInfos(websessionId).forEach(u -> removeUserInfo(u));
	}

	@Override
	public boolean containsUserInfo(UserInfoDto user)
	{
		return getUserInfo(user).isPresent();
	}

	@Override
	public boolean containsUserInfos(String websessionId)
	{
		return !getUserInfos(websessionId).isEmpty();
	}

	@Override
	public Collection<UserInfoDto> getUserInfosSortedUnmodifiable()
	{
		var ret = new ArrayList<UserInfoDto>(userInfos.size());
		// The synchronized set's forEach holds its lock while copying; the sort then uses
		// UserInfoDto's natural order.
		userInfos.forEach(ret::add);
		Collections.sort(ret);
		return Collections.unmodifiableCollection(ret);
	}

	@Override
	public Collection<UserInfoDto> getUserInfosUnmodifiable()
	{
		// A live read-only view: later adds and removes show through, and iterating it needs a
		// manual lock on userInfos.
		return Collections.unmodifiableCollection(userInfos);
	}

	@Override
	public String toString()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("userInfos", userInfos);
		return builder.toString();
	}
}
