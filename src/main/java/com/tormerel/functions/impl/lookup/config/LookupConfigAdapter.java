/*
 * Adapts a LOOKUP_Config to the LookupDefinition interface so that lookup processing can treat it
 * like a LOOKUP_DEF_Config. Most getters pass straight through to the wrapped config. The sort
 * field and sort order are fixed here, because this config type offers no such settings to read.
 * Identity is based entirely on the wrapped config.
 */
package com.tormerel.functions.impl.lookup.config;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LOOKUP_Config;
import com.tormerel.core.config.project.Lookup_Descfield_Config;
import com.tormerel.core.config.project.Lookup_Sortfield_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Sortorder_List;
import com.tormerel.core.util.Identifiable;

/**
 * This class represents the {@link LOOKUP_Config} element, adding getters to provide a common interface
 * for the {@link LOOKUP_DEF_Config} element for the internal processing.
 *
 * @see LookupDefAdapter
 */
class LookupConfigAdapter implements Identifiable, LookupDefinition {

    /**
     * The only state; every getter, equals and hashCode read from it.
     */
    private final LOOKUP_Config config;

    protected LookupConfigAdapter(LOOKUP_Config config) {
        super();
        this.config = config;
    }

    @Override
    public String getIdentifier() {
        return config.getIdentifier();
    }

    @Override
    public Lookup_Descfield_Config getDescField() {
        return config.getLookup_Descfield();
    }

    @Override
    public Lookup_Sortfield_Config getSortField() {
        // Always null for this config type, so callers of getSortField must handle a missing sort
        // field.
        return null;
    }

    @Override
    public SEARCHFIELD_Config getSearchField() {
        // Narrows the referenced search field by a cast; a reference of another type would throw
        // ClassCastException here.
        return (SEARCHFIELD_Config) config.getRef_Searchfield();
    }

    @Override
    public Sortorder_List getSortOrder() {
        // Fixed ascending order, since no sort order is read from the LOOKUP_Config.
        return Sortorder_List.ASCENDING;
    }

    @Override
    public boolean isCheckConsistency() {
        return config.isCheck_Consistency();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the wrapped config feeds the hash, which matches equals comparing only that config.
        result = prime * result
                + ((config == null) ? 0 : config.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check, so this adapter is never equal to a LookupDefAdapter.
        if (getClass() != obj.getClass())
            return false;
        LookupConfigAdapter other = (LookupConfigAdapter) obj;
        if (config == null) {
            if (other.config != null)
                return false;
        } else if (!config.equals(other.config))
            return false;
        return true;
    }

    @Override
    public ConfigParameter getConfigParameter() {
        // Also returned by the interface's default getKey, so both give the same element.
        return config;
    }

}
