/*
 * Callback interface taking the incoming servlet request, with no return value.
 */
package com.tormerel.custom.events;

import javax.servlet.http.HttpServletRequest;

public interface OnStartProject {

    void onStartProject(HttpServletRequest webRequest);
}
