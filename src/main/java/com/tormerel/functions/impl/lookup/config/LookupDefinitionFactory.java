/*
 * Builds LookupDefinition instances from either of the two lookup config types, wrapping each in
 * its matching adapter. A null or disabled config produces an empty Optional. Otherwise the
 * adapter is created first, and its description field is then checked against every language of
 * the project that the config resolves to. A language without a translation disables the source
 * config, yet the definition is still returned. Callers may therefore receive a definition whose
 * config became disabled during this call.
 */
package com.tormerel.functions.impl.lookup.config;

import com.tormerel.core.config.project.LOOKUP_Config;
import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.util.Optional;

public class LookupDefinitionFactory {

    /**
     * Private constructor: the class offers only static factory methods.
     */
    private LookupDefinitionFactory() {
    }

    /**
     * Create a new instance for the provided definition (configuration). If configuration null or marked as
     * disabled, empty.
     *
     * @param definition the definition where the lookup is defined
     * @return a valid lookup definition instance for the configuration
     */
    public static Optional<LookupDefinition> fromDefinition(LOOKUP_DEF_Config definition) {
        // The disabled check runs before validation, so a config already disabled is never
        // validated again.
        if (definition == null || definition.isDisabled()) {
            return Optional.empty();
        }
        LookupDefinition lookupDef = new LookupDefAdapter(definition);
        // The adapter must exist before validation, because the description field is read through
        // it.
        validateTranslations(lookupDef, definition);
        return Optional.of(lookupDef);

    }

    public static Optional<LookupDefinition> fromConfig(LOOKUP_Config config) {
        if (config == null || config.isDisabled()) {
            return Optional.empty();
        }
        LookupDefinition lookupDef = new LookupConfigAdapter(config);
        // Validation may call disable on the config, but the Optional returned here is still
        // present.
        validateTranslations(lookupDef, config);
        return Optional.of(lookupDef);

    }

    private static void validateTranslations(LookupDefinition lookupDef, LOOKUP_Config config) {
        // If no project resolves from the config, nothing is checked and the lookup stays enabled.
        Optional<Project> projectCfg = ProjectResolver.resolveOptional(config);
        projectCfg.ifPresent(prj -> {
            for (ELanguage language : prj.getLanguages()) {
                String value = ResourceLookup.getValueFor(lookupDef.getDescField(), language);
                // Disable is called once for each missing language; for example, two untranslated
                // languages out of three give two disable calls.
                if (value == null) {
                    config.disable(
                            String.format(
                                    "No valid lookup translation (value) for the language '%s'. Disabling the lookup configuration.",
                                    language.toString()),
                            null, LOG_ERROR_CODE.NO_LOOKUP_DESCRIPTION_FIELD);
                }
            }
        });
    }

    /**
     * Same check as the LOOKUP_Config overload, duplicated because the two config types call
     * disable through separate declared types.
     */
    private static void validateTranslations(LookupDefinition lookupDef, LOOKUP_DEF_Config config) {
        Optional<Project> projectCfg = ProjectResolver.resolveOptional(config);
        projectCfg.ifPresent(prj -> {
            for (ELanguage language : prj.getLanguages()) {
                String value = ResourceLookup.getValueFor(lookupDef.getDescField(), language);
                if (value == null) {
                    config.disable(
                            String.format(
                                    "No valid lookup translation (value) for the language '%s'. Disabling the lookup configuration.",
                                    language.toString()),
                            null, LOG_ERROR_CODE.NO_LOOKUP_DESCRIPTION_FIELD);
                }
            }
        });
    }
}
