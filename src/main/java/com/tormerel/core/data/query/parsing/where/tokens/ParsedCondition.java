package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.query.condition.Condition;

/**
 * Any partially or fully parsed condition. This condition can be transformed into a clause.
 */
interface ParsedCondition extends Token {

    /**
     * True when any value is a parameter name.
     */
    boolean hasWildcard();

    Condition toCondition();
}
