/*
 * Describes a print document by its list of sections, its output layout and its version number.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

public interface PrintDocument<F extends PrintElement, T extends PrintSection<F>> {

    public PrintSectionList<? extends T> getSections();

    public OutputFormat getLayout();

    public VersionNumberMisc getVersion();
}
