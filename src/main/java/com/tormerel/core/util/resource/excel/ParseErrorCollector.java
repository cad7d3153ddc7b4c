package com.tormerel.core.util.resource.excel;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.impl.ConfigurableColumn;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Used by {@link ExcelExportResource} to collect conversion failures while exporting.
 */
class ParseErrorCollector {

    /**
     * Failures are grouped by column and duplicate values are kept once, so a value that fails
     * many times is reported once.
     */
    private final Map<ConfigurableColumn<?>, Set<String>> errors = new HashMap<>();

    private final String errorMgs;
    private final Logger logger;
    private final String outro;
    private final String hint;

    /**
     * errorMgs is used as the message prefix; outro and hint are added after the list of failures.
     */
    ParseErrorCollector(String errorMgs, Logger logger, String outro, String hint) {
        this.errorMgs = errorMgs;
        this.logger = logger;
        this.outro = outro;
        this.hint = hint;
    }

    void clear() {
        // Called before each export, so the report only covers the current run.
        errors.clear();
    }

    /**
     * Add an error.
     * @param field The field for which the error occurred.
     * @param value The value that could not be parsed/converted.
     */
    void addFailure(ConfigurableColumn<?> field, String value) {
        Set<String> vals = errors.computeIfAbsent(field, f -> new HashSet<>());
        vals.add(value);
    }

    /**
     * Report all failures that have been collected via {@link #addFailure(ConfigurableColumn, String)}.
     */
    void report() {
        // Nothing is logged when there were no failures.
        if (errors.isEmpty()) {
            return;
        }
        String errorDetails = buildMessage();
        // Logged as a warning only; failures never stop the export.
        ThrowableUtil.logWarn(logger, errorDetails, null);
    }

    protected String buildMessage() {
        final StringBuilder b = new StringBuilder();
        b.append(errorMgs).append(": some values could not be parsed: ");
        b.append(FileUtil.NEW_LINE);
        for (Map.Entry<ConfigurableColumn<?>, Set<String>> colFail : errors.entrySet()) {
            // Map order is not defined, so the order of columns in the message can differ between
            // runs.
            b.append("Column: \"" + colFail.getKey().getName() + "\" expected type: \"" + colFail.getKey().getGenericType() + "\"");
            b.append(" failed to parse: " + colFail.getValue());
            b.append(FileUtil.NEW_LINE);
        }
        b.append(outro).append(FileUtil.NEW_LINE);
        b.append("Hint: ").append(hint).append(FileUtil.NEW_LINE);
        return b.toString();
    }

}
