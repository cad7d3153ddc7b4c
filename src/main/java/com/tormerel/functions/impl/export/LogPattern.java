/*
 * Assembles a logging layout pattern with one semicolon-separated field per tracking column. It
 * combines a timestamp, the log message and MDC lookups of the form %X{key}, most of them wrapped
 * in double quotes. The pattern ends with %n so that each event is written on its own line.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.core.thread.LogContextKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

final class LogPattern {
    private LogPattern() {}

    private static final String mdcPrefix = "%X{";
    private static final String mdcSuffix = "}";

    /**
     * For a key k this yields "%X{k}" including the surrounding double quotes.
     */
    static String quoteMdc(String mdcKey) {
        return "\"" + mdcKey(mdcKey) + "\"";
    }

    static String mdcKey(String name) {
        return mdcPrefix + name + mdcSuffix;
    }

    static String pattern() {
        var list = new ArrayList<String>();
        // The semicolons inside this date pattern split it into three output fields: date, time
        // and hour.
        list.add("%d{dd/MM/yy;HH:mm:ss;HH}");
        list.add(quoteMdc(LogContextKey.LOGIN.key()));
        list.add(quoteMdc(LogContextKey.PROJECT.key()));
        list.add("%m");
        // Unlike the neighbouring fields, the two session lookups are written without quotes.
        list.add(mdcKey(LogContextKey.WEB_SESSION.key()));
        list.add(mdcKey(LogContextKey.SYNERGIS_SESSION.key()));
        list.add(quoteMdc(LogContextKey.USER_INFO.key()));
        list.add(quoteMdc(LogContextKey.SERVICE.key()));
        list.add(quoteMdc(LogContextKey.OBJECT.key()));
        list.add(quoteMdc(LogContextKey.USER_AGENT.key()));
        list.add(quoteMdc(LogContextKey.APP_REFERER.key()));
        list.add(quoteMdc(LogContextKey.HTTP_REFERER.key()));
        list.add(quoteMdc(LogContextKey.WEBOFFICE_CLIENT.key()));
        list.addAll(extraColumns());
        return list.stream().collect(Collectors.joining(";", "", "%n"));
    }

    /**
     * Additional headers become quoted MDC lookups named after each header, added only while
     * enhanced logging is active.
     */
    private static List<String> extraColumns() {
        return EnhancedLoggingUtil.isEnhancedLoggingActive() ?
                EnhancedLoggingUtil.getAdditionalHeaders().stream()
                        .map(LogPattern::quoteMdc)
                        .collect(Collectors.toList()) :
                Collections.emptyList();
    }
}
