/*
 * Turns service images into raster map fragments and passes them on. exportRasters builds one
 * fragment holder per shape for print frames. exportServiceImage runs a raster export request and
 * returns either the downloaded image or its link. extractRaster hands a fragment to an extract
 * task. All three build the fragment through buildRaster, which encodes the image and either
 * writes it to the data share found by the handshake or embeds the bytes. Progress goes to a
 * TimedAction the caller supplies, except in extractRaster, which opens and closes its own.
 */
package com.tormerel.functions.geoserver.export;

import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.ssc.Enum_Upload_Format;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_File64;
import com.tormerel.comm.beans.ssc.Type_Data_Ref_Fileshare;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ImageData;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.RasterExportRequest;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractRasterTask;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.WmsLayerGroup;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.imagery.ServiceImageResource;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareHandshake;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Utility class to hide image export operations for the various output
 * channels.
 *
 */
public class MapExportUtil {

    /**
     * Private, so the class is not instantiated from outside; every member is static.
     */
    private MapExportUtil() {}

    /**
     * Builds a holder for each shape for which the document's image layer yields a resource.
     * Shapes without a resource are dropped, so the result can be shorter than the input. The
     * action must not be null, because the fragment building always logs to it.
     */
    public static <T extends ServiceMarker> List<MapFragmentHolder<? extends Type_Map_Fragment_Raster>> exportRasters(final List<Shape2> shapes,
            final MapDocument<T> document,
            final PrintFrameType type,
            final TimedAction action) {

        // Empty or null shapes, or no document, give an immutable empty list rather than null.
        if (CollectionUtils.isEmpty(shapes) || document == null)
            return Collections.emptyList();

        // A WMS layer group that cannot serve the shapes' data types also yields nothing; other
        // document types skip this check.
        if (document instanceof WmsLayerGroup && !document.supportsDataTypes(shapes))
            return Collections.emptyList();

        // Services come from the current session and are handed to every resource fetch below.
        final MapServiceGroup services = MapServiceGroup.fromCurrentSession();
        final List<MapFragmentHolder<? extends Type_Map_Fragment_Raster>> result;

        // Assumes the layer tree holds an image layer and that it is an ImageProvider; otherwise
        // the get call or the cast fails.
        final ImageProvider start = (ImageProvider) document.getLayerTree().findImageLayer().get();
        // The data share is resolved once, for the image layer's service, and reused for every
        // shape.
        final DataShare share = resolveDataShare(start.getMapLayer(), action);
        EnvelopeSyn bb = null;

        // prepare a shared bounding box if there is more than a single shape
        if (shapes.size() > 1)
            bb = MapViewUtils.envelopeOf(shapes);

        result = new ArrayList<>();

        for (final Shape2 shape : shapes) {

            // bb is null for a single shape and otherwise the envelope of all shapes.
            final ServiceImageResource resource = start.fetchResource(services, shape, bb, document, action);

            if (resource != null) {

                // create raster map fragment
                final Type_Map_Fragment_Raster rasterFragment = buildRaster(resource, document.getImageFormat(), share, action);

                // overview frames get no scale range
                if (type != PrintFrameType.OVERVIEW) {
                    // Example: a shape at scale 10000 gets min scale 10100 and max scale 9900, a
                    // 1% band on either side of its scale.
                    rasterFragment.setMinScale(shape.getScale() * 1.01);
                    rasterFragment.setMaxScale(shape.getScale() * 0.99);
                }

                // Wraps the fragment with the document's legend; the two remaining arguments are
                // passed as null.
                final MapFragmentHolder<Type_Map_Fragment_Raster> holder = OutputContents.createFragment(rasterFragment,
                        document.getLegendHolder().getLegend(), null, null);
                result.add(holder);
            }
        }
        return result;
    }

    /**
     * Exports the resource through the REST service's raster export operation and wraps the result
     * in an ImageData sized from the position. With MIME the image bytes are downloaded; with URL
     * only the link is kept. Any other return mode, or a null service, returns null. Messages are
     * always logged, so action must not be null.
     */
    public static LayerDescriptor exportServiceImage(final PingableRestService restService,
            final ServiceImageResource resource,
            final CenteredPolygon position,
            final Pair<GeoTransformation, GeoTransformation.TransformDirection> transformation,
            final ReturnMode returnMode,
            final EImageFormat format,
            final TimedAction action) {

        if (restService == null) {
            logMessage(action, "no output service found: can not export service image!");
            return null;
        }

        // The fragment is built before any service call, so a resource without a raster image
        // throws here.
        final Type_Map_Fragment_Raster rasterFragment = buildRaster(resource, format, resolveDataShare(restService, action), action);

        // process service operation for the image
        final RasterExportRequest rasterExportOp = new RasterExportRequest(restService, rasterFragment, position, transformation, format);
        rasterExportOp.setLog(action);

        logMessage(action, "SOE operation created, processing operation...");
        // The href used below is read only after this call.
        rasterExportOp.execute();
        logMessage(action, "processing complete, checking results...");

        // transform operations result URL into a real target URL
        logMessage(action, String.format("got operations result URL (%s), setting up target href...", rasterExportOp.getHref()));
        // The host URL and the operation's href are concatenated with no separator added, so the
        // href has to carry its own leading slash if one is needed.
        final String href = restService.getSourceInfo().getHostUrl() + rasterExportOp.getHref();
        ImageData image = null;

        // MIME:
        // download result image and decode wanted return type (image)
        if (returnMode == ReturnMode.MIME) {

            logMessage(action, String.format("got target href (%s), issuing GET request to fetch image...", href));
            // An anonymous request with a short internal GET connection; the IMG response type is
            // what lets the result be cast to ImageResponse.
            final ImageResponse stream = (ImageResponse) new AbstractUrlRequest(href, AUrlResponse.RESPONSE_TYPE.IMG) {
                @Override
                public ConnectionConfig getConnectionConfig() {
                    return ConnectionConfig.create(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
                }
            }.execute();
            logMessage(action, "got image, wrapping image into ImageResource...");

            // Width and height come from the position's display size, not from the downloaded
            // image.
            image = new ImageData(position.getDisplayWidth(), position.getDisplayHeight(), stream.getImageBytes(), position.getResolution());

            // URL:
            // only return raw result href (usually an URL) back to client
        } else if (returnMode == ReturnMode.URL) {

            logMessage(action, String.format("got target href (%s), return href directly...", href));
            // Same ImageData constructor, with the href string in place of image bytes.
            image = new ImageData(position.getDisplayWidth(), position.getDisplayHeight(), href, position.getResolution());
        }

        logMessage(action, "service image export done.");
        return image;
    }

    public static ResourceLink extractRaster(final PingableRestService restService,
            final ExtractRasterTask operation,
            final ServiceImageResource resource,
            final EImageFormat format) {

        // The action is created here and closed by try-with-resources on every return and on any
        // exception.
        try (final TimedAction action = new TimedAction("ExtractRaster", Logs.GEOSERVER)) {

            if (restService == null) {
                logMessage(action, "no output service found: can not extract raster!");
                return null;
            }
            if (operation == null) {
                logMessage(action, "no output operation found: can not extract raster!");
                return null;
            }
            if (resource == null) {
                logMessage(action, "no service raster image found: can not extract raster!");
                return null;
            }

            // The fragment is set on the task before it runs, and the task's result is returned as
            // it is.
            final Type_Map_Fragment_Raster fragment = buildRaster(resource, format, resolveDataShare(restService, action), action);
            operation.setRasterFragment(fragment);
            logMessage(action, "processing raster extract operation...");

            operation.execute();

            logMessage(action, "extract raster done.");
            return operation.getResult();
        }
    }

    /**
     * Sets the fragment's origin to the resource's upper-left corner in its spatial reference. It
     * encodes the image in the given format and takes the resolution from the resource's scale.
     * Throws when the resource has no raster image.
     */
    private static Type_Map_Fragment_Raster buildRaster(final ServiceImageResource resource,
            final EImageFormat format,
            final DataShare share,
            final TimedAction action) {

        final Type_Point rasterOrigin = new Type_Point();
        rasterOrigin.setX(resource.getUpperLeft().getX());
        rasterOrigin.setY(resource.getUpperLeft().getY());
        rasterOrigin.setSpatialReference(GeometryRestUtil.toSpatialReference(resource.getSpatialReference()));

        final RasterImage serviceImage = resource //
                .findRasterImage()
                .orElseThrow(() -> ThrowableUtil.create(
                        "FAILED :: can not load image :: please also check file system access permissions."));

        final Type_Map_Fragment_Raster fragment = new Type_Map_Fragment_Raster();
        // The image is encoded to bytes in the requested format with a fixed factor of 0.95.
        final byte[] imageBytes = ImageUtil.toBytes(serviceImage, format, 0.95F);

        // With a data share, the bytes go to a file and the fragment holds its path; without one,
        // the bytes are embedded in the fragment.
        if (share != null)
            fragment.setData_Ref(shareImage(imageBytes, format, share, action));
        else
            fragment.setData_Ref(toBase64Data(imageBytes, action));

        fragment.setUploadFormat(Enum_Upload_Format.RASTER);
        // The REST name of the same format used for encoding is stored, so the declared format
        // matches the bytes.
        fragment.setImageFormat(format.getRestFormat());
        fragment.setResolution(resource.getScale());
        fragment.setOrigin(rasterOrigin);
        return fragment;
    }

    /**
     * Stores the raw bytes on the data reference; no encoding happens in this method.
     */
    private static Type_Data_Ref_File64 toBase64Data(final byte[] imageBytes, final TimedAction action) {
        logMessage(action, "transfering image as Base64 String...");
        final Type_Data_Ref_File64 data = new Type_Data_Ref_File64();
        data.setData(imageBytes);
        return data;
    }

    /**
     * Writes the bytes under the share's cleanup path with a new file name and returns a reference
     * built from the share path joined with that name. A null result from the write throws
     * instead.
     */
    private static Type_Data_Ref_Fileshare shareImage(final byte[] imageBytes,
            final EImageFormat format,
            final DataShare share,
            final TimedAction action) {

        final String imageFilename = createImageFileName(format);
        logMessage(action, String.format("image for share: %s", imageFilename));
        logMessage(action, String.format("transfering image to data share %s...", share.getIdentifier()));

        // Writing and referencing use different roots: the file goes under the cleanup path, while
        // the reference points under the share path with the same name.
        if (FileUtil2.writeResource(share.getCleanupPath(), imageFilename, imageBytes) != null) {

            logMessage(action, "transfer done.");
            final Type_Data_Ref_Fileshare data = new Type_Data_Ref_Fileshare();
            data.setData(share.getSharePath().resolve(imageFilename).toString());
            return data;

        } else
            throw ThrowableUtil.create("failed to create image file in data share (data share: " + share.getCleanupPath() + ")");
    }

    /**
     * Prefixes the class name, e.g. "MapExportUtil: transfer done."; blank messages are dropped,
     * and action must not be null for any other message.
     */
    private static void logMessage(final TimedAction action, final String message) {

        if (StringUtils.isNotBlank(message))
            action.addMessage(String.format("%s: %s", MapExportUtil.class.getSimpleName(), message));
    }

    private static String createImageFileName(final EImageFormat format) {
        // A UID from StringUtil, then a dot, then the format's file extension.
        return StringUtil.createUID() + "." + format.getFileFormat();
    }

    private static DataShare resolveDataShare(final PingableRestService restService, final TimedAction action) {
        // Asks the handshake singleton for the service's data share; buildRaster embeds the bytes
        // whenever this yields null.
        return DataShareHandshake.INSTANCE.getShare(restService, action);
    }

}
