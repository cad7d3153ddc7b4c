/*
 * Builds the GET_PRINTABLE_EXTENT bean for the print service from a client index-envelope request
 * and a print template. The template supplies the print page, the index overview page and the page
 * limit; the request supplies the scale and the index geometry string.
 */
package com.tormerel.functions.controller.print.index;

import com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT;
import com.tormerel.comm.beans.plot.INDEXPLOT;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.functions.controller.print.index.pages.PageLimits;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;

final class PrintableExtentFactory {
    private PrintableExtentFactory() {
    }

    static GET_PRINTABLE_EXTENT toPrintableExtent(final Get_Print_Index_Envelopes request, final PrintTemplate printTemplate) {
        // A missing template gives a bean with no fields set rather than an exception.
        if (printTemplate == null) {
            return new GET_PRINTABLE_EXTENT();
        }
        final GET_PRINTABLE_EXTENT extent = new GET_PRINTABLE_EXTENT();
        extent.setPrintpage(printTemplate.getPrintpage());
        // The request's INDEX_GEOMETRY must be present here and in toIndexPlot, otherwise a
        // NullPointerException follows.
        extent.setScale(request.getINDEX_GEOMETRY().getScale());
        extent.setINDEXPLOT(PrintableExtentFactory.toIndexPlot(request.getINDEX_GEOMETRY(), printTemplate));
        return extent;
    }

    private static INDEXPLOT toIndexPlot(final INDEX_GEOMETRY_Client geometry, final PrintTemplate printTemplate) {
        final INDEXPLOT indexPlot = new INDEXPLOT();
        // The geometry string is passed on as sent by the client, without parsing or reprojection.
        indexPlot.setGeometry(geometry.getGEOMETRY().getGeometry());
        indexPlot.setIndex_Overview_Page(printTemplate.getIndexOverviewPage());
        indexPlot.setMax_Pages(PageLimits.getMaxPages(printTemplate));
        return indexPlot;
    }
}
