/*
 * Date arithmetic for time-based range sliders: adding one interval step, subtracting half a step,
 * and choosing how detailed tick labels should be. A step is either an explicit equal-interval
 * Duration or an amount of a calendar unit. Sub-day units are converted into a smaller exact unit.
 * Months and years are split into whole units plus a fraction, approximated with 30-day months and
 * 365-day years. iterationLimit uses the half-step subtraction to bound intermediate ticks, and
 * the format helpers render UTC epoch milliseconds as "yyyy-MM-dd HH:mm:ss" text.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wocomm_cs.Time_Interval_Units_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Handles interval subtraction for time intervals.
 */
public class TimeIntervals {

    public static final long NANOS_PER_MILLI = 1000000;

    public static final String INVALID_UNIT_MESSAGE = "invalid Time_Interval_Unit";
    public static final String INVALID_INTERVAL_TYPE_MESSAGE = "invalid Range_Slider_Numeric_Interval_Type_List";

    private static final String NON_POSITIVE_MESSAGE = "The method is not designed to accept non-positive intervals (given amount='%s')";

    /**
     * Divisor used by every case of subtractHalfInterval, including the equal-interval Duration.
     */
    public static final int HALF_DIVISOR = 2;

    public static final int DAYS_PER_WEEK = 7;
    public static final int TEN = 10;
    public static final int MONTHS_PER_YEAR = 12;
    public static final int HOURS_PER_DAY = 24;
    /**
     * Month and year fractions are approximated with these fixed day counts, not actual calendar
     * lengths.
     */
    public static final int DAYS_PER_MONTH = 30;
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int CENTURY_FACTOR = 100;
    public static final int DAYS_PER_YEAR = 365;
    public static final int MILLIS_PER_SECOND = 1_000;
    public static final int NANOS_PER_MILLI_INT = 1_000_000;

    private TimeIntervals() {
        super();
    }

    public static LocalDateTime subtractHalfInterval(
        LocalDateTime beginDate,
        double amount,
        Time_Interval_Units_List units,
        Duration equalStep
    ) {
        // Each unit is converted to the next smaller unit before halving and truncating to long,
        // e.g. 3 hours gives 90 minutes and 1 second gives 500,000,000 nanoseconds.
        // EQUAL___INTERVALS halves equalStep instead and ignores amount.
        switch (units) {
            case EQUAL___INTERVALS:
                return beginDate.minus(equalStep.dividedBy(HALF_DIVISOR));
            case TIME___UNITS___MILLISECONDS:
                return beginDate.minusNanos((long) (amount * NANOS_PER_MILLI / HALF_DIVISOR));
            case TIME___UNITS___SECONDS:
                return beginDate.minusNanos((long) (amount * MILLIS_PER_SECOND * NANOS_PER_MILLI / HALF_DIVISOR));
            case TIME___UNITS___MINUTES:
                return beginDate.minusSeconds((long) (amount * SECONDS_PER_MINUTE / HALF_DIVISOR));
            case TIME___UNITS___HOURS:
                // For hours the factor 60 serves as minutes per hour, so the half amount is
                // subtracted as minutes.
                return beginDate.minusMinutes((long) (amount * SECONDS_PER_MINUTE / HALF_DIVISOR));
            case TIME___UNITS___DAYS:
                return beginDate.minusHours((long) (amount * HOURS_PER_DAY / HALF_DIVISOR));
            case TIME___UNITS___WEEKS:
                return beginDate.minusHours((long) (amount * DAYS_PER_WEEK * HOURS_PER_DAY / HALF_DIVISOR));
            case TIME___UNITS___MONTHS:
                // Halving happens before the split, e.g. 3 months becomes 1.5, subtracted as 1
                // month and 15 days; 1 decade becomes 5 years.
                return minusMonthsAndDays(beginDate, amount / HALF_DIVISOR);
            case TIME___UNITS___YEARS:
                return minusYearsAndDays(beginDate, amount / HALF_DIVISOR);
            case TIME___UNITS___DECADES:
                return minusYearsAndDays(beginDate, amount * TEN / HALF_DIVISOR);
            case TIME___UNITS___CENTURIES:
                return minusYearsAndDays(beginDate, amount * CENTURY_FACTOR / HALF_DIVISOR);
            default:
                throw ThrowableUtil.wrap(INVALID_UNIT_MESSAGE + " (" + units + ")", null);
        }
    }

    /**
     * @throws com.tormerel.core.util.UncheckedException if the value of amount is not positive
     */
    protected static LocalDateTime minusMonthsAndDays(LocalDateTime beginDate, double amount) {
        if (amount <= 0) {
            throw UncheckedException.ni(String.format(NON_POSITIVE_MESSAGE, amount));
        }
        // The amount is split into whole months and a fraction of a 30-day month, e.g. 2.5 gives 2
        // months and then 15 days. The days are truncated, so 0.01 months removes no days.
        double fraction = amount % 1.0;
        return beginDate.minusMonths((long) (amount - fraction)).minusDays((long) (fraction * DAYS_PER_MONTH));
    }

    /**
     * @throws com.tormerel.core.util.UncheckedException if the value of amount is not positive
     */
    protected static LocalDateTime minusYearsAndDays(LocalDateTime beginDate, double amount) {
        if (amount <= 0) {
            throw UncheckedException.ni(String.format(NON_POSITIVE_MESSAGE, amount));
        }
        double fraction = amount % 1.0;
        // Same split with 365-day years, e.g. 1.5 years subtracts 1 year and then 182 days (182.5
        // truncated).
        return beginDate.minusYears((long) (amount - fraction)).minusDays((long) (fraction * DAYS_PER_YEAR));
    }

    public static LocalDateTime addInterval(LocalDateTime val, Time_Interval_Units_List units, double amount, Duration equalStep) {
        LocalDateTime result;
        // Mirrors subtractHalfInterval with the full amount. Month and year units go through
        // helpers that throw for a non-positive amount, while the other units accept any sign.
        switch (units) {
            case EQUAL___INTERVALS:
                result = val.plus(equalStep);
                break;
            case TIME___UNITS___MILLISECONDS:
                result = val.plusNanos((long) (amount * NANOS_PER_MILLI));
                break;
            case TIME___UNITS___SECONDS:
                result = val.plusNanos((long) (amount * MILLIS_PER_SECOND * NANOS_PER_MILLI));
                break;
            case TIME___UNITS___MINUTES:
                result = val.plusSeconds((long) (amount * SECONDS_PER_MINUTE));
                break;
            case TIME___UNITS___HOURS:
                result = val.plusMinutes((long) (amount * SECONDS_PER_MINUTE));
                break;
            case TIME___UNITS___DAYS:
                result = val.plusHours((long) (amount * HOURS_PER_DAY));
                break;
            case TIME___UNITS___WEEKS:
                result = val.plusHours((long) (amount * DAYS_PER_WEEK * HOURS_PER_DAY));
                break;
            case TIME___UNITS___MONTHS:
                result = plusMonthsAndDays(val, amount);
                break;
            case TIME___UNITS___YEARS:
                result = plusYearsAndDays(val, amount);
                break;
            case TIME___UNITS___DECADES:
                result = plusYearsAndDays(val, amount * TEN);
                break;
            case TIME___UNITS___CENTURIES:
                result = plusYearsAndDays(val, amount * CENTURY_FACTOR);
                break;
            default:
                throw ThrowableUtil.wrap(INVALID_UNIT_MESSAGE + " (" + units + ")", null);
        }
        return result;
    }

    /**
     * @throws com.tormerel.core.util.UncheckedException if the value of amount is not positive
     */
    protected static LocalDateTime plusMonthsAndDays(LocalDateTime beginDate, double amount) {
        if (amount <= 0) {
            throw UncheckedException.ni(String.format(NON_POSITIVE_MESSAGE, amount));
        }

        double fraction = amount % 1.0;
        // Months are added before days, so the day part applies after month-end clamping, e.g. Jan
        // 31 plus 1.5 months first gives Feb 28 or 29 and then 15 more days.
        return beginDate.plusMonths((long) (amount - fraction)).plusDays((long) (fraction * DAYS_PER_MONTH));
    }

    /**
     * @throws com.tormerel.core.util.UncheckedException if the value of amount is not positive
     */
    protected static LocalDateTime plusYearsAndDays(LocalDateTime beginDate, double amount) {
        if (amount <= 0) {
            throw UncheckedException.ni(String.format(NON_POSITIVE_MESSAGE, amount));
        }

        double fraction = amount % 1.0;
        return beginDate.plusYears((long) (amount - fraction)).plusDays((long) (fraction * DAYS_PER_YEAR));
    }

    public static String formatEpochMillis(long millis) {
        // Epoch milliseconds are read as a UTC date-time, e.g. 0 gives "1970-01-01 00:00:00".
        return formatDefault(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), DateFormatHelper.UTC_ZONE_ID));
    }

    public static String formatDefault(LocalDateTime dateTime) {
        return format(dateTime,
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(DateFormatHelper.UTC_ZONE_ID));
    }

    public static String format(LocalDateTime dateTime, DateTimeFormatter formatter2) {
        // A void date-time formats as an empty string instead of failing.
        if (Objects.isVoid(dateTime)) {
            return "";
        }

        return formatter2.format(dateTime);
    }

    public static DateGranularity chooseLabelFormat(Time_Interval_Units_List intervalUnits, double stepValue, Duration newDuration) {

        // The step is floored to whole units first, so 1.9 days counts as 1 day and 0.5 hours as
        // zero.
        long stepLong = Math.round(Math.floor(stepValue));
        Duration describingDuration;
        switch (intervalUnits) {
            case EQUAL___INTERVALS:
                describingDuration = newDuration;
                break;
            case TIME___UNITS___MILLISECONDS:
                describingDuration = Duration.ofMillis(stepLong);
                break;
            case TIME___UNITS___SECONDS:
                describingDuration = Duration.ofSeconds(stepLong);
                break;
            case TIME___UNITS___MINUTES:
                describingDuration = Duration.ofMinutes(stepLong);
                break;
            case TIME___UNITS___HOURS:
                describingDuration = Duration.ofHours(stepLong);
                break;
            case TIME___UNITS___DAYS:
                describingDuration = Duration.ofDays(stepLong);
                break;
            case TIME___UNITS___WEEKS:
                describingDuration = Duration.ofDays(stepLong * DAYS_PER_WEEK);
                break;
            case TIME___UNITS___MONTHS:
                // Months count as 365/12 days with integer division, e.g. 1 month is 30 days and
                // 12 months are 365 days.
                describingDuration = Duration.ofDays(stepLong * DAYS_PER_YEAR / MONTHS_PER_YEAR);
                break;
            case TIME___UNITS___YEARS:
                describingDuration = Duration.ofDays(stepLong * DAYS_PER_YEAR);
                break;
            case TIME___UNITS___DECADES:
                describingDuration = Duration.ofDays(stepLong * DAYS_PER_YEAR * TEN);
                break;
            case TIME___UNITS___CENTURIES:
                describingDuration = Duration.ofDays(stepLong * DAYS_PER_YEAR * CENTURY_FACTOR);
                break;
            default:
                throw ThrowableUtil.wrap(INVALID_UNIT_MESSAGE + " (" + intervalUnits + ")", null);
        }

        // A step of at least 365 days shows only the year, and at least one whole day shows the
        // date. Anything shorter, including a step floored to zero, shows both date and time.
        if (describingDuration.toDays() >= DAYS_PER_YEAR) {
            return DateGranularity.YEAR_ONLY;
        } else if (describingDuration.toDays() >= 1) {
            return DateGranularity.DATE_ONLY;
        } else {
            return DateGranularity.DATE_AND_TIME;
        }
    }

    /**
     * The limit for the intermediate tics between a start and the end date: half a step before the end date, so
     * that a step landing on or near the end does not double the end tic.
     */
    public static LocalDateTime iterationLimit(
        LocalDateTime endDate,
        double amount,
        Time_Interval_Units_List units,
        Duration equalStep
    ) {
        return subtractHalfInterval(endDate, amount, units, equalStep);
    }
}
