package com.tormerel.core.authorization.aggregation;

import com.tormerel.core.authorization.aggregation.rules.RestrictionForLayersHolder;
import com.tormerel.core.config.appli.USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config;
import com.tormerel.core.config.appli.USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS_Config;

import java.util.Optional;

/**
 * Carrier for the configuration of the rights aggregation rules
 * (USERMANAGEMENT_RIGHTS_AGGREGATION_RULES).
 *
 */
public class RightsAggregationRules {

    /**
     * Stays empty until a configuration is set. Passing null to the setter also leaves it empty.
     */
    private Optional<USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config> rulesConfig = Optional.empty();

    /**
     * Set the optional(!) configuration of the general rights aggregation rules.
     *
     * @param config configuration for rights aggregation
     *
     * @return itself
     */
    public RightsAggregationRules setRulesConfig(USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config config) {
        this.rulesConfig = Optional.ofNullable(config);
        return this;
    }

    /**
     * Observes the current rights aggregation rules with respect to restricting
     * the layers contained in the layer-configuration.
     *
     * @return information about the layer-restriction rules
     */
    public RestrictionForLayersHolder toRestrictionHolder() {
        // When no rules are configured, the holder gets null and falls back to its own empty
        // restriction configuration.
        RestrictionForLayersHolder dto = new RestrictionForLayersHolder();
        dto.setRestrictionConfig(
            rulesConfig.map(USERMANAGEMENT_RIGHTS_AGGREGATION_RULES_Config::getUSERMANAGEMENT_RIGHTS_AGGREGATION_RULES_RESTRICTION_FOR_LAYERS).orElse(null));

        return dto;
    }

    /** Same as {@link #toRestrictionHolder()}. */
    public RestrictionForLayersHolder getSettings() {
        return toRestrictionHolder();
    }
}
