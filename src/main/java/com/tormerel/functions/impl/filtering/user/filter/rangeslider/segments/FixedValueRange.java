/*
 * Builds the lookup behind a fixed-value range slider from its config, loads that lookup's values
 * once at construction, and serves both as a lookup item. The lookup definition is resolved first
 * and the value source second. The value source is handed this item, whose lookup is already set.
 * A missing config or lookup, or a load failure, leaves the values null instead of failing
 * construction.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.core.config.project.VALUE_RANGE_FIXED_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;
import com.tormerel.functions.impl.lookup.config.LookupItem;
import com.tormerel.functions.impl.lookup.LookupSource;

import org.apache.commons.lang3.StringUtils;

public class FixedValueRange implements LookupItem {

    private final String sliderName;

    private final VALUE_RANGE_FIXED_Config fixedConfig;

    private final LookupDefinition lookup;

    private final LookupSource values;

    public FixedValueRange(String sliderName, VALUE_RANGE_FIXED_Config fixedConfig) {
        super();
        this.sliderName = sliderName;
        this.fixedConfig = fixedConfig;
        // Must run before createValues, which reads this field; a null config, a null LOOKUP or an
        // empty factory result leaves both lookup and values null.
        this.lookup = resolveLookup(fixedConfig);
        this.values = createValues();
    }

    private static LookupDefinition resolveLookup(VALUE_RANGE_FIXED_Config fixedConfig) {
        if (fixedConfig == null || fixedConfig.getLOOKUP() == null) {
            return null;
        }

        // Turns an empty Optional into null, so callers test the definition with a plain null
        // check.
        LookupDefinition result = LookupDefinitionFactory.fromConfig(fixedConfig.getLOOKUP())
            .orElseGet(() -> null);
        return result;
    }

    private LookupSource createValues() {
        return lookup != null ? loadValues() : null;
    }

    private LookupSource loadValues() {
        try {
            LookupSource values = new LookupSource(this);
            // An UncheckedException from loading is caught below.
            values.refresh();
            return values;
        } catch (UncheckedException ex) {
            // The failure is logged with the NO_LOOKUP code and this item's key instead of being
            // thrown, so the slider is still built and hasValues returns false.
            ThrowableUtil.wrapWithCode(
                String.format("Lookup %s not available for the fixed values in range slider %s: %s",
                    lookup.getSearchField().getSelfield(), sliderName, ex.getMessage()), ex,
                CLIENT_ERROR_CODE.NO_LOOKUP, getKey()).log();
            return null;
        }
    }

    VALUE_RANGE_FIXED_Config getFixedConfig() {
        return fixedConfig;
    }

    @Override
    public LookupDefinition getDefinition() {
        return lookup;
    }

    @Override
    public String getKey() {
        // Both a missing lookup and a blank identifier give the same "N/A" key.
        if (lookup == null) {
            return "N/A";
        }

        return StringUtils.defaultIfBlank(lookup.getIdentifier(), "N/A");
    }

    @Override
    public String getLabel() {
        return "";
    }

    /**
     * True only when a lookup was resolved and its values loaded without an UncheckedException.
     */
    public boolean hasValues() {
        return getValues() != null;
    }

    LookupSource getValues() {
        return values;
    }

    @Override
    public boolean isCheckConsistency() {
        return true;
    }

}
