/*
 * Merges neighbouring InConditions joined by AND or OR, working on a copy so the caller's list is
 * not changed. Merging runs left to right, and a merged token can merge again with its next
 * neighbour.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

/**
 * Supports for simplifying filters.
 * <p>
 * Merges neighbouring {@link InCondition}s on the same column that are joined by AND or OR.
 */
class FilterSimplifier {

    private FilterSimplifier() {
        // utility
    }

    static FilterList simplify(FilterList filters) {

        // operating list
        FilterList list = new FilterList(filters);

        // Each position from 1 on is tested as an operator between items i-1 and i+1, and the
        // token's text decides the match.
        for (int i = 1; i < list.size(); i++) {
            boolean hasOr = LogicalOperator.OR.matches(String.valueOf(list.getAt(i))),
                    hasAnd = LogicalOperator.AND.matches(String.valueOf(list.getAt(i)));

            if (hasAnd || hasOr) {
                Token item0 = list.getAt(i - 1),
                        item1 = list.getAt(i + 1);

                if (isMergeable(item0, item1)) {

                    InCondition token = (InCondition) item0,
                            token0 = (InCondition) item1;

                    // they are both referring to the same field
                    if (sameColumn(token, token0)) {

                        // OR always merges; AND merges only when neither side has a wildcard.
                        if (canMerge(token, token0, hasAnd)) {

                            // Removing i twice drops the operator and the right operand. Stepping
                            // i back makes the loop revisit i, which now holds the next operator.
                            // Example: [x IN 1, OR, x IN 2, OR, x IN 3] becomes [m, OR, x IN 3],
                            // where m is the first merge, and then a single token.
                            list.removeAt(i);
                            list.removeAt(i);

                            i--;

                            list.setAt(
                                    i,
                                    token.merge(token0, hasOr)
                            );
                        }

                    }
                }
            }
        }

        return list;
    }

    private static boolean isMergeable(Token item0, Token item1) {
        return item0 instanceof InCondition && item1 instanceof InCondition;
    }

    private static boolean sameColumn(InCondition token, InCondition token0) {
        return token.getColumn().equals(token0.getColumn());
    }

    private static boolean canMerge(InCondition token, InCondition token0, boolean hasAnd) {
        return !hasAnd || (!token.hasWildcard() && !token0.hasWildcard());
    }

}
