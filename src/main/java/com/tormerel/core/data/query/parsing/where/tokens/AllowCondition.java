package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;

/**
 * A parsed Allow_All or Allow_Nothing condition.
 */
public class AllowCondition implements ParsedCondition {

    public static final String ALLOW_ALL = "ALLOW_ALL";
    public static final String ALLOW_NOTHING = "ALLOW_NOTHING";

    private boolean allowed;

    AllowCondition(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * Flips the flag. Repeated NOT tokens can toggle it back and forth.
     */
    void toggle() {
        this.allowed = !this.allowed;
    }

    @Override
    public boolean hasWildcard() {
        return false;
    }

    /**
     * An allowed condition resolves to alwaysFalse and a disallowed one to alwaysTrue, exactly
     * as the code maps them.
     */
    public AbstractColumnCondition resolve() {

        return this.allowed ? CompConstant.alwaysFalse() : CompConstant.alwaysTrue();
    }

    @Override
    public String toString() {
        return resolve().toString();
    }

    @Override
    public Condition toCondition() {
        return resolve();
    }
}
