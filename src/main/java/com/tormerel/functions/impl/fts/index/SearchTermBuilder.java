package com.tormerel.functions.impl.fts.index;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.fts.admin.FtsSubindexField;
import com.tormerel.functions.impl.fts.settings.FtsSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Builds normalised search terms for a single column value, applying
 * synonym expansion, special-character stripping, and normalisation
 * based on the column's FTS capabilities.
 */
public final class SearchTermBuilder {

    private SearchTermBuilder() {
        // utility class
    }

    /**
     * Build normalised search terms for a single column value.
     *
     * <p>Handles synonym expansion (sortable columns), special-chars removal
     * (facetable columns), and normalisation (queryable columns).</p>
     */
    public static List<String> buildSearchTerms(FtsSubindexField field, List<String> data,
            List<String[]> synonyms, Map<ELanguage, Map<String, String>> translationMatrix) {

        // A mutable copy, since later steps replace and append elements without touching the
        // caller's list.
        List<String> term = new LinkedList<>(data);

        // synonym replacement
        if (field.isSortableType() && !synonyms.isEmpty()) {
            List<String> newTerm = new ArrayList<>();
            // If expansion yields nothing, the unexpanded terms are kept rather than replaced by
            // an empty list.
            TextNormalizer.expandSynonyms(term, synonyms, new ArrayList<>(), newTerm);
            if (!newTerm.isEmpty()) {
                term = newTerm;
            }
        }

        // remove special characters
        if (field.isFacetableType()) {
            char[] specialChars = InjectorHolder.getInjector()
                    .getInstance(FtsSettings.class).getSpecialChars();
            // The list is updated in place through the iterator so position and order stay
            // unchanged.
            ListIterator<String> iter = term.listIterator();
            while (iter.hasNext()) {
                iter.set(TextNormalizer.replaceChars(iter.next(), specialChars));
            }
        }

        // add normalised variants of the terms
        if (field.isQueryableType()) {
            // Normalised variants are appended only when not already present, keeping the
            // originals first and avoiding duplicates.
            List<String> normalizedTerm = TextNormalizer.normalizeAll(term, translationMatrix);
            for (String element : normalizedTerm) {
                if (!term.contains(element)) {
                    term.add(element);
                }
            }
        }

        // encode each search term
        ListIterator<String> queryIter = term.listIterator();
        // Encoding runs last, so the duplicate checks above compare unencoded text.
        while (queryIter.hasNext()) {
            queryIter.set(UrlEscaper.encodeQuery(queryIter.next()));
        }

        return term;
    }

}
