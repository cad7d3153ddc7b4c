/*
 * Defines a synthetic floating-point column whose caption can come from a configured resource
 * bundle and whose searchability is fixed when it is built. The static factory walks a query
 * configuration down to its between-translation entry. A missing query config or translation
 * section gives a null bundle, and the caption then falls back to the inherited caption-key
 * translation.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.M_VALUE_TRANSLATION_Config;
import com.tormerel.core.config.project.M_Value_L10N_Between_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.i18n.ResourceLookup;

public class BetweenField extends FakeField {

    private final RESOURCE_BUNDLE bundle;

    private final boolean visible;

    /**
     * Without a bundle the caption always comes from the inherited key lookup.
     */
    public BetweenField(String identifier, String captionKey, boolean visible) {
        this(identifier, captionKey, null, visible);
    }

    public BetweenField(String identifier, String captionKey, RESOURCE_BUNDLE bundle, boolean visible) {
        super(identifier, captionKey, EGenericType.NUMBER_FLOATING);
        this.bundle = bundle;
        this.visible = visible;
    }

    public static BetweenField fromQueryConfig(QUERY_Config queryConfig) {
        M_Value_L10N_Between_Config between = null;
        if (queryConfig != null) {
            M_VALUE_TRANSLATION_Config mValueTranslation = queryConfig.getM_VALUE_TRANSLATION();
            if (mValueTranslation != null) {
                between = mValueTranslation.getM_Value_L10N_Between();
            }
        }
        // Built as not searchable, with the same identifier and key as the BETWEEN_FIELD constant.
        return new BetweenField("m_between", "SEARCH.FIELD.M_COLUMN", between, false);
    }

    @Override
    public boolean isSearchable() {
        return visible;
    }

    @Override
    public String getCaption() {
        if (bundle != null) {
            return ResourceLookup.getDefaultValue(bundle);
        }
        return super.getCaption();
    }
}
