/*
 * Builds a ComparisonCondition for one search field entry from settings gathered through chained
 * with methods, deciding how the field is displayed and which possible values it offers. build
 * starts from a display derived from the field type or the comparison. With defaults applied it
 * may promote text to a list, query the field's distinct values for list displays and fall back to
 * an advanced list or text when none come back, recording failures as warnings on the
 * configuration. Without defaults it disables the comparison's configured default parameters
 * instead. withField must be called before build, which reads the field's type first.
 */
package com.tormerel.gui5.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.PARAM_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.QueryLimits;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.gui.InputType;
import com.tormerel.gui5.catalog.SearchFieldEntry;

import java.math.BigInteger;

import org.apache.log4j.Logger;

class SearchFieldBuilder {

    private static final Logger LOG = Logs.CLIENT;
    private Syn_Comparison comparison;
    private SearchFieldEntry field;
    /**
     * Passed straight to the condition; SearchFieldFactory sets it true for equals and false for
     * between.
     */
    private boolean multiValued;
    /**
     * Decides whether build fetches possible values or disables the configured default parameters.
     */
    private boolean applyDefaults;
    private Filter2 filter;

    SearchFieldBuilder withComparison(Syn_Comparison comparison) {
        this.comparison = comparison;
        return this;
    }

    SearchFieldBuilder withField(SearchFieldEntry field) {
        this.field = field;
        return this;
    }

    /**
     * Sets the field whose domain decides the display type; same as
     * {@link #withField(SearchFieldEntry)}.
     */
    SearchFieldBuilder adjustForDomain(SearchFieldEntry field) {
        return withField(field);
    }

    SearchFieldBuilder withMultiValued(boolean multiValued) {
        this.multiValued = multiValued;
        return this;
    }

    SearchFieldBuilder withDefaults(boolean applyDefaults) {
        this.applyDefaults = applyDefaults;
        return this;
    }

    SearchFieldBuilder withFilter(Filter2 filter) {
        this.filter = filter;
        return this;
    }

    ComparisonCondition build() {
        Syn_Comparison lComparison = comparison;
        boolean lApplyDefaults = applyDefaults;
        EGenericType fieldType = field.getFieldType();
        InputType display = defaultDisplayType(fieldType, lComparison);
        ValueList domain = null;
        boolean checkedDomain = false;
        if (lApplyDefaults) {
            // Calls the private InputType overload below, not the field setter of the same name: a
            // TEXT display becomes LIST when the field has a data type.
            display = adjustForDomain(display);
            // Boolean fields keep the LIST display without any distinct value query.
            if ((display == InputType.LIST || display == InputType.LIST_BIG) && fieldType != EGenericType.BOOLEAN) {
                try {
                    // Try to determine a list of possible values
                    if (!getConfigParameter(field).hasWarning(LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS)) {
                        if (!field.getConfig().hasWarning(CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES)) {
                            // A large list is limited to the maximum number of list values
                            BigInteger rowLimit = null;
                            boolean returnCountExceeded = false;
                            // LIST_BIG caps the query at the configured maximum number of list
                            // values and asks for the exceeded flag, while LIST passes no row
                            // limit.
                            if (display == InputType.LIST_BIG) {
                                rowLimit = BigInteger.valueOf(QueryLimits.getMaxListValueTotal());
                                returnCountExceeded = true;
                            }
                            domain = field.getField().createFilter(Filter2.orEmpty(filter), rowLimit, false, returnCountExceeded);
                        }
                    }
                } catch (UncheckedException ex) {
                    // Records the statistics warning on the query's parent configuration; the
                    // exception still goes through the checks that follow.
                    if (ex.isCode(LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS)) {
                        getConfigParameter(field).addWarning("Can not get distinct values on the layer", ex, ex.getCode());
                    }
                    // A field-level failure becomes a warning that names the base column, and the
                    // build carries on without a domain.
                    if (ex.isCode(CLIENT_ERROR_CODE.CAN_NOT_GET_POSSIBLE_VALUES)) {
                        DataColumn dc = field.getField().getBaseColumn();
                        field.getConfig().addWarning("Can not get distinct values of the field " + dc.getName(), ex, ex.getCode(), field.getName());
                    } else if (display == InputType.LIST_BIG && ex.isCode(CLIENT_ERROR_CODE.TOO_BIG_TABLE)) {
                        // A too big table disables the large list of the comparison
                        comparison.getBIG_INPUT_LIST().disable(null, ex, null);
                    } else {
                        // Any other failure aborts the build.
                        throw ex;
                    }
                }
                // Set even when the query was skipped or failed, so the LIST_ADVANCED step below
                // does not query a second time.
                checkedDomain = true;
                if (domain == null || domain.isEmpty()) {
                    // With no values to show, the field becomes an advanced list if it could have
                    // possible values, otherwise plain text; e.g. a string field on a layer
                    // flagged as lacking statistics ends as TEXT.
                    if (hasPossibleValues(field)) {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug(String.format("The search field %s will be displayed as a list advanced because the list of the possible values is not available", field.toString()));
                        }
                        display = InputType.LIST_ADVANCED;
                    } else {
                        if (LOG.isDebugEnabled()) {
                            LOG.debug(String.format("The search field %s will be displayed as a text because the possible values can not be displayed", field.toString()));
                        }
                        display = InputType.TEXT;
                    }
                }
            }
        } else {
            disableDefaults();
        }

        // Handles LIST_ADVANCED coming from the comparison or from a build without defaults; an
        // advanced list set just above already passed hasPossibleValues and skips this step.
        if (display == InputType.LIST_ADVANCED && !hasPossibleValues(field)) {
            if (!checkedDomain) { // The domain is only needed to see whether it is empty or not
                // Queries with the empty filter and no row limit, ignoring the builder's filter,
                // only to learn whether the domain is empty.
                domain = field.getField().createFilter(ConditionFilter.EMPTY, null, false, false);
            }
            // An empty or missing domain gives TEXT, any values give LIST.
            display = resolveDisplayType(fieldType, domain);
        }

        return new ComparisonCondition(field, lComparison, multiValued, lApplyDefaults, Filter2.orEmpty(filter), resolveValues(display, domain), display);
    }

    private InputType resolveDisplayType(EGenericType fieldType, ValueList domain) {
        InputType display;
        if (domain == null || domain.isEmpty()) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("The search field %s will be displayed as a text because the possible values can not be displayed", field.toString()));
            }
            display = InputType.TEXT;
        } else {
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("The search field %s will be displayed as a list because its type is %s.", field.toString(), fieldType.toString()));
            }
            display = InputType.LIST;
        }
        return display;
    }

    private InputType adjustForDomain(InputType display) {
        InputType lDisplay = display;
        // Check for domain
        if (lDisplay == InputType.TEXT && (field.getDataType()) != null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(String.format("The search field %s has a domain attached and is configured as textbox, field will be displayed as listbox", field.toString()));
            }
            lDisplay = InputType.LIST;
        }
        return lDisplay;
    }

    private void disableDefaults() {
        // Nothing to disable when the comparison has no parameters.
        if (Objects.isVoid(comparison.getPARAMS())) {
            return;
        }
        for (PARAM_Config param : comparison.getPARAMS()) {
            // Parameters already disabled are left alone, so each is warned about once; the
            // message casts the comparison's referenced search field to SEARCHFIELD_Config, so it
            // must be of that type.
            if (!param.isDisabled()) {
                param.disable("Ignore the default value " + param.getValue() + " configured on " + ((SEARCHFIELD_Config) comparison.getRef_Searchfield()).getSelfield() + " because"
                        + " the search criterium depends on another one (hierarchy)."
                        , null, LOG_ERROR_CODE.UNEXPECTED_DEFAULT_VALUE);
            }
        }
    }

    private static ValueList resolveValues(InputType currentDisplay, ValueList values) {
        // A large list keeps its values even if they are empty
        if (currentDisplay != InputType.LIST_BIG && (values == null || values.isEmpty())) {
            return null;
        }
        return values;
    }

    private static InputType defaultDisplayType(EGenericType fieldType, Syn_Comparison c) {
        InputType currentDisplay;
        // DATE, BOOLEAN and BINARY have fixed displays; every other type takes its display from
        // the comparison.
        switch (fieldType) {
            case DATE:
                currentDisplay = InputType.DATE;
                break;
            case BOOLEAN:
                currentDisplay = InputType.LIST;
                break;
            case BINARY:
                currentDisplay = InputType.TEXT;
                break;
            default:
                currentDisplay = InputType.fromComparison(c);
                break;
        }
        return currentDisplay;
    }

    private static boolean hasPossibleValues(SearchFieldEntry field) {
        // A non-string field can offer values only through a data type; e.g. a number field
        // without one returns false at once.
        if ((field.getFieldType()) != EGenericType.STRING) {
            // check the field has a domain
            if ((field.getDataType()) == null) {
                return false;
            }
        }

        // With a configuration, a statistics warning on the query's parent rules values out;
        // without a configuration the field is assumed to have them.
        if (field.getConfig() != null) {
            // Check if the layer supports statistics
            if (getConfigParameter(field).hasWarning(LOG_ERROR_CODE.REST_LAYER_DOES_NOT_SUPPORT_STATISTICS)) {
                return false;
            }
            return true;

        }

        return true;
    }

    private static ConfigParameter getConfigParameter(SearchFieldEntry field) {
        // Walks from the field's configuration up to its QUERY_Config ancestor and returns that
        // ancestor's parent, where layer-wide warnings are kept; the field needs a configuration
        // with such an ancestor.
        return field.getConfig().getAncestor(QUERY_Config.class).getParent();
    }

}
