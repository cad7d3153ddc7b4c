package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.query.condition.Condition;

import java.util.Iterator;
import java.util.StringJoiner;

/**
 * Normalised representation of a prioritised list of filter conditions.
 * <p>
 * This class aims to abstract a derived representation of the individual
 * boolean conditions contained in a SQL where statement.
 *
 */
public class GroupFilter implements ParsedCondition {

    private final FilterList items;

    public GroupFilter(FilterList items) {
        this.items = items;
    }

    public FilterList getItems() {
        return items;
    }

    /**
     * True if any item that is a ParsedCondition reports a wildcard. Operator and value tokens are
     * ignored.
     */
    @Override
    public boolean hasWildcard() {
        for (int i = 0; i < items.size(); i++) {
            if (isBlankAt(i)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBlankAt(int index) {

        if (items.getAt(index) instanceof ParsedCondition) {
            ParsedCondition tempToken = (ParsedCondition) items.getAt(index);
            return tempToken.hasWildcard();
        }
        return false;
    }


    /**
     * A new builder runs on every call, and the result is not cached.
     */
    @Override
    public Condition toCondition() {
        return new ComplexConditionBuilder(this).build();
    }


    /**
     * Items are joined by single spaces inside parentheses, for example "(a OR b)".
     */
    @Override
    public String toString() {
        Iterator<Token> it = items.iterator();
        StringJoiner sj = new StringJoiner(" ", "(", ")");

        while (it.hasNext()) {
            Token item = it.next();
            sj.add(item.toString());
        }
        return sj.toString();
    }

}
