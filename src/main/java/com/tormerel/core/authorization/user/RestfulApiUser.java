/*
 * Fixed service user for the REST API, with a constant id for its profile and "restful_api" as
 * both key and string form.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.authorization.user.key.UserCache;

public class RestfulApiUser extends User implements NoTokenUser {
    private static final String RESTFUL_API_NAME = "restful_api";

    public static final String RESTFUL_API_ID = "syn_user_" + RESTFUL_API_NAME;

    RestfulApiUser() {
        super(RESTFUL_API_ID);
    }

    @Override
    public UserCache getProfile() {
        return new UserCache(RESTFUL_API_ID);
    }

    @Override
    public String getKey() {
        return RESTFUL_API_NAME;
    }

    @Override
    public String toString() {
        return RESTFUL_API_NAME;
    }
}
