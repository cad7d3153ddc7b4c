package com.tormerel.functions.impl.lookup.config;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.Lookup_Descfield_Config;
import com.tormerel.core.config.project.Lookup_Sortfield_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Sortorder_List;

/**
 * The lookup configuration, defining a lookup and its meta-data. It may originate from a
 * {@link LOOKUP_Config} or a {@link LOOKUP_DEF_Config}.
 */
public interface LookupDefinition {

    /**
     * @see com.tormerel.core.config.ConfigParameter#getIdentifier()
     * @return the identifier of the config element, which defined the lookup
     */
    String getIdentifier();

    /**
     * @return the lookup description field
     */
    Lookup_Descfield_Config getDescField();

    /**
     * @return the lookup sort field
     */
    Lookup_Sortfield_Config getSortField();

    /**
     * @return the lookup search field
     */
    SEARCHFIELD_Config getSearchField();

    /**
     * @return true if the consistency checks should be performed for the lookup
     */
    boolean isCheckConsistency();

    /**
     * @see com.tormerel.core.config.ConfigParameter
     * @return the source config
     */
    ConfigParameter getConfigParameter();

    /**
     * @return the sort order of the lookup values vs. keys
     */
    Sortorder_List getSortOrder();

    /**
     * The configuration element of the lookup; same as {@link #getConfigParameter()}.
     */
    default ConfigParameter getKey() {
        return getConfigParameter();
    }
}
