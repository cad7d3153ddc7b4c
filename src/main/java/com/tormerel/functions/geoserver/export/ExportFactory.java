/*
 * Declares a factory over four kinds of profile provider. Print, Esri print and e-paper providers
 * are returned by plain getters, while an extract provider is built from an access rule passed in.
 * Each type parameter fixes the concrete provider or rule class that an implementation works with.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.core.authorization.extract.access.AccessRule;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;

public interface ExportFactory<P extends PrintProfileProvider<?>,
                               E extends EsriPrintProfileProvider<?>,
                               O extends EpaperProfileProvider<?>,
                               R extends AccessRule,
                               X extends ExtractProfileProvider<?>> {

    public P getPrimary();

    public E getSecondary();

    public O getOutput();

    public X createExport(final R accessRule);
}
