/*
 * Builds a time-window filter for a layer whose records carry a start and an end time field. The
 * constructor finds the REST table schema for the query source and checks that both configured
 * fields exist and have compatible types. It then detects a date pattern and, if the settings ask
 * for one, builds a time slider profile. buildCondition reads the layer's current start and end
 * times on each call. It converts them to values that match the column types and combines them
 * into an overlap condition. refreshTimeInfo replaces the stored time info with live data extents,
 * and the constructor calls it when building a profile.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import org.apache.commons.lang3.StringUtils;
import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class TimeAwareFilter {

    /**
     * A format string with one %s for the field name, used by both the start field check and the
     * end field check.
     */
    private static final String invalidStartFieldMessage = "Invalid time aware layer configuration: The configured start time field ('%s') does not exist!";

    /**
     * Not final, because refreshTimeInfo replaces it with a copy that holds the live extents.
     */
    private Type_Time_Info timeInfo;
    private final com.tormerel.functions.impl.filtering.user.filter.time.ServiceKind mode;
    private final AbstractField startColumn;
    private final AbstractField endColumn;
    /**
     * Holds one name when start and end resolve to the same column, otherwise two.
     */
    private final Set<String> fieldNames;

    private final TIME_SLIDER_PROFILE_Client sliderProfile;
    private final TimeAwareness layer;
    private final boolean dynamic;
    private final String pattern;
    private final RestTableLayer schema;

    /**
     * The order matters here: the schema must be found first, because every field lookup, the
     * pattern detection and the profile all use it. A missing schema throws an UncheckedException,
     * and invalid field settings throw errors coded INVALID_CONFIG.
     */
    public TimeAwareFilter(TimeAwareness mc, com.tormerel.functions.impl.querying.user.UserQuerySource source, TimeAwareSettings settings, GroupProject project) {
        this.layer = mc;

        //Find the correct REST Service
        try (var timedAction = new com.tormerel.core.util.logging.scope.TimedAction(
            "dummy".formatted(), Logs.UTIL)) {
            // The lookup logs at trace level, and try-with-resources closes the timed action
            // before validation starts.
            timedAction.setTraceLevel();

            this.schema = com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareHelper.findTimeAwareService(source, timedAction);
        }
        if (schema == null) {
            String error;
            // The error names the layer type for a MapLayer and the class name for any other
            // source.
            if (source instanceof MapLayer) {
                error = String.valueOf(((MapLayer) source).getType());
            } else {
                error = source.getClass().getName();
            }
            throw UncheckedException.ns("Time Awareness for the layer '" + source.getLayerName() + "' failed, because the layer has a type that is not supported: " + error);
        }

        this.mode = settings.getMode();
        this.timeInfo = settings.getTimeInfo();

        String configuredStartField;
        // Find the start column
        if (Objects.isVoid(timeInfo.getStartTimeField())) {
            throw ThrowableUtil.wrapWithCode("Invalid time aware layer configuration: start time field must not be empty!", null, LOG_ERROR_CODE.INVALID_CONFIG);
        } else {
            configuredStartField = timeInfo.getStartTimeField();
        }

        // Find the end column
        String configuredEndField;
        if (!Objects.isVoid(timeInfo.getEndTimeField())) {
            configuredEndField = timeInfo.getEndTimeField();
        } else {
            //Set both to the same column, if there is no end time field
            configuredEndField = timeInfo.getStartTimeField();
        }

        // Existence is checked through getColumn_2 before getField is called, so a misspelled
        // field gives a clear config error.
        if (Objects.isVoid(schema.getColumn_2(configuredStartField))) {
            throw ThrowableUtil.wrapWithCode(String.format(invalidStartFieldMessage,configuredStartField), null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
        if (Objects.isVoid(schema.getColumn_2(configuredEndField))) {
            throw ThrowableUtil.wrapWithCode(String.format(invalidStartFieldMessage,configuredEndField), null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
        this.startColumn = schema.getField(configuredStartField);
        this.endColumn = schema.getField(configuredEndField);
        fieldNames = new HashSet<>();
        fieldNames.add(startColumn.getName9());
        fieldNames.add(endColumn.getName9());

        // Validate start and end column have compatible types
        var startType = startColumn.getGenericType();
        var endType = endColumn.getGenericType();
        if (!areCompatible(startType, endType)) {
            throw ThrowableUtil.wrapWithCode(
                "Incompatible types for time awareness: field '"
                    + startColumn + "' (type: " + startType
                    + ") and field '"
                    + endColumn + "' (type: " + endType
                    + ") cannot be combined.",
                null,
                LOG_ERROR_CODE.INVALID_CONFIG
            );
        }

        // Both columns and the schema feed the detection, and only the pattern string is kept;
        // refreshTimeInfo rebuilds a date format from it.
        var dateFormatForPattern = DateFormatDetector.detectDateFormat(startColumn, endColumn, schema);
        this.pattern = dateFormatForPattern.toPattern(); // Generate the pattern.

        // This runs after pattern, startColumn and endColumn are set, because refreshTimeInfo
        // needs them; it also updates timeInfo as a side effect.
        if (settings.isCreateProfile()) {
            sliderProfile = TimeSliderProfiles.buildProfileFromLayer(source, refreshTimeInfo(), layer.getMaxTics(), project.getProject(), this.layer.getInitLog());
        } else {
            sliderProfile = null;
        }
        this.dynamic = settings.isProfileAsDefault();
    }

    /**
     * Equal types always match, and NUMBER_FIXED with NUMBER_FLOATING also matches. Any other
     * pair, such as DATE with NUMBER_FIXED or DATE with a text type, is rejected.
     */
    private static boolean areCompatible(EGenericType startType, EGenericType endType) {
        if (startType == endType) {
            return true;
        }

        // Date & non-date combination is never allowed
        return isNumeric(startType) && isNumeric(endType);
    }

    private static boolean isNumeric(EGenericType type) {
        return type == EGenericType.NUMBER_FIXED
                || type == EGenericType.NUMBER_FLOATING;
    }

    public com.tormerel.functions.impl.filtering.Filter2 buildCondition(com.tormerel.functions.impl.filtering.FilterPurpose purpose) {
        // The layer's times are read at call time, so every call reflects the slider's current
        // position.
        Comparable<?> start = toComparable(startColumn, layer.getStartTime());
        Comparable<?> end = toComparable(endColumn, layer.getEndTime());
        return new com.tormerel.functions.impl.filtering.ConditionFilter(buildRangeCondition(startColumn, endColumn, start, end));
    }

    /**
     * This is an overlap test: a record matches when its start is at or before the selected end
     * and its end is at or after the selected start. For example, a window of [10,20] and a record
     * of [5,12] give 5<=20 and 12>=10, so it matches. A null end makes the window a single
     * instant, and a null start returns null even when an end is given.
     */
    protected static Condition buildRangeCondition(AbstractField startColumn, AbstractField endColumn, Comparable<?> startTimeX, Comparable<?> endTimeX){

        Comparable<?> startTime = startTimeX;
        Comparable<?> endTime = endTimeX;
        if (endTime == null){
            endTime = startTime;
        }
        if (startTime != null) {
            var timeSpecificStart = new CompOneParam(startColumn, ComparisonOperator.LESS_THAN_OR_EQUAL_TO, false, endTime);
            var timeSpecificEnd = new CompOneParam(endColumn, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, false, startTime);
            var timeSpecific = new BooleanExpression(BooleanCombiner.AND, false);
            timeSpecific.add(timeSpecificStart);
            timeSpecific.add(timeSpecificEnd);

            return timeSpecific;
        }
        return null;
    }

    /**
     * Void millis give null, and DATE columns get a Date. All other columns get the date formatted
     * with the column's own format, so string columns are compared as text in that format.
     */
    private static Comparable<?> toComparable(AbstractField column, Long epochMillis) {

        if (Objects.isVoid(epochMillis)) {
            return null;
        }

        Date date = new Date(epochMillis);

        if (column.getGenericType() == EGenericType.DATE) {
            return date;
        }

        return column.getDateFormat().format(date);
    }

    public DataColumn getStartColumn() {
        return startColumn;
    }

    public DataColumn getEndColumn() {
        return endColumn;
    }

    public Set<String> getFieldNames() {
        // Returns a copy, so callers cannot change the filter's field set.
        return new HashSet<>(fieldNames);
    }

    public TIME_SLIDER_PROFILE_Client getSliderProfile() {
        return sliderProfile;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public String getPattern() {
        return pattern;
    }

    public final Type_Time_Info getTimeInfo() {
        return timeInfo;
    }

    public final Type_Time_Info refreshTimeInfo(){
        // The stored time info is overwritten, so getTimeInfo returns whatever the last refresh
        // produced.
        this.timeInfo = TimeExtentUtil.withLiveDataExtents(this.schema, this.timeInfo, this.mode, startColumn, endColumn, DateFormatHelper.createDateFormat(pattern));
        return this.timeInfo;
    }

    /**
     * True if the service reports time information for the layer: a start or an end time field.
     */
    public static boolean hasTimeInfo(com.tormerel.comm.beans.esri.Type_Time_Info timeInfo) {
        // Null gives false, and a non-blank start field or end field alone gives true.
        return timeInfo != null
                && (StringUtils.isNotBlank(timeInfo.getStartTimeField()) || StringUtils.isNotBlank(timeInfo.getEndTimeField()));
    }
}
