package com.tormerel.core.util.cache;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.OBJECT_CACHING_Config;
import com.tormerel.core.sessionmanagement.websession.WebSessionListener;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to an object that shall be cached according to the corresponding cache method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD })
public @interface CachedObject {
  // Used as the default of getMaxSize: it bounds the entry count.
  public static final int DEFAULT_MAX_SIZE = 50;

  CacheScope getScope() default CacheScope.SESSION;

  String getName() default "";

  int getMaxSize() default DEFAULT_MAX_SIZE;

  public enum CacheScope {
    APPLI_LONG,
    APPLI_MIDDLE,
    APPLI_SHORT,
    APPLI_INIT,
    SESSION,
    WEB_SESSION;

    /**
     * Timeouts are kept in minutes; multiply by this before comparing with
     * System.currentTimeMillis().
     */
    private static final int MILLIS_PER_MINUTE = 60 * 1000;
    private static final int ZERO_VALUE = 0;
    /**
     * Zero means not loaded yet, so a scope whose configured timeout is 0 reloads on every call.
     */
    private long timeoutMinutes;
    /**
     * Zero until the first early clean up is scheduled.
     */
    private long lastCleanUp;

    /**
     * Requires app level >= project level >= session level timeouts; otherwise the config is
     * disabled and fetched again.
     */
    private static OBJECT_CACHING_Config loadObjectCachingConfig() {
      OBJECT_CACHING_Config caching = DefaultApplicationConfiguration.getCurrent().getConfig(OBJECT_CACHING_Config.class);
      if (caching.getApp_Level_Cache_Timeout() < caching.getProject_Level_Cache_Timeout()) {
        caching.disable(
            "Application level timeout < project level timeout", null, LOG_ERROR_CODE.INVALID_CONFIG);
      } else if (caching.getProject_Level_Cache_Timeout() < caching.getSession_Level_Cache_Timeout()) {
        caching.disable("Project level timeout < session level timeout", null, LOG_ERROR_CODE.INVALID_CONFIG);
      } else {
        return caching;
      }
      return DefaultApplicationConfiguration.getCurrent().getConfig(OBJECT_CACHING_Config.class);
    }

    /**
     * @return the cache timeout of this scope in minutes
     */
    public long getTimeoutMinutes() {
      // Session scopes fall back to 30 minutes until the web session timeout is known, and that
      // fallback is never stored.
      switch (this) {
        case SESSION:
        case WEB_SESSION:
          if (WebSessionListener.isTimeoutNotSetYet()) {
            // web session timeout not known yet
            return 30;
          }
        // Reached by fall-through from the session cases once the web session timeout is set.
        default:
          // no code necessary
      }
      if (isTimeoutUnset()) {
        // load only the first time
        timeoutMinutes = loadTimeout();
      }
      return timeoutMinutes;
    }

    private boolean isTimeoutUnset() {
      return timeoutMinutes == ZERO_VALUE;
    }

    /**
     * @return the formatted timeout followed by the scope name
     */
    String describe() {
      return DateUtil.formatDuration(getTimeoutMinutes() * MILLIS_PER_MINUTE) + " (" + this + ")";
    }

    private long loadTimeout() {
      switch (this) {
        // Capped by WEB_SESSION, e.g. a configured 60 with a 20 minute web session gives 20.
        case SESSION:
          // the session timeout cannot exceed the web session timeout
          return Math.min(
              loadObjectCachingConfig().getSession_Level_Cache_Timeout(), WEB_SESSION.getTimeoutMinutes());
        case WEB_SESSION:
          return InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionTimeoutMinutes();
        case APPLI_LONG:
          return loadObjectCachingConfig().getApp_Level_Cache_Timeout();
        // Both medium and short scopes use the project timeout, capped by APPLI_LONG.
        case APPLI_MIDDLE:
        case APPLI_SHORT:
          return Math.min(
              loadObjectCachingConfig().getProject_Level_Cache_Timeout(), APPLI_LONG.getTimeoutMinutes());
        case APPLI_INIT:
          return Application.getInstance().getInitIntervalMinutes();
        default:
          assert (false) : "object caching type not implemented";
      }
      // Reached only for an unhandled scope when assertions are disabled.
      return -1;
    }

    long getLastCleanUp() {
      return lastCleanUp;
    }

    /**
     * Triggers a cache clean up of all objects of this type; has only an effect if
     * the timeout of the scope has expired since the last clean up of objects in this type.
     */
    public void scheduleEarlyCleanUp() {
      long now = System.currentTimeMillis();
      // Example: a 30 minute timeout fires only if the last clean up is more than 1,800,000 ms
      // old.
      if (lastCleanUp < now - getTimeoutMinutes() * MILLIS_PER_MINUTE) {
        lastCleanUp = now;
        Logs.MEMORY.info("Scheduled an early cache clean up of all " + toString() + " objects");
      }
    }
  }

	/** Same as {@link #getScope()}; the scope is the one of the two that is not SESSION. */
	CacheScope scope() default CacheScope.SESSION;

	/** Same as {@link #getName()}; the name is the one of the two that is given. */
	String name() default "";

	/** A name for the cached objects, used where neither name nor getName is given. */
	String description() default "";

	/** Same as {@link #getMaxSize()}; the size is the one of the two that is not the default. */
	int maxSize() default DEFAULT_MAX_SIZE;

	/** Same as {@link #getMaxSize()}; the size is the one of the two that is not the default. */
	int capacity() default DEFAULT_MAX_SIZE;

	/** The effective values of an annotation that uses either set of element names. */
	final class Values {
		private Values() {
		}

		public static String name(CachedObject co) {
			if (!co.getName().isEmpty()) {
				return co.getName();
			}
			return !co.name().isEmpty() ? co.name() : co.description();
		}

		public static CacheScope scope(CachedObject co) {
			return co.getScope() != CacheScope.SESSION ? co.getScope() : co.scope();
		}

		public static int maxSize(CachedObject co) {
			if (co.getMaxSize() != DEFAULT_MAX_SIZE) {
				return co.getMaxSize();
			}
			return co.maxSize() != DEFAULT_MAX_SIZE ? co.maxSize() : co.capacity();
		}
	}
}
