/*
 * Reads the series-printing settings of a print source once, at construction, into immutable
 * fields. When the source has no series configuration, series printing is off with one page, no
 * overlap, no overview page and no border color.
 */
package com.tormerel.functions.impl.print.series;

import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;

public class PrintSeriesSettings extends Holder<PrintSeriesSource> {

  private final boolean enabled;
  private final int maxPages;
  private final int overlap;
  private final boolean seriesOverviewPage;
  private final boolean defineBordercolor;

  public PrintSeriesSettings(final PrintSeriesSource source) {
    super(source);

    final PRINT_SERIES_Config config = source.getSeries();
    // A present configuration always enables series printing; its values are taken as they stand,
    // with no range checks.
    if (config != null) {
      enabled = true;
      // Unboxing with intValue throws a NullPointerException when the configured max pages value
      // is null, and the same holds for the overlap below.
      maxPages = config.getMax_Pages().intValue();
      seriesOverviewPage = config.isSeries_Overview_Page();
      defineBordercolor = config.isDefine_Bordercolor();
      overlap = config.getOverlap().intValue();
    } else {
      enabled = false;
      // One page is the non-series default, so callers can use maxPages without first checking
      // enabled.
      maxPages = 1;
      seriesOverviewPage = false;
      defineBordercolor = false;
      overlap = 0;
    }
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int getMaxPages() {
    return maxPages;
  }

  public int getOverlap() {
    return overlap;
  }

  public boolean isSeriesOverviewPage() {
    return seriesOverviewPage;
  }

  public boolean isDefineBordercolor() {
    return defineBordercolor;
  }

  /**
   * @return the template the settings were read from
   */
  public PrintSeriesSource getSource() {
    return getService();
  }
}
