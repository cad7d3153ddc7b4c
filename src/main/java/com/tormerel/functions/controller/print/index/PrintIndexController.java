/*
 * Handles a print-index request by asking the session's plot print service for the printable
 * extent of an index geometry and writing the converted extent into the client response. process
 * casts the generic request and hands it to computePrintableExtent. That method gathers three
 * things: the plot exporter, a layer lookup for the session's spatial reference, and the print
 * template chosen by the request's print page id. It then passes a request built by
 * PrintableExtentFactory, together with the template's page limit, to the exporter.
 */
package com.tormerel.functions.controller.print.index;

import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.print.index.pages.PageLimits;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;

public final class PrintIndexController extends AbstractRequestHandler {

    public void computePrintableExtent(final Get_Print_Index_Envelopes rq, final RES_Client rs) {
        //print service
        final PrintExporter<?> printService = PrintIndexController.getPlotService();

        //load spatial reference
        final MapServiceGroup<?> msg = MapServiceGroup.fromCurrentSession();
        final LayerLookup layerRepository = printService.getLayerLookup(msg.getSpatialReference());

        //print tool config
        final PrintTemplate printTemplate = this.getPrintTemplate();

        //compute the printable extent
        final PRINTABLE_EXTENT extent = printService.getPrintableExtent(PrintableExtentFactory.toPrintableExtent((Get_Print_Index_Envelopes) this.getRequest(), printTemplate), layerRepository, PageLimits.getMaxPages(printTemplate));
        rs.setPRINTABLE_EXTENT(PrintableExtentConverter.convert(extent));
    }

    private static PrintExporter<?> getPlotService() {
        return MapServiceGroup.fromCurrentSession().getPrintService().forOutputFormat(OutputFormat.PLOT);
    }

    /**
     * The template may be null when no page matches the id, and PrintableExtentFactory answers
     * that with an empty extent request.
     */
    private PrintTemplate getPrintTemplate() {
        final Get_Print_Index_Envelopes rq = (Get_Print_Index_Envelopes) this.getRequest();
        return GroupProjectToolbar.getLegacyPrintTool().findTemplate(rq.getPrintpage_Id());
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The cast assumes only Get_Print_Index_Envelopes is routed here; any other request type
        // throws ClassCastException.
        computePrintableExtent((Get_Print_Index_Envelopes) request, response);
    }
}
