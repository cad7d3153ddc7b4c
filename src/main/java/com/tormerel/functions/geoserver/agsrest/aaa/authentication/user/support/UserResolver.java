/*
 * Maps a token holder to the configured user for it, or empty when none applies.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;

import java.util.Optional;

public interface UserResolver {
	Optional<AuthUser> resolve(TokenHolder<?> token);
}
