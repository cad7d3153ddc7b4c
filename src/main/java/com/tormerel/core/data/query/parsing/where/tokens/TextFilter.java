/*
 * Builds a pattern-match condition on one column from the trimmed text of a LIKE operand, through
 * LikePattern.parse. The condition is built on first use and cached, and both toString and
 * toCondition trigger that build.
 */
package com.tormerel.core.data.query.parsing.where.tokens;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompParamRegExp;
import com.tormerel.core.data.query.condition.CompRegExp;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.LikePattern;
import com.tormerel.core.data.query.condition.value.ConditionValue;

import java.util.Locale;

public class TextFilter implements ParsedCondition {

    private String text;
    private boolean include = true;
    private DataColumn column;

    /**
     * Cached result of buildCondition. Once it is set, later setColumn calls do not change it, so
     * setColumn must come before the first getCondition, toString or toCondition.
     */
    private AbstractColumnCondition condition;

    TextFilter(String text) {
        this.text = text.trim();
    }

    void setColumn(DataColumn column) {
        this.column = column;
    }

    @Override
    public boolean hasWildcard() {
        return ConditionValue.isParameterName(text);
    }

    public AbstractColumnCondition getCondition() {
        if (condition == null) {
            condition = this.buildCondition();
        }
        return condition;
    }


    private AbstractColumnCondition buildCondition() {

        CompRegExp condition;

        // Parameter texts get a CompParamRegExp and others a CompRegExp; both carry !include as
        // their negation flag.
        if (this.isVarParam()) {
            condition = LikePattern.parse(this.text, new CompParamRegExp(column, !this.include));
        } else {
            condition = LikePattern.parse(this.text, new CompRegExp(column, !this.include));
        }

        // When LikePattern.parse returns null, the column constant is used instead, or its negated
        // form when include is false.
        if (condition != null) {
            return condition;
        }

        return include ? CompConstant.forColumn(column) : CompConstant.negatedForColumn(column);

    }

    public boolean isVarParam() {

        // Matches the prefix syn_varparam_ in any case, either at the very start or right after
        // one leading * or %. For example, %SYN_VARPARAM_x is true, while x_syn_varparam_ is
        // false.
        if (text.trim().toLowerCase(Locale.ENGLISH).indexOf("syn_varparam_") == 0) {
            return true;
        }

        if ((text.trim().startsWith("*") || text.trim().startsWith("%")) &&
                text.trim().toLowerCase(Locale.ENGLISH).indexOf("syn_varparam_", 0) == 1
        ) {
            return true;
        }

        return false;
    }


    @Override
    public String toString() {
        return getCondition().toString();
    }

    @Override
    public Condition toCondition() {
        return getCondition();
    }
}
