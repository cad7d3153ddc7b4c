package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;

/**
 * A service set bound to the token that was used to reach it.
 */
public interface AuthorizedUserServices<A extends TokenHolderAuthority<?>> extends UserServiceSet<A> {

	IToken getToken();

}
