/*
 * Turns an HTTP request into the list of roles held by its user.
 */
package com.tormerel.core.authorization.pvp;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.List;

/**
 * Interface for PVP role management
 */
public interface RoleResolver {

    List<AuthRole> resolveRoles(IHttpRequestWrapper request);

}
