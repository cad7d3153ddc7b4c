/*
 * Turns a filter function configuration into the four combine modes held by CombineOperators: with
 * another filter, with search, with spatial selection and with editing. Each configured value goes
 * through one of two toCombineMode overloads, and the compiler picks the overload from the
 * declared return type of the getter.
 */
package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.core.config.project.Boolean_Operator_List;
import com.tormerel.core.config.project.FILTER_FUNCTION_Config;
import com.tormerel.core.config.project.On_Off_List;
import com.tormerel.functions.impl.filtering.FilterCombineMode;

public class CombineOperatorsFactory {

    private CombineOperatorsFactory() {
    }

    public static CombineOperators fromConfig(FILTER_FUNCTION_Config filterFunctionConfig) {
        FILTER_FUNCTION_Config conf;
        // A null configuration is replaced by a newly built one, so the modes then come from its
        // default values instead of failing.
        if (filterFunctionConfig == null) {
            conf = new FILTER_FUNCTION_Config();
        } else {
            conf = filterFunctionConfig;
        }
        return new CombineOperators(toCombineMode(conf.getOperator_With_Another_Filter()),
                toCombineMode(conf.getOperator_With_Search()),
                toCombineMode(conf.getOperator_With_Spatial_Selection()),
                toCombineMode(conf.getOperator_With_Editing()));
    }

    private static FilterCombineMode toCombineMode(Boolean_Operator_List selected) {
        // Only OR gives the OR mode; AND, null or any other value falls through to the AND mode.
        if (selected == Boolean_Operator_List.OR) {
            return FilterCombineMode.COMBINE_WITH_OTHER_FILTER_USING_OR_OPERATOR;
        } else {
            return FilterCombineMode.COMBINE_WITH_OTHER_FILTER_USING_AND_OPERATOR;
        }
    }

    private static FilterCombineMode toCombineMode(On_Off_List selected) {
        // The comparison is by identity, so a null setting does not count as OFF and ends up
        // combining with AND.
        if (selected == On_Off_List.OFF) {
            return FilterCombineMode.DO_NOT_COMBINE_WITH_OTHER_FILTER;
        } else {
            // any value other than OFF combines using the default AND operator
            return toCombineMode(Boolean_Operator_List.AND);
        }
    }
}
