/*
 * Lookup item that resolves a lookup definition from a slider's unique-value config and eagerly
 * builds and refreshes a lookup source in the constructor. When the config has no lookup, the
 * factory finds none, or refreshing throws, the source stays null and hasLookup returns false. A
 * refresh failure is logged with the no-lookup error code and not thrown.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.core.config.project.VALUE_RANGE_UNIQUE_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.impl.lookup.config.LookupDefinition;
import com.tormerel.functions.impl.lookup.config.LookupDefinitionFactory;
import com.tormerel.functions.impl.lookup.config.LookupItem;
import com.tormerel.functions.impl.lookup.LookupSource;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of {@link LookupItem} (lookup entity), which provides the unique
 * values of the given range slider from a configured lookup.
 *
 */
public class UniqueValueLookupSlider implements LookupItem
{
    private final String name;
    private final VALUE_RANGE_UNIQUE_Config config;

    private final LookupDefinition lookup;
    private final LookupSource uniqueValues;


    public UniqueValueLookupSlider(String name, VALUE_RANGE_UNIQUE_Config config)
    {
        this.name = name;
        this.config = config;

        // Lookup must be set first because createUniqueValues reads it and hands this partly built
        // object to LookupSource while uniqueValues is still null.
        this.lookup = findLookup(config);
        this.uniqueValues = createUniqueValues();
    }

    private static LookupDefinition findLookup(VALUE_RANGE_UNIQUE_Config config)
    {
        if (config == null || config.getLOOKUP() == null)
        {
            return null;
        }
        else
        {
            // An empty Optional from the factory is turned into null, giving the same result as a
            // missing config.
            return LookupDefinitionFactory.fromConfig(config.getLOOKUP()).orElseGet(() -> null);
        }
    }

    private LookupSource createUniqueValues()
    {
        return this.lookup != null ? initializeUniqueValues() : null;
    }

    private LookupSource initializeUniqueValues()
    {
        try
        {
            LookupSource uniqueValues = new LookupSource(this);
            uniqueValues.refresh();
            return uniqueValues;
        }
        catch (UncheckedException ex)
        {
            String msg = String.format(
                    "Lookup %s not available for the unique values in range slider %s: %s",
                    this.lookup.getSearchField().getSelfield(), this.name, ex.getMessage());

            // The error is wrapped with the no-lookup code and this item's key and then logged;
            // returning null leaves the slider without unique values.
            ThrowableUtil.wrapWithCode(msg, ex, CLIENT_ERROR_CODE.NO_LOOKUP, this.getKey()).log();

            return null;
        }
    }


    public VALUE_RANGE_UNIQUE_Config getConfig()
    {
        return this.config;
    }

    @Override
    public LookupDefinition getDefinition()
    {
        return this.lookup;
    }

    @Override
    public String getKey()
    {
        // "N/A" both when there is no lookup and when its identifier is blank.
        if (this.lookup == null)
        {
            return "N/A";
        }
        else
        {
            return StringUtils.defaultIfBlank(this.lookup.getIdentifier(), "N/A");
        }
    }

    @Override
    public String getLabel()
    {
        return "";
    }

    @Override
    public boolean isCheckConsistency()
    {
        return true;
    }

    public boolean hasLookup()
    {
        // True only if the source was built and its refresh succeeded, not merely when a lookup is
        // configured.
        return this.getUniqueValues() != null;
    }

    public LookupSource getUniqueValues()
    {
        return this.uniqueValues;
    }


}
