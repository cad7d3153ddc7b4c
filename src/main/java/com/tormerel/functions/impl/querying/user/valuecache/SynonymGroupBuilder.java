/*
 * Turns the synonym references of a search field configuration into groups of lowercase, distinct
 * words. Each enabled reference's word string is split on the pipe character. A group left with
 * fewer than two distinct words disables its reference instead of being kept. A group that shares
 * a word with an earlier group is merged into the first such group, so the returned list can hold
 * fewer groups than there are references.
 */
package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.SYNONYMS_Config;
import com.tormerel.core.config.project.SYNONYM_REF_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SynonymGroupBuilder {

    private final SEARCHFIELD_Config searchField;

    public SynonymGroupBuilder(final SEARCHFIELD_Config searchField) {
        this.searchField = searchField;
    }

    /**
     * Builds synonym groups defined for the search field.
     *
     * @return a list of synonym groups, where each group contains distinct terms.
     */
    public List<List<String>> buildGroups() {
        if (hasNoSynonyms()) {
            return new ArrayList<>();
        }

        final List<List<String>> allSynonymList = new ArrayList<>();

        for (final SYNONYM_REF_Config ref : searchField.getSYNONYM_REVES()) {
            if (ref.isDisabled()) {
                continue;
            }

            final String synonyms = ((SYNONYMS_Config) ref.getRef_Synonym()).getWords();
            // The pipe is escaped because split takes a regular expression, where a bare pipe
            // means alternation; "Car|Auto" yields two words.
            final String[] synArray = synonyms.split("\\|");

            final List<String> synonymList = new ArrayList<>();
            for (final String value : synArray) {
                // A fixed locale keeps case folding independent of the default locale; together
                // with the contains check, "Car|car|Auto" becomes [car, auto] in first-seen order.
                final String lower = value.toLowerCase(Locale.ENGLISH);
                if (!synonymList.contains(lower)) {
                    synonymList.add(lower);
                }
            }

            // 1. Validate group size
            if (synonymList.size() < 2) {
                // For example "Car|CAR" collapses to one word here, so the reference is disabled
                // and contributes no group.
                ref.disable("Less than 2 synonyms are defined", null, LOG_ERROR_CODE.INCONSISTENT_SYNONYM_DEFINITIONS);
                continue;
            }

            // 2. Check for overlapping words with existing groups
            List<String> matchingGroup = null;
            if (!allSynonymList.isEmpty()) {
                // The first word found in any earlier group decides the target group; both breaks
                // stop the search at that first match.
                for (String word : synonymList) {
                    for (List<String> existingGroup : allSynonymList) {
                        if (existingGroup.contains(word)) {
                            matchingGroup = existingGroup;

                            if (searchField.hasWarning(LOG_ERROR_CODE.INCONSISTENT_SYNONYM_DEFINITIONS)) {
                                searchField.addWarning("The word '" + word + "' is declared in two distinct synonyms", null, LOG_ERROR_CODE.INCONSISTENT_SYNONYM_DEFINITIONS);
                            }
                            break;
                        }
                    }
                    if (matchingGroup != null) {
                        break;
                    }
                }

                // Merge words into existing group
                if (matchingGroup != null) {
                    // Only missing words are appended, which keeps the merged group free of
                    // duplicates.
                    for (String word : synonymList) {
                        if (!matchingGroup.contains(word)) {
                            matchingGroup.add(word);
                        }
                    }
                    continue; // Skip adding as a new group
                }
            }

            allSynonymList.add(synonymList);
        }
        return allSynonymList;
    }

    /**
     * Indicates whether no synonym references are configured for the search field.
     *
     * @return {@code true} if no synonym groups exist; {@code false} otherwise
     */
    private boolean hasNoSynonyms() {
        return searchField == null
                || searchField.getSYNONYM_REVES().isEmpty();
    }

}
