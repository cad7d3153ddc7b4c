/*
 * Works out which SimpleDateFormat a time field's values follow, and stores the answer on the
 * field so later calls reuse it. A field of generic type DATE gets a fixed format. String and
 * numeric fields have up to 20 non-empty values sampled from the queryable service, and each value
 * is tested against candidate TimeFormat entries, first by length and then by parsing. Every
 * sampled value that matches must match the same format, otherwise an INVALID_CONFIG error names
 * the two conflicting values. detectDateFormat applies this to a start and an end field, requires
 * both patterns to agree, and rewords any failure to say that the layer's time awareness will be
 * disabled.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.QueryableService;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.feature.data.FeatureRecord;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/*
 * Helper class to detect the date formats of time fields from sample values. */
public class DateFormatDetector {
    /**
     * Removed from numeric values in lengthMatches before their length is compared, except when
     * the pattern ends in fractional seconds.
     */
    private static final String DECIMAL_ZERO_SUFFIX = ".0";
    /**
     * Values starting with this text fail lengthMatches at once, so negative numbers never match
     * any format.
     */
    private static final String NEGATIVE_MARKER = "-";
    /**
     * Filled with the verbose layer and service name, or with <unknown> when the start field or
     * its layer is null.
     */
    private static final String AWARENESS_DISABLED_MESSAGE = "Therefore, the time awareness of the layer %s will be disabled.";
    /**
     * Filled with the field name, the value that first fixed the format, and the later value that
     * broke it.
     */
    private static final String INCOMPATIBLE_VALUES_MESSAGE = "The values in the time field '%s' cannot all be matched the pattern of the same format."
        +FileUtil.NEW_LINE + "The following incompatible values have been found: '%s', '%s'.";
    private static final String INCOMPATIBLE_FORMATS_MESSAGE = "Incompatible date formats: The start time "
        + "field '%s' has the format '%s' and the end time field '%s' has the format '%s'." 
        + FileUtil.NEW_LINE + "Both involved columns must have the same format for time awareness to work.";
    /**
     * Filled with the field name, its generic type, all candidate patterns joined, and every
     * sampled value separated by commas.
     */
    private static final String UNMATCHED_VALUES_MESSAGE = "The values in the time field '%s' cannot be matched with any "
        + "of the patterns that are allowed for the field type '%s': %s."
        + FileUtil.NEW_LINE + "The following values cannot not be matched: %s.";
    
    private DateFormatDetector() {}
    
    /** 
     * Returns the date format of the start and end time field, detecting it from values of the service
     * where the field has none yet. Both fields must have the same format. On a configuration error, 
     * an exception is thrown stating that the time awareness of the layer will be disabled.
     **/
    public static SimpleDateFormat detectDateFormat(AbstractField startField, AbstractField endField, 
            RestTableLayer service) {
        // The start field is resolved before the end field, so a failure on the start field is
        // reported without the end field being queried.
        try {
            SimpleDateFormat startFormat;
            SimpleDateFormat endFormat;
            startFormat = getOrDetectFormat(startField, service.getQueryableService());
            endFormat = getOrDetectFormat(endField, service.getQueryableService());
            // Compared by pattern text, so two distinct SimpleDateFormat objects with the same
            // pattern are accepted.
            if (!startFormat.toPattern().equals(endFormat.toPattern())) {
                throw ThrowableUtil.wrapWithCode(String.format(INCOMPATIBLE_FORMATS_MESSAGE, startField.getFieldName(), 
                    startFormat.toPattern(), endField.getFieldName(), endFormat.toPattern()), 
                    null, LOG_ERROR_CODE.INVALID_CONFIG);
            }
            // Either format would do because the patterns are equal; the start field's instance is
            // the one returned.
            return startFormat;
        } catch (UncheckedException e) {
            // Only UncheckedException is reworded here; the rethrow below sits outside the try, so
            // it goes straight to the caller and is not caught again.
            ErrorUtil.handleThrowable(e);
            String layerName = startField != null && startField.getLayer() != null
                ? startField.getLayer().getVerboseLayerAndServiceName() : "<unknown>";
            // Strips the literal text INVALID_CONFIG - from the caught message before it is
            // wrapped again with the same code.
            String errorType = e.getMessage().replace("INVALID_CONFIG - ", "");
            String concreteErrorMsg = String.format(AWARENESS_DISABLED_MESSAGE, layerName);
            throw ThrowableUtil.wrapWithCode(errorType + FileUtil.NEW_LINE + concreteErrorMsg, 
                null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }
    
    /** 
     * Returns the date format of a single field, detecting it from values of the service where the field 
     * has none yet. Unlike {@link #detectDateFormat}, errors are not reworded.
     **/
    public static SimpleDateFormat detectDateFormatFromLayer(AbstractField field, QueryContainer container) {
        // Casts the container resource's queryable service to the raw type that getOrDetectFormat
        // takes; failures reach the caller with their original wording.
        return getOrDetectFormat(field, (QueryableService) container.getResource().getQueryableService());
    }

    /**
     * Returns the date format already set on the field, or detects it and sets it on the field. */
    private static SimpleDateFormat getOrDetectFormat(AbstractField field, QueryableService<FeatureRecord> service) {
        SimpleDateFormat format;
        if (field == null) {
            throw ThrowableUtil.wrapWithCode(
                "The time field must not be <null>." 
                + " This is not correct and should be investigated further.",
                null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
        // A format already stored on the field wins, so only the first call for each field queries
        // the service.
        if (field.getDateFormat() != null) {
            format = field.getDateFormat();
        } else {
            format = detectFormatFromValues(field, service);
            // Stored only after detection returns; if detection throws, the field keeps no format
            // and the next call queries again.
            field.setDateFormat(format);
        }
        return format;
    }
    
    /**
     *  Detects the date format of a field from sample values read from the service. */
    protected static SimpleDateFormat detectFormatFromValues(AbstractField field, 
            QueryableService<FeatureRecord> service) {
        // DATE columns skip sampling and get TimeFormat.YEAR_MONTH_DAY_TIME_WITH_DASH without any
        // query.
        if (field.getGenericType() == EGenericType.DATE) {
            return TimeFormat.YEAR_MONTH_DAY_TIME_WITH_DASH.getFormat();
        }
        // The query returns only this column and uses createValueFilter, so blank strings or zeros
        // never enter the sample.
        ResultDescription columnSpec = ResultDescription.forColumn(field); 
        columnSpec.setMaxRows(20); //read at most 20 values
        columnSpec.setReadOnly();
        ValueList values = service.query(
            field, columnSpec, createValueFilter(field));
        List<String> valueList = new ArrayList<>();
        // A null result is only logged; the empty list then makes formatFromValues fall back to
        // the default format for the field.
        if (values == null) {
            String warnMessage = String.format("Unable to fetch any values from the time field '%s' " 
                + "to analyse the date format. This is not correct and should be investigated further.",
                field.getLabel());
            ThrowableUtil.logWarn(Logs.UTIL, warnMessage, null);
        } else {
            values.forEachRow(row -> {
                // Each row value is cast to String, because the matching below works on text
                // lengths and string parsing.
                valueList.add((String) row.getValue(field));
            });
        }
        // String fields are tested against every TimeFormat, numeric fields only against the
        // common ones; any other type fails after the sample has already been read.
        switch (field.getGenericType()) {
            case STRING:
                return formatFromValues(field, valueList, TimeFormat.getAll());
            case NUMBER_FLOATING:
            case NUMBER_FIXED:
                return formatFromValues(field, valueList, TimeFormat.getCommonFormats());
            default:
                throw UncheckedException.ns("unexpected type for time field '" 
                    + field.getFieldName() + "', type '" + field.getGenericType() + "'");    
        } 
    }
    
    // Excludes empty values from the sample
    private static Filter2 createValueFilter(AbstractField field) {
        // Strings exclude the empty string and both numeric types exclude 0; any other type gets
        // ConditionFilter.EMPTY.
        switch (field.getGenericType()) {
            case STRING:
                return new ConditionFilter(new CompOneParam(field, 
                    ComparisonOperator.NOT_EQUAL_TO, false, ""));         
            case NUMBER_FLOATING:
            case NUMBER_FIXED:
                return new ConditionFilter(new CompOneParam(field, 
                    ComparisonOperator.NOT_EQUAL_TO, false, 0));         
            default:
                return ConditionFilter.EMPTY;
        }
    }
    
    /** Try to find a compatible date format based on the given sample values. 
     */
    private static SimpleDateFormat formatFromValues(AbstractField field, List<String> values, 
           TimeFormat[] formats) {
        //without sample values, the default format of the field type is used
        if (Objects.isVoid(values)) {
            return TimeFormat.forField(field).getFormat();
        }
        // Folding state: the format chosen so far and the first value that matched it, both null
        // until some value matches.
        Pair<TimeFormat, String> previous = Pair.of(null, null);
        // Values are taken in query order, so the first value that matches anything decides the
        // format for all later values.
        for (String current : values) {
            previous = matchValueToPattern(previous, current, formats, field); 
        }
        // A null format here means that no sampled value matched any candidate, for example
        // because every value failed the length check.
        if (previous.getLeft() != null) {
            return previous.getLeft().getFormat();
        } else {
            String valuesAsStr = values.stream().collect(Collectors.joining(", "));
            throw ThrowableUtil.wrapWithCode(String.format(UNMATCHED_VALUES_MESSAGE, field.getFieldName(), 
                field.getGenericType(), TimeFormat.joinPatterns(formats), valuesAsStr), 
                null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }
    
    /**
     * Checks one value against the formats in list order and returns the new state. The first
     * format the value matches decides: with no earlier choice it becomes the choice, with the
     * same format the state is kept, and with another format the values conflict. Passing the
     * chosen format without a match is also a conflict. So every later value must match the chosen
     * format and no format listed before it. Example with formats [A, B]: x matches only B and
     * gives (B, x); y, which matches both A and B, then throws at A.
     */
    private static Pair<TimeFormat, String> matchValueToPattern(Pair<TimeFormat, String> previous, String current, 
        TimeFormat[] formats, AbstractField field) {
        TimeFormat previousFormat = previous.getKey();
        String lastValueMatched = previous.getValue();
        for (TimeFormat format : formats){
            if (matchesPattern(current, format, field.getGenericType())) { //gefunden
                if (previousFormat == null) { //first value
                    return Pair.of(format, current);
                } else if (previousFormat == format) { //no inconsistency
                    return Pair.of(previousFormat, lastValueMatched);
                } else { // error - inconsistent matches
                    throw ThrowableUtil.wrapWithCode(String.format(INCOMPATIBLE_VALUES_MESSAGE, 
                        field.getFieldName(), lastValueMatched, current), 
                        null, LOG_ERROR_CODE.INVALID_CONFIG);
                }
            } else { //not found
                // The chosen format is reached without a match; null or empty values also end
                // here, because matchesPattern rejects them.
                if (previousFormat != null && previousFormat == format) {
                    throw ThrowableUtil.wrapWithCode(String.format(INCOMPATIBLE_VALUES_MESSAGE, 
                        field.getFieldName(), lastValueMatched, current), 
                        null, LOG_ERROR_CODE.INVALID_CONFIG);
                }
            }
        }
        // Reached only when no format has been chosen yet and the value matched none, so such
        // leading unmatched values are ignored.
        return Pair.of(previousFormat, lastValueMatched); //last format remains
    }
    
    /**
     * The length check runs before any parsing; the third parameter is the field's generic type
     * and is only passed on to lengthMatches.
     */
    private static boolean matchesPattern(String actual, TimeFormat format, EGenericType pattern) {
        if (Objects.isVoid(actual)) {
            return false;
        }
        if (lengthMatches(actual, format, pattern)) {
            // YEAR is checked against every year format instead of its own, because its length
            // check admits a range of lengths.
            if (format == TimeFormat.YEAR) {
                return parsesWithAnyFormat(actual);
            } else {
                try {
                    // DateFormat.parse(String) may stop before the end of the text, so it is
                    // lengthMatches that ties the whole value to the pattern.
                    format.getFormat().parse(actual);
                } catch (ParseException | NumberFormatException e) {
                    ErrorUtil.handleThrowable(e);
                    return false;
                }
                return true;
            }
        }
        return false;
    }
    
    /**
     * Compares the value's length with the length of the pattern text. Example for a numeric
     * field: 20230115.0 loses its .0, and its 8 remaining characters pass against an 8-character
     * pattern; against a pattern ending in HH:mm:ss.S the suffix is kept.
     */
    public static boolean lengthMatches(String actual, TimeFormat format, EGenericType pattern) {
        if (actual.startsWith(NEGATIVE_MARKER)) {
            return false;
        } else {
            String expectedPattern = format.getPattern(); 
            String actual2 = actual;
            //numbers may be stored as e.g. 2023.0 instead of 2023; the suffix is kept
            //for patterns that end with fractional seconds
            if (pattern == EGenericType.NUMBER_FIXED || pattern == EGenericType.NUMBER_FLOATING) {
                if (!expectedPattern.endsWith("HH:mm:ss.S") && actual.endsWith(DECIMAL_ZERO_SUFFIX)) {
                    actual2 = actual.substring(0, actual.length() - DECIMAL_ZERO_SUFFIX.length());
                }
                //for years only a range of lengths is checked
                if (format == TimeFormat.YEAR) {
                    // With a 4-character pattern, values of length 1 to 4 pass, and
                    // parsesWithAnyFormat then decides.
                    return (actual2.length() <= expectedPattern.length()) 
                        && (actual2.length() >= expectedPattern.length() - 3);
                }
            }
            // String fields are never shortened, so their full text length must equal the pattern
            // length.
            return actual2.length() == expectedPattern.length();
        }
    }
    
    /**
     * Returns true for the first year format that parses the value; a ParseException moves on to
     * the next format, and false means that none parsed.
     */
    private static boolean parsesWithAnyFormat(String actual) {
        if (!Objects.isVoid(actual)) {
            for (SimpleDateFormat annualFormat : TimeFormat.getYearFormats()) {
                try {
                    annualFormat.parse(actual);
                    return true;
                } catch (ParseException e) {
                    ErrorUtil.handleThrowable(e);
                }
            }
        }
        return false;
    }
}
