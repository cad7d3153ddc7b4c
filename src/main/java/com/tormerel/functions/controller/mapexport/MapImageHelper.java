/*
 * Fetches a map image from a URL and publishes a rendered image as a downloadable output.
 * fetchImage sends an HTTP GET, decodes the returned bytes with ImageIO into a BufferedImage and
 * pairs it with the caller's resolution in a RasterImage. encodeImage does the reverse direction:
 * it hands a RasterImage to OutputManager under a project-prefixed file name, with a one-hour
 * expiry, and returns the URL of the stored output.
 */
package com.tormerel.functions.controller.mapexport;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Mapexport_Output_Filetype_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.file.ExportFileName;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.unit.IResolution;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class MapImageHelper {

    public static RasterImage fetchImage(String url, IResolution resolution) {
        try {
            // The anonymous request subclass exists only to override the connection settings, here
            // a GET with the internal short connection mode; the cast assumes the IMG response
            // type yields an ImageResponse.
            final ImageResponse imgRespone = (ImageResponse) new AbstractUrlRequest(url, AUrlResponse.RESPONSE_TYPE.IMG, CharsetType.WESTERN_EUROPEAN) {
                @Override
                public ConnectionConfig getConnectionConfig() {
                    return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
                }
            }.execute();

            final InputStream bais = new ByteArrayInputStream(imgRespone.getImageBytes());
            final BufferedImage image = ImageIO.read(bais);

            return new RasterImage(image, resolution);
        } catch (IOException e) {
            throw ThrowableUtil.wrap(String.format("FAILED :: GP Result access: '%s'", url), e);
        }
    }

    public static String encodeImage(RasterImage image, Project project, Mapexport_Output_Filetype_List fileType) {

        // The file name is built from the project title plus a prefix derived from the same
        // project.
        final String fileName = ExportFileName.prefixedFileName(project.getTitle(), project);
        return OutputResourceUrl.getUrl(OutputManager.createImage(image, toImageFormat(fileType), 1.0f, ExpiryPeriod.ONE_HOUR, fileName));
    }

    /**
     * Maps the configured output file type to the image encoder format: PNG_8, PNG_32 and JPG map
     * to their counterparts, and any other constant throws AssertionError, so adding a file type
     * requires a new case here.
     */
    private static EImageFormat toImageFormat(Mapexport_Output_Filetype_List fileType) {
        switch (fileType) {
            case PNG_8 -> {
                return EImageFormat.PNG8;
            }
            case PNG_32 -> {
                return EImageFormat.PNG32;
            }
            case JPG -> {
                return EImageFormat.JPG;
            }
            default -> throw new AssertionError("fileType");
        }
    }
}
