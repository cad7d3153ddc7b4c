/*
 * Writes a BufferedImage as a GeoTIFF to an output stream, placed in the world by a spatial
 * reference and a map frame's extent. writeGeoTiff sets compression options, builds a grid
 * coverage through buildCoverage, stores the DPI in the TIFF resolution tags and hands it all to
 * the GeoTiffWriter. A TimedAction logs each step, and try-with-resources closes it and the
 * ImageIO stream when the write finishes or fails.
 */
package com.tormerel.functions.export;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.export.image.tiff.geotiff.GeoTiffWriter;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IResolution;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.lang3.StringUtils;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.coverage.grid.io.AbstractGridFormat;
import org.geotools.coverage.grid.io.imageio.geotiff.GeoTiffException;
import org.geotools.gce.geotiff.GeoTiffWriteParams;
import org.geotools.geometry.Envelope2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.metadata.iso.citation.Citations;
import org.geotools.referencing.CRS;
import org.geotools.referencing.wkt.Formattable;
import org.opengis.parameter.GeneralParameterValue;
import org.opengis.parameter.ParameterValueGroup;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class GeoTiffExporter {

    private GeoTiffExporter() {
    }

    public static void writeGeoTiff(BufferedImage img, OutputStream out, float quality, IResolution resolution,
            CompressionType compression, MapFrame frame, ISpatialReference sr)
            throws IOException, FactoryException {

        try (ImageOutputStream o = ImageIO.createImageOutputStream(out); TimedAction a = new TimedAction("GEOTOOLS ::  CREATE GEOTIFF IMAGE...", Logs.UTIL);) {

            GeoTiffWriter w = new GeoTiffWriter(o, sr.getEPSGCode());
            GeoTiffWriteParams writeParams = new GeoTiffWriteParams();

            a.addMessage("setting compression: " + compression);
            applyCompression(writeParams, compression, quality);

            a.addMessage("decode CRS for SR: " + sr);
            GridCoverage2D coverage = buildCoverage(img, sr, frame, a);

            a.addMessage("setting resolution: " + resolution);
            // The cast truncates a fractional DPI, so 299.7 becomes 299, and the same value goes
            // into both the X and Y tags.
            final int dpi = Integer.valueOf((int) resolution.getDpiValue());
            // 282 / 283: TIFF XResolution / YResolution tags
            w.setMetadataValue(Integer.toString(282), String.valueOf(dpi));
            w.setMetadataValue(Integer.toString(283), String.valueOf(dpi));

            ParameterValueGroup wp = w.getFormat().getWriteParameters();
            // The compression settings reach the writer only by being stored under the GeoTools
            // write-params entry of the format's parameter group.
            wp.parameter(AbstractGridFormat.GEOTOOLS_WRITE_PARAMS.getName().toString()).setValue(writeParams);

            // If the group holds more than one value, toArray returns a larger array sized to fit,
            // so every write parameter is passed.
            w.write(coverage, wp.values().toArray(new GeneralParameterValue[1]));
            // Pushes any buffered bytes through to out before the try block closes the image
            // stream.
            o.flush();

        }

    }

    private static void applyCompression(GeoTiffWriteParams writeParams, CompressionType compression, float quality) {

        // Explicit mode makes the writer use the compression type and quality set below instead of
        // its defaults. Types other than JPEG and LZW set no type here.
        writeParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);

        switch (compression) {

            case JPEG:
                writeParams.setCompressionType(compression.getLabel());
                // Quality arrives on a 0 to 100 scale and is scaled to ImageIO's 0 to 1 range, so
                // 85 becomes 0.85f. The division is in float because quality is a float.
                writeParams.setCompressionQuality(quality / 100);
                break;

            case LZW:
                writeParams.setCompressionType(compression.getLabel());
                break;

            default:
                break;

        }

    }

    private static GridCoverage2D buildCoverage(BufferedImage img, ISpatialReference sr, MapFrame frame, TimedAction a)
            throws NoSuchAuthorityCodeException, FactoryException, GeoTiffException {

        String wkt = sr.getWKT();

        // With no WKT on the spatial reference, the CRS is decoded from its EPSG code with
        // longitude forced first. It is then formatted as ESRI-style WKT, which is parsed again
        // below.
        if (StringUtils.isBlank(wkt)) {
            CoordinateReferenceSystem crs = CRS.decode("EPSG:" + sr.getEPSGCode(), true);
            wkt = ((Formattable) crs).toWKT(Citations.ESRI, 0);
        }

        a.addMessage("EPSG: " + sr.getEPSGCode());
        a.addMessage("WKT: " + wkt);

        CoordinateReferenceSystem crs = CRS.parseWKT(wkt);
        a.addMessage("CRS parsed from WKT: " + crs.getName());

        Envelope2D envelope2D = null;

        // For north-east axis order the envelope origin takes the Y minimum first and swaps width
        // and height, so the coverage matches the axis order the CRS declares.
        switch (CRS.getAxisOrder(crs)) {

            case NORTH_EAST:
                // With minX 10, minY 40, world width 10 and height 5, the origin becomes (40, 10)
                // and the size 5 by 10.
                envelope2D = new Envelope2D(crs, frame.getMinValue(EAxis.Y), frame.getMinValue(EAxis.X),
                        frame.getWorldHeight(), frame.getWorldWidth());
                break;

            default:
                envelope2D = new Envelope2D(crs, frame.getMinValue(EAxis.X), frame.getMinValue(EAxis.Y),
                        frame.getWorldWidth(), frame.getWorldHeight());
                break;

        }

        ReferencedEnvelope env = new ReferencedEnvelope(envelope2D);

        // The envelope stretches the image's pixel grid across the world extent under the name
        // "IMG".
        return new GridCoverageFactory().create("IMG", img, env);

    }

}
