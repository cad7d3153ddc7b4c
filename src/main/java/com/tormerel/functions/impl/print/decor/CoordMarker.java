/*
 * Renders a white PNG that shows integer X and Y coordinate values next to a line and an arrow
 * bitmap, all sized for the requested resolution. The scale factor is the target dpi divided by
 * the low-resolution dpi. It picks which arrow bitmap to fetch, and it scales every fixed offset,
 * the font size and the canvas size. The arrow is fetched with an internal GET request and drawn
 * onto a new raster canvas, which the output manager then stores as an image resource. A canvas
 * wider than it is tall gets a horizontal line with upright text; any other canvas gets a vertical
 * line with text turned a quarter turn.
 */
package com.tormerel.functions.impl.print.decor;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.matrix.MatrixTransforms;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.util.Optional;

/**
 * Coordinate marker rendering utilities.
 */
public final class CoordMarker {

    private static final String FONT_NAME = "Arial";
    /**
     * Numeric style code passed to the Font constructor; 0 has the same value as Font.PLAIN.
     */
    private static final int PLAIN_STYLE = 0;
    /**
     * Point size at the low resolution; createCoordMarker multiplies it by the resolution factor.
     */
    private static final int BASE_FONT_SIZE = 11;
    private static final String COORD_MARKER_PATH = "pub/images/print_coordmarker_main.png";
    /**
     * Fetched instead of the standard bitmap whenever the resolution factor is above 1.
     */
    private static final String COORD_MARKER_HIRES_PATH = "pub/images/print_coordmarker_main_hires.png";

    /**
     * Only static methods are offered, so the class cannot be instantiated.
     */
    private CoordMarker() {
    }

    /**
     * Creates a coordinate marker image.
     */
    public static ImageResource createCoordMarker(IResolution resolution, int imageWidth, int imageHeight, ICoordinate<Integer> coords) {
        // A resolution with twice the low dpi gives 2.0, and every pixel offset and size below is
        // multiplied by it.
        double resMultiplier = resolution.getDpiValue() / Resolutions.LOW.getDpiValue();
        // A factor of exactly 1.0 or less keeps the standard bitmap.
        String imagePath = resMultiplier > 1 ? COORD_MARKER_HIRES_PATH : COORD_MARKER_PATH;

        // The anonymous request fixes the connection to an internal short GET; the cast relies on
        // the IMG response type producing an ImageResponse.
        ImageResponse imageResponse = (ImageResponse) new AbstractUrlRequest(imagePath, AUrlResponse.RESPONSE_TYPE.IMG) {
            @Override
            public ConnectionConfig getConnectionConfig() {
                return ConnectionConfig.create(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
            }
        }.execute();

        RasterImage arrow = new RasterImage(imageResponse.getImageBytes(), resolution, Optional.of(CoordMarker.class.getSimpleName() + ": " + imagePath));

        // Half of the arrow's display size, floored, so the arrow can be placed by its centre; an
        // odd width of 25 gives 12.
        int centerOffsetX = (int) Math.floor((double) arrow.getDisplayWidth() / 2);
        int centerOffsetY = (int) Math.floor((double) arrow.getDisplayHeight() / 2);
        // Fixed centre positions scaled by the factor; at 2.0 they become 36 and 28.
        int defaultHorizontalCenter = (int) Math.round(18 * resMultiplier);
        int defaultVerticalCenter = (int) Math.round(14 * resMultiplier);

        // The caller passes low-resolution dimensions, so at factor 2.0 a 100x40 request gives a
        // 200x80 canvas.
        int arrowWidth = (int) Math.round(imageWidth * resMultiplier);
        int arrowHeight = (int) Math.round(imageHeight * resMultiplier);

        RasterImage coordMarker = new RasterImage(arrowWidth, arrowHeight, resolution, ArgbColor.WHITE);
        int fontSize = (int) Math.round(BASE_FONT_SIZE * resMultiplier);
        Font font = new Font(FONT_NAME, PLAIN_STYLE, fontSize);

        // Only a strictly wider canvas uses the horizontal layout; a square canvas takes the
        // vertical branch.
        if (arrowWidth > arrowHeight) {
            // In this layout the arrow centre sits at x = scaled 14 and y = scaled 18, which puts
            // it on the horizontal line drawn at y = defaultHorizontalCenter.
            int startXArrow = defaultVerticalCenter - centerOffsetX;
            int startYArrow = defaultHorizontalCenter - centerOffsetY;

            // The text positions are literal offsets scaled by the factor, with X drawn above Y,
            // and no per-text transform is passed.
            coordMarker.drawText(String.valueOf(coords.getX()), font, ArgbColor.BLACK, (float) (30 * resMultiplier), (float) (13 * resMultiplier), null);
            coordMarker.drawText(String.valueOf(coords.getY()), font, ArgbColor.BLACK, (float) (30 * resMultiplier), (float) (32 * resMultiplier), null);

            coordMarker.drawLine(ArgbColor.BLACK, 0.0, defaultHorizontalCenter, arrowWidth, defaultHorizontalCenter);

            // This is applied after the text and line are already on the raster, so those earlier
            // pixels are not moved by it.
            coordMarker.applyTransform(MatrixTransforms.instance().translate(startXArrow, startYArrow).scale(resMultiplier, resMultiplier));
            coordMarker.drawImage(arrow, startXArrow, startYArrow);
        } else {
            // In the vertical layout the two centres swap roles: the arrow centre is at x = scaled
            // 18 and y = scaled 14.
            int startXArrow = defaultHorizontalCenter - centerOffsetX;
            int startYArrow = defaultVerticalCenter - centerOffsetY;

            // Each label is moved to a scaled offset measured up from the bottom edge and then
            // rotated by pi/2, so drawing at 0,0 puts the rotated text at that origin.
            IMatrixTransform xTransform = MatrixTransforms.instance()
                    .translate(13 * resMultiplier, arrowHeight - 30 * resMultiplier).rotate(Angles.fromRadianValue(Math.PI / 2));
            coordMarker.drawText(String.valueOf(coords.getX()), font, ArgbColor.BLACK, 0f, 0f, xTransform);

            IMatrixTransform yTransform = MatrixTransforms.instance()
                    .translate(32 * resMultiplier, arrowHeight - 30 * resMultiplier).rotate(Angles.fromRadianValue(Math.PI / 2));
            coordMarker.drawText(String.valueOf(coords.getY()), font, ArgbColor.BLACK, 0f, 0f, yTransform);

            // The offsets inside the scale are divided back by the factor (for example arrowHeight
            // / resMultiplier), so once scaled they land at device pixel positions.
            coordMarker.applyTransform(MatrixTransforms.instance()
                    .translate(0.0, 0.0).scale(resMultiplier, resMultiplier)
                    .translate(18.0 - centerOffsetX, arrowHeight / resMultiplier - 14.0 - centerOffsetY)
            );

            coordMarker.drawImage(arrow, startXArrow, startYArrow);
            // The line is drawn after the arrow, at x = scaled 18, and runs the full canvas
            // height.
            coordMarker.drawLine(ArgbColor.BLACK, defaultHorizontalCenter, 0.0, defaultHorizontalCenter, arrowHeight);
        }

        // Stored as a 24-bit PNG using the OUTPUT folder's retention period.
        return OutputManager.createImage(coordMarker, EImageFormat.PNG24, 1f, OutputFolder.OUTPUT.getRetention(), "coordmarker");
    }
}
