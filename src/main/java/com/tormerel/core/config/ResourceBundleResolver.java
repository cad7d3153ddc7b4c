/*
 * Turns the RESOURCE_BUNDLE child of a project parameter into one string: ResourceLookup's default
 * value is used, and only when it is null and no default language is set does the first RESOURCE
 * child's value stand in; any other miss yields null.
 */
package com.tormerel.core.config;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Resolver for ressources based on language settings
 */
class ResourceBundleResolver {

    /**
     * Fetched once when the class loads, so the injector must already be set up by then.
     */
    private static final LanguageResolver translator = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    private final ProjectConfigParameter parameter;

    ResourceBundleResolver(ProjectConfigParameter parameter) {
        this.parameter = parameter;
    }

    String resolve() {

        RESOURCE_BUNDLE bundle = this.parameter.getChild(RESOURCE_BUNDLE.class);
        if (bundle == null) {
            return null;
        }
        return resolveBundle(bundle);
    }

    private static String resolveBundle(RESOURCE_BUNDLE bundle) {

        String value = ResourceLookup.getDefaultValue(bundle);
        if (value == null) {
            // With a default language set, a null lookup stays null instead of falling back.
            if (translator.getDefaultLanguage() == null) {
                return firstValue(bundle.getRESOURCES());
            }
        }
        return value;
    }

    private static String firstValue(List<RESOURCE_Config> resources) {
        // Without a default language the first RESOURCE child is used
        if (CollectionUtils.isNotEmpty(resources)) {
            return resources.get(0).getValue();
        }
        return null;
    }
}
