/*
 * Keeps pending login handlers in a process-wide in-memory cache keyed by their identifier, so the
 * callback request can find the handler that started the login. The forPortalToken, forOauth and
 * forSaml factories each take the current subsession, build a handler bound to it and to the
 * triggering request, then store and return it; without a current subsession they throw.
 * ReentryController later calls get and then invalidate. Entries expire a fixed number of minutes
 * after being written, set by the portal login timeout.
 */
package com.tormerel.core.controller.reentry;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.ControllerTypeResolver;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ReentryHandlers {
  /**
   * Created lazily by getCacheInstance; a null value means the cache has not been built yet.
   */
  protected static Cache<String, IReentryHandler> cacheInstance;

  private ReentryHandlers() {}

  public static ControllerType getControllerTypeFromRequest(final IHttpRequestWrapper wrapper) {
    return ControllerTypeResolver.resolve(wrapper);
  }

  public static Set<HttpParam> getParamsFromRequest(final IHttpRequestWrapper wrapper) {
    final Set<HttpParam> paramSet = new HashSet<HttpParam>();
    // Each parameter is rebuilt from its name and value into a new HttpParam, so the set holds
    // none of the wrapper's own parameter objects.
    for (final Iterator<HttpParam> httpParamIterator = wrapper.getSafeParameters(); httpParamIterator.hasNext();) {
      final HttpParam httpParam = httpParamIterator.next();
      final HttpParam newHttpParam = HttpParam.create(httpParam.getName(), httpParam.getValue());
      paramSet.add(newHttpParam);
    }
    return paramSet;
  }

  /**
   * After a reset, the next getCacheInstance builds a new empty cache. This drops every pending
   * handler and picks up the current timeout.
   */
  protected static void resetCacheInstance() {
    cacheInstance = null;
  }

  /**
   * Synchronized so that concurrent first calls build only one cache.
   */
  protected static synchronized Cache<String, IReentryHandler> getCacheInstance() {
    // The timeout is read on every call but used only when the cache is first built. With a value
    // of 10, a handler written more than ten minutes ago is no longer returned by get.
    final int loginTimeout = ApplicationServices.getPortalLoginTimeout();
    if (cacheInstance == null)
      cacheInstance = CacheBuilder.newBuilder().expireAfterWrite(loginTimeout, TimeUnit.MINUTES).build();
    return cacheInstance;
  }

  public static IReentryHandler forPortalToken(final UserServiceSet<ProviderAuthority> loginSession,
                                               final IHttpRequestWrapper reuqestWrapper,
                                               final IReentryMode reentryMode) {
    final WebSession subsession = SubsessionManager.getCurrent();
    // The handler needs the subsession's base URL and key, so a missing subsession raises an error
    // rather than returning nothing.
    if (subsession != null) {
      final PortalTokenReentry reentryHandler = new PortalTokenReentry(loginSession,
                                                                       subsession.getBaseUrlRewritten(),
                                                                       subsession.getKey(),
                                                                       reuqestWrapper,
                                                                       reentryMode,
                                                                       reuqestWrapper.getRequestMethod());

      store(reentryHandler);

      return reentryHandler;
    } else
      throw ThrowableUtil.wrap("failed to get subsession to attach to reentry handler", null);
  }

  public static IReentryHandler forOauth(final UserServiceSet<OAuthAuthority> loginSession,
                                         final IHttpRequestWrapper reuqestWrapper,
                                         final IReentryMode reentryMode) {
    final WebSession subsession = SubsessionManager.getCurrent();
    if (subsession != null) {
      final OauthReentryHandler reentryHandler = new OauthReentryHandler(loginSession, subsession.getBaseUrlRewritten(),
                                                                         subsession.getKey(), reuqestWrapper,
                                                                         reentryMode, reuqestWrapper.getRequestMethod());

      store(reentryHandler);

      return reentryHandler;
    } else
      throw ThrowableUtil.wrap("failed to get subsession to attach to reentry handler", null);
  }

  public static IReentryHandler forSaml(final IHttpRequestWrapper reuqestWrapper,
                                        final String samlAuthLink,
                                        final String mode) {
    final WebSession subsession = SubsessionManager.getCurrent();
    if (subsession != null) {
      final ReentryHandlerImplSaml reentryHandler = new ReentryHandlerImplSaml(subsession,
                                                                               reuqestWrapper,
                                                                               samlAuthLink,
                                                                               mode);

      store(reentryHandler);

      return reentryHandler;
    } else
      throw ThrowableUtil.wrap("failed to get subsession to attach to reentry handler", null);
  }

  public static void store(final IReentryHandler reentryHandler) {
    // Storing under an identifier that is already present replaces the earlier handler.
    getCacheInstance().put(reentryHandler.getIdentifier(), reentryHandler);
  }

  public static Optional<IReentryHandler> get(final String uid) {
    // Returns empty for keys that are unknown, expired or already invalidated.
    return Optional.ofNullable(getCacheInstance().getIfPresent(uid));
  }

  public static void invalidate(final String reentryKey) {
    // Invalidating a key that is absent does nothing.
    getCacheInstance().invalidate(reentryKey);
  }
}
