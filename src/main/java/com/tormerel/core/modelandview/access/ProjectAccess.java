/*
 * Contract for a project's named-user access. Implementations give the project label, the per-user
 * service sets that access reports list, and an authorize step that may produce a login redirect.
 * resolveRedirect only delegates to authorize, so an implementation has to supply just authorize.
 */
package com.tormerel.core.modelandview.access;

import com.tormerel.core.controller.reentry.IReentryMode;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.List;
import java.util.Optional;

public interface ProjectAccess
{
    String getProjectName();

    /**
     * An empty Optional means no redirect is produced for this request.
     */
    Optional<RedirectView> authorize(IHttpRequestWrapper httpRequest, ResponseWrapper2 resp, IReentryMode reentryMode, TimedAction timedAction);

    List<UserServiceSet<?>> getResources();

    /** Same as {@link #authorize(IHttpRequestWrapper, ResponseWrapper2, IReentryMode, TimedAction)}. */
    default Optional<RedirectView> resolveRedirect(IHttpRequestWrapper httpRequest, ResponseWrapper2 resp, IReentryMode reentryMode, TimedAction timedAction) {
        return authorize(httpRequest, resp, reentryMode, timedAction);
    }
}
