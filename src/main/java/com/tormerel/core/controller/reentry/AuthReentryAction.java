/*
 * Combines a reentry action with a user's service set and its token-holding authority.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

public interface AuthReentryAction<A extends TokenHolderAuthority<?>> extends ReentryAction, UserServiceSet<A> {
}
