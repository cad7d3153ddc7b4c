/*
 * Pairs a UserServiceSet with a token. The authority and every list are read from the wrapped set
 * on each call, so they always reflect that set; only the token belongs to this class.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.AuthorizedUserServices;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.List;

/**
 * Built through UserInfoFactory.withToken, which keeps the set and token exactly as passed.
 */
class TokenUserInfo<A extends TokenHolderAuthority<?>> implements AuthorizedUserServices<A> {

	private final UserServiceSet<A> source;
	/**
	 * Returned as given by getToken and never checked or replaced.
	 */
	private final IToken token;

	TokenUserInfo(UserServiceSet<A> source, IToken token) {
		this.source = source;
		this.token = token;
	}

	@Override
	public A getAuthority() {
		return this.source.getAuthority();
	}

	@Override
	public List<LayerConfig> getPortalItems() {
		return this.source.getPortalItems();
	}

	@Override
	public List<ServiceDescriptor> getSharedServices() {
		return this.source.getSharedServices();
	}

	@Override
	public List<ServiceDescriptor> getPublicServices() {
		return this.source.getPublicServices();
	}

	@Override
	public IToken getToken() {
		return this.token;
	}

}
