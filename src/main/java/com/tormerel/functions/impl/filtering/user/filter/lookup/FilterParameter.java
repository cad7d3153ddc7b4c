/*
 * Wraps one PARAMETER_Config as a lookup item. At construction it resolves a lookup definition
 * from the config's LOOKUP section and, when there is one, creates a LookupSource over this item
 * and refreshes it at once. A refresh failure is logged with a NO_LOOKUP code and leaves the
 * parameter without a source. Key and label come from the lookup's search field, and the other
 * getters read straight from the config.
 */
package com.tormerel.functions.impl.filtering.user.filter.lookup;

import com.tormerel.core.config.project.Filter_Control_Type_List;
import com.tormerel.core.config.project.Filter_Parameter_Type_List;
import com.tormerel.core.config.project.PARAMETER_Config;
import com.tormerel.core.config.project.Parameter_Name_Config;
import com.tormerel.core.config.project.Parameter_Note_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.lookup.LookupSource;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;
import com.tormerel.functions.impl.lookup.config.LookupItem;

import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper for filter-parameters.
 */
public class FilterParameter implements LookupItem {
    private final PARAMETER_Config config;
    private final LookupDefinition lookup;
    private final LookupSource lookupFilter;
    public FilterParameter(final PARAMETER_Config config) {
        super();
        this.config = config;
        // lookup must be set before createLookupFilter runs, because that method reads it to
        // decide whether to build a source at all.
        this.lookup = findLookup(config);
        this.lookupFilter = createLookupFilter();
    }

    private static LookupDefinition findLookup(final PARAMETER_Config config) {
        if (config != null && config.getLOOKUP() != null) {
            // orElseGet(() -> null) turns an empty Optional into null, which is the value every
            // later check tests for.
            return LookupDefinitionFactory.fromConfig(config.getLOOKUP()).orElseGet(() -> null);
        }
        return null;
    }

    private LookupSource createLookupFilter() {
        return (lookup != null) ? initLookupFilter() : null;
    }

    private LookupSource initLookupFilter() {
        try {
            LookupSource filter = new LookupSource(this);
            // Refreshing eagerly means an unavailable lookup shows up at construction, not on
            // first use.
            filter.refresh();
            return filter;
        }
        catch (final UncheckedException ex) {
            // The wrapped exception is only logged, not thrown; its message names the search
            // field, the parameter type and the cause, and the key links it to this item.
            ThrowableUtil.wrapWithCode(
                    String.format(
                            "Lookup %s not available for the configured filter parameter %s: %s",
                            lookup.getSearchField().getSelfield(),
                            getParamType(),
                            ex.getMessage()),
                    ex,
                    CLIENT_ERROR_CODE.NO_LOOKUP,
                    this.getKey())
                    .log();
            return null;
        }
    }

    public PARAMETER_Config getConfig() {
        return config;
    }

    @Override
    public LookupDefinition getDefinition() {
        return lookup;
    }
    @Override
    public String getKey() {
        // The key "N/A" is returned both without a lookup and when the search field name is blank,
        // so several parameters can share it.
        if (this.lookup == null) {
            // Dummy key
            return "N/A";
        }
        return StringUtils.defaultIfBlank(this.lookup.getSearchField().getSelfield(), "N/A");
    }
    @Override
    public String getLabel() {
        // Same as key
        return getKey();
    }
    public boolean hasLookupFilter() {
        // This is true only when a definition existed and its source was created and refreshed
        // without an UncheckedException.
        return getLookupFilter() != null;
    }

    public LookupSource getLookupFilter() {
        return lookupFilter;
    }

    public Filter_Parameter_Type_List getParamType() {
        // config is not null-checked here, so these getters need a parameter built from a non-null
        // config, even though findLookup accepts null.
        return config.getParam_Id();
    }

    public Filter_Control_Type_List getControlType() {
        return config.getControl_Type();
    }
    public Parameter_Name_Config getParameterName() {
        return config.getParameter_Name();
    }
    public Parameter_Note_Config getParameterNote() {
        return config.getParameter_Note();
    }
    public String getResolvedDefault() {
        // This creates a CurrentDateDefault on each call: a default such as "<current date> - 3"
        // becomes the date with offset "-3" days in the user format, and any other value comes
        // back as configured.
        return new CurrentDateDefault(this).resolveDefault();
    }
    public String getDefaultValue() {
        return config.getDefault_Value();
    }

    public String getListValues() {
        return config.getListvalues();
    }

    public boolean isDefaultChecked() {
        return config.isDefault_Checked();
    }
    
    @Override
    public boolean isCheckConsistency() {
        // This is always true, whatever the config says.
        return true;
    }

    /**
     * Whether the values of the parameter come from a lookup; same as {@link #hasLookupFilter()}.
     */
    public boolean isLookup() {
        return hasLookupFilter();
    }
}
