package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;

/**
 * Computes the maximum number of print pages given the source settings, falling back to the default print index configuration
 *
 */
public final class PageLimits {

    private PageLimits() {

    }

    /**
     * With a source present, its start page value is used as the limit; without one, the project's
     * print index config supplies the maximum.
     */
    public static int getMaxPages(final PrintSeriesSource PrintSeriesSource) {
        return (PrintSeriesSource != null) ? PrintSeriesSource.getStartPage() : new PRINT_INDEX_Config().getMax_Pages().intValue();
    }

}
