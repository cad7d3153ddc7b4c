/*
 * Combines several comparison conditions into one text search field compared with EQUALS.
 * Conditions are appended with add. getValue, getIdentifier and getLabel then join the values,
 * field ids or field names of those conditions, in insertion order, with a comma and a space. The
 * static splitValues and isConcatenated read an identifier back, using PREFIX as the marker of a
 * concatenated field.
 */
package com.tormerel.gui5.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.gui.InputType;
import com.tormerel.gui5.catalog.SearchFieldEntry;
import com.tormerel.gui5.catalog.SearchOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Search field made of several search fields whose values are joined together.
 */
public class ConcatenatedSearchField implements SearchField {

    private static final String PREFIX = "syn_concatenated_searchfield";
    private static final String SEPARATOR = ", ";
    private static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);
    /**
     * Insertion order fixes the order of the joined values, ids and labels.
     */
    private final List<ComparisonCondition> items = new ArrayList<>();

    /**
     * @param item the item to add
     */
    public void add(ComparisonCondition item) {
        items.add(item);
    }

    @Override
    public SearchOperator getComparison() {
        return SearchOperator.SYN___EQUALS;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int getColumnIndex() {
        return -1;
    }

    @Override
    public String getValue(int listIndex) {
        StringBuilder results = null;
        for (ComparisonCondition item : items) {
            String itemValue = item.getValue(listIndex);
            // Values for which Objects.isVoid is true are skipped without an extra separator, so
            // values a, (void), c give "a, c". When all values are void the result is null, not an
            // empty string.
            if (!Objects.isVoid(itemValue)) {
                if (results == null) {
                    results = new StringBuilder();
                } else {
                    results.append(SEPARATOR);
                }
                results.append(itemValue);
            }
        }
        return results == null ? null : results.toString();
    }

    @Override
    public InputType getDisplayType() {
        return InputType.TEXT;
    }

    @Override
    public Input_List_Advanced getAdvancedList() {
        return null;
    }

    @Override
    public List<ComparisonCondition> getChildren() {
        // Returns a new empty list on each call; the added conditions are not exposed as children.
        return new ArrayList<>();
    }

    @Override
    public boolean isSearchable() {
        throw UncheckedException.ni();
    }

    @Override
    public boolean isDependsOnClient() {
        return false;
    }

    @Override
    public boolean isApplyDefaults() {
        return false;
    }

    @Override
    public ValueList getDomain() {
        return null;
    }

    @Override
    public SearchFieldEntry getField() {
        return null;
    }

    @Override
    public String getIdentifier() {
        StringBuilder res = new StringBuilder(PREFIX);
        for (ComparisonCondition item : items) {
            // The builder already holds PREFIX, so a separator comes before every id. Ids a and b
            // give "syn_concatenated_searchfield, a, b", and no items give just the prefix.
            if (res.length() > 0) {
                res.append(SEPARATOR);
            }
            res.append(item.getField().getId());
        }
        return res.toString();
    }

    /**
     * Extract the original identifier for a set of parent/related fields
     *
     * @param identifier the identifier to split
     * @return an array of concatenated fields identifier
     */
    public static String[] splitValues(String identifier) {
        String[] res = null;
        if (identifier.startsWith(PREFIX)) {
            // Splitting "syn_concatenated_searchfield, a, b" on the separator gives the prefix
            // followed by a and b. The first token is dropped, which gives [a, b]. An identifier
            // that is only the prefix gives a single token, and the method then returns null.
            String[] tokens = SEPARATOR_PATTERN.split(identifier);
            if (tokens.length > 1) {
                res = new String[tokens.length - 1];
                for (int index = 1; index < tokens.length; ++index) {
                    res[index - 1] = tokens[index];
                }
            }
        } else {
            // Any other identifier comes back alone in a one-element array. A null identifier
            // throws at startsWith above, whereas isConcatenated returns false for null through
            // StringUtils.startsWith.
            res = new String[]{identifier};
        }
        return res;
    }

    /**
     * @param identifier the identifier to check for concatenation
     * @return true if the identifier denotes a concatenated search field
     */
    public static boolean isConcatenated(String identifier) {
        return StringUtils.startsWith(identifier, PREFIX);
    }

    @Override
    public String getLabel() {
        StringBuilder res = new StringBuilder();
        for (ComparisonCondition item : items) {
            if (res.length() > 0) {
                res.append(SEPARATOR);
            }
            res.append(item.getField().getName());
        }
        return res.toString();
    }

    @Override
    public EGenericType getType() {
        return EGenericType.STRING;
    }

    @Override
    public int getPrecision() {
        return 0;
    }

}
