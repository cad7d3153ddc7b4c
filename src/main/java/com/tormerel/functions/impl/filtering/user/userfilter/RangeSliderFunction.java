/*
 * Turns a range slider's selected minimum and maximum into a column condition for a user layer,
 * with an optional offset taken out of the values. parseOffset must run before filter for the
 * offset to take effect: it parses the configured text by the slider's value type, and for STRING
 * or on any failure it logs a warning, adds it to the TimedAction and keeps no offset. filter
 * builds a CompChoice of the slider's values between the bounds when the slider is visible, and
 * otherwise an AND of inclusive lower and upper comparisons; in both cases each value has the
 * offset subtracted, while applyOffset adds it for callers.
 */
package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.ColumnTypeProvider;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.ValueType2;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments.TickValueConverter;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * Range slider function
 *
 */
public class RangeSliderFunction extends LayerFilterBase {

    private final DataColumn data;
    private final RangeSlider rangeSlider;
    /**
     * Raw offset text from configuration; only parseOffset turns it into offsetValue.
     */
    private String offset;
    /**
     * Parsed offset: milliseconds for DATE, a plain number for NUMERIC, and null when absent,
     * unsupported or unparsable.
     */
    private Double offsetValue;

    public RangeSliderFunction(UserLayer<?, ?> userLayer, DataColumn data, RangeSlider rangeSlider, String offset) {
        super(userLayer);
        this.data = data;
        this.rangeSlider = rangeSlider;
        this.offset = offset;
        this.offsetValue = null;
    }

    public void parseOffset(TimedAction infoRec) {
        if (Objects.isVoid(this.offset)) {
            // no offset provided for parsing
            return;
        }

        // The value type chooses the parser: DATE tick values come back as Long and NUMERIC ones
        // as Double.
        ValueType2 valueType = this.rangeSlider.getValueType();
        try {
            switch (valueType) {
                case DATE:
                    Long offsetLong = (Long) TickValueConverter.parseTickValue(valueType, this.offset);
                    // The date offset is stored as a double so both types share one field;
                    // offsetValue turns it back into long milliseconds.
                    this.offsetValue = offsetLong.doubleValue();
                    break;
                case NUMERIC:
                    this.offsetValue = (Double) TickValueConverter.parseTickValue(valueType, this.offset);
                    break;
                case STRING:
                    // the value type string doesn't support any kind of offset
                    String warnMsg = String.format(
                            "Range slider '%s': The value type 'STRING' of the range slider does not support using an "
                                    + "offset value. The configured offset value '%s' on the layer %s " +
                                    "will therefore be ignored.", this.rangeSlider.getName(), this.offset,
                            getLayer().getDescription()
                    );
                    reportWarning(warnMsg, infoRec);
                    this.offsetValue = null;
                    break;
                default:
                    // An unknown type throws inside the try, so it ends in the warning branch
                    // below just like a parse failure.
                    throw UncheckedException.ns("invalid EValueType (" + valueType + ')');
            }
        } catch (Exception e) {
            // Any failure, including a failed cast of the parsed value, is passed to ErrorUtil and
            // then reported only as a warning with the offset cleared, so filtering goes on
            // without an offset.
            ErrorUtil.handleThrowable(e);

            // the parsing of the offset value was not successful
            String message = String.format(
                    "Range slider '%s': The configured offset value '%s' on the layer '%s' is not compatible " +
                            "with the value type '%s' of the range slider and will therefore be ignored",
                    this.rangeSlider.getName(), this.offset, getLayer().getLayerName(), valueType
            );
            reportWarning(message, infoRec);
            this.offsetValue = null;
        }
    }

    public boolean hasOffset() {
        // True only after parseOffset stored a supported and parsable offset.
        return this.offsetValue != null;
    }

    public Double getOffsetValue() {
        return this.offsetValue;
    }

    /**
     * Gets the settings of this range slider as a transformable filter
     */
    @Override
    public Filter2 filter(FilterPurpose filterPurpose) {
        // Both bounds are parsed with the generic type of the slider's value type, so the offset
        // arithmetic receives the type it casts to.
        Comparable<?> minLabel = TickValueConverter.parseValue(
                this.rangeSlider.getValueType().getGenericType(), this.rangeSlider.getSelectedMin());
        // The upper bound is parsed from the selected maximum.
        Comparable<?> maxLabel = TickValueConverter.parseValue(
                this.rangeSlider.getValueType().getGenericType(), this.rangeSlider.getSelectedMax());

        // A visible slider filters on its discrete values between the bounds; otherwise the bounds
        // form an inclusive range.
        if (this.rangeSlider.isVisible()) {
            return new ConditionFilter(buildChoiceCondition(this.rangeSlider.getValuesBetween(minLabel, maxLabel)));
        }
        return new ConditionFilter(buildRangeCondition(minLabel, maxLabel));
    }

    private Condition buildChoiceCondition(List<Comparable<?>> labels) {
        // Each value is replaced in place through the list iterator; with a NUMERIC offset of 5,
        // the values 10 and 20 become 5 and 15.
        if (!Objects.isVoid(this.offsetValue)) {
            // apply the negative offset to the boundary values to achieve correct results.
            ListIterator<Comparable<?>> iter = labels.listIterator();
            while (iter.hasNext()) {
                Comparable<?> val = iter.next();
                val = applyNegativeOffset(val);
                iter.set(val);
            }
        }

        Comparable<?>[] values = labels.toArray(new Comparable<?>[labels.size()]);
        // The choice is not negated and matches the column against any of the shifted values.
        return new CompChoice(this.data, MatchOperator.CHOICE, false, values);
    }

    private Condition buildRangeCondition(Comparable<?> min, Comparable<?> max) {
        Comparable<?> minLabel = min;
        // Without a minimum there is no range condition and null is returned; a missing maximum
        // falls back to the minimum, so min 10 and max null filter on exactly 10 before the
        // offset.
        if (minLabel != null) {
            Comparable<?> maxLabel = ((max != null) ? max : minLabel);
            // Both comparisons are inclusive, combined with AND and not negated.
            BooleanExpression expr = new BooleanExpression(BooleanCombiner.AND, false);

            CompOneParam minOperator =
                    new CompOneParam(this.data, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, false,
                            applyNegativeOffset(minLabel));
            CompOneParam maxOperator =
                    new CompOneParam(this.data, ComparisonOperator.LESS_THAN_OR_EQUAL_TO, false,
                            applyNegativeOffset(maxLabel));

            expr.add(minOperator);
            expr.add(maxOperator);

            return (expr);
        }
        return (null);
    }

    /**
     * Applies the inverted offset value to the given value.
     *
     * @param value the original value
     * @return the value with the inverted offset value applied
     */
    private Comparable<?> applyNegativeOffset(Comparable<?> value) {
        // With no offset the value is returned unchanged, so filters built before parseOffset, or
        // after a failed parse, use the raw bounds.
        if (Objects.isVoid(this.offsetValue)) {
            return value;
        }
        // Passing the negated offset makes this the inverse of applyOffset: adding an offset of 5
        // and then calling this gives back the original value.
        return offsetValue(value, -this.offsetValue, this.rangeSlider.getValueType(), this.rangeSlider.getName(),
                getLayer().getLayerName());
    }

    public Comparable<?> applyOffset(Comparable<?> value) {
        // Adds the parsed offset to the value; when no offset was parsed the value comes back
        // unchanged.
        return offsetValue(value, this.offsetValue, this.rangeSlider.getValueType(), this.rangeSlider.getName(),
                getLayer().getLayerName());
    }

    private static Comparable<?> offsetValue(Comparable<?> value, Double offsetValue, ValueType2 valueType,
                                             String rangeName, String layerName) {
        // A void offset or void value is returned as given, without any type check.
        if (Objects.isVoid(offsetValue) || Objects.isVoid(value)) {
            return value;
        }
        try {
            switch (valueType) {
                case DATE:
                    Date valueDate = (Date) value;
                    // The offset is truncated to whole milliseconds and added to the epoch time,
                    // so an offset of 86400000 moves a date one day forward.
                    long offset = offsetValue.longValue();
                    return new Date(valueDate.getTime() + offset);
                case NUMERIC:
                    // NUMERIC values must already be Double; any other Comparable fails the cast
                    // and ends in the catch below.
                    return (Double) value + offsetValue;
                case STRING:
                    String errorMsg = String.format(
                            "Range slider '%s': The value type 'STRING' does not support using an offset value on the layer" +
                                    " '%s'. This must be investigated.", rangeName, layerName
                    );
                    throw UncheckedException.ns(errorMsg);
                default:
                    throw UncheckedException.ns("invalid EValueType (" + valueType + ')');
            }
        } catch (Exception e) {
            // Every failure, including the STRING and unknown-type errors thrown above, goes to
            // ErrorUtil and is rethrown as one unchecked exception naming the slider, offset,
            // layer, value and type.
            ErrorUtil.handleThrowable(e);
            String errorMsg = String.format(
                    "Range slider '%s': The configured offset value '%s' on the layer '%s'could not be applied to "
                            + "the value '%s' for the the value type '%s'.", rangeName, offsetValue, layerName,
                    value, valueType);
            throw UncheckedException.ns(errorMsg);
        }
    }

    /**
     * @return the data column
     */
    public DataColumn getData() {
        return this.data;
    }

    /**
     * @return the data type
     */
    public EGenericType getGenericType() {
        return this.data.getGenericType();
    }

    /**
     * @return the field type
     */
    public EConcreteType getConcreteType() {
        // The concrete field type is known only for columns that implement ColumnTypeProvider;
        // other columns yield null.
        if (this.data instanceof ColumnTypeProvider) {
            return ((ColumnTypeProvider) this.data).getFieldType();
        }
        return (null);
    }

    /**
     * @return the data info
     */
    public ValueConverter getDataInfo() {
        return (ValueConverter.converterOf(getData()));
    }

    private static void reportWarning(String message, TimedAction infoRec) {
        ThrowableUtil.logWarn(Logs.CONFIG, message, null);
        // The warning goes to the configuration log and, after an empty message, into the
        // TimedAction's messages.
        infoRec.addMessage("");
        infoRec.addMessage(message);
    }

    /**
     * The provider of the filtered layer: this filter function.
     */
    public LayerProvider getLayerProvider() {
        // The function returns itself as the layer provider.
        return this;
    }
}
