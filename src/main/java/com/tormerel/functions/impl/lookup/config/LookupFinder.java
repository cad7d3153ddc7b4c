package com.tormerel.functions.impl.lookup.config;

import com.tormerel.core.config.project.LOOKUP_DEF_Config;
import com.tormerel.core.config.project.LOOKUP_LIST_Config;

import java.util.Optional;

/**
 * Finds the lookup definition of a field in the lookup list of a query.
 */
public final class LookupFinder {

    private LookupFinder() {
    }

    /**
     * @return the first lookup definition of the list for the field (compared ignoring case); empty
     *         without a list or a match
     */
    public static Optional<LOOKUP_DEF_Config> findDefinition(final LOOKUP_LIST_Config lookupList, final String fieldName) {
        if (lookupList == null || fieldName == null || lookupList.getLOOKUP_DEVES() == null) {
            return Optional.empty();
        }
        for (final LOOKUP_DEF_Config definition : lookupList.getLOOKUP_DEVES()) {
            if (fieldName.equalsIgnoreCase(definition.getSelfield())) {
                return Optional.of(definition);
            }
        }
        return Optional.empty();
    }
}
