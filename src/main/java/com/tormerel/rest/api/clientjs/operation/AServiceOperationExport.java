/*
 * Base for map export operations, with JSON as the default response format. A subclass calls
 * parseQueryParameters first, which fills the extent, spatial reference, resolution and image size
 * from the bbox, bboxSR, size, dpi and rotation parameters. Then getMapView builds a frame from
 * those fields. getResourceSuitableForOutputFormat returns the raw image bytes when the response
 * format has a media format, and otherwise a JSON description of the image and its extent. Because
 * the later methods read the fields set by parsing, that call order is required.
 */
package com.tormerel.rest.api.clientjs.operation;

import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.ITypeBinder;
import com.tormerel.comm.beans.esri.Envelope;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.json.JsonBinder;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.handler.IContext;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.dto.ExtentDto;
import com.tormerel.rest.api.clientjs.dto.SpatialReferenceDto;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.image.ImageSource;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultExport;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultImage;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.List;
import java.util.regex.Pattern;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;

public abstract class AServiceOperationExport extends AServiceOperation {

    /**
     * Four comma-separated numeric tokens, where only the last three may begin with a sign
     * character: "-10.5,20,30,40.25" matches, while a JSON object such as {"xmin":...} does not
     * and is parsed as an envelope instead.
     */
    private static final Pattern coordinatesPattern = Pattern.compile("[0-9.e+-]+(,[-+]?[0-9.e+-]+){3}");

    private IResolution resolution;

    private ISpatialReference spatialReference;

    private int width;

    private int height;

    private Extent extent;

    // bounds of envelope
    private double xmin;

    private double ymin;

    private double xmax;

    private double ymax;

    protected AServiceOperationExport(final EndpointHttpContext requestContext, final MultivaluedMap<String, String> opParams) {
        super(requestContext, opParams, ERestResponseFormat.JSON);
    }

    protected MapFrame getMapView() {
        // The frame is centred on the parsed extent and uses the same resolution, width and
        // height, so parseQueryParameters must have run first.
        return MapFrame.createWithResolution(
                MapViewUtils.centerFromExtent(extent, spatialReference, resolution, width, height), resolution, width, height);
    }

    protected IRestResourceResult getResourceSuitableForOutputFormat(final ImageSource img, final MapFrame frame)
            throws OperationFailedException {
        // Any response format that carries a media format yields the image bytes; every other
        // format gets the JSON result built from the image URL and the frame.
        if (getResponseFormat().getMediaFormat().isPresent()) {
            // image media format
            return new RestResourceResultImage(ERestResponseFormat.IMAGE, img.getImageBytes());
        } else {
            // json format (the default)
            return getResourceForJsonOutput(img.getUrl(), frame);
        }
    }

    protected void parseQueryParameters() throws OperationFailedException {
        // Request Parameters: BBox, BBoxSR, Size, Dpi, Rotation
        final MultivaluedMap<String, String> opParams = getOpParams();
        // No parameters at all is a 400 fault before any parsing is tried.
        if (opParams.isEmpty()) {
            throw new OperationFailedException(ESeverity.WARN, EFaultCode.E400, "export parameters not available.");
        }

        try {
            // parsing esri request parameters
            final List<String> esriBox = opParams.get("bbox");
            final List<String> esriBoxSpatialReference = opParams.get("bboxSR");
            final List<String> esriSize = opParams.get("size");
            final List<String> esriDpi = opParams.get("dpi");
            final List<String> esriRotation = opParams.get("rotation");

            // make the map frame out of those
            extent = new Extent();
            // A missing bbox makes get return null, and the resulting exception is caught below
            // and reported as the same 400 fault as any other bad value.
            final String esriBoxMixed = esriBox.get(0);
            if (coordinatesPattern.matcher(esriBoxMixed).matches()) {
                parseCoordinates(esriBoxMixed);
            } else {
                parseEnvelope(esriBoxMixed);
            }
            extent.setXmin(xmin);
            extent.setYmin(ymin);
            extent.setXmax(xmax);
            extent.setYmax(ymax);
            // Without a rotation parameter the rotation stays null; otherwise the first value is
            // parsed, for example "45" gives 45.0.
            extent.setRotation(esriRotation == null ? null : Double.valueOf(esriRotation.get(0)));

            spatialReference = SpatialReferenceUtilJsClient.getSpatialReference(esriBoxSpatialReference.get(0));
            resolution = Resolutions.fromDpiValue(Double.parseDouble(esriDpi.get(0)));

            // For size "800,600", width is 800 and height is 600; a fractional value such as
            // "800.7" is cut down to 800 by intValue.
            final String[] dims = StringUtils.split(esriSize.get(0), ",");
            width = Double.valueOf(dims[0]).intValue();
            height = Double.valueOf(dims[1]).intValue();
        } catch (final Exception e) {
            ErrorUtil.handleThrowable(e);
            throw new OperationFailedException(ESeverity.WARN, EFaultCode.E400, "export parameters not correct");
        }

    }

    private void parseCoordinates(final String esriBox) {
        // The pattern check has already ensured four parts, read in the order xmin, ymin, xmax,
        // ymax.
        final String[] esriBoxParts = StringUtils.split(esriBox, ",");
        xmin = Double.parseDouble(esriBoxParts[0]);
        ymin = Double.parseDouble(esriBoxParts[1]);
        xmax = Double.parseDouble(esriBoxParts[2]);
        ymax = Double.parseDouble(esriBoxParts[3]);
    }

    private void parseEnvelope(final String id) {
        final ITypeBinder binder = new JsonBinder(getContext(), Envelope.class);
        final BindEventHandler bindEventHandler = new BindEventHandler();
        // The bbox text is wrapped under an envelope key so that the JSON binder can bind it to an
        // Envelope.
        final String json = "{envelope:" + id + "}";
        final Envelope tmp = (Envelope) binder.bindType(getContext(), bindEventHandler, json);
        xmin = tmp.getXmin();
        ymin = tmp.getYmin();
        xmax = tmp.getXmax();
        ymax = tmp.getYmax();
    }

    static IContext getContext() {
        return RequestContext.getInstance();
    }

    protected IRestResourceResult getResourceForJsonOutput(final String imageUrl, final MapFrame frame) {

        RestResourceResultExport result = new RestResourceResultExport(getResponseFormat());
        result.setHref(imageUrl);
        result.setWidth(width);
        result.setHeight(height);
        final SpatialReferenceDto sref = new SpatialReferenceDto();
        // The EPSG code is used for both wkid and latestWkid.
        sref.setWkid(spatialReference.getEPSGCode());
        sref.setLatestWkid(spatialReference.getEPSGCode());
        sref.setWkt(spatialReference.getWKT());

        final ExtentDto extent = new ExtentDto();
        extent.setXmin(xmin);
        extent.setYmin(ymin);
        extent.setXmax(xmax);
        extent.setYmax(ymax);
        extent.setSpatialReference(sref);
        // A frame without rotation reports 0 degrees instead of null.
        extent.setRotation(frame.getRotation() == null ? 0D : frame.getRotation().getDegreeValue());
        result.setExtent(extent);
        result.setScale(frame.getScale());
        return result;
    }

}
