/*
 * Finds the session user info for a user service set, empty when none; NamedUserInfoStore answers
 * it by the set's system URL.
 */
package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import java.util.Optional;

/**
 * NamedUserInfoLookup.
 */
public interface NamedUserInfoLookup {

    Optional<SessionUserInfo> find(UserServiceSet<?> userServiceSet);
}
