package com.tormerel.functions.impl.filtering.user.filter.lookup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import com.tormerel.core.util.date.DateUtil;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.precision.IntervalUnit;

public class CurrentDateDefault extends Holder<FilterParameter> {
    /** matches the date expression &lt;current date&gt; */
    private static final Pattern DATE_PATTERN = Pattern.compile("<current date>[\\s]*([\\+-][\\s]*[0-9]+)?");

    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");

    protected CurrentDateDefault(FilterParameter param) {
        super(param);
    }

    /**
     * @return the resolved default or the configured value.
     */
    String resolveDefault() {
        final String configuredDefault = getValue().getConfig().getDefault_Value();
        if (StringUtils.isBlank(configuredDefault)) {
            return configuredDefault;
        }
        Matcher matcher = DATE_PATTERN.matcher(configuredDefault);
        if (matcher.find()) {
            return evaluateDate(matcher.group(1));
        }
        return configuredDefault;
    }

    /**
     * @param daysOffset days offset from the current date, can be {@code null}.
     * @return the formatted date.
     */
    private static String evaluateDate(final String daysOffset) {
        final String trimmedOffset;
        if (daysOffset == null) {
            trimmedOffset = "0";
        }
        else {
            // Remove any whitespace
            trimmedOffset = WHITESPACE_PATTERN.matcher(daysOffset)
                    .replaceAll("")
                    // Remove any prepending plus signs
                    .replace("+", "");
        }
        return DateUtil.getUserFormatter().formatOffset(trimmedOffset, IntervalUnit.DAY);
    }
}
