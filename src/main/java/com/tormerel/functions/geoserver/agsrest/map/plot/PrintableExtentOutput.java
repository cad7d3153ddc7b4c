/*
 * Requests the printable extent of a print layout as the single sub-request of an
 * AbstractSscOperation. The constructor captures the map reference from the output assembly and
 * writes fixed text into three path fields of the caller's request. getHigh wraps both into the
 * sub-request. processSubresponses checks the matching sub-response, and extractExtent reprojects
 * its envelope to geographic coordinates and posts a page-count message to the session.
 * getPrintableExtent returns null until a response has been processed.
 */
package com.tormerel.functions.geoserver.agsrest.map.plot;

import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.plot.EXTENT;
import com.tormerel.comm.beans.plot.GET_PRINTABLE_EXTENT;
import com.tormerel.comm.beans.plot.PRINTABLE_EXTENT;
import com.tormerel.comm.beans.ssc.Type_Error_Woext;
import com.tormerel.comm.beans.ssc.Type_Map_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Plot_Printable_Extent;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Plot_Printable_Extent;
import com.tormerel.core.authorization.AuthorizationService;
import com.tormerel.core.util.SessionContext;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.WoextResponses;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.AgsRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.OutputAssembly;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolygon;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

public class PrintableExtentOutput extends AbstractSscOperation {

    private static final Logger logger = Logs.GEOSERVER;

    private final Type_Map_Reference mapReference;

    private final GET_PRINTABLE_EXTENT getPrintableExtent;
    private final int numberOfPages;

    private PRINTABLE_EXTENT printableExtent;
    private final GeometryOperations<?> geometryOperations;

    public PrintableExtentOutput(AgsRestService service, GET_PRINTABLE_EXTENT getPrintableExtent, OutputAssembly checkOutputManager,
                                 int numberOfPages) {
        super(service);
        // The null checks run first so a missing argument fails with a named NullPointerException,
        // "request" or "outputAssemble", before any lookup.
        if(null == getPrintableExtent)
            throw new NullPointerException("request");
        if(null == checkOutputManager)
            throw new NullPointerException("outputAssemble");
        // Geometry operations are resolved once per instance through the authorization service's
        // holder and used later by extractExtent.
        geometryOperations = AuthorizationService.getInstance().getServiceHolder().getResolver().getGeometryOperations();
        this.numberOfPages = numberOfPages;

        mapReference = checkOutputManager.getMapReference();
        this.getPrintableExtent = getPrintableExtent;
        // The caller's request object is changed in place, so anyone else holding it sees these
        // three fields overwritten.
        this.getPrintableExtent.setMxd_Path("[value provided by SOE implementation]");
        this.getPrintableExtent.setFocus_Map("[value provided by SOE implementation]");
        this.getPrintableExtent.setLayout_Path("[value provided by SOE implementation]");
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {

        Type_Subrequest_Woext_Plot_Printable_Extent subRequest = new Type_Subrequest_Woext_Plot_Printable_Extent();
        subRequest.setMap_Reference(mapReference);
        subRequest.setGET_PRINTABLE_EXTENT(getPrintableExtent);

        // Each operation sends exactly one sub-request, returned through the Type_Subrequest_Ssc[]
        // signature.
        return new Type_Subrequest_Woext[] { subRequest };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> subResponses) {
        // Only the sub-response of this class counts; when none is found the operation fails.
        Type_Subresponse_Woext_Plot_Printable_Extent extentResponse = findResponse(
                Type_Subresponse_Woext_Plot_Printable_Extent.class, subResponses);

        if(null == extentResponse)
            throw ThrowableUtil.wrap(
                    String.format("no %s response available", PRINTABLE_EXTENT.class.getSimpleName()),
                    (Throwable) null);

        // A service-side error is converted by toFailure and becomes the cause of the wrapped
        // exception, so its details survive.
        Type_Error error = extentResponse.getError();
        if(null != error) {
            AgsRestException failure = toFailure(error);
            throw ThrowableUtil.wrap(
                    String.format("failed to process %s response", PRINTABLE_EXTENT.class.getSimpleName()),
                    failure);
        }

        // The Woext error part is passed on even on success; extractExtent uses it for the info
        // log and for the page-count message.
        printableExtent = extractExtent(extentResponse, extentResponse.getError_Woext());
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.OutputPrintPrintableExtent;
    }


    public PRINTABLE_EXTENT getPrintableExtent() {
        return printableExtent;
    }

    private PRINTABLE_EXTENT extractExtent(Type_Subresponse_Woext_Plot_Printable_Extent extentResponse,
                                           Type_Error_Woext errorWoext) {
        // A non-null message is only logged at info level; it never stops processing.
        String responseMessage = WoextResponses.getResponseMessage(errorWoext);
        if(null != responseMessage)
            logger.info(responseMessage);

        PRINTABLE_EXTENT printableExtent = extentResponse.getPRINTABLE_EXTENT();
        // Both the extent bean and its envelope must be present before any coordinates are read.
        if(null == printableExtent || null == printableExtent.getEXTENT()) {
            throw ThrowableUtil.wrap(String.format("no %s response contained in subresponse",
                    PRINTABLE_EXTENT.class.getSimpleName()), (Throwable) null);
        }

        EXTENT extent = printableExtent.getEXTENT();
        // The envelope corners form a polygon in the session's spatial reference. That polygon is
        // converted to geographic coordinates and bounded again by its per-axis minimum and
        // maximum. For example, transformed X values 7.1, 7.3, 7.2 and 7.4 give Xmin 7.1 and Xmax
        // 7.4.
        ICoordinate minCoords = Coordinate.xy(extent.getXmin(), extent.getYmin());
        ICoordinate maxCoords = Coordinate.xy(extent.getXmax(), extent.getYmax());

        IPointCollPolygon pointCollPolygon = PointCollPolygon
                .fromEnvelope(new EnvelopeSyn(minCoords, maxCoords, MapServiceGroup.fromCurrentSession().getSpatialReference()));
        IPointCollPolygon transformedExtend = geometryOperations.toGeographicPolygon(pointCollPolygon);

        EXTENT syncOut = new EXTENT();
        syncOut.setXmin(transformedExtend.getMinValue(EAxis.X));
        syncOut.setXmax(transformedExtend.getMaxValue(EAxis.X));
        syncOut.setYmin(transformedExtend.getMinValue(EAxis.Y));
        syncOut.setYmax(transformedExtend.getMaxValue(EAxis.Y));

        // The response bean is changed in place and kept, so getPrintableExtent exposes geographic
        // coordinates rather than the service's own.
        printableExtent.setEXTENT(syncOut);

        // The count of centre-point scales serves as the number of printable pages.
        // tooManyPagesError compares it with the requested count, and its result replaces the
        // session's user message on every call.
        int responseNumberPagesPrintable = printableExtent.getCENTERPOINT_SCALES().size();
        SessionContext.getInstanceFromSession().setUserMessage(
                WoextResponses.tooManyPagesError(errorWoext, numberOfPages, responseNumberPagesPrintable)
        );
        // Max_Pages gets the requested count, not the counted one; a request for 4 pages with 6
        // centre points returned still reports 4.
        printableExtent.setMax_Pages(this.numberOfPages);

        return printableExtent;
    }

    @Override
    public String toString() {
        // numberOfPages appears in this dump under the label "numberPagesPrintable".
        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        sb.append("mapReference", mapReference);
        sb.append("getPrintableExtent", getPrintableExtent);
        sb.append("printableExtent", printableExtent);
        sb.append("numberPagesPrintable", numberOfPages);

        return sb.toString();
    }
}
