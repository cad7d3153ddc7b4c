/*
 * Holds the parameters of a FILTER_Config and the values set for them, keyed by the number in each
 * parameter's type name. The constructor builds one FilterParameter per configured parameter, then
 * stores each non-blank resolved default as that parameter's value. addCondition registers
 * ParameterizedConditionFunctions that are given this filter itself along with a layer and
 * condition.
 */
package com.tormerel.functions.impl.filtering.user.filter.lookup;

import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.config.project.PARAMETERS_Config;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.userfilter.ParameterizedConditionFunction;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Filter with configured parameters; parameter values are kept by parameter number.
 */
@SuppressWarnings("rawtypes")
public final class ParameterizedFilter
        extends AbstractFilterCollection<ParameterizedConditionFunction, UnsupportedTableFilter> {

    private final List<FilterParameter> parameters;
    /**
     * Keys are parameter numbers, not list positions. getValues returns this map itself, so
     * callers' changes take effect here.
     */
    private Map<Integer, String> valuesById = new HashMap<>();

    public ParameterizedFilter(FILTER_Config config) {
        super(StringUtil.createUID(), config);
        // parameters must be assigned before applyDefaults, which iterates over it.
        this.parameters = toParameters(config.getPARAMETERS());
        applyDefaults();
    }

    /**
     * @param layer Target layer
     * @param curr  Current condition
     */
    public void addCondition(UserLayer<?, ?> layer, Condition curr) {
        addFunction(new ParameterizedConditionFunction(this, layer, curr));
    }
    public void putValue(final FilterParameter param, final String value) {
        // The key is the part after the first underscore of the enum name, so a type named PARAM_3
        // gives key 3. A name without an underscore throws ArrayIndexOutOfBoundsException, and a
        // non-numeric part throws NumberFormatException. A second value for the same number
        // replaces the first.
        this.valuesById.put(Integer.valueOf(param.getParamType().name().split("_")[1]), value);
    }
    public Map<Integer, String> getValues() {
        return valuesById;
    }
    public List<FilterParameter> getParameters4() {
        // This returns a copy, so changing the returned list leaves the filter's parameters as
        // they are.
        return new ArrayList<>(parameters);
    }
    public FilterParameter findParameter(final String key) {
        // The type's enum name is matched ignoring case, so "param_3" finds PARAM_3; the first
        // match is returned, or null if none matches.
        return this.parameters.stream().filter(param -> param.getParamType().name().equalsIgnoreCase(key))
                .findFirst()
                .orElseGet(() -> null);
    }
    public boolean hasParameters() {
        return !this.parameters.isEmpty();
    }
    private void applyDefaults() {
        if (hasParameters()) {
            for (FilterParameter fv : parameters) {
                applyDefault(fv);
            }
        }
    }
    private void applyDefault(final FilterParameter param) {
        final String defaultValue = param.getResolvedDefault();
        // Null or blank defaults are skipped, so such parameters get no map entry rather than an
        // empty string.
        if (StringUtils.isNotBlank(defaultValue)) {
            putValue(param, defaultValue);
        }
    }
    private static List<FilterParameter> toParameters(final PARAMETERS_Config config) {
        // A null config and an empty list both give a new, modifiable empty list.
        if (config != null && !config.getPARAMETERS().isEmpty()) {
            return config.getPARAMETERS().stream()
                    .map(FilterParameter::new)
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        ToStringBuilder sb = new ToStringBuilder(ToStringStyle.SHORT_PREFIX_STYLE);
        // Only the value map appears in the string, not the parameters.
        sb.append(this.valuesById);
        return sb.toString();
    }

    /**
     * The applied parameter values by parameter number; the live map, same as {@link #getValues()}.
     */
    public Map<Integer, String> getAppliedParameters() {
        return getValues();
    }

    /**
     * Same as {@link #findParameter(String)}.
     */
    public FilterParameter getParameter(final String key) {
        return findParameter(key);
    }

    /**
     * Same as {@link #putValue(FilterParameter, String)}.
     */
    public void setParameterValue(final FilterParameter param, final String value) {
        putValue(param, value);
    }
}
