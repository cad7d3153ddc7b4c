/*
 * Works out the initial min and max strings of a range slider from its configured values, its tic
 * list, its value type and its mode, all at construction, and exposes them through the two
 * getters. In range mode the min falls back to the first tic and the max to the last tic, and the
 * max is then checked against the already resolved min. In single-value mode one configured value
 * (min preferred) is used for both ends. Every fallback is logged as a warning to both the config
 * log and the supplied timed action, and any exception is logged as an error instead of being
 * thrown.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.TextComparator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.List;

/**
 * Computes the "Initial min value" and "Initial max value"
 * values of the range slider from the provided configuration.
 * The algorithm can change the original min/max values if they are outside
 * of the allowed min/max values (=the "Value extent minimum" and "Value extent maximum" values).
 *
 */
public class InitialValueResolver
{
    /**
     * Appended to a warning format in checkBound, where the '%s' takes the fallback value passed
     * as the fourth format argument; single-value mode passes an empty hint instead, and
     * String.format then ignores that extra argument.
     */
    private static final String HIGHEST_HINT = " The highest possible value '%s' will be used instead.";
    private static final String LOWEST_HINT = " The lowest possible value '%s' will be used instead.";


    private final List<Type_Gui5_Segment_Tic> tics;
    private final ValueType2 valueRangeType;
    private final RangeSliderType mode;
    private final String minValue;
    private final String maxValue;
    private final String sliderName;
    private final TimedAction logger;

    /**
     * Stay null until the constructor assigns them, and keep whatever was assigned before an
     * exception, so a getter can return null.
     */
    private String initialMin;
    private String initialMax;


    public InitialValueResolver(
        List<Type_Gui5_Segment_Tic> tics,
        ValueType2 valueRangeType,
        RangeSliderType type,
        String minValue,
        String maxValue,
        String sliderName,
        TimedAction logger)
    {
        this.tics = tics;
        this.valueRangeType = valueRangeType;
        this.mode = type;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sliderName = sliderName;
        this.logger = logger;

        try
        {
            // Min must be resolved before max because clampMax compares against this.initialMin.
            if (!this.mode.isSingleValue())
            {
                this.initialMin = this.resolveInitialMin(this.getFirstTicValue());
                this.initialMax = this.clampMax(this.resolveInitialMax(this.getLastTicValue()));
            }
            else
            {
                this.applyInitialValues();
            }
        }
        catch (Exception ex)
        {
            // The error is only logged, so construction always completes and callers see null or
            // partly set results.
            String msg = String.format(
                    "An unexpected error occurred while checking the initial values of the range slider '%s': %s%nThis needs to be investigated further.",
                    this.sliderName, ex.getMessage());
            this.logError(msg, ex);
        }
    }

    private void applyInitialValues()
    {
        // A null default makes an empty, out-of-range or non-tic configured value resolve to null,
        // which lets the branches below choose the fallback.
        String initialMinValue = this.resolveInitialMin(null);
        String initialMaxValue = this.resolveInitialMax(null);

        // Precedence is min, then max, then the first tic; for example min void and max "20" gives
        // "20" for both ends.
        if (!Objects.isVoid(initialMinValue))
        {
            if (!Objects.isVoid(initialMaxValue))
            {
                String msg = String.format(
                    "Range slider '%s': The configured initial_max_value ('%s') will not be used, because a initial_min_value was configured and this slider only supports selecting a single value, not a value range.",
                    this.sliderName, initialMaxValue);
                this.logWarning(msg);
            }

            this.initialMin = initialMinValue;
            this.initialMax = initialMinValue;
        }
        else if (!Objects.isVoid(initialMaxValue))
        {
            this.initialMin = initialMaxValue;
            this.initialMax = initialMaxValue;
        }
        else
        {
            this.initialMin = this.getFirstTicValue();
            this.initialMax = this.getFirstTicValue();
        }
    }

    private String resolveInitialMin(String defaultValue)
    {
        String initialValue;

        // Void config takes the default, an exact tic match is accepted without a range check, and
        // anything else goes through checkBound with a hint only in range mode.
        if (Objects.isVoid(this.minValue))
        {
            initialValue = defaultValue;
        }
        else if (this.isTicValue(this.minValue))
        {
            initialValue = this.minValue;
        }
        else if (this.mode.isSingleValue())
        {
            initialValue = this.checkBound(this.minValue, defaultValue, "initial_min_value", "");
        }
        else
        {
            initialValue = this.checkBound(this.minValue, defaultValue, "initial_min_value", LOWEST_HINT);
        }

        return initialValue;
    }

    private String resolveInitialMax(String defaultValue)
    {
        String initialValue;

        // Same decision chain as resolveInitialMin, applied to the configured max with the
        // highest-value hint.
        if (Objects.isVoid(this.maxValue))
        {
            initialValue = defaultValue;
        }
        else if (this.isTicValue(this.maxValue))
        {
            initialValue = this.maxValue;
        }
        else if (this.mode.isSingleValue())
        {
            initialValue = this.checkBound(this.maxValue, defaultValue, "initial_max_value", "");
        }
        else
        {
            initialValue = this.checkBound(this.maxValue, defaultValue, "initial_max_value", HIGHEST_HINT);
        }

        return initialValue;
    }

    private String checkBound(String configuredValue, String defaultValue, String configurationField, String hintFormat)
    {
        String value;

        // Only comparable value types may sit between tics; for example with tics "10","20","30" a
        // min of "15" is kept, while "35" logs a warning and yields the default.
        if (this.valueRangeType.isComparable())
        {
            if (this.isInRange(configuredValue))
            {
                value = configuredValue;
            }
            else
            {
                String msg = String.format(
                        "Range slider '%s': The configured %s ('%s') is outside of the value range." + hintFormat,
                        this.sliderName, configurationField, configuredValue, defaultValue);
                this.logWarning(msg);

                value = defaultValue;
            }
        }
        else
        {
            String msg = String.format(
                    "Range slider '%s': The configured %s ('%s') is not a valid tic on the range slider and interpolation between tics is not possible."
                            + hintFormat,
                    this.sliderName, configurationField, configuredValue, defaultValue);
            this.logWarning(msg);

            value = defaultValue;
        }

        return value;
    }

    /**
     * When min exceeds max the max jumps to the last tic rather than to the min; for example tics
     * "10".."30", min "25", max "20": 25 <= 20 fails, so "30" is returned.
     */
    private String clampMax(String initialMaxValue)
    {
        if (this.isOrdered(this.initialMin, initialMaxValue))
        {
            return initialMaxValue;
        }
        else
        {
            String msg = String.format(
                    "Range slider '%s': The configured initial_max_value ('%s') is lower than the configured initial_min_value ('%s'). The highest possible value '%s' will be used instead.",
                    this.sliderName, this.maxValue, this.initialMin, this.getLastTicValue());
            this.logWarning(msg);

            return this.getLastTicValue();
        }
    }

    /**
     * NUMERIC and DATE values are both parsed and compared as doubles; any other value type
     * throws, which the constructor's catch logs.
     */
    private boolean isOrdered(String first, String second)
    {
        switch (this.valueRangeType)
        {
            case STRING:
                TextComparator cmp = new TextComparator();
                return cmp.compareText(first, second) <= 0;
            case NUMERIC:
            case DATE:
                return Double.valueOf(first) <= Double.valueOf(second);
            default:
                throw UncheckedException.ns(
                    "unexpected enum value for the EValueRangeType type: '" + this.valueRangeType + "' is not supported.");
        }
    }

    /**
     * Matching is exact string equality, so "10" and "10.0" are different tics; a void value never
     * matches.
     */
    private boolean isTicValue(String value)
    {
        if (!Objects.isVoid(value))
        {
            for (Type_Gui5_Segment_Tic tic : this.tics)
            {
                if (value.equals(tic.getValue()))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Bounds are inclusive, with the first tic as lower and the last tic as upper limit; a value
     * or tic that cannot be parsed as a number gives false, so the caller falls back to the
     * default.
     */
    private boolean isInRange(String value)
    {
        try
        {
            if (Objects.isVoid(value))
            {
                return false;
            }
            else
            {
                Double number = Double.valueOf(value);

                return number >= Double.valueOf(this.getFirstTicValue()) && number <= Double.valueOf(this.getLastTicValue());
            }
        }
        catch (NumberFormatException ex)
        {
            ErrorUtil.handleThrowable(ex);
            return false;
        }
    }

    /**
     * Returns null for a void tic list, which then becomes the default passed into
     * resolveInitialMin.
     */
    private String getFirstTicValue()
    {
        if (Objects.isVoid(this.tics))
        {
            return null;
        }
        else
        {
            return this.tics.get(0).getValue();
        }
    }

    private String getLastTicValue()
    {
        if (Objects.isVoid(this.tics))
        {
            return null;
        }
        else
        {
            return this.tics.get(this.tics.size() - 1).getValue();
        }
    }

    /**
     * Each message is preceded by a blank line in the timed action output, the same layout
     * logError uses.
     */
    private void logWarning(String message)
    {
        ThrowableUtil.logWarn(Logs.CONFIG, message, null);

        this.logger.addMessage("");
        this.logger.addMessage(message);
    }

    private void logError(String message, Exception ex)
    {
        ThrowableUtil.logError(Logs.CONFIG, message, ex);

        this.logger.addMessage("");
        this.logger.addMessage(message);
    }

    public String getInitialMin()
    {
        return this.initialMin;
    }

    public String getInitialMax()
    {
        return this.initialMax;
    }

}
