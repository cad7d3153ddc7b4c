package com.tormerel.gui.builders;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.BuildInfo;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.client.agent.ClientProvider;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.RenderedGui;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FormCache {

  private static final String SEPARATOR = "#";
  /**
   * One cache per group project; an absent entry means nothing was ever stored for that group.
   */
  private static Map<GroupProject, Cache<String, RenderedGui>> cacheByProject = new HashMap<>();

  private FormCache() {
    // only static usage
  }

  /**
   * Returns null when the group has no cache, the key is not cached, or the entry was evicted;
   * other unchecked errors are rethrown.
   */
  public static RenderedGui getCachedForm(GroupProject group, Subaction_List subaction, String hookin) {
    try {
      if (!cacheByProject.containsKey(group)) {
        return null;
      }

      final String cacheKey = buildCacheKey(subaction, hookin);
      if (Logs.CLIENT.isDebugEnabled() && cacheByProject.get(group).containsKey(cacheKey)) {
        Logs.CLIENT.debug("Form already cached. Key: " + cacheKey + " - " + group.toString());
      }

      return cacheByProject.get(group).get(cacheKey);

    } catch (UncheckedException ex1) {
      // Eviction is logged as a failover and treated as a cache miss.
      if (ex1.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
        ThrowableUtil.wrapWithCode(
            "form " + buildCacheKey(subaction, hookin) + " no more in the cache " + cacheByProject.toString(), ex1,
            LOG_ERROR_CODE.FAILOVER).log();
        return null;
      }

      throw ex1;
    }
  }

  public static void putCachedForm(GroupProject group, Subaction_List subaction, String hookin, RenderedGui gui) {
    // Only the creation of the per-project cache is synchronized so two threads do not each create
    // one; the put itself happens outside the lock.
    synchronized (cacheByProject) {
      if (!cacheByProject.containsKey(group)) {
        cacheByProject.put(group, CacheFactory.create("TIBCO (HTML) forms of the project "
            + group.getIdentifier() + " and group " + group.getGroupIdentifier(), RenderedGui.class));
      }
    }

    cacheByProject.get(group).put(buildCacheKey(subaction, hookin), gui);
  }

  /**
   * Key is subaction#language#browser#gui[#hookin], e.g. "TOOLEDIT#de#all_browsers#html" with no
   * hookin.
   */
  private static String buildCacheKey(Subaction_List subaction, String hookin) {
    final StringBuilder builder = new StringBuilder(subaction.value()).append(SEPARATOR)
        .append(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getLanguage().toString())
        .append(SEPARATOR);

    // Only the markup tool form differs by browser, so only it carries the browser name.
    if (isToolMarkup(subaction)) {
      builder.append(ClientProvider.getCurrentClient().getBrowser().name());
    } else {
      builder.append("all_browsers");
    }
    builder.append(SEPARATOR);

    EGui gui = null;
    // HTML-based forms are split into html and mobile variants; mobile overrides html when the
    // resolver says so.
    if (usesHtmlGui(subaction)) {
      gui = EGui.html;
      if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isMobile()) {
        gui = EGui.mobile;
      }

      builder.append(gui.name());
    } else {
      builder.append("all_guis");
    }

    // An empty hookin and the default identifier share one key, so both map to the same cached
    // form.
    if (!Objects.isVoid(hookin) && !"DEFAULT_FORM_IDENTIFIER".equals(hookin)) {
      builder.append(SEPARATOR).append(hookin);
    }
    
    final String result = builder.toString();
    if (gui != null) {
      gui.log("form cache key = "+result);
    }
    
    return result;
  }

  private static boolean isToolMarkup(Subaction_List subaction) {
    return Subaction_List.TOOLMARKUP == subaction;
  }

  private static boolean usesHtmlGui(Subaction_List subaction) {
    if (subaction == null) {
      return false;
    }
    switch (subaction) {
    case GET___STOREDQUERYFORM:
    case TOOLPRINT:
    case TOOLEDIT:
    case TOOLMARKUP:
      return true;
    default:
      return false;
    }
  }

  /**
   * Forms are not cached when they are print-like, depend on session filters or edit state, are
   * geoprocessing without a read connection, or in debug builds.
   */
  public static boolean isAvailable(Subaction_List subaction) {
    return !(isPrintLike(subaction) || needsFilterCheck(subaction) || isGeoprocessing(subaction)
        || BuildInfo.isDebugBuild());
  }

  /**
   * True when the form content depends on session state that a shared cached form would not
   * reflect.
   */
  private static boolean needsFilterCheck(Subaction_List subaction) {
    if (subaction == null) {
      return false;
    }
    switch (subaction) {
    case TOOLMARKUP:
    case TOOLSELECT:
    case TOOLIDENTIFY:
    case TOOLCOORDSEARCH:
    case TOOLBUFFER:
    case TOOLIDENTIFY___THEMES:
    case SNAPGUI:
      // These tools depend on upload rights or visible-only layer choice, both read from the
      // current group project.
      final GroupProject group = GroupProjectSession.requireGroupProject();
      return group.hasFunctionality((IFunctionality) TOOL.UPLOAD_GEODATA)
          || group.getProject().isLayerChoiceVisibleOnly();

    case GET___STOREDQUERYFORM:
      // Any single active user filter is enough to disable caching.
      final Optional<UserFilterSet> filters = SessionUserFilters.getUserFilters();
      if (filters.isPresent()) {
        for (AbstractFilterCollection<?, ?> filter : filters.get().getFilters()) {
          if (filter.isActiveFilter()) {
            return true;
          }
        }
      }
      return false;

    case TOOLEDIT:
      // An external edit session makes the edit form session-specific.
      EditExtCall info = ExternalEditSession.getEditValues();
      return info != null;

    default:
      return false;
    }
  }

  private static boolean isPrintLike(Subaction_List subaction) {
    if (subaction == null) {
      return false;
    }
    switch (subaction) {
    case TOOLPRINT:
    case TOOLBUFFER:
    case TOOLPRINT___DYNFIELDS:
      return true;
    default:
      return false;
    }
  }

  private static boolean isGeoprocessing(Subaction_List subaction) {
    // Only geoprocessing counts here, and only when there is a read connection.
    return (subaction != null && UserManager.hasReadConnection() && (subaction == Subaction_List.TOOLGEOPROCESSING));
  }

}
