/*
 * Builds a printable-extent request from an index geometry and a print template, then asks the
 * current session's plot print exporter to compute the printable extent. fetchExtent gets the
 * exporter and resolves the print spatial reference first. It then sends the request built by
 * createPrintableExtent, which nests the INDEXPLOT from createIndexPlot, together with the page
 * limit from PageLimits. The same limit is both written into the INDEXPLOT and passed as a
 * separate argument. An active session is required, because the exporter is looked up through
 * MapServiceGroup.fromCurrentSession.
 */
package com.tormerel.functions.controller.print.index.pages;

import com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT;
import com.tormerel.comm.beans.plot.INDEXPLOT;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.wocomm_cs.INDEX_GEOMETRY_Client;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.geom.ISpatialReference;

/**
 * Query the server for the index plot extents
 *
 */
class IndexPlotExtents {

    /**
     * Only static helpers are exposed, so instantiation is blocked.
     */
    private IndexPlotExtents() {

    }

    // -----------------------------------------------------------------------------------------------------------------
    // Interface methods
    // -----------------------------------------------------------------------------------------------------------------

    static PRINTABLE_EXTENT fetchExtent(final INDEX_GEOMETRY_Client indexGeometry, final PrintTemplate context, final ISpatialReference spatialReference) {

        // get the printService from the session
        final PrintExporter printExporter = MapServiceGroup.fromCurrentSession().getPrintService().getExporter(OutputFormat.PLOT);

        // initialize the print spatial reference
        final LayerLookup printSpatialReference = printExporter.getPrintSpatialRef(spatialReference);

        // query the server for the printable extents
        return printExporter.getPrintableExtent(createPrintableExtent(indexGeometry, context), printSpatialReference, PageLimits.getMaxPages(context));
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Private helper methods
    // -----------------------------------------------------------------------------------------------------------------

    private static GET_PRINTABLE_EXTENT createPrintableExtent(final INDEX_GEOMETRY_Client indexGeometry, final PrintTemplate context) {
        final GET_PRINTABLE_EXTENT printableExtent = new GET_PRINTABLE_EXTENT();
        // With a null template the request goes out empty, with no page, scale or index plot set.
        // fetchExtent still passes a limit, because PageLimits falls back to the configured
        // default for null.
        if (context != null) {
            printableExtent.setPrintpage(context.getCaption());
            // The scale comes from the index geometry, not from the template.
            printableExtent.setScale(indexGeometry.getScale());
            printableExtent.setINDEXPLOT(createIndexPlot(indexGeometry, context));
        }
        return printableExtent;
    }

    /**
     * Called only under the non-null template check; indexGeometry and its GEOMETRY must also be
     * non-null, or the first line throws.
     */
    private static INDEXPLOT createIndexPlot(final INDEX_GEOMETRY_Client indexGeometry, final PrintTemplate context) {
        final INDEXPLOT indexPlot = new INDEXPLOT();
        indexPlot.setGeometry(indexGeometry.getGEOMETRY().getGeometry());
        indexPlot.setIndex_Overview_Page(context.getOverviewPage());
        // The same value that fetchExtent passes to getPrintableExtent, so both places stay in
        // step.
        indexPlot.setMax_Pages(PageLimits.getMaxPages(context));
        return indexPlot;
    }

}
