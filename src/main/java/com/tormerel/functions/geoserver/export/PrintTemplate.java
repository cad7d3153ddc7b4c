package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.geoserver.print.PrintLayoutFlags;
import com.tormerel.functions.geoserver.print.PrintSeriesFlags;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.print.field.PrintField;

/**
 * A template combines layout and series flags and a series source with a section made of print
 * fields.
 */
public interface PrintTemplate extends PrintLayoutFlags, PrintSeriesSource, PrintSeriesFlags, PrintSection<PrintField> {}
