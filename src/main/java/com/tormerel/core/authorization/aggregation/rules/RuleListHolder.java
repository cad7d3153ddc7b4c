package com.tormerel.core.authorization.aggregation.rules;

import com.tormerel.core.config.appli.USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config;
import com.tormerel.core.config.appli.Usermanagement_Rights_Aggregation_Rule_List;

/**
 * Wraps a rule list. Falls back to the default rule-list of a new
 * restriction configuration, if no rule-list is given.
 *
 */
public class RuleListHolder {
    private Usermanagement_Rights_Aggregation_Rule_List ruleList;

    public RuleListHolder setRuleList(Usermanagement_Rights_Aggregation_Rule_List ruleList) {
        this.ruleList = ruleList;
        return this;
    }

    /**
     * A missing rule list is replaced by the attributive-filter default of a freshly created
     * restriction configuration. Because of this, callers never receive null.
     */
    public Usermanagement_Rights_Aggregation_Rule_List getRuleList() {
        if (ruleList == null) {
            return new USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config().getFilter_Attributive();
        }
        return ruleList;
    }

    /** Same as {@link #getRuleList()}. */
    public Usermanagement_Rights_Aggregation_Rule_List getValue() {
        return getRuleList();
    }
}
