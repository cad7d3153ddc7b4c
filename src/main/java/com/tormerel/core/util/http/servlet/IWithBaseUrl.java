/*
 * Exposes a request's base URL, both as it is and in rewritten form.
 */
package com.tormerel.core.util.http.servlet;

public interface IWithBaseUrl {

    String getBaseUrl();

    String getBaseUrlRewritten();
}
