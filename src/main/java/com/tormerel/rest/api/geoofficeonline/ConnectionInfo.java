/*
 * Carries the base URL, user and password from request query parameters to the validator and the
 * folder service.
 */
package com.tormerel.rest.api.geoofficeonline;

public class ConnectionInfo {

    public String baseUrl;
    public String user;
    public String password;

    public ConnectionInfo(String baseUrl, String user, String password) {
        this.baseUrl = baseUrl;
        this.user = user;
        this.password = password;
    }
}
