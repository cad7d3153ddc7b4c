/*
 * Turns the project's common-defaults configuration into date and time patterns and
 * SimpleDateFormat instances. The date pattern always goes through requireDateformat, which
 * normalizes it. Time patterns come from a fixed mapping of the Timeformat_List enum in
 * timeformatPattern. getDateTimeFormat joins both, while getDateformat2 and the *Name methods
 * return the configured values unnormalized.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.project.instance.Project;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.Timeformat_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class DateFormats {
    private DateFormats() {
        // static-only class
    }

    /**
     * Normalizes the configured date format for SimpleDateFormat: everything is lowercased, then
     * every m becomes M (month, since lowercase m means minutes), so "DD.mm.YYYY" becomes
     * "dd.MM.yyyy". The English locale keeps the lowercasing independent of the JVM default
     * locale.
     */
    private static String requireDateformat(Project projectSettings) {
        String dateFormat = projectSettings.getConfig(DEFAULTS_COMMON_Config.class).getDateformat();

        // A format that Objects.isVoid rejects is reported as an error instead of being
        // normalized.
        if (Objects.isVoid(dateFormat)) {
            throw ThrowableUtil.create("The configured project date format is empty but not null. This is an invalid value.");
        }

        return dateFormat.toLowerCase(Locale.ENGLISH).replace("m", "M");
    }

    public static String getDateformat2(Project projectSettings) {
        return projectSettings.getConfig(DEFAULTS_COMMON_Config.class).getDateformat();
    }

    public static SimpleDateFormat getDateFormatParser(Project projectSettings) {
        try {
            return DateFormatHelper.createDateFormat(requireDateformat(projectSettings));
        } catch (UncheckedException e) {
            throw ThrowableUtil.wrap("The configured project date format '" + getDateFormatName(projectSettings) + "' is invalid.", e);
        }
    }

    public static String getTimePattern(Project projectSettings) {
        Timeformat_List timeformat = projectSettings.getConfig(DEFAULTS_COMMON_Config.class).getTimeformat();
        return timeformatPattern(timeformat);
    }

    /**
     * Collected into a set, so enum values that map to the same pattern appear once; any value
     * without a pattern makes this throw.
     */
    public static Set<String> getAllTimeformats() {
        return Arrays.stream(Timeformat_List.values())
                .map(DateFormats::timeformatPattern)
                .collect(Collectors.toSet());
    }

    private static String timeformatPattern(Timeformat_List timeformat) {
        switch (timeformat) {
            case HH___MM___SS:
                return "HH:mm:ss";
            case H___MM___SS:
                return "H:mm:ss";
            case HH___MM___SS___AM___PM:
                return "hh:mm:ss a";
            case H___MM___SS___AM___PM:
                return "h:mm:ss a";
        }
        // Reached only for enum constants not covered by the switch above.
        throw ThrowableUtil.logDebug(Logs.UTIL, "The configured project time format '" + timeformat + "' is invalid.", null);
    }

    /**
     * Returns the enum's value() as configured, not the SimpleDateFormat pattern that
     * getTimePattern produces.
     */
    public static String getTimeformatName(Project projectSettings) {
        return projectSettings.getConfig(DEFAULTS_COMMON_Config.class).getTimeformat().value();
    }

    public static SimpleDateFormat getTimeFormat(Project projectSettings) {
        return DateFormatHelper.createDateFormat(getTimePattern(projectSettings));
    }

    /**
     * The date and time patterns are joined by a single space, for example "dd.MM.yyyy HH:mm:ss",
     * and passed with an English locale.
     */
    public static SimpleDateFormat getDateTimeFormat(Project projectSettings) {
        return DateFormatHelper.createLocalizedDateFormat(requireDateformat(projectSettings) + " "
                + getTimePattern(projectSettings), new Locale("en"));
    }

    public static boolean isHideTimeOnAuditFields(Project projectSettings) {
        return projectSettings.getConfig(DEFAULTS_COMMON_Config.class).isHide_Time_On_Audit_Fields();
    }

	/** The configured date format as written in the project (see {@link #getDateformat2(Project)}). */
	public static String getDateFormatName(Project project) {
		return getDateformat2(project);
	}
}
