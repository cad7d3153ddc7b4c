/*
 * Callback that receives the incoming servlet request and returns no result.
 */
package com.tormerel.custom.events;

import javax.servlet.http.HttpServletRequest;

public interface OnCheckWebSession {

    void onCheckWebSession(HttpServletRequest webRequest);
}
