package com.tormerel.functions.impl.filtering.user.filter.rangeslider.segments;

import com.tormerel.comm.beans.wocomm_cs.Time_Slider_Input_Fields_Granularity_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateFormatHelper;

import java.time.format.DateTimeFormatter;

/**
 * Granularity of datetime values on range sliders
 */
public enum DateGranularity {
    /** Range slider works on years only */
    YEAR_ONLY,
    /** Range slider works on the date */
    DATE_ONLY,
    /** Range slider works on the date and time */
    DATE_AND_TIME;

    /**
     * Gets a date formatter to format date time values using the required granularity
     * @param project The project
     * @return The date time formatter
     */
    public DateTimeFormatter toFormatter(Project project) {
        // The pattern comes from the project for DATE_ONLY and DATE_AND_TIME, so a project is
        // required for them; YEAR_ONLY ignores it and uses a fixed four-digit year.
        switch (this) {
            case YEAR_ONLY:
                return DateFormatHelper.createZonedFormatter("yyyy");

            case DATE_ONLY:
                return DateFormatHelper.createZonedFormatter(project.getDateFormat().toPattern());

            case DATE_AND_TIME:
                return DateFormatHelper.createZonedFormatter(project.getDateTimeFormat().toPattern());

            // Only reached if a new constant is added without extending this switch.
            default:
                throw ThrowableUtil.wrap("invalid time slider date format granularity  (" + this + ")", (Throwable) null);
        }
    }

    /**
     * Gets the input generation granularity for the range slider GUI
     * @return The input granularity
     */
    public Time_Slider_Input_Fields_Granularity_List getInputGranularity() {
        // YEAR_ONLY has no input granularity of its own, so it falls back to DATE input fields.
        switch (this) {
            case YEAR_ONLY:
            case DATE_ONLY:
                return Time_Slider_Input_Fields_Granularity_List.DATE;

            case DATE_AND_TIME:
                return Time_Slider_Input_Fields_Granularity_List.DATE___AND___TIME;

            // Only reached if a new constant is added without extending this switch.
            default:
                throw ThrowableUtil.wrap("invalid time slider date format granularity  (" + this + ")", (Throwable) null);
        }
    }
}
