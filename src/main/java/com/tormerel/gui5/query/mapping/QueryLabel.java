/*
 * Computes a field's display label once, at construction. It is the search field's label, with the
 * SEARCH.OPERATOR.NEGATE text appended when the field is hidden, translated into the current
 * user's language.
 */
package com.tormerel.gui5.query.mapping;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.gui5.condition.SearchField;

/**
 * Builds a human-readable query label from a {@link SearchField}.
 */
public class QueryLabel {
    private final String label;

    public QueryLabel(SearchField searchField) {
        this.label = buildLabel(searchField);
    }

    private static String buildLabel(SearchField searchField) {
        String result = searchField.getLabel();
        if (searchField.isHidden()) {
            result += LocalizedMessages.getInstance().translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(), "SEARCH.OPERATOR.NEGATE", true, new Object[0]);
        }

        return result;
    }

    @Override
    public String toString() {
        // Returns the label fixed in the constructor, so later changes to the field are not
        // reflected.
        return label;
    }
}
