package com.tormerel.core.modelandview.access.report;

import java.util.List;

/**
 * <p>
 * A section within an access-report.
 * </p>
 */
public interface ReportSection
{
    /**
     * Lines already end in a line separator, so callers append them without adding one.
     */
    List<String> getLines();
}
