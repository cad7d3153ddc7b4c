package com.tormerel.functions.impl.print.series;

import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;

/**
 * The index print settings (pages printed along an index) of a print template, read once from its
 * index configuration at construction, like {@link PrintSeriesSettings} for the series.
 */
public class PrintFieldsNotes extends Holder<PrintSeriesSource> {

  private final boolean enabled;
  private final int count;
  private final boolean single;
  private final boolean clipped;
  private final boolean rotated;

  public PrintFieldsNotes(final PrintSeriesSource source) {
    super(source);

    final PRINT_INDEX_Config config = indexOf(source);
    if (config != null) {
      enabled = true;
      count = config.getMax_Pages() != null ? config.getMax_Pages().intValue() : 1;
      single = config.isIndex_Overview_Page();
      clipped = config.isSeamless();
      rotated = config.isShow_Index_Line();
    } else {
      // Without an index configuration a single page is printed.
      enabled = false;
      count = 1;
      single = false;
      clipped = false;
      rotated = false;
    }
  }

  private static PRINT_INDEX_Config indexOf(final PrintSeriesSource source) {
    if (source instanceof PrintTemplate) {
      return ((PrintTemplate) source).getIndex();
    }
    if (source instanceof EsriPrintTemplate) {
      return ((EsriPrintTemplate) source).getIndex();
    }
    return null;
  }

  /**
   * @return the template the settings were read from
   */
  public PrintSeriesSource getSource() {
    return getService();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isVisible() {
    return enabled;
  }

  /**
   * @return the maximum number of index pages
   */
  public int getCount() {
    return count;
  }

  /**
   * @return true if an overview page of the index is printed
   */
  public boolean isSingle() {
    return single;
  }

  /**
   * @return true if the pages are seamless (clipped to the index)
   */
  public boolean isClipped() {
    return clipped;
  }

  /**
   * @return true if the index line is shown
   */
  public boolean isRotated() {
    return rotated;
  }
}
