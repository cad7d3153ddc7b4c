/*
 * Supplies one global name, which ServletRequestWrapper accepts as a request attribute name.
 */
package com.tormerel.core.util.http.servlet;

public interface GlobalNamed {
    String getGlobalName();
}
