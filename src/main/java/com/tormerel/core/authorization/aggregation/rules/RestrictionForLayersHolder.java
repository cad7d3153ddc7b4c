package com.tormerel.core.authorization.aggregation.rules;

import com.tormerel.core.config.appli.USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config;
import com.tormerel.core.config.appli.Usermanagement_Rights_Aggregation_Rule_List;

import java.util.Optional;

/**
 * Wraps the configuration of the restrictions to be applied to layers.
 *
 */
public class RestrictionForLayersHolder {

    /**
     * Empty until a configuration is set. Setting null keeps it empty.
     */
    private Optional<USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config> restrictionConfig = Optional.empty();

    /**
     * Sets the restriction-configuration information to be applied.
     *
     * @param config layer-restriction configuration holder
     *
     * @return itself
     */
    public RestrictionForLayersHolder setRestrictionConfig(USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config config) {
        this.restrictionConfig = Optional.ofNullable(config);
        return this;
    }

    /**
     * Access the rule-list defined for restricting layers.
     * The rule-list is optional(!).
     *
     * @return resolved rule-list-holder
     */
    public RuleListHolder toRuleListHolder() {
        RuleListHolder dto = new RuleListHolder();
        // The result is null when no configuration is present. RuleListHolder then substitutes the
        // default rule list.
        dto.setRuleList(restrictionConfig.map(USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config::getFilter_Attributive).orElse(null));
        return dto;
    }

    /** Same as {@link #toRuleListHolder()}. */
    public RuleListHolder getLayerRule() {
        return toRuleListHolder();
    }
}
