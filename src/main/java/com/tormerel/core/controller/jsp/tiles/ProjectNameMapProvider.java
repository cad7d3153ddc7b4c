/*
 * Builds a map from project identifiers to display names for a JSP tile, picking the source by the
 * page the request targets. Callers set a request and then call getProjectNames. Preview pages
 * list every initialized project config by identifier, and the map widget test container does the
 * same only for a test-container session. Other pages take the session's allowed projects, keep
 * those with a usable loaded config, translate their names into the preferred languages and order
 * the entries by the translated text.
 */
package com.tormerel.core.controller.jsp.tiles;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.projectaccess.AllowedProjects;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.controller.jsp.JspUtilEx;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.i18n.CollatedText;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

public class ProjectNameMapProvider {
    /**
     * Must be set before getProjectNames; while it is null the result is an empty map.
     */
    private HttpServletRequest request;

    /**
     * Sets the {@link HttpServletRequest} in whose context the project names are resolved.
     */
    public ProjectNameMapProvider setRequest(HttpServletRequest request) {
        this.request = request;
        return this;
    }

    /**
     * Build map with logical identifiers of projects as keys, and associated human-readable names as values.
     */
    public Map<String, String> getProjectNames() {
        try {
            if (this.request == null) {
                return Collections.emptyMap();
            }

            return resolveProjectNames();
        } catch (Exception e) {
            // Any failure during resolution is recorded on the request, and the caller gets an
            // empty map instead of an exception.
            JspUtilEx.createError(this.request, ThrowableUtil.wrap(e));
            return Collections.emptyMap();
        }
    }

    private Map<String, String> resolveProjectNames() {
        IHttpRequestWrapper wrapper = HttpRequestWrapper.fromRequest(this.request);

        EJsp jsp = EJsp.fromRequest(wrapper);

        Map<String, String> projectNames;
        // The page chosen by the request decides which project source applies; every page not
        // named here gets the per-user list.
        switch (jsp) {
            case SYNSERVICE_PREVIEW:
                return getPreviewProjectNames();
            case MAPWIDGET_TESTCONTAINER:
                Map<String, String> widgetTestProjectList = collectWidgetTestProjectNames(wrapper);
                projectNames = widgetTestProjectList;
                break;
            default:
                projectNames = collectUserProjectNames(wrapper);
                break;
        }
        return projectNames;
    }

    private static Map<String, String> collectWidgetTestProjectNames(IHttpRequestWrapper HttpRequestWrapper) {
        Optional<SessionManager> optSessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
                .findSession(HttpRequestWrapper);
        // If there is no session, or the session is not a test-container session, the result is
        // empty, so the full config list is never exposed to ordinary sessions.
        if (!optSessionManager.isPresent() || !optSessionManager.get().isTestContainerSession()) {
            return Collections.emptyMap();
        }

        return getPreviewProjectNames();
    }

    private Map<String, String> collectUserProjectNames(IHttpRequestWrapper HttpRequestWrapper) {
        WebSession session = HttpRequestUtil.resolveWebSubSession(HttpRequestWrapper);

        @SuppressWarnings("unchecked")
        List<String> userProjects = AllowedProjects.forSession(session);

        // A null or empty allowed list is logged with the user's identifier and gives an empty
        // map.
        if (CollectionUtils.isEmpty(userProjects)) {
            logNoProjectsFound(session);
            return Collections.emptyMap();
        }

        // Only projects whose config is loaded and either initialized or unloaded are kept. For
        // example, allowed [a, b] with a initialized and b not loaded yields [a].
        List<String> fullyInitializedProjects = new ArrayList<>(userProjects.size());
        Optional<ProjectConfigHandle> loadedProject = null;
        for (String projectId : userProjects) {
            loadedProject = ProjectManager.getInstance().findLoadedConfig(projectId);
            if (loadedProject.isPresent()) {
                ProjectConfigFile file = loadedProject.get().getConfigFile();
                if (file.isInitialized() || file.isUnloaded()) {
                    fullyInitializedProjects.add(projectId);
                }
            }
        }

        // The language order sets translation priority and, through it, the sort order of the
        // names.
        List<ELanguage> languageList = resolveLanguages(HttpRequestWrapper);
        Map<String, CollatedText> translatedProjectsList = translateNames(fullyInitializedProjects, languageList);
        return sortTranslatedNames(translatedProjectsList);
    }

    private static void logNoProjectsFound(WebSession session) {
        // The name starts empty so the finally block can still log if resolving the user throws;
        // that exception then propagates after the log line.
        String userName = "";
        try {
            // A session without a resolvable user is logged as "N/A".
            userName =
                    Optional.ofNullable(SessionUsers.resolveUser(session)).map(Identifiable::getIdentifier).orElseGet(
                            () -> {
                                return "N/A";
                            });
        } finally {
            if (Logs.CLIENT.isInfoEnabled()) {
                Logs.CLIENT.info(String.format("No projects found in the current session for the user %s", userName));
            }
        }
    }

    private List<ELanguage> resolveLanguages(IHttpRequestWrapper HttpRequestWrapper) {
        List<ELanguage> languageList = new ArrayList<>();

        // The GUI language comes first when present, then the request languages not already
        // listed. For example, GUI DE and request [EN, DE] give [DE, EN].
        ELanguage guiLanguage = JspUtil.getGuiLanguage(this.request);
        if (guiLanguage != null) {
            languageList.add(guiLanguage);
        }

        List<ELanguage> requestLanguages = HttpRequestUtil.getLanguages(HttpRequestWrapper);
        for (ELanguage requestLanguage : requestLanguages) {
            if (!languageList.contains(requestLanguage)) {
                languageList.add(requestLanguage);
            }
        }
        return languageList;
    }

    private static Map<String, CollatedText> translateNames(List<String> projectIds, List<ELanguage> languages) {
        Map<String, CollatedText> translatedNames = new LinkedHashMap<>();
        for (String projectId : projectIds) {
            CollatedText translation = ProjectNameTranslator.translateProjectName(projectId, languages);
            // Projects with no translation are left out of the result entirely.
            if (translation != null) {
                // Makes the later sort compare names without regard to case.
                translation.setIgnoreCase(true);
                translatedNames.put(projectId, translation);
            }
        }
        return translatedNames;
    }

    private static Map<String, String> sortTranslatedNames(Map<String, CollatedText> translatedProjectNames) {
        List<CollatedText> translations = new ArrayList<>(translatedProjectNames.values());
        Map<String, String> sortedTranslations = new LinkedHashMap<>();
        try {
            // If sorting throws this exception, it is logged and the list is used in whatever
            // order it then has.
            Collections.sort(translations);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                Logs.CLIENT.warn("Translated project names cannot be sorted because of " + e);
            }
        }
        // Each sorted text is matched back to its project by object identity, not equality. Two
        // projects both translated to "Roads" are separate objects, so each keeps its own key. The
        // result is a LinkedHashMap, so it keeps the sorted order.
        for (CollatedText translation : translations) {
            for (Map.Entry<String, CollatedText> entry : translatedProjectNames.entrySet()) {
                if (translation == entry.getValue()) {
                    sortedTranslations.put(entry.getKey(), translation.toString());
                    break;
                }
            }
        }
        return sortedTranslations;
    }

    private static Map<String, String> getPreviewProjectNames() {
        Map<String, String> previewProjectNames = new LinkedHashMap<>();
        for (ProjectConfigFile configFile : ProjectManager.getInstance().getAllConfigs()) {
            if (configFile.isInitialized()) {
                // The identifier serves as both key and display name here; no translation or user
                // filtering is applied.
                previewProjectNames.put(configFile.getIdentifier(), configFile.getIdentifier());
            }
        }
        return previewProjectNames;
    }
}
