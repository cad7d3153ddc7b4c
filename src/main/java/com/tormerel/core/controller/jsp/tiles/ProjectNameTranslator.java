/*
 * Resolves a project's display name as a CollatedText in the given language order. It first tries
 * the name bundle of the live project instance. Next, for a config file in UNLOADED status, it
 * reads the project name from the reloaded config. Finally it falls back to the bare project id,
 * wrapped with the default locale's comparator. It holds only static helpers and cannot be
 * instantiated.
 */
package com.tormerel.core.controller.jsp.tiles;

import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.config.project.Projectname_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.CollatedText;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.util.List;

class ProjectNameTranslator {
    private ProjectNameTranslator() {
    }

    /**
     * Looks up the translation of the name of a project.
     *
     * @param projectId    the identifier of the project whose name to translate
     * @param languageList the list of languages to look up the translation in
     * @return the {@link CollatedText} object containing the translation, or the project identifier itself if no
     *         name can be found
     */
    static CollatedText translateProjectName(String projectId, List<ELanguage> languageList) {
        // When no project instance exists, the bundle stays null and the lookup moves on to the
        // config file.
        Project project = ProjectReference.of(projectId).getProject();
        RESOURCE_BUNDLE bundle = null;
        if (project != null) {
            bundle = project.getProjectName();
        }

        CollatedText result = translateFromBundle(projectId, languageList, bundle);

        if (result == null) {
            ProjectConfigFile file = ProjectConfigHandle.of(projectId).getConfigFile();
            if (file != null) {
                // Only an UNLOADED config is reloaded to read its name; any other status goes
                // straight to the id fallback.
                switch (file.getStatus()) {
                case UNLOADED:
                    result = translateFromConfig(projectId, languageList, file);
                    break;
                default:
                    break;
                }
            }
        }

        if (result == null) {
            // As a last resort the id itself serves as the name, compared with the default
            // locale's comparator.
            return CollatedText.wrap(projectId, TextUtil.getComparator(LocaleCode.getDefault()));
        }

        return result;
    }

    /**
     * Reloads the file, fetches the config again through the handle, and reads the name from the
     * first PROJECT_Config parameter; a null reloaded file passes a null name, which yields null.
     */
    private static CollatedText translateFromConfig(String projectId, List<ELanguage> languageList, ProjectConfigFile file) {
        file.reload();
        ProjectConfigFile reloadedFile = ProjectConfigHandle.of(projectId).getConfigFile();
        Projectname_Config name = null;
        if (reloadedFile != null) {
            name = reloadedFile.getParameters(PROJECT_Config.class)[0].getProjectname();
        }

        return translateFromBundle(projectId, languageList, name);
    }

    /**
     * A null bundle returns null so the caller can try the next source; a lookup that throws is
     * logged with a failover code. A null result falls back to a text for the id sorted for the
     * first language, so languageList must not be empty.
     */
    private static CollatedText translateFromBundle(String projectId, List<ELanguage> languageList, RESOURCE_BUNDLE bundle) {
        if (bundle == null) {
            return null;
        }

        CollatedText result = null;
        try {
            result = ResourceLookup.findProjectTranslation(bundle, languageList);
        } catch (Exception e) {
            ThrowableUtil.wrapWithCode("Failed translating the name of the project " + projectId, e, LOG_ERROR_CODE.FAILOVER).log();
        }
        if (result == null) {
            result = ResourceLookup.sortedFor(projectId, languageList.get(0));
        }

        return result;
    }
}
